/*
 * Plays one queue item at a time through a single MediaPlayer on behalf of MusicService. play()
 * resolves the item's source, prepares it asynchronously and arms playOnFocusGain; onPrepared and
 * onAudioFocusChange then go through configMediaPlayerState, which starts, ducks or pauses
 * depending on audio focus. After play, waitPlaybackPrepare waits on playCountLatch and then
 * restarts the same source, leaves cache mode alone, or schedules a spoken cache-wait prompt whose
 * RetryCounter limits how often it repeats. When waiting ends, stateRunnable either reports an IO
 * error or starts from position 0. State, position and the pending-start flag are shared fields
 * read across the UI, player and callback threads, and changes go out through PlaybackCallback.
 */
package com.altemex.sim.common.service.musicservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.session.PlaybackState;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.altemex.sim.cmd.base.CmdManager;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.executor.UIHandlerUtil;
import com.altemex.sim.im.SACNetwork;
import com.altemex.sim.res.R;
import com.altemex.sim.res.ResUtil;
import com.altemex.sim.status.StatusManager;
import com.altemex.sim.status.StatusType;
import com.altemex.sim.util.ToastUtil;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

public class PlaybackEngine implements AudioManager.OnAudioFocusChangeListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener {


    // Durations at or above this value are reported as 0
    private static final int maxDurationMs =(int)TimeUnit.HOURS.toMillis(5);

    // Audio focus states held in audioFocus
    private static final int AUDIO_NO_FOCUS_NO_DUCK = 0;
    /**
     * With this value configMediaPlayerState keeps playing at volume 0.2; with
     * AUDIO_NO_FOCUS_NO_DUCK it pauses a playing player instead.
     */
    private static final int AUDIO_NO_FOCUS_CAN_DUCK = 1;
    private static final int AUDIO_FOCUSED = 2;

    /**
     * Serves as both a flag and a monitor. cachePromptRunnable sets it and then notifies it. When
     * it is set, onPrepared waits on it for up to 2 s before marking the media prepared, and then
     * clears it. cancelCacheWait and waitPlaybackPrepare clear it before rescheduling the prompt.
     */
    private final AtomicBoolean ttsLock = new AtomicBoolean(false);

