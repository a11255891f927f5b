/*
 * Plays a byte array of 16-bit mono PCM, or WAV file bytes, through a streaming AudioTrack.
 * setData supplies the bytes and a suffix, play() builds the track in state IDLE, and resume()
 * starts a loop on a single-thread executor that writes the bytes in chunks. pause() keeps the
 * offset so resume() continues, stop() releases the track, and reaching the end calls
 * onPlayComplete, which stops playback and notifies the listener and onComplete.
 */
package com.altemex.sim.player;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 该类并非线程安全
 *
 */

public class AudioPlayer {
    private boolean playing = false;
    private int sampleRate = 16000;
    private int channelConfig = AudioFormat.CHANNEL_OUT_MONO;
    private int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    private ExecutorService executor;
    private PlayerListener listener;
    private Runnable onComplete;
    private String fileSuffix;

    public AudioPlayer() {
        executor = Executors.newSingleThreadExecutor();
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void setData(byte[] data, String fileSuffix) {
        pcmData = data;
        this.fileSuffix = fileSuffix;
    }

    private byte[] pcmData;

    /**
     * Only builds the track, so resume() or playWithCallback() must follow; returns false without
     * data or if building fails, and true without rebuilding when already playing.
     */
    public boolean play() {
        if (pcmData == null) {
            return false;
        }
        if (playing) {
            return true;
        }
        try {
            createTrack();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        playing = true;
        setState(PlayAudioThread.STATE_IDLE);
        return true;
    }

    /**
     * pause() first tells the write loop to stop before the track is released; resume() then
     * returns false until play() runs again.
     */
    public boolean stop() {
        pause();
        releaseTrack();
        playing = false;
        setState(PlayAudioThread.STATE_RELEASED);
        return true;
    }

    public boolean resume() {
        if (!playing) {
            return false;
        }

        switch (state) {
            case PlayAudioThread.STATE_IDLE:
                // Starting from IDLE resets the offset, so each play() begins at the start of the
                // data; fileSuffix must be non-null here.
                if (fileSuffix.equalsIgnoreCase("wav")){
                    // wav文件 文件头44个字节
                    playOffset = 44;
                }else {
                    playOffset = 0;
                }
                setState(PlayAudioThread.STATE_PLAYING);
                startThread();
                break;
            case PlayAudioThread.STATE_PAUSED:
                setState(PlayAudioThread.STATE_PLAYING);
                startThread();
                break;
            case PlayAudioThread.STATE_PLAYING:
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 指定回调
     */
    public boolean playWithCallback(Runnable onComplete) {
        this.onComplete = onComplete;
        return resume();
    }

    /**
     * Sets PAUSED, so a later resume() continues from the current offset.
     */
    public boolean pause() {
        if (!playing) {
            return false;
        }

        setState(PlayAudioThread.STATE_PAUSED);
        stopThread();
        return true;
    }


    private int bufferSize = 0;
    private int playOffset = 0;
    private AudioTrack audioTrack;
    private int state = PlayAudioThread.STATE_RELEASED;

    /**
     * volatile because the loop compares this field with itself on the executor thread; clearing
     * or replacing it ends that loop after its current write.
     */
    private volatile PlayAudioThread playThread;
    private boolean stopRequested = false;

    private synchronized void setState(int state) {
        this.state = state;
    }

    /**
     * 该回调非UI线程回调，请在回调中更新UI的地方切换到UI线程处理
     */
    class PlayAudioThread implements Runnable {

        public static final int STATE_RELEASED = 0;
        public static final int STATE_IDLE = 1;
        public static final int STATE_PLAYING = 2;
        public static final int STATE_PAUSED = 3;

        @Override
        public void run() {
            Log.d("AudioPlayer", "PlayAudioThread -> currentThread - " + Thread.currentThread().toString());
            Log.d("AudioPlayer", "PlayAudioThread run mPlayOffset = " + playOffset);
            if (!isTrackReady()) {
                onPlayComplete();
                return;
            }

            if (audioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
                onPlayComplete();
                return;
            }
            audioTrack.play();

            while (!stopRequested && playThread == this) {
                try {
                    if (!isTrackReady()) {
                        break;
                    }
                    // 最后一段数据可能不足bufferSize
                    int writeSize = Math.min(bufferSize, pcmData.length - playOffset);
                    // Example: with 5000 bytes, playOffset 4400 and bufferSize 1280, writeSize is
                    // 600 and playOffset reaches 5000, which ends the loop; in stream mode the
                    // write blocks until the track takes the chunk, which paces the loop.
                    audioTrack.write(pcmData, playOffset, writeSize);
                    playOffset += writeSize;
                } catch (Exception e) {
                    onPlayComplete();
                    break;
                }
                if (playOffset >= pcmData.length) {
                    onPlayComplete();
                    break;
                }
            }
            Log.d("AudioPlayer", "PlayAudioThread complete...");

        }
    }

    /**
     * A wav suffix selects 44100 Hz and anything else 16000 Hz; the track keeps the minimum buffer
     * while writes use twice that size.
     */
    private void createTrack() {
        if (fileSuffix.equalsIgnoreCase("wav")){
            sampleRate = 44100;
        }else {
            sampleRate = 16000;
        }
        int internalBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        bufferSize = internalBufferSize * 2;
        int streamType = AudioManager.STREAM_MUSIC;
        audioTrack = new AudioTrack(streamType, sampleRate, channelConfig, audioFormat, internalBufferSize, AudioTrack.MODE_STREAM);
    }

    private void releaseTrack() {
        try {
            if (audioTrack != null) {
                audioTrack.stop();
                audioTrack.release();
                audioTrack = null;
            }
        } catch (Exception e) {
            // Cleared even when stop or release throws, so a later play() builds a new track.
            audioTrack = null;
            e.printStackTrace();
        }
    }

    /**
     * stopRequested is reset so a loop started after pause() does not exit at once.
     */
    private void startThread() {
        if (null == playThread) {
            stopRequested = false;
            playThread = new PlayAudioThread();
            executor.execute(playThread);
        }
    }

    private void stopThread() {
        if (null != playThread) {
            stopRequested = true;
            playThread = null;
        }
    }

    /**
     * Runs on the executor thread when the data ends, the track is missing or a write throws;
     * onComplete is cleared after running so it fires once.
     */
    public void onPlayComplete() {
        Log.d("AudioPlayer", "onPlayComplete");
        playThread = null;
        stop();
        if (listener != null) {
            listener.onPlayEnd();
        }
        if (onComplete != null) {
            onComplete.run();
            onComplete = null;
        }
    }

    /**
     * Re-reads audioTrack under the object lock when the first read saw null, so the result says
     * whether a track exists.
     */
    private boolean isTrackReady() {
        if (audioTrack == null) {
            synchronized (AudioPlayer.this) {
                if (audioTrack != null) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
