/*
 * Declares the playback operations a music player exposes. They cover queue setup and appending,
 * transport controls, shuffle, repeat, auto-play and play mode, a separate group of voice
 * controls, and queries for the queue, current track, state, duration and buffered position.
 */
package com.altemex.sim.common.service.musicservice;

import com.altemex.sim.im.music.AudioMaterialInfo;
import com.altemex.sim.im.music.Music;
import com.altemex.sim.im.music.MusicListener;

import java.util.List;

public interface PlayController {
    void setQueue(List<Music> musics);

    void appendQueue(List<Music> musics);

    void play();

    void refresh();

    void stop();

    void seekTo(long pos);

    void fastForward(int speed);

    void pause();

    void skipToNext();

    void skipToQueueItem(long queueID);

    void rewind(int speed);

    void setShuffle(boolean shuffle);

    void setRepeat(boolean repeat);

    void setAutoPlay(boolean repeat);

    void skipToPrevious();

    void startNextVoice();

    void startPrevVoice();

    void pauseVoice();

    void resumeVoice();

    void setVoiceMode(int mode);

    boolean isVoiceRunning();

    void stopVoice();

    void cancelVoice();

    boolean isVoiceActive();

    void setVoiceEnabled(boolean voiceEnabled);

    void refreshPlayer();

    void playAudioMaterial(AudioMaterialInfo audioMaterialInfo);

    List<Music> getQueue();

    Music getCurrentMusic();

    void setMusicListener(MusicListener musicListener);

    int getPlayState();

    /**
     * Duration and buffered position come back as int while seekTo takes a long, so callers
     * convert between them.
     */
    int getDuration();

    int getBufferedPosition();

    void setPlayMode(int playMode);

}