    private IntentFilter noisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    /**
     * Registered by prepareForPlay and unregistered by pause and stop, so unplugging headphones
     * only acts between a play request and the next pause or stop.
     */
    private BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                // Pause the playback
                Timber.d("Headphones disconnected.");
                // isPlaying also counts a start that is still pending, so unplugging during
                // buffering pauses too. The pause is sent as a command to MusicService rather than
                // as a direct pause() call.
                if (isPlaying()) {
                    Intent i = new Intent(context, MusicService.class);
                    i.setAction("cn.gardario.smartsoundbox.music.ACTION_CMD");
                    i.putExtra("CMD_NAME", "CMD_PAUSE");
                    service.startService(i);
                }
            }
        }
    };

    /**
     * Guards registration so the receiver is registered and unregistered at most once. Android
     * throws when an unregistered receiver is unregistered.
     */
    private volatile boolean receiverRegistered;
    private final MusicService service;

    /**
     * Every call site checks the callback for null, so the engine also runs without one.
     */
    interface PlaybackCallback {
        void onStateChanged(int state);
        void onPlaybackComplete();
        void onPlaybackError(String error);
        void onPlayerError(int what, int extra);
        void onDurationChanged(int duration);
    }

    /**
     * Cleared at the start of play and set only in onPrepared. waitPlaybackPrepare,
     * cachePromptRunnable and stateRunnable use it to tell whether the new source has finished
     * preparing.
     */
    private volatile boolean mediaPrepared = false;
    /**
     * Set true when waitPlaybackPrepare starts waiting on a changed source. Set false once it
     * finds the source prepared or the prompt counter runs out.
     */
    private volatile boolean cacheWaiting = false;
    /**
     * Incremented on each prompt expiry that finds the media unprepared. With limit 2, counts 1
     * and 2 play a spoken hint and count 3 gives up. resetCacheWait sets it back to 0.
     */
    private RetryCounter cacheWaitCounter;
    private final int counterLimit = 2;
    /**
     * Set true by cachePromptRunnable just before it plays the hint.
     */
    private boolean ttsActive = false;
    /**
     * Set when a cache wait gives up with an IO error; MusicService's skip to next then plays at
     * once and clears it.
     */
    private volatile boolean cacheFailed = false;

    /**
     * Armed by a new queue and by prepareForPlay(). play() counts it down only when it runs to the
     * end, so after its early returns waitPlaybackPrepare falls through on its 3 s timeout.
     */
    private volatile CountDownLatch playCountLatch = new CountDownLatch(1);

    /**
     * Last known position in ms. It is used while no player exists, and configMediaPlayerState
     * compares it with the player's position to choose between start and seek.
     */
    private volatile int streamPosition;
    /**
     * Whether playback is in cache mode.
     */
    private boolean cacheMode = false;
    /**
     * Holds a PlaybackState constant. Most transitions are reported through
     * callback.onStateChanged.
     */
    private int state;

    /**
     * Indicates whether a seek has been issued and not yet completed
     */
    private boolean seekPending = false;

    /**
     * Pending-start flag. prepareForPlay sets it, and so does a focus loss that can't duck while
     * playing. configMediaPlayerState consumes and clears it, pause clears it when not playing,
     * and isPlaying counts it as playing.
     */
    private boolean playOnFocusGain;
    /**
     * Compared with each new item's id to decide mediaHasChanged. The error paths null it, so
     * replaying the same id afterwards loads the source again.
     */
    private volatile String currentMediaId;

    private int audioFocus = AUDIO_NO_FOCUS_NO_DUCK;
    private final AbstractMusicProvider queue;
    private MediaPlayer mediaPlayer;

    private MediaUrlResolver urlResolver;
    private AudioManager audioManager;
    private PlaybackCallback callback;

    private VolumeController volumeFader;

    /**
     * Computed by play and read by waitPlaybackPrepare to pick between restarting the same source
     * and waiting for a new one.
     */
    private boolean mediaHasChanged;

    // Wifi lock that we hold when streaming files from the internet, in order
    // to prevent the device from shutting off the Wifi radio.
    private final WifiManager.WifiLock wifiLock;

    /**
     * progressCallback is a field initializer, so it is already assigned when VolumeController
     * receives it here. The Wi-Fi lock is only created here; play acquires it.
     */
    public PlaybackEngine(MusicService service, AbstractMusicProvider queue) {
        this.service = service;
        this.queue = queue;
        audioManager = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
        wifiLock = ((WifiManager) service.getSystemService(Context.WIFI_SERVICE))
                .createWifiLock(WifiManager.WIFI_MODE_FULL, "sample_lock");
        volumeFader = new VolumeController(audioManager, progressCallback);
        cacheWaitCounter = new RetryCounter(counterLimit);
        urlResolver = new MediaUrlResolver(this.queue);
    }


    public void release() {

    }

    /**
     * Listeners are told STOPPED before anything is released. If a player existed,
     * releaseResources(true) leaves state as STATE_NONE and streamPosition as 0.
     */
    public void stop(boolean notifyListeners) {
        state = PlaybackState.STATE_STOPPED;

        if (notifyListeners && callback != null) {
            callback.onStateChanged(state);
        }
        streamPosition = getStreamPosition();
        // Give up Audio focus
        giveUpAudioFocus();
        unregisterNoisyReceiver();
        // Relax all resources
        releaseResources(true);

        if (wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public boolean isSeekPending() {
        return seekPending;
    }

    /**
     * A pending start counts as playing. A player in a state where isPlaying throws counts as not
     * playing.
     */
    public boolean isPlaying() {
        try {
            return playOnFocusGain ||
                    (mediaPlayer != null && mediaPlayer.isPlaying());
        } catch (IllegalStateException ex) {
            Timber.w(ex, "isPlaying() ");
            return false;
        }
    }

    /**
     * Falls back to the saved position when there is no player or the player refuses to report
     * one.
     */
    public int getStreamPosition() {
        try {
            return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : streamPosition;
        } catch (IllegalStateException ex) {
            Timber.w(ex,"getCurrentStreamPosition() ");
            return streamPosition;
        }
    }

    /**
     * Example: a source reporting 6 h (21,600,000 ms) is at or above 18,000,000 and returns 0, as
     * does any IllegalStateException from the player.
     */
    public int getDuration() {
        try {
            int duration = 0;
            if (mediaPlayer != null) {
                duration = mediaPlayer.getDuration();
                if (duration >= maxDurationMs) {
                    duration = 0;
                }
            }
            return duration;
        } catch (IllegalStateException ex) {
            Timber.w(ex,"getDuration() ");
        }
        return 0;
    }


    public void setTtsActive(boolean ttsActive) {
        this.ttsActive = ttsActive;
    }

    public boolean isTtsActive() {
        return ttsActive;
    }

    public boolean getCacheFailed() {
        return cacheFailed;
    }

    public void setCacheFailed(boolean cacheFailed) {
        this.cacheFailed = cacheFailed;
    }

    /**
     * prepareForPlay runs first, so every call arms the latch, requests focus and sets the pending
     * start before deciding what to do with the item. Three paths follow: the same item while
     * playing, a paused resume, or a fresh load.
     */
    public void play(MediaSessionCompat.QueueItem item) {
        Timber.v( "play -> currentThread - %s", Thread.currentThread().toString());
        mediaPrepared = false;
        prepareForPlay();

        String mediaId = item.getDescription().getMediaId();
        Timber.v("play : mediaId -- %s  mCurrentMediaId -- %s --- %s", mediaId, currentMediaId,
                Thread.currentThread());
        mediaHasChanged = !TextUtils.equals(mediaId, currentMediaId);

        // The source URL and title read here only feed the toast and log below; the address
        // actually played comes from urlResolver.
        String sourceUrl = this.queue.getMetadata(mediaId).getString("__SOURCE__");
        String name = this.queue.getMetadata(mediaId).getString(MediaMetadataCompat.METADATA_KEY_TITLE);
        String playInfo = String.format("MHC - %b, o - %s, n - %s\nurl - %s\nname - %s\nplayState - %d",
                mediaHasChanged, currentMediaId, mediaId, sourceUrl, name, state);
        ToastUtil.showText(playInfo, Toast.LENGTH_LONG);
        Timber.d(playInfo);

        // A new item clears the notification and starts from position 0.
        if (mediaHasChanged) {
            service.cancelNotification();
            streamPosition = 0;
            currentMediaId = mediaId;
        } else if (state == PlaybackState.STATE_PLAYING) {
            mediaPrepared = false;
            playOnFocusGain = false;
            return;
        }

        // Same item, paused, with a player: nothing is reloaded and configMediaPlayerState resumes
        // from the retained player, except in cache mode.
        if (state == PlaybackState.STATE_PAUSED && !mediaHasChanged && mediaPlayer != null) {
            if (!cacheMode) {
                configMediaPlayerState();
            }
        } else {
            // Cleared so getBufferPercent does not report the previous source's buffering.
            bufferPercent = 0;
            state = PlaybackState.STATE_STOPPED;
            // Stops the foreground state and releases the Wi-Fi lock but keeps the player.
            // createMediaPlayerIfNeeded then resets it for the new source.
            releaseResources(false); // release everything except MediaPlayer
            String source = urlResolver.resolve(item);

            // When resolution fails the player is released and the latch is left armed.
            // waitPlaybackPrepare then waits its full 3 s, finds mediaPlayer null and returns.
            if (source == null) {
                // we failed to resolve the uri
                releaseResources(true);
                return;
            }

            try {
                // Same monitor as relaxResources and the start in configMediaPlayerState, so the
                // player cannot be released halfway through this setup.
                synchronized (this) {
                    createMediaPlayerIfNeeded();

                    state = PlaybackState.STATE_BUFFERING;

                    // The stream type has to be set before the player is prepared. prepareAsync
                    // returns at once and the result arrives in onPrepared or onError.
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setDataSource(source);
                    Timber.v( "Playback mMediaPlayer.prepareAsync()");
                    mediaPlayer.prepareAsync();

                    // If we are streaming from the internet, we want to hold a
                    // Wifi lock, which prevents the Wifi radio from shutting off.
                    wifiLock.acquire();

                    if (callback != null) {
                        callback.onStateChanged(state);
                    }
                }
            } catch (IOException ex) {
                Timber.e(ex, "Exception playing song");
                if (callback != null) {
                    callback.onPlaybackError(ex.getMessage());
                }

            } catch (IllegalStateException ex) {
                Timber.e(ex, " IllegalStateException");
                if (callback != null) {
                    callback.onPlaybackError(ex.getMessage());
                }
                relaxResources(true, false);
                currentMediaId = null;
                service.playController.stop();
            }
        }
        // Reached by the resume branch, the prepareAsync branch and both catch blocks, and this
        // wakes waitPlaybackPrepare.
        playCountLatch.countDown();
        Timber.d("play mPlayCountLatch.countDown");
    }

    public void pause() {
        // Refreshes state from the player first, so a player that is really playing gets paused
        // even if the state field says otherwise.
        updatePlayingState();
        Timber.d("-| pause from %s, mCacheMode = %b, media player state = %d",
                Thread.currentThread(), cacheMode, state);
        if (state == PlaybackState.STATE_PAUSED) {
            return;
        }
        // Only a playing player is paused, keeps its position and gives up focus. playOnFocusGain
        // stays set in this branch, so a later focus gain can still resume it.
        if (state == PlaybackState.STATE_PLAYING) {
            // Pause media player and cancel the 'foreground service' state.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                streamPosition = mediaPlayer.getCurrentPosition();
            }
            // while paused, retain the MediaPlayer but give up audio focus
            releaseResources(false);
            giveUpAudioFocus();
        } else {
            // A start still pending (for example while buffering) must not happen after a pause.
            playOnFocusGain = false;
        }
        // Reached from every path except the early return, so the state always ends as PAUSED and
        // the receiver is removed.
        state = PlaybackState.STATE_PAUSED;
        if (callback != null) {
            callback.onStateChanged(state);
        }
        unregisterNoisyReceiver();
    }

    public void seekTo(int position) {
        Timber.d("Playback - seekTo: %d, mState: %d, cacheMode: %b",
                position, state, cacheMode);
        // With no player, the position is stored for a later start or seek.
        if (mediaPlayer == null) {
            // If we do not have a current media player, simply update the current streamPosition
            streamPosition = position;
        } else {
            // BUFFERING tells handleSeekComplete to resume or pause once the seek lands. From any
            // other state, the state is left unchanged.
            if (mediaPlayer.isPlaying() || state == PlaybackState.STATE_PAUSED) {
                state = PlaybackState.STATE_BUFFERING;
            }
            mediaPlayer.seekTo(position);
            seekPending = true;
            if (callback != null) {
                callback.onStateChanged(state);
            }
            // Complete the seek ourselves if the player has not reported it in time
            UIHandlerUtil.getInstance().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (state == PlaybackState.STATE_BUFFERING) {
                        onSeekComplete(mediaPlayer);
                    }
                }
            }, 200);
        }
    }

    /**
     * Can only raise the state to PLAYING. An IllegalStateException from the player drops it to
     * STATE_NONE instead.
     */
    private void updatePlayingState() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                this.state = PlaybackState.STATE_PLAYING;
            }
        } catch (IllegalStateException ex) {
            this.state = PlaybackState.STATE_NONE;
        }
    }

    /**
     * Each call requests focus and arms the latch for the next play() to count down.
     */
    private void prepareForPlay() {
        // configMediaPlayerState performs this start once focus and the player allow it.
        playOnFocusGain = true;
        expectPlay();
        tryToGetAudioFocus();
        registerNoisyReceiver();
    }

    /**
     * Creates a new latch unless one is still armed, so a wait that begins after a new queue was
     * given but before its play() runs (the song name's speech may end first) waits for that play.
     */
    void expectPlay() {
        // A count of 0 means the previous play already counted down. Example: a new queue arms the
        // latch, and this call keeps it instead of replacing it, so an existing waiter stays tied
        // to the same latch.
        if (playCountLatch.getCount() == 0) {
            playCountLatch = new CountDownLatch(1);
        }
    }
    /**
     * Sets streamPosition to 0 and seeks there. seekTo moves a playing or paused player to
     * BUFFERING so handleSeekComplete restarts it.
     */
    private void resetAndConfig() {
        // Reset the position to the start and seek there
        updateStreamPosition(true);
        seekTo(streamPosition);
    }

    public synchronized boolean isCacheMode() {
        return cacheMode;
    }

    public synchronized void setCacheMode(boolean cacheMode) {
        this.cacheMode = cacheMode;
    }

    public void setCallback(PlaybackCallback callback) {
        this.callback = callback;
    }

    /**
     * The fader methods below only forward to VolumeController. Its progress reaches MusicService
     * through progressCallback.
     */
    public void setFaderLevel(int level) {
        volumeFader.setVolume(level);
    }

    public void fadeTo(int level, boolean adjustSaved) {
        volumeFader.adjustVolume(level, adjustSaved);
    }

    public void startFader() {
        volumeFader.fadeUp();
    }

    public void stopFader() {
        volumeFader.fadeDown();
    }

    public void pauseFader() {
        volumeFader.fadeToSaved();
    }

    public void setFaderStep(int step) {
        volumeFader.setVolumePercent(step);
    }

    public void resetFader() {
        volumeFader.fadeToMinimum();
    }

    /**
     * Reset wait count on cache wait
     */
    public void resetCacheWait() {
        cacheWaitCounter.reset();
    }

    /**
     * Try to get the system audio focus.
     */
    private void tryToGetAudioFocus() {
        Timber.d("tryToGetAudioFocus");
        // Only requests focus when it is not already held. A denied request leaves audioFocus
        // unchanged, so playOnFocusGain waits for an AUDIOFOCUS_GAIN in onAudioFocusChange.
        if (audioFocus != AUDIO_FOCUSED) {
            int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                audioFocus = AUDIO_FOCUSED;
            }
        }
    }

    /**
     * Give up the audio focus.
     */
    private void giveUpAudioFocus() {
        Timber.d("giveUpAudioFocus");
        // If abandoning is not granted, audioFocus stays AUDIO_FOCUSED.
        if (audioFocus == AUDIO_FOCUSED) {
            if (audioManager.abandonAudioFocus(this) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                audioFocus = AUDIO_NO_FOCUS_NO_DUCK;
            }
        }
    }

    /**
     * Reconfigures MediaPlayer according to audio focus settings and
     * state changes.
     */
    void configMediaPlayerState() {
        Timber.d("-| configMediaPlayerState form %s. mCacheMode = %b, " +
                        "mAudioFocus = %d, media player state = %d", Thread.currentThread(), cacheMode,
                audioFocus, state);
        // Without focus a playing player is paused. A focus-loss that set playOnFocusGain keeps it
        // set, so a later gain resumes playback.
        if (audioFocus == AUDIO_NO_FOCUS_NO_DUCK) {
            // We don't have audio focus and can't play
            if (state == PlaybackState.STATE_PLAYING) {
                pause();
            }
        } else {  // we have audio focus:
            if (audioFocus == AUDIO_NO_FOCUS_CAN_DUCK) {
                Timber.d("AUDIO_NO_FOCUS_CAN_DUCK");
                if (mediaPlayer != null) {
                    mediaPlayer.setVolume(0.2f, 0.2f);
                }
            } else {
                Timber.d("!AUDIO_NO_FOCUS_CAN_DUCK");
                if (mediaPlayer != null) {
                    mediaPlayer.setVolume(1.0f, 1.0f);
                }
            }

            Timber.d("-| configMediaPlayerState mPlayOnFocusGain = %b", playOnFocusGain);
            // Example: after a pause, streamPosition is 42,000 and the player reports 42,000, so
            // the player starts directly. If they differ, it seeks to the saved position and stays
            // BUFFERING until handleSeekComplete starts it. The flag is cleared even when there is
            // no player or the player is already playing.
            if (playOnFocusGain) {
                synchronized (this) {
                    if (mediaPlayer != null) {
                        Timber.d("-| configMediaPlayerState MediaPlayer is playing = %b",
                                mediaPlayer.isPlaying());
                    }
                    if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                        Timber.d("-| configMediaPlayerState startMediaPlayer. seeking to %d. media player position = %d",
                                streamPosition, mediaPlayer.getCurrentPosition());
                        if (streamPosition == mediaPlayer.getCurrentPosition()) {
                            Timber.d("-| Playback mMediaPlayer.start()");
                            mediaPlayer.start();
                            state = PlaybackState.STATE_PLAYING;
                            // The duration is not reported in cache mode.
                            if (!cacheMode && callback != null) {
                                callback.onDurationChanged(getDuration());
                            }
                        } else {
                            mediaPlayer.seekTo(streamPosition);
                            state = PlaybackState.STATE_BUFFERING;
                        }
                    }
                    playOnFocusGain = false;
                }
            }
        }
        // State is reported on every call, even when nothing changed.
        if (callback != null) {
            callback.onStateChanged(state);
        }
    }

    /**
     * Updates streamPosition with current location of {@link MediaPlayer}
     * if an instance is active and <code>resetPosition</code> is false.
     *
     * @param resetPosition update streamPosition if <code>false</code> (<code>true</code> sets
     *                      streamPosition to 0).
     */
    void updateStreamPosition(boolean resetPosition) {
        if (mediaPlayer != null && !resetPosition) {
            streamPosition = mediaPlayer.getCurrentPosition();
        } else {
            streamPosition = 0;
        }
    }

    /**
     * Returns an empty string when there is no player.
     */
    String logState() {
        String msg = "";
        if (mediaPlayer != null) {
            msg = String.format("-| logState form %s. mCacheMode = %b, media player state = %d, " +
                            "mCurrentPosition = %d. media player position = %d |-",
                    Thread.currentThread(), isCacheMode(), getState(), streamPosition,
                    mediaPlayer.getCurrentPosition());
        } else {
            Timber.d("-| mMediaPlayer is null");
        }
        return msg;
    }

    /**
     * Cancels a scheduled prompt and a pending stateRunnable. It also clears ttsLock so onPrepared
     * won't wait, and drops the pending start. The player and the latch are left as they are.
     */
    void cancelCacheWait() {
        Timber.d("try cancle cache wait on music prepare - %b", cacheWaiting);
        ToastUtil.showText(String.format("Cancle CacheWait mCacheState - %b, mPlayOnFocusGain = %b",
                cacheWaiting, playOnFocusGain));
        Handler handler = UIHandlerUtil.getInstance().getHandler();
        ttsLock.set(false);
        handler.removeCallbacks(cachePromptRunnable);
        service.playerHandler.removeCallbacks(stateRunnable);
        service.cancelNotification();

        playOnFocusGain = false;
        releaseResources(false);
    }

    void setCacheWaiting(boolean cacheWaiting) {
        this.cacheWaiting = cacheWaiting;
    }

    /**
     * Used to wait on play url to be acquired asynchronous, then move to judge
     * how to config music player
     *
     */
    void waitPlaybackPrepare() {

        try {
            Timber.d("waitPlaybackPrepare mPlayCountLatch.await start");
            // The boolean result of await is ignored, so after 3 s the method goes on whether or
            // not play counted down.
            playCountLatch.await(3, TimeUnit.SECONDS);
            Timber.d("waitPlaybackPrepare mPlayCountLatch.await end");
        } catch (InterruptedException ex) {
            Timber.w(ex, ex.getMessage());
        }

        Timber.v( "waitPlaybackPrepare");
        // No player, for example after a failed resolve, means there is nothing to configure.
        if (mediaPlayer == null) {
            Timber.d("waitPlaybackPrepare  return : mMediaPlayer == null");
            return;
        }

        // Same source: seek to 0, set the pending start again (play clears it for a playing item)
        // and start through configMediaPlayerState.
        if (!mediaHasChanged) { // same data source
            resetAndConfig();
            prepareForPlay();
            configMediaPlayerState();
            Timber.d("waitPlaybackPrepare return : !mMediaHasChanged");
            return;
        } else if (isCacheMode()) {
            Timber.d("waitPlaybackPrepare return : isCacheMode()");
            return;
        } else {
            setCacheWaiting(true);
        }

        // Not yet prepared: any earlier prompt is removed so at most one is scheduled, then the
        // prompt is posted for 5 s later.
        if (!mediaPrepared) {
            Timber.v( "waitPlaybackPrepare !mMediaPrepared");
            Handler handler = UIHandlerUtil.getInstance().getHandler();
            ttsLock.set(false);
            handler.removeCallbacks(cachePromptRunnable);
            boolean result = handler.postDelayed(cachePromptRunnable, cachePromptDelayMs);

            Timber.v("waitPlaybackPrepare - %b", result);
            ToastUtil.showResource(R.string.music_cache_wait);
        } else {
            // Already prepared: the start is posted to the player thread. A dead player thread
            // raises IllegalStateException to the caller.
            setCacheWaiting(false);

            Thread thread = service.playerThread;
            if (thread != null && thread.isAlive()) {
                postConfigState();
            } else {
                String errMsg = "MediaPlayer thread is died!";
                ToastUtil.showText(errMsg);
                throw new IllegalStateException(errMsg);
            }
        }
    }

    private long cachePromptDelayMs = TimeUnit.SECONDS.toMillis(5);
    /**
     * Runs on the UI handler 5 s after waitPlaybackPrepare and does nothing if the media prepared
     * meanwhile. Otherwise it counts one expiry. The first expiry without network uses the
     * no-network message. Past the limit it stops waiting and posts stateRunnable, which reports
     * an IO error while still unprepared.
     */
    private Runnable cachePromptRunnable = new Runnable() {
        @Override
        public void run() {
            Timber.v("mCachePromptRunnable : music_cache_wait : %s -- %s",
                    service.currentMusic().getArtist(), service.currentMusic().getTitle());
            if (mediaPrepared) {
                // do nothing since media prepared already
            } else {
                ttsLock.set(true);

                cacheWaitCounter.increment();
                String string = ResUtil.getString(R.string.music_cache_timeout_play_next);
                if (cacheWaitCounter.getCount() == 1 && !SACNetwork.isNetWorkConnectted()) {
                    string = ResUtil.getString(R.string.music_no_net_no_play);
                }

                if (!cacheWaitCounter.hasAttemptsLeft()) {
                    setCacheWaiting(false);
                    postConfigState();
                } else {
                    ttsActive = true;
                    service.playController.setVoiceEnabled(true);
                    service.playController.stopVoice();
                    // Play the hint, then continue once it has finished.
                    AudioPlayerHelper.getInstance().playLocal(string, new Runnable() {
                        @Override
                        public void run() {
                            Timber.v("AudioPlayerHelper play complete, execute Runnable");

                            if (cacheWaitCounter.getCount() == 1 && !SACNetwork.isNetWorkConnectted()) {
                                StatusManager.getInstance().execute(StatusType.MUSIC_TTS_EXCEPTION);
                            } else {
                                CmdManager.getInstacne().excuteCmd(CmdType.MUSIC_TTS_SONG_NAME_EDN);
                                CmdManager.getInstacne().excuteCmd(CmdType.ENTER_WAKE_UP);
                            }
                        }
                    });

                    // Wakes an onPrepared already blocked on ttsLock as soon as the hint has been
                    // started, not when it ends.
                    synchronized (ttsLock) {
                        ttsLock.notify();
                    }
                }

            }
        }
    };

    /**
     * stateRunnable runs on service.playerHandler, not on the caller's thread.
     */
    private void postConfigState() {
        service.playerHandler.post(stateRunnable);
    }

    /**
     * Sets cacheFailed and reports UNKNOWN with extra IO straight to the callback, without going
     * through onError's filtering.
     */
    private void notifyIoError() {
        cacheFailed = true;
        if (callback != null) {
            callback.onPlayerError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    private Runnable stateRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mediaPrepared) {
                notifyIoError();
            } else {
                configAfterPost();
            }
        }
    };

    /**
     * Zeroes the position so configMediaPlayerState starts when the player reports 0, and seeks to
     * 0 first otherwise. The pending start comes from the play that preceded the wait.
     */
    private void configAfterPost() {
        seekTo(0);
        updateStreamPosition(true);
        Timber.d("%s -> %s",  "MS configMediaPlayerState post", logState());
        configMediaPlayerState();
    }

    /**
     * Example: a permanent loss while playing sets NO_DUCK and playOnFocusGain, and
     * configMediaPlayerState then pauses. pause() skips abandoning focus because audioFocus is no
     * longer FOCUSED. A later GAIN restores FOCUSED and configMediaPlayerState starts the player
     * again.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        Timber.d("onAudioFocusChange. focusChange = %b",
                focusChange);
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            audioFocus = AUDIO_FOCUSED;
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS ||
                focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT ||
                focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            boolean canDuck = focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK;
            audioFocus = canDuck ? AUDIO_NO_FOCUS_CAN_DUCK :
                    AUDIO_NO_FOCUS_NO_DUCK;
            // If we are playing and cannot duck, resume playback once focus returns
            if (state == PlaybackState.STATE_PLAYING && !canDuck) {
                playOnFocusGain = true;
            }
        } else {
            Timber.e("onAudioFocusChange: Ignoring unsupported focusChange: %b",
                    focusChange);
        }
        configMediaPlayerState();
    }

    /**
     * Wall-clock time of the last accepted seek completion; 0 until the first one.
     */
    private long lastSeekTime;

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        boolean shouldSeekCompleteCalled = shouldCallSeekComplete();
        Timber.v("Playback - onSeekComplete shouldSeekCompleteCalled : %b", shouldSeekCompleteCalled);
        if(shouldSeekCompleteCalled){
            handleSeekComplete(mp);

        }

    }
    /**
     * Saves the landed position. A seek issued while buffering ends in PLAYING when MusicPlayUtils
     * is active and PAUSED otherwise. In cache mode the state stays BUFFERING. seekPending is
     * cleared in every case.
     */
    private void handleSeekComplete(MediaPlayer mp){
        Timber.d( "Playback - seekCompleteAction from MediaPlayer: %d, mMediaHasChanged: %b, mState : %d",
                mp.getCurrentPosition(),
                mediaHasChanged, state);
        streamPosition = mp.getCurrentPosition();
        if (state == PlaybackState.STATE_BUFFERING && !cacheMode) {
            if (MusicPlayUtils.getInstance().isActive()) {
                mediaPlayer.start();
                state = PlaybackState.STATE_PLAYING;
            }else {
                state = PlaybackState.STATE_PAUSED;
            }
        }
        seekPending = false; // reset the flag when seek completes
        if (callback != null) {
            callback.onStateChanged(state);
        }
    }
    // Ignores seek completions that arrive within 200 ms of the previous one
    private boolean shouldCallSeekComplete() {
        boolean result = false;
        // Example: completions at t=1000 and t=1150 ms keep only the first; one at t=1250 is
        // accepted. Since lastSeekTime starts at 0, the first completion always passes.
        if (System.currentTimeMillis() - lastSeekTime > 200) {
            lastSeekTime = System.currentTimeMillis();
            result = true;
        }
        return result;
    }

    /**
     * Called when media is done playing.
     */
    @Override
    public void onCompletion(MediaPlayer player) {
        Timber.d( "onCompletion from MediaPlayer");
        state = PlaybackState.STATE_NONE;

        if (callback != null) {
            callback.onPlaybackComplete();
        }
    }

    /**
     * Called when media is ready to be played.
     */
    @Override
    public void onPrepared(MediaPlayer player) {
        Timber.d( "-| onPrepared from MediaPlayer %s, mCacheMode = %b",
                Thread.currentThread().toString(), cacheMode);

        if (ttsLock.get()) {
            synchronized (ttsLock) {
                Timber.d("-| mTTSLock.wait");
                try {
                    ttsLock.wait(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        Timber.d("-| mTTSLock.wait end");
        ttsLock.set(false);

        mediaPrepared = true;

        ToastUtil.showText("[ - media data source is prepared - ]");
        Timber.v( "mMediaPrepared = true");

        if (!cacheMode) {
            configMediaPlayerState();
        }

    }


    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        Timber.e("-| Media player error: what=" + what + ", extra=" + extra);
        if ((what == -38 && extra == 0) || (what == MediaPlayer.MEDIA_ERROR_IO && extra == 0)) {
            // these errors are not reported
            return true;
        }else if(what == 100){
            relaxResources(true, false);
            currentMediaId = null;
            service.playController.stop();
            return true;
        } else if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN && extra == MediaPlayer.MEDIA_ERROR_SYSTEM) {
            // do nothing when what = MEDIA_ERROR_UNKNOWN, extra = MEDIA_ERROR_SYSTEM
            return true;
        }
        if (callback != null) {
            callback.onPlayerError(what, extra);
        }
        return true; // true indicates we handled the error
    }

    /**
     * A new player gets a partial wake lock and this object as its prepared, buffering,
     * completion, error and seek listener. An existing one is reset to idle so setDataSource can
     * be called again.
     */
    private void createMediaPlayerIfNeeded() {
        Timber.d("createMediaPlayerIfNeeded. needed? %b", (mediaPlayer == null));
        long curTime = System.nanoTime();
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();

            // Make sure the media player will acquire a wake-lock while
            // playing. If we don't do that, the CPU might go to sleep while the
            // song is playing, causing playback to stop.
            mediaPlayer.setWakeMode(service.getApplicationContext(),
                    PowerManager.PARTIAL_WAKE_LOCK);

            // We want the media player to notify us when it's ready preparing,
            // and when it's done playing:
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
        } else {
            mediaPlayer.reset();
        }
        Timber.v( "createMediaPlayerIfNeeded end - %d ms",
                TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - curTime));
    }

    /**
     * Releasing through this path always sets streamPosition to 0.
     */
    void releaseResources(boolean releaseMediaPlayer) {
        relaxResources(releaseMediaPlayer, true);
    }

    /**
     * Always stops the foreground state and releases the Wi-Fi lock. The player is released only
     * when asked. With resetPosition false the current position is saved first: an error at 30 s
     * keeps streamPosition at 30,000.
     */
    void relaxResources(boolean releaseMediaPlayer, boolean resetPosition) {
        Timber.d("relaxResources. currentThread = %s, releaseMediaPlayer = %b",
                Thread.currentThread().toString(), releaseMediaPlayer);
        // stop being a foreground service
        service.stopForeground(true);

        // reset the media player to its beginning state
        synchronized (this) {
            if (releaseMediaPlayer && mediaPlayer != null) {
                updateStreamPosition(resetPosition);
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
                state = PlaybackState.STATE_NONE;
            }
        }

        if (wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

    /**
     * The flag changes only when the call succeeds, and exceptions are logged.
     */
    private void registerNoisyReceiver() {
        if (!receiverRegistered) {
            try {
                service.registerReceiver(noisyReceiver, noisyFilter);
                receiverRegistered = true;
            } catch (Exception e) {
                Timber.e("registerAudioNoisyReceiver exception", e);
            }
        }
    }

    private void unregisterNoisyReceiver() {
        if (receiverRegistered) {
            try {
                service.unregisterReceiver(noisyReceiver);
                receiverRegistered = false;
            } catch (Exception e) {
                Timber.e("unregisterAudioNoisyReceiver exception", e);
            }
        }
    }

    /**
     * Buffering start and end are consumed; other info codes return false.
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {

            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                return true;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                return true;
        }
        return false;
    }

    /**
     * Last buffering percentage reported by the player, reset to 0 for each new source in play.
     */
    private int bufferPercent;

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        bufferPercent = percent;
        if (percent < 100) {
            Timber.d("onBufferingUpdate: %d%%", percent);
        }
    }

    int getBufferPercent() {
        return bufferPercent;
    }

    /**
     * Passes the percent, the fade time and their ratio. For example, 50 and 1000 give 0.05. A
     * fadeMs of 0 gives Infinity, or NaN when the percent is also 0.
     */
    private PlaybackEngine.ProgressListener progressCallback = new ProgressListener() {
        @Override
        public void onProgress(Integer progressPercent, Integer fadeMs) {
            service.notifyVolumeChanged(progressPercent, fadeMs,
                    Float.valueOf(progressPercent / (float) fadeMs));
        }
    };

    interface ProgressListener {
        void onProgress(Integer progressPercent, Integer fadeMs);
    }

}
