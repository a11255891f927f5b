package com.altemex.sim.common.service.musicservice;

import com.altemex.sim.im.music.AudioMaterialInfo;
import com.altemex.sim.im.music.Music;
import com.altemex.sim.im.music.MusicListener;

import java.util.List;

/**
 * Controls music playback and its queue, plus a separate voice channel with its own start, pause,
 * resume and cancel.
 */
public interface PlayController {
    void setQueue(List<Music> musics);

    void appendQueue(List<Music> musics);

    void bindService();

    void unbindService();

    void play();

    void stop();

    void seekTo(long pos);

    void fastForward(int speed);

    void pause();

    void skipNext();

    void skipToQueueItem(long queueID);

    void rewind(int speed);

    void setShuffle(boolean shuffle);

    void setRepeat(boolean repeat);

    void setAutoPlay(boolean repeat);

    void skipPrevious();

    void release();


    boolean isPlaying();

    void startVoice();

    void startPrevVoice();

    void pauseVoice();

    void resumeVoice();

    void setVoiceMode(int mode);

    boolean isVoiceRunning();

    void cancelVoice();

    void playAudioMaterial(AudioMaterialInfo audioMaterialInfo);

    /**
     * MediaUrlResolver calls this with false before it speaks a playback error.
     */
    void setActive(boolean status);

    List<Music> getQueue();

    Music getCurrentMusic();

    void setMusicListener(MusicListener musicListener);

    int getPlayState();

    int getDuration();

    int getPosition();

    void setPlayMode(int playMode);

}
