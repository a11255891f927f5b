/*
 * Status that speaks a fixed text, or an error text passed in, through VoiceAsrManager and moves
 * on when playback reports back. handle installs a listener as the manager's first callback. Its
 * end and error callbacks clear that callback, then call sendSuccess or sendFail and the matching
 * hook, while play-start and buffer-ready only call hooks. By default it also runs WAKE_UP right
 * after starting speech.
 */
package com.altemex.sim.status;

import android.text.TextUtils;

import com.altemex.sim.asr.AsrError;
import com.altemex.sim.player.PlayerListener;
import com.altemex.sim.player.VoiceAsrManager;
import com.altemex.sim.res.ResUtil;

import timber.log.Timber;

public class TtsStatus extends BaseStatus {

    private Runnable onFinish;
    private String text;

    private PlayerListener ttsListener;

    public TtsStatus(String text, StatusType type) {
        super(type);
        setText(text);
    }

    public TtsStatus(int resId, StatusType type) {
        super(type);
        setText(ResUtil.getString(resId));
    }

    /**
     * Shared by both constructors; the fail type is MUSIC_TTS_EXCEPTION unless a subclass sets
     * another.
     */
    private void setText(String text) {
        stateType = StatusType.TTS;
        this.text = text;
        ttsListener = new TtsListener();
        setFailType(StatusType.MUSIC_TTS_EXCEPTION);
    }

    @Override
    public void handle(Object... data) {
        onFinish = null;
        String errorText = null;
        boolean autoWakeup = true;


        // 参数解析
        for (Object param : data) {
            // Arguments are matched by type, and a later value of the same type overrides an
            // earlier one; for example, ("oops", false) with an empty text speaks "oops" and skips
            // WAKE_UP.
            if (param instanceof String) {
                errorText = (String) param;
            } else if (param instanceof Runnable) {
                onFinish = (Runnable) param;
            } else if (param instanceof Boolean) {
                autoWakeup = (Boolean) param;
            }
        }

        // The fixed text wins over errorText; if both are empty, nothing is spoken and no callback
        // is installed.
        if (!TextUtils.isEmpty(text)) {

            VoiceAsrManager.getInstance().setFirstCallback(ttsListener);
            VoiceAsrManager.getInstance().speak(text);
            Timber.d("[tts play] %s says %s", getClass().getSimpleName(), text);
        } else if (!TextUtils.isEmpty(errorText)) {

            VoiceAsrManager.getInstance().setFirstCallback(ttsListener);
            VoiceAsrManager.getInstance().speak(errorText);
            Timber.d("[tts play] %s says <StringError> %s", getClass().getSimpleName(), data[0]);
        }

        if (autoWakeup) {
            // Issued without waiting for playback to finish; the listener still reports to this
            // status afterwards.
            StatusManager.getInstance().execute(StatusType.WAKE_UP, false);
        }
    }

    /**
     * This hook runs when the buffer is ready.
     */
    protected void onTtsStart() { }

    protected void onProgress() { }

    protected void onComplete() { }

    protected void onError(AsrError error) { }

    private class TtsListener extends PlayerListener {

        @Override
        public void onPlayEnd() {
            Timber.d("[tts play onSuccess] %s - %s", TtsStatus.this.getClass().getSimpleName(), successType);

            // 每次播放完当前回调
            VoiceAsrManager.getInstance().setFirstCallback((PlayerListener) null);

            // 播放完毕后的回调
            if (onFinish != null) {
                // Runs before sendSuccess, so the caller's action happens before the next status
                // is queued.
                onFinish.run();
            }
            sendSuccess(getData());
            TtsStatus.this.onComplete();
        }

        @Override
        public void onError(AsrError error) {
            Timber.d("[tts play onFail] %s - %s", TtsStatus.this.getClass().getSimpleName(), failType);
            VoiceAsrManager.getInstance().setFirstCallback((PlayerListener) null);
            sendFail(error);
            TtsStatus.this.onError(error);
        }

        @Override
        public void onPlayStart() {
            TtsStatus.this.onProgress();
        }

        @Override
        public void onBufferReady() {
            TtsStatus.this.onTtsStart();
        }
    }


    @Override
    public void interrupt() {
        super.interrupt();
        // Cleared first, so this status's listener is no longer installed when playback is
        // stopped.
        VoiceAsrManager.getInstance().setFirstCallback((PlayerListener) null);
        VoiceAsrManager.getInstance().stop();
    }

}
