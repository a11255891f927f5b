/*
 * Implements PlayController on top of a MusicService. Transport commands go through the session's
 * TransportControls, queue changes go through the service's provider and QueueUtil, and the voice
 * and fader calls go straight to the service's PlaybackEngine. The session, controller and
 * transport controls are read from the service once at construction. setQueue defers the rebuild
 * to the player handler, while appendQueue runs on the caller's thread. Several getters return
 * service values under other names, so callers must go by what each one forwards.
 */
package com.altemex.sim.common.service.musicservice;

import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.altemex.sim.im.music.AudioMaterialInfo;
import com.altemex.sim.im.music.Music;
import com.altemex.sim.im.music.MusicListener;
import com.altemex.sim.sound.SoundEffectPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Adapts PlayController calls to the service's session transport controls and its PlaybackEngine.
 */
final class MusicController implements PlayController {

    private final static String TAG = MusicController.class.getSimpleName();
    private final MusicService service;

    private final MediaSessionCompat session;
    private final MediaControllerCompat controller;
    private final MediaControllerCompat.TransportControls transportControls;

    /**
     * This is simply 500 ms, the minimum gap between two prompt tones.
     */
    private static final long PROMPT_INTERVAL_MS = TimeUnit.MILLISECONDS.toMillis(500);
    /**
     * Fader levels passed to the engine: -1 for previous and 1 for next.
     */
    private static int prevValue = -1; // previous
    private static int nextValue = 1; // next
    /**
     * Starts at 0, so the first start*Voice call passes the interval check.
     */
    private long lastPromptTime; // time to play prompt tone

    /**
     * The service must already hold these objects, because fields later replaced on the service
     * are not seen here.
     */
    public MusicController(MusicService service) {
        this.service = service;
        this.session = service.session;
        this.controller = service.controller;
        this.transportControls = service.transportControls;
    }

