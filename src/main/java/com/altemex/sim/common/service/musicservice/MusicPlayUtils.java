/*
 * Process-wide, lazily created singleton that binds to MusicService and forwards playback, queue,
 * voice and mode calls to the PlayController it receives. The controller arrives asynchronously in
 * the connection's onConnected, which also hands it the stored MusicListener. Only the queue
 * methods, setMusicListener and getPlayState check for a missing controller; the other forwarding
 * methods use it directly, so the connection must have completed first. Playback-change events fan
 * out to the registered PlaybackListeners, and the timer methods go to VoiceMessageManager instead
 * of the controller.
 */
package com.altemex.sim.common.service.musicservice;

import android.content.Context;
import android.content.Intent;

import com.altemex.sim.common.service.voice.VoiceMessageManager;
import com.altemex.sim.im.music.AudioMaterialInfo;
import com.altemex.sim.im.music.Music;
import com.altemex.sim.im.music.MusicListener;
import com.altemex.sim.localmusic.MusicScanner;
import com.altemex.sim.res.ResUtil;
import com.altemex.sim.util.Logger2;

import java.util.ArrayList;
import java.util.List;

public class MusicPlayUtils {
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile MusicPlayUtils instance;
    private PlayController playController;


    /**
     * Set to true by play and the skip methods; only setActive sets it back.
     */
    private boolean active;

    private Context context;

    private List<PlaybackListener> playbackListeners = new ArrayList<>();

    /**
     * Kept here so that a listener set before the connection is passed on in onConnected.
     */
    public com.altemex.sim.im.music.MusicListener musicListener;


    /**
     * BIND_AUTO_CREATE creates the service if needed; the controller comes later through
     * serviceConnection, not from this call.
     */
    public void bindService() {
        Intent serviceIntent = new Intent(context, MusicService.class);
        context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private MusicPlayUtils() {
        // The context is taken from ResUtil once, when getInstance first builds the instance.
        context = ResUtil.getContext();
    }

    public static MusicPlayUtils getInstance() {
        if (instance == null) {
            synchronized (MusicPlayUtils.class) {
                if (instance == null) {
                    instance = new MusicPlayUtils();
                }
            }
        }
        return instance;
    }

    /**
     * A field initializer, so the connection exists before any bindService call.
     */
    private MusicService.MusicServiceConnection serviceConnection
            = new MusicService.MusicServiceConnection(new MusicService.ServiceListener() {

        @Override
        public void onConnected(PlayController playController) {
            Logger2.verbose("MusicPlayUtils", "playController--->" + playController);
            MusicPlayUtils.this.playController = playController;
            // Re-applies whatever listener was stored before the connection, which may be null.
            MusicPlayUtils.this.playController.setMusicListener(MusicPlayUtils.this.musicListener);
        }

        @Override
        public void onPlaybackChanged() {
            for (PlaybackListener listener : playbackListeners) {
                listener.onPlaybackChanged();
            }
        }
    });


    public void setQueue(List<Music> musicList) {
        // Null or empty lists, and calls made before the connection, are dropped without notice.
        if (musicList == null || musicList.size() == 0) {
            return;
        }
        if (playController == null) {
            return;
        }
        playController.setQueue(musicList);
    }

    public void appendQueue(List<Music> musicList) {
        if (musicList == null || musicList.size() == 0) {
            return;
        }
        if (playController == null) {
            return;
        }
        playController.appendQueue(musicList);
    }

    public void play() {
        playController.play();
        setActive(true);
    }

    public void stop() {
        // Forwards to refresh, which MusicController turns into a wait on the service's prepare;
        // the transport stop is stopPlayback.
        playController.refresh();
    }

    public void pause() {
        playController.pause();
    }

    public void skipNext() {
        playController.skipToNext();
        setActive(true);
    }

    public void skipPrevious() {
        playController.skipToPrevious();
        setActive(true);
    }

    public void seekTo(long pos) {
        playController.seekTo(pos);
    }


    public Music getCurrentMusic() {
        return playController.getCurrentMusic();
    }

    public void fastForward(int multiple) {
        playController.fastForward(multiple);
    }

    public void stopPlayback() {
        playController.stop();
    }

    public void rewind(int multiple) {
        playController.rewind(multiple);
    }


    public void skipToQueueItem(long id) {
        playController.skipToQueueItem(id);
    }

    public void setShuffle(boolean shuffle) {
        playController.setShuffle(shuffle);
    }

    public void setRepeat(boolean repeat) {
        playController.setRepeat(repeat);
    }

    public void setAutoPlay(boolean autoPlay) {
        playController.setAutoPlay(autoPlay);
    }


    public void startVoice() {
        playController.startNextVoice();
    }

    public void startPrevVoice() {
        playController.startPrevVoice();
    }

    public void pauseVoice() {
        playController.pauseVoice();
    }

    public void resumeVoice() {
        playController.resumeVoice();
    }

    public boolean isVoiceRunning() {
        return playController.isVoiceRunning();
    }


    public void setVoiceMode(int mode) {
        playController.setVoiceMode(mode);
    }


    public void cancelVoice() {
        playController.cancelVoice();
    }

    public void releaseVoice() {
        playController.stopVoice();
    }

    /**
     * Same query as isVoiceRunning: true when the playback engine is playing.
     */
    public boolean isPlaying() {
        return playController.isVoiceRunning();
    }

    /**
     * startTimer and cancelTimer start and stop VoiceMessageManager recording, while pauseTimer
     * starts its playback and resumeTimer stops it.
     */
    public void startTimer() {
        VoiceMessageManager.getInstance().startRecord();
    }

    public void cancelTimer() {
        VoiceMessageManager.getInstance().stopRecord();
    }

    public void pauseTimer() {
        VoiceMessageManager.getInstance().startPlayback();
    }

    public void resumeTimer() {
        VoiceMessageManager.getInstance().stopPlayback();
    }


    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setVoiceEnabled(boolean voiceEnabled) {
        playController.setVoiceEnabled(voiceEnabled);
    }

    public boolean isVoiceEnabled() {
        return playController.isVoiceActive();
    }


    public void refreshPlayer() {
        playController.refreshPlayer();
    }

    public void playAudioMaterial(AudioMaterialInfo info) {
        playController.playAudioMaterial(info);
    }

    /**
     * 获取播放列表
     */
    public List<Music> getQueue() {
        return playController.getQueue();
    }

    /**
     * 设置播放器监听器
     */
    public void setMusicListener(MusicListener l) {
        this.musicListener = l;
        if (playController != null) {
            playController.setMusicListener(this.musicListener);
        }
    }

    /**
     * 获取播放状态
     */
    public int getPlayState() {
        // Returns 0 before the controller is connected.
        return playController != null ? playController.getPlayState() : 0;
    }

    /**
     * 获取缓冲进度（0-100）
     */
    public int getDuration() {
        return playController.getDuration();
    }

    /**
     * 获取播放模式（1 列表循环，2 单曲循环，4 随机）
     */
    public int getBufferedPosition() {
        return playController.getBufferedPosition();
    }

    /**
     * 播放状态更改监听器
     */
    public interface PlaybackListener {
        public void onPlaybackChanged();
    }

    public List<Music> getLocalMusics(){
        // Scans local music with the stored context and needs no service connection.
        return MusicScanner.loadLocalMusic(context);
    }

    public void setPlayMode(int playMode) {
        // MusicController passes this value to the service as a queue index.
        playController.setPlayMode(playMode);
    }
}
