/*
 * Speaks text with a speech synthesizer and reports its progress to the PlayerListener held by
 * BasePlayer. The constructor sets the options and the event listener and then initialises the
 * synthesizer; play, pause and stop map onto playText, stop and cancel. Events become
 * onBufferReady, onPlayStart and onPlayEnd calls, and error strings are parsed as JSON into an
 * AsrError.
 */
package com.altemex.sim.player;

import com.altemex.client.SpeechSynthesizer;
import com.altemex.client.SpeechSynthesizerListener;
import com.altemex.sim.asr.AsrError;
import com.altemex.sim.asr.JsonUtil;
import com.altemex.sim.control.AudioSessionManager;
import com.altemex.sim.res.ResUtil;
import com.altemex.sim.util.AppConfig;
import com.altemex.sim.util.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地TTS的播放器
 *
 */

public class LocalTTSPlayer extends BasePlayer {
    private SpeechSynthesizer synthesizer;
    private final int speed = 70;
    private final int volume = 100;

    public LocalTTSPlayer() {
        synthesizer = new SpeechSynthesizer(ResUtil.getContext(), AppConfig.appKey, AppConfig.appSecret);
        synthesizer.setOption(2020,1);
        synthesizer.setOption(2001, speed);
        synthesizer.setOption(2003, volume);
        synthesizer.setTTSListener(ttsListener);
        // init runs after the options and listener are set; offlineAllowed stays false until the
        // init event arrives.
        synthesizer.init("");
    }

    @Override
    public void setAudioSource() {
        synthesizer.setAudioSource(AudioSessionManager.getInstance());
    }

    /**
     * Unlike the base class, this never forwards to nextPlayer.
     */
    @Override
    public void play(String text) {
        synthesizer.playText(text);
        Logger2.info("LocalTTSPlayer", "TTS localTTSPlay" + text);
    }

    @Override
    public void pause() {
        synthesizer.stop();
    }

    @Override
    public void stop() {
        synthesizer.cancel();
    }


    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor registers it.
     */
    private SpeechSynthesizerListener ttsListener = new SpeechSynthesizerListener() {
        @Override
        public void onEvent(int type) {
            switch (type) {
                case 2104://缓冲开始
                    Logger2.debug("LocalTTSPlayer", "TTS_EVENT_BUFFER_BEGIN");
                    break;
                case 2105://缓冲结束
                    if(listener != null){
                        listener.onBufferReady();
                    }
                    Logger2.debug("LocalTTSPlayer", "TTS_EVENT_BUFFER_READY");
                    break;
                case 2106://播放开始
                    if(listener != null){
                        listener.onPlayStart();
                    }
                    Logger2.debug("LocalTTSPlayer", "TTS_EVENT_PLAYING_START");
                    break;
                case 2107://播放结束
                    if(listener != null){
                        listener.onPlayEnd();
                    }
                    Logger2.debug("LocalTTSPlayer", "TTS_EVENT_PLAYING_END");
                    break;
                case 2111://停止播放
                    Logger2.debug("LocalTTSPlayer", "TTS_EVENT_STOP");
                    break;
                case 2101://初始化完毕
                    // From here on, isReady() is true without a network.
                    offlineAllowed = true;
                    Logger2.debug("LocalTTSPlayer", "TTS_EVENT_INIT");
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onError(int type, String errorMSG) {
            Logger2.debug("LocalTTSPlayer", "local tts play error " + errorMSG);
            // errorMSG must be JSON with errorCode and errorMsg, for example
            // {"errorCode":5,"errorMsg":"x"} gives AsrError(5, "x"); a missing key throws
            // JSONException, which is logged and the listener is not called.
            if(listener != null && errorMSG != null){
                JSONObject jsonObj = JsonUtil.parseJson(errorMSG);
                int errorCode = 0;
                try {
                    errorCode = jsonObj.getInt("errorCode");
                    String errorMsg = jsonObj.getString("errorMsg");
                    listener.onError(new AsrError(errorCode,errorMsg));
                } catch (JSONException e) {
                    Logger2.debugFormat("LocalTTSPlayer", "error when getError by json", e);
                }
            }
        }
    };

    /**
     * Overrides the empty base hook to release the synthesizer.
     */
    @Override
    public void onDestroy() {
        synthesizer.release(2401, null);
    }

}