    public void setQueue(final Music[] musics) {
        // expectPlay runs at once on the caller's thread, before the posted rebuild.
        service.musicPlayer.expectPlay();
        service.playerHandler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the player thread; the provider list is replaced and its metadata map
                // cleared before buildQueue reads the provider.
                service.provider.setMusics(musics);

                List<MediaSessionCompat.QueueItem> queue = QueueUtil.buildQueue(service.provider);
                service.setQueue(queue);
            }
        });
    }

    @Override
    public void setQueue(List<Music> queue) {
        // A null list would throw here; MusicPlayUtils drops null and empty lists before calling.
        setQueue(queue.toArray(new Music[queue.size()]));
    }

    /**
     * Appending builds metadata only for the new tail, and the queue items are built from that
     * position. It runs on the caller's thread: the player thread may be waiting for these
     * episodes, and would never run work posted to it.
     */
    public void appendQueue(final Music[] queue) {
        service.provider.updateMusics(queue, true);

        List<MediaSessionCompat.QueueItem> queueItemList = QueueUtil.buildQueueFromPosition(service.provider);

        service.setQueue(queueItemList, true);
    }

    @Override
    public void appendQueue(List<Music> queue) {
        appendQueue(queue.toArray(new Music[queue.size()]));
    }

    @Override
    public void play() {
        transportControls.play();
    }

    @Override
    public void refresh() {
        service.waitOnPrepareFinish();
    }

    @Override
    public void pause() {
        transportControls.pause();
    }

    @Override
    public void stop() {
        transportControls.stop();
    }

    @Override
    public void seekTo(long pos) {
        transportControls.seekTo(pos);
    }

    @Override
    public void fastForward(int multiple) {
        // The step is stored on the service before the command is sent, so it is in place when the
        // command is handled.
        service.setSeekStep(multiple);
        transportControls.fastForward();
    }

    @Override
    public void skipToNext() {
        transportControls.skipToNext();
    }

    @Override
    public void skipToPrevious() {
        transportControls.skipToPrevious();
    }

    @Override
    public void skipToQueueItem(long id) {
        transportControls.skipToQueueItem(id);
    }

    @Override
    public void rewind(int multiple) {
        service.setSeekStep(multiple);
        transportControls.rewind();
    }

    /**
     * The commands call setShuffle for single-song loop (MusicSingleLoopModeCmd, one-song play)
     * and setRepeat for shuffle (ShuffleModeCmd), so these map onto the service's repeat and
     * shuffle modes crosswise.
     */
    @Override
    public void setShuffle(boolean shuffle) {
        service.setRepeating(shuffle);
    }

    @Override
    public void setRepeat(boolean repeat) {
        service.setShuffled(repeat);
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        // Auto-play maps to the service's list-loop setting.
        service.setListLoop(autoPlay);
    }

    @Override
    public void startNextVoice() {
        PlaybackEngine player = service.musicPlayer;
        if (player == null) return;

        // When not playing, a tone plays at most once per 500 ms and the engine fades to level 1;
        // calls at 0, 300 and 600 ms play tones at 0 and 600. When playing, only the fader level
        // is set.
        if (!player.isPlaying()) {
            long now = System.currentTimeMillis();
            if (now - lastPromptTime >= PROMPT_INTERVAL_MS) {
                SoundEffectPlayer.getInstance().playSound("asr_start_prompt_tone");
                lastPromptTime = now;
            }

            player.fadeTo(nextValue, false);
        } else {
            player.setFaderLevel(nextValue);
        }
    }

    @Override
    public void startPrevVoice() {
        // Mirrors startNextVoice with level -1 and shares lastPromptTime, so a next and then a
        // previous within 500 ms play one tone.
        PlaybackEngine player = service.musicPlayer;
        if (player == null) return;

        if (!player.isPlaying()) {
            long now = System.currentTimeMillis();
            if (now - lastPromptTime >= PROMPT_INTERVAL_MS) {
                SoundEffectPlayer.getInstance().playSound("asr_start_prompt_tone");
                lastPromptTime = now;
            }

            player.fadeTo(prevValue, false);
        } else {
            player.setFaderLevel(prevValue);
        }
    }

    @Override
    public boolean isVoiceRunning() {
        PlaybackEngine player = service.musicPlayer;
        return player != null && player.isPlaying();
    }

    /**
     * The voice calls map onto differently named fader calls: pause calls stopFader, resume calls
     * pauseFader, stop calls resetFader and cancel calls startFader.
     */
    @Override
    public void pauseVoice() {
        PlaybackEngine player = service.musicPlayer;
        if (player != null) player.stopFader();
    }

    @Override
    public void resumeVoice() {
        PlaybackEngine player = service.musicPlayer;
        if (player != null) player.pauseFader();
    }

    @Override
    public void stopVoice() {
        PlaybackEngine player = service.musicPlayer;
        if (player != null)
            player.resetFader();
    }

    @Override
    public void cancelVoice() {
        PlaybackEngine player = service.musicPlayer;
        if (player != null) player.startFader();
    }

    @Override
    public void setVoiceMode(int mode) {
        PlaybackEngine player = service.musicPlayer;
        if (player != null) player.setFaderStep(mode);
    }

    @Override
    public boolean isVoiceActive() {
        // Voice active, and voice enabled below, are the engine's cache mode.
        return service.musicPlayer.isCacheMode();
    }

    @Override
    public void refreshPlayer() {
        // A pending wait on prepare is cancelled before playback is paused.
        service.cancelWaitOnPrepare();
        service.pausePlayback();
    }

    @Override
    public void playAudioMaterial(final AudioMaterialInfo info) {
        // AudioMaterialInfo.NONE is compared by identity and ignored.
        if (info != AudioMaterialInfo.NONE) {
            service.setAudioMaterial(info);
        }
    }

    @Override
    public void setVoiceEnabled(boolean voiceEnabled) {
        service.musicPlayer.setCacheMode(voiceEnabled);
    }

    @Override
    public List<Music> getQueue() {
        List<Music> musics = new ArrayList<>();
        // Each session queue item is turned back into Music, dropping those that come back as
        // Music.NONE; a null or empty session queue returns null, not an empty list.
        List<MediaSessionCompat.QueueItem> queue = service.getQueue();
        if (queue != null && !queue.isEmpty()) {
            for (MediaSessionCompat.QueueItem item : queue) {
                Music music = service.buildMusic(item);
                if (music != Music.NONE) {
                    musics.add(music);
                }
            }
            return musics;
        }

        return null;
    }

    @Override
    public Music getCurrentMusic() {
        return service.currentMusic();
    }

    @Override
    public void setMusicListener(MusicListener l) {
        service.setMusicListener(l);
    }

    @Override
    public int getPlayState() {
        return service.getPlayerState();
    }

    /**
     * Returns the service's buffer percent, not a duration.
     */
    @Override
    public int getDuration() {
        return service.getBufferPercent();
    }

    /**
     * Returns the service's play mode, not a position.
     */
    @Override
    public int getBufferedPosition() {
        return service.getPlayMode();
    }

    @Override
    public void setPlayMode(int playMode) {
        // The play mode is passed on as a queue index.
        service.setQueueIndex(playMode);
    }

}
