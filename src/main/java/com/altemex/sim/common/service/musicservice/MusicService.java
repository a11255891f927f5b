/*
 * Runs music playback as an Android service whose media-session callbacks run on a dedicated
 * player thread, driving a PlaybackEngine over a shared queue and current queueIndex. Session
 * commands (play, skip, seek, pause) choose the next index, announce the track through CmdManager
 * speech commands, and then call handlePlayRequest, which checks the item before handing it to the
 * engine. Engine callbacks (complete, state, error, duration) feed back into the same path and
 * forward events to the single MusicListener. For episodic audio material, reaching the end of the
 * loaded queue sends a request for more episodes and blocks until setQueue appends them. A delayed
 * handler stops the service 30 seconds after a pause or stop unless playback has resumed.
 */
package com.altemex.sim.common.service.musicservice;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.MediaSessionCompat.QueueItem;
import android.support.v4.media.session.PlaybackStateCompat;

import com.altemex.sim.cmd.base.CmdManager;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.im.SACNetwork;
import com.altemex.sim.im.music.AudioMaterialInfo;
import com.altemex.sim.im.music.Music;
import com.altemex.sim.im.music.MusicListener;
import com.altemex.sim.im.music.MusicStatusListener;
import com.altemex.sim.im.music.VolumeListener;
import com.altemex.sim.res.R;
import com.altemex.sim.res.ResUtil;
import com.altemex.sim.util.NameFormatter;
import com.altemex.sim.util.TextUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import timber.log.Timber;

/**
 * Service that plays the music queue through a MediaSession and reports
 * playback events to the registered {@link MusicListener}.
 */
public class MusicService extends Service
        implements PlaybackEngine.PlaybackCallback {

    private static final String TAG = MusicService.class.getSimpleName();
    /**
     * Metadata with no keys, set on the session before activation on platforms older than
     * Lollipop.
     */
    private static final MediaMetadataCompat EMPTY_METADATA = new MediaMetadataCompat.Builder()
            .build();

    /**
     * NONE marks ordinary music; any other value switches completion and skip-next into episode
     * mode with on-demand episode requests. It is volatile because it is read on the player thread
     * and assigned through setAudioMaterial.
     */
    private volatile AudioMaterialInfo audioMaterial = AudioMaterialInfo.NONE;
    /**
     * Volatile because session callbacks, engine callbacks and setQueueIndex's posted runnable all
     * read or write it.
     */
    private volatile int queueIndex; // Index of current media item in playback queue.
    AbstractMusicProvider provider;
    List<MediaSessionCompat.QueueItem> queue;
    MediaSessionCompat session;
    MediaControllerCompat controller;
    MediaControllerCompat.TransportControls transportControls;
    HandlerThread playerThread;
    Handler playerHandler;
    HandlerThread waitThread;
    Handler waitHandler;
    /**
     * Engine built in onCreate; every play, pause, stop and seek goes through it, and it calls
     * back into this service as its PlaybackCallback.
     */
    PlaybackEngine musicPlayer;
    PlayController playController;
    /**
     * Bound to the constructing thread's looper; each pause or stop clears it and reposts its
     * single 30-second stop message.
     */
    private DelayedStopHandler stopHandler = new DelayedStopHandler(this);
    /**
     * -1 means no spoken error; onPlayerError sets a string resource id when the player reports
     * MEDIA_ERROR_UNKNOWN.
     */
    int errorResId = -1;
    /**
     * Makes handlePlayRequest call startService only once, so the service keeps running after
     * clients unbind.
     */
    private boolean serviceStarted;
    /**
     * One-shot absolute seek target; when nonzero, the next fast-forward or rewind seeks to it
     * instead of moving 10000, and then resets it to 0.
     */
    private int seekStep;
    /**
     * The only event receiver; optional subtypes (MusicStatusListener, VolumeListener) are
     * detected with instanceof before their extra callbacks are used.
     */
    private MusicListener listener;
    // Play mode bits: 1 = list loop, 2 = repeat, 4 = shuffle
    private byte playModeFlags = 1;

    /**
     * Sets up two looper threads. The session callbacks are dispatched on the "MediaPlayer"
     * thread, so all transport controls are serialized there. The "MediaPlayer Wait" thread runs
     * blocking prepare waits so they do not hold the player thread.
     */
    @Override
    public void onCreate() {
        queue = new ArrayList<>();
        provider = new MusicProvider();

        playerThread = new HandlerThread("MediaPlayer");
        playerThread.start();

        waitThread = new HandlerThread("MediaPlayer Wait");
        waitThread.start();
        playerHandler = new Handler(playerThread.getLooper());
        waitHandler = new Handler(waitThread.getLooper());

        session = new MediaSessionCompat(this, "MusicService", new ComponentName(this, ""), null);
        // Routing callbacks through the player looper means the blocking waits inside
        // SessionCallback pause only the player thread, not the main thread.
        session.setCallback(new CallbackDispatcher(new SessionCallback(), playerThread.getLooper()), playerHandler);
        session.setFlags(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

        controller = session.getController();
        transportControls = controller.getTransportControls();

        musicPlayer = new PlaybackEngine(this, provider);
        musicPlayer.setState(PlaybackStateCompat.STATE_NONE);
        musicPlayer.setCallback(this);
        musicPlayer.release();

        playController = new MusicController(this);
    }

    /**
     * The order matters: handleStopRequest schedules a delayed stop, so the handler's messages are
     * removed last, or a stale stop would fire after destruction.
     */
    @Override
    public void onDestroy() {
        Timber.d("onDestroy");
        handleStopRequest(null);
        session.release();
        playerThread.quit();
        waitThread.quit();
        stopHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Timber.d("onBind");
        return new LocalBinder();
    }

    /**
     * Handles only the pause command action with extra CMD_NAME equal to "CMD_PAUSE", and pauses
     * only while the engine reports playing. START_STICKY asks the system to recreate the service
     * after it is killed, delivering a null intent, which the null check tolerates.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            String cmd = intent.getStringExtra("CMD_NAME");
            if ("cn.gardario.smartsoundbox.music.ACTION_CMD".equals(action)) {
                if ("CMD_PAUSE".equals(cmd)) {
                    if (musicPlayer != null && musicPlayer.isPlaying()) {
                        // If playback is ongoing, then pause it.
                        handlePauseRequest();
                    }
                }
            }
        }

        return START_STICKY;
    }

    /**
     * Decides what follows a finished track. The last material episode ends the session with a
     * spoken notice. Otherwise repeat replays the same index, shuffle picks a random index, and
     * normal mode advances by one, wrapping to 0 for plain music. For material, running past the
     * end blocks until more episodes are appended.
     */
    @Override
    public void onPlaybackComplete() {
        if (listener != null) {
            listener.onMusicEnd(currentMusic());
        }
        boolean isAudioMaterial = audioMaterial != AudioMaterialInfo.NONE;
        // The last episode of the material ends the session with a spoken notice instead of
        // advancing, and the player is no longer active, so nothing resumes it afterwards.
        if (isAudioMaterial && audioMaterial.isLast(queueIndex)) {
            MusicPlayUtils.getInstance().setActive(false);
            CmdManager.getInstacne().excuteCmd(CmdType.TTS_TEXT_THAN_WAKE_UP, ResUtil.getString(R.string.music_all_play_end));
            handleStopRequest(null);
            return;
        }

        if (isAudioMaterial) {
            CmdManager mgnr = CmdManager.getInstacne();
            // Requests the next batch when within three items of the end. For example, with 10
            // queued items, finishing index 7 or later triggers the request unless that episode
            // was already requested.
            final int cReqEpi = audioMaterial.mapIndex2Episode(queue.size());
            if (queueIndex >= queue.size() - 3 && !audioMaterial.isRequested(cReqEpi)) {
                audioMaterial.setCReqEpi(cReqEpi);
                final String reqListCmd = audioMaterial.getRequestText(queue.size());
                mgnr.excuteCmd(CmdType.MUSIC_REQUEST_LIST, reqListCmd);
            }
        }

        if (queue != null && !queue.isEmpty()) {
            if (!isRepeating()) {
                if (isShuffled()) {
                    Random random = new Random();
                    queueIndex = random.nextInt(queue.size());
                } else {
                    queueIndex++;
                }
                // Only reachable in non-repeat mode, because shuffle always yields an index below
                // queue.size().
                if (queueIndex >= queue.size()) {
                    if (isAudioMaterial) {
                        // Wait until the requested episodes have been appended to the queue
                        synchronized (audioMaterial) {
                            // A value other than -1 means a request is outstanding. setQueue(list,
                            // true) sets it to -1 and calls notifyAll, which releases this loop.
                            // Until then the calling thread is blocked, and interrupts are
                            // swallowed so it keeps waiting.
                            while (audioMaterial.getCReqEpi() != -1) {
                                try {
                                    audioMaterial.wait();
                                } catch (InterruptedException e) {
                                }
                            }
                        }
                    } else {
                        queueIndex = 0;
                    }
                }
            }

            // Called before the listener is told about the new track, so the position reported in
            // onMusicPrepare reflects the new stream.
            musicPlayer.updateStreamPosition(true);

            if (listener != null) {
                listener.onMusicPrepare(getCurrentMusic(false), queueIndex);
            }
            handlePlayRequest();
        } else {
            handleStopRequest(null);
        }
    }

    /**
     * Start notifications are suppressed in cache mode, where the engine is only prebuffering and
     * not audibly playing.
     */
    @Override
    public void onStateChanged(int state) {
        if (!musicPlayer.isCacheMode() && state == PlaybackStateCompat.STATE_PLAYING) {
            PlaybackStartNotifier.getInstance().onPlaybackStarted();
        }
        updatePlaybackState(null);
        if (listener != null && listener instanceof MusicStatusListener) {
            ((MusicStatusListener) listener).onStatusChanged(state);
        }
    }

    @Override
    public void onPlaybackError(String error) {
        updatePlaybackState(error);
    }

    /**
     * Errors in cache mode are ignored entirely. Otherwise only what == MEDIA_ERROR_UNKNOWN picks
     * a spoken message: malformed or unsupported content gives the format message, and every other
     * extra gives the cache-failure message. Any other what code only releases resources,
     * silently.
     */
    @Override
    public void onPlayerError(int what, int extra) {
        Timber.d("MediaPlayerErrors - what %s, extra %s", what, extra);

        errorResId = -1;
        if (!musicPlayer.isCacheMode()) {
            if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
                switch (extra) {
                    case MediaPlayer.MEDIA_ERROR_MALFORMED:
                    case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                        errorResId = R.string.music_format_no_supported;
                        break;
                    case MediaPlayer.MEDIA_ERROR_IO:
                        errorResId = R.string.music_cache_fail;
                        break;
                    case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                        errorResId = R.string.music_cache_fail;
                        break;

                    default:
                        errorResId = R.string.music_cache_fail;
                        break;
                }
            }

            // When a message was chosen, marks the player inactive, interrupts the current
            // interaction and speaks the message before the engine's resources are released.
            if (errorResId != -1) {
                MusicPlayUtils.getInstance().setActive(false);
                CmdManager.getInstacne().excuteCmd(CmdType.IM_INTERRUPT);
                CmdManager.getInstacne().excuteCmd(CmdType.TTS_TEXT_THAN_WAKE_UP, ResUtil.getString(errorResId));
            }
            musicPlayer.releaseResources(true);
        }
    }

    /**
     * Returns false for a null queue and for negative or too-large indexes; for example, index 3
     * in a 3-item queue is invalid.
     */
    private static boolean isValidIndex(int index, List<QueueItem> queue) {
        return queue != null && index >= 0 && index < queue.size();
    }

    /**
     * Checks run in order, and each returns without playing: a valid index, then metadata present
     * in the provider (with a spoken request error if absent), then network connectivity for
     * tracks whose "__TYPE__" is "__WWW__". Only after these checks does it cancel the pending
     * delayed stop, start the service once, activate the session, and play.
     */
    private void handlePlayRequest() {
        Timber.v("handlePlayRequest -> currentThread - %s", Thread.currentThread().toString());
        Timber.d("handlePlayRequest: mState=%d", musicPlayer.getState());
        if (!isValidIndex(queueIndex, getQueue())) {
            Timber.e("MusicService -> handlePlayRequest return for isIndexPlayable false");
            return;
        }

        QueueItem item = getQueue().get(queueIndex);
        MediaMetadataCompat track = provider.getMetadata(item.getDescription().getMediaId());

        if (track == null) {
            Timber.w(getQueue().toString());
            Timber.w(item.toString());

            CmdManager.getInstacne().excuteCmd(CmdType.TTS_TEXT_THAN_WAKE_UP, ResUtil.getString(R.string.music_request_error));
            return;
        }

        if (track.getString("__TYPE__").equals("__WWW__")) {
            if (!SACNetwork.isNetWorkConnectted()) {
                musicPlayer.setCacheMode(false);
                MusicPlayUtils.getInstance().setActive(false);
                CmdManager.getInstacne().excuteCmd(CmdType.TTS_TEXT_THAN_WAKE_UP, ResUtil.getString(R.string.music_no_net_no_play));
                return;
            }
        }

        stopHandler.removeCallbacksAndMessages(null);
        if (!serviceStarted) {
            Timber.v("Starting service");
            startService(new Intent(getApplicationContext(), MusicService.class));
            serviceStarted = true;
        }

        if (!session.isActive()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                session.setMetadata(EMPTY_METADATA);
            }
            session.setActive(true);
        }

        musicPlayer.play(item);
    }

    /**
     * Same as getCurrentMusic(true), which also copies the engine's duration when it is nonzero.
     */
    public Music currentMusic() {
        return getCurrentMusic(true);
    }

    /**
     * Falls back to Music.NONE when queueIndex is outside the queue, by catching
     * IndexOutOfBoundsException. The stream position is always copied from the engine, and the
     * duration only when requested and nonzero, so metadata duration stays otherwise.
     */
    public Music getCurrentMusic(boolean syncStreamPosition) {
        Music currentMusic = Music.NONE;
        try {
            currentMusic = buildMusic(getQueue().get(queueIndex));
            if (null != musicPlayer) {
                currentMusic.setCurPostion(musicPlayer.getStreamPosition());
                if (syncStreamPosition && musicPlayer.getDuration() != 0) {
                    currentMusic.setDuration(musicPlayer.getDuration());
                }
            }
        } catch (IndexOutOfBoundsException e) {
            Timber.w(e, "Get current music information");
            currentMusic = Music.NONE;
        }
        return currentMusic;
    }

    /**
     * Copies provider metadata for the item into a new Music. Items the provider does not contain
     * yield Music.NONE. The queue id and media id come from the item itself, and the remaining
     * fields come from standard and custom metadata keys.
     */
    public Music buildMusic(QueueItem queueItem) {
        if (!provider.containsQueueItem(queueItem)) {
            return Music.NONE;
        }
        String mediaId = queueItem.getDescription().getMediaId();
        MediaMetadataCompat metadata = provider.getMetadata(mediaId);
        String audioId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
        String artistName = metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST);
        String musicName = metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE);
        String album = metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM);
        String albumId = metadata.getString("albumid");
        String musicUri = metadata.getString("__SOURCE__");
        long musicDuration = metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
        String webImageUrl = metadata.getString("imgurl");
        String webImageHd = metadata.getString("hdimgurl");
        String webLyricUri = metadata.getString("lyric");
        String dataSource = metadata.getString("datasource");

        Music music = new Music();
        music.setAudioId(audioId);
        music.setAlbum(album);
        music.setAlbumId(albumId);
        music.setArtist(artistName);
        music.setTitle(musicName);
        music.setUrl(musicUri);
        music.setDuration(musicDuration);
        music.setImgUrl(webImageUrl);
        music.setHdImgUrl(webImageHd);
        music.setLyric(webLyricUri);
        music.setLocal(MusicProvider.isLocal(metadata));
        music.setMediaId(mediaId);
        music.setItemId(queueItem.getQueueId());
        music.setDataSource(dataSource);
        return music;
    }

    /**
     * Pausing does not release the service immediately. The stop message reposted here fires after
     * 30 seconds and stops the service only if playback has not resumed.
     */
    private void handlePauseRequest() {
        Timber.d("handlePauseRequest: mState=%d", musicPlayer.getState());
        musicPlayer.pause();

        // reset the delayed stop handler, so after the delay it will be executed again,
        // potentially stopping the service.
        stopHandler.removeCallbacksAndMessages(null);
        stopHandler.sendEmptyMessageDelayed(0, 30000L);

    }

    /**
     * Stops the engine and requests the service stop. The reposted delayed stop acts as a second
     * attempt if the service is still alive after 30 seconds and the player is idle.
     */
    private void handleStopRequest(String withError) {
        Timber.d("handleStopRequest: mState=%d, error=%s", musicPlayer.getState(), withError);
        musicPlayer.stop(true);

        // reset the delayed stop handler, so after the delay it will be executed again,
        // potentially stopping the service.
        stopHandler.removeCallbacksAndMessages(null);
        stopHandler.sendEmptyMessageDelayed(0, 30000L);

        updatePlaybackState(withError);

        stopSelf();
    }

    /**
     * Only logs the engine state; neither the error text nor the state is published to the session
     * here.
     */
    private void updatePlaybackState(String error) {
        Timber.d("updatePlaybackState, playback state=%d", musicPlayer.getState());
    }

    public List<QueueItem> getQueue() {
        return queue;
    }

    /**
     * Each play-mode query tests one bit of playModeFlags: 1 is list loop, 2 is repeat and 4 is
     * shuffle.
     */
    public boolean isRepeating() {
        return hasPlayMode(2);
    }

    public void setRepeating(boolean repeat) {
        Timber.d("setRepeating to %b", repeat);
        setPlayMode(2, repeat);
    }

    public boolean isShuffled() {
        return hasPlayMode(4);
    }

    public void setShuffled(boolean shuffle) {
        Timber.d("setShuffled from %s to %s ", isShuffled(), shuffle);
        setPlayMode(4, shuffle);
    }

    public void setListLoop(boolean loop) {
        Timber.d("setListLoop to %b", loop);
        setPlayMode(1, loop);
    }

    public void setSeekStep(int seekStep) {
        this.seekStep = seekStep;
    }

    /**
     * Replaces the queue, which resets the index to 0 and clears any audio material.
     */
    void setQueue(List<QueueItem> queue) {
        setQueue(queue, false);
    }

    /**
     * With append false, clears the queue, rewinds to index 0 and clears audio material; off the
     * player thread, that clearing is posted and so applies later. With append true on material,
     * it resets the outstanding request to -1 and wakes threads blocked at the end of the queue.
     * The list-changed event is skipped while shuffle is on.
     */
    void setQueue(List<QueueItem> queue, boolean append) {
        musicPlayer.resetCacheWait();
        if (!append) {
            this.queue.clear();
            queueIndex = 0;
            clearAudioMaterial();
        }
        this.queue.addAll(queue);

        if (append && audioMaterial != AudioMaterialInfo.NONE) {
            // Wake up playback waiting for the requested episodes
            synchronized (audioMaterial) {
                audioMaterial.setCReqEpi(-1);
                audioMaterial.notifyAll();
            }
        }
        if (!isShuffled()) {
            if (listener != null) {
                listener.onMusicListChanged(playController.getQueue());
            }
        }
    }

    /**
     * Posted to the player thread, so the new index takes effect after any session callback
     * already queued there, in order with the other transport work.
     */
    void setQueueIndex(final int index) {
        playerHandler.post(new Runnable() {
            @Override
            public void run() {
                queueIndex = index;
            }
        });
    }

    /**
     * Assigns inline when already on the player looper and posts otherwise, so the field changes
     * in order with player-thread work.
     */
    void setAudioMaterial(final AudioMaterialInfo audioMaterial) {
        final Runnable setAudioRunnable = new Runnable() {
            @Override
            public void run() {
                MusicService.this.audioMaterial = audioMaterial;
            }
        };
        if (Looper.myLooper() != playerHandler.getLooper()) {
            playerHandler.post(setAudioRunnable);
        } else {
            setAudioRunnable.run();
        }
    }

    private void clearAudioMaterial() {
        setAudioMaterial(AudioMaterialInfo.NONE);
    }

    public void setMusicListener(MusicListener listener) {
        this.listener = listener;
    }

    private final Runnable prepareRunnable = new Runnable() {
        @Override
        public void run() {
            musicPlayer.waitPlaybackPrepare();
        }
    };

    /**
     * Moves the engine's blocking prepare wait onto the wait thread. Any pending wait is removed
     * first, so at most one is queued at a time, and it runs inline when the caller is already the
     * wait thread.
     */
    void waitOnPrepareFinish() {
        Timber.d("%s -> %s", "MS waitOnPrepareFinish pre", musicPlayer.logState());
        waitHandler.removeCallbacks(prepareRunnable);

        if (waitThread != Thread.currentThread()) {
            waitHandler.post(prepareRunnable);
        } else {
            prepareRunnable.run();
        }
    }

    void cancelWaitOnPrepare() {
        waitHandler.removeCallbacks(prepareRunnable);
    }

    /**
     * Cancels only the engine's cache wait; the engine state is not paused here.
     */
    void pausePlayback() {
        musicPlayer.cancelCacheWait();
    }

    /**
     * The service shows no notification, so there is nothing to cancel.
     */
    void cancelNotification() {
    }

    /**
     * Forwards volume data only to listeners that implement VolumeListener.
     */
    void notifyVolumeChanged(Integer curLevel, Integer maxLevel, Float curVolume) {
        if (listener != null && listener instanceof VolumeListener) {
            ((VolumeListener) listener).onVolumeChanged(curLevel, maxLevel, curVolume);
        }
    }

    /**
     * Shared by skip-next and skip-previous, which pass it along with the speech command so
     * playback starts with that command; on skip-next after a cache failure it runs right away.
     */
    private Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            handlePlayRequest();
        }
    };

    /**
     * Hands the service's PlayController to the client on connect and null on disconnect. The cast
     * to LocalBinder requires that the client is bound in the same process.
     */
    public static class MusicServiceConnection implements ServiceConnection {

        private final ServiceListener listener;

        public MusicServiceConnection(ServiceListener listener) {
            this.listener = listener;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LocalBinder binder = (LocalBinder) service;
            listener.onConnected(binder.getService().playController);
            listener.onPlaybackChanged();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            listener.onConnected(null);
        }
    }

    public interface ServiceListener {

        void onConnected(PlayController controller);

        void onPlaybackChanged();
    }

    /**
     * Local binder returned by onBind; clients cast to it to reach the service instance.
     */
    private class LocalBinder extends Binder {
        public MusicService getService() {
            // Return this instance of MusicService so clients can call public methods
            return MusicService.this;
        }
    }

    /**
     * Builds the spoken "now playing" line. Artists that are missing or contain "unknown" become a
     * single space, only the first segment of the artist is kept, and the title is passed through
     * NameFormatter before both are inserted into the resource format.
     */
    private String getNowPlayingText() {
        Music currentMusic = this.currentMusic();
        if (currentMusic == null) {
            return null;
        }
        String artist = currentMusic.getArtist();
        if (artist == null || artist.contains("unknown")) {
            artist = " ";
        }

        artist = TextUtil.firstSegment(artist);
        String song = currentMusic.getTitle() == null ? " " : currentMusic.getTitle();
        return String.format(ResUtil.getString(R.string.music_play_song_name), artist, NameFormatter.applyNameFormat(song));
    }

    /**
     * Runs on the player thread. Skip handlers update queueIndex, announce the track, and then
     * reuse handlePlayRequest or prepareAndPlay to start playback.
     */
    private final class SessionCallback extends MediaSessionCompat.Callback {
        @Override
        public void onPlay() {
            prepareAndPlay(true);
        }

        /**
         * An empty queue is rebuilt from the provider and restarted at index 0. A pending seek
         * outside cache mode aborts the call so the seek is not overridden. notify is false when
         * the caller has already sent onMusicPrepare.
         */
        public void prepareAndPlay(boolean notify) {
            if (queue == null || queue.isEmpty()) {
                queue = QueueUtil.buildQueue(provider);
                session.setQueue(queue);
                session.setQueueTitle("Random Music");
                // Start playing from the beginning of the queue
                queueIndex = 0;
            }

            if (queue != null && !queue.isEmpty()) {
                if (musicPlayer.isSeekPending()
                        && !musicPlayer.isCacheMode()) {
                    Timber.e("MusicService -> onPlay be terminal for isSeeking - %s, isCacheMode - %s", musicPlayer.isSeekPending(), musicPlayer.isCacheMode());
                    return;
                }
                if (notify && listener != null) {
                    listener.onMusicPrepare(getCurrentMusic(false), queueIndex);
                }
                handlePlayRequest();
            } else {
                Timber.e("MusicService -> onPlay be terminal");
            }
        }

        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            super.onPlayFromMediaId(mediaId, extras);
        }

        @Override
        public void onPlayFromSearch(String query, Bundle extras) {
            super.onPlayFromSearch(query, extras);
        }

        /**
         * Sets the index directly from the session's long id without a bounds check. An invalid
         * index gives Music.NONE here and is rejected later by handlePlayRequest. Playback resumes
         * through prepareAndPlay(false), which is bound to playerHandler and handed to the speech
         * command.
         */
        @Override
        public void onSkipToQueueItem(long l) {
            getQueue();
            queueIndex = (int) l;

            if (listener != null) {
                listener.onMusicPrepare(getCurrentMusic(false), queueIndex);
            }
            CmdManager.getInstacne().excuteCmd(CmdType.TTS_TEXT_THAN_WAKE_UP, getNowPlayingText(), new MainThreadRunnable(playerHandler, new Runnable() {
                @Override
                public void run() {
                    prepareAndPlay(false);
                }
            }));
        }

        @Override
        public void onPause() {
            Timber.d("pause. current state = %d", musicPlayer.getState());
            handlePauseRequest();
        }

        /**
         * Follows the same advance rules as onPlaybackComplete, but it always moves even in repeat
         * mode. The final material episode stops with a spoken notice, and plain music wraps to 0
         * past the end.
         */
        @Override
        public void onSkipToNext() {
            boolean isAudioMaterial = audioMaterial != AudioMaterialInfo.NONE;
            Timber.v("onSkipToNext -> currentThread - %s", Thread.currentThread().toString());
            Timber.d("skipToNext isAudioMaterial - %b, isShuffled() - %b", isAudioMaterial, isShuffled());

            if (isAudioMaterial && audioMaterial.isLast(queueIndex)) {
                MusicPlayUtils.getInstance().setActive(false);
                CmdManager.getInstacne().excuteCmd(CmdType.TTS_TEXT_THAN_WAKE_UP, ResUtil.getString(R.string.music_all_play_end));
                handleStopRequest("Cannot skip");
                return;
            }

            if (isShuffled()) {
                Random random = new Random();
                queueIndex = random.nextInt(queue.size());
            } else {
                queueIndex++;
            }

            if (isAudioMaterial) {
                CmdManager mgnr = CmdManager.getInstacne();
                final int cReqEpi = audioMaterial.mapIndex2Episode(queue.size());
                if (queueIndex >= queue.size() - 3 && !audioMaterial.isRequested(cReqEpi)) {
                    audioMaterial.setCReqEpi(cReqEpi);
                    final String reqListCmd = audioMaterial.getRequestText(queue.size());
                    mgnr.excuteCmd(CmdType.MUSIC_REQUEST_LIST, reqListCmd);
                }
            }

            Timber.d("isAudioMaterial - %b", isAudioMaterial);
            if (queue != null && queueIndex >= queue.size()) {
                if (isAudioMaterial) {
                    synchronized (audioMaterial) {
                        while (audioMaterial.getCReqEpi() != -1) {
                            try {
                                audioMaterial.wait();
                            } catch (InterruptedException e) {
                            }
                        }
                    }
                } else {
                    queueIndex = 0;
                }
            }

            Timber.d("skipToNext -> getCacheFailed - %b", musicPlayer.getCacheFailed());
            if (QueueUtil.isValidIndex(queueIndex, queue)) {
                // After a cache failure, plays right away without the spoken announcement or
                // prepare event and clears the flag.
                if (musicPlayer.getCacheFailed()) {
                    playRunnable.run();
                    musicPlayer.setCacheFailed(false);
                } else {
                    if (listener != null) {
                        listener.onMusicPrepare(getCurrentMusic(false), queueIndex);
                    }
                    CmdManager.getInstacne().excuteCmd(CmdType.TTS_TEXT_THAN_WAKE_UP, getNowPlayingText()
                            , new MainThreadRunnable(playerHandler, playRunnable));
                }

                Timber.v("skipToNext() -> %s", getNowPlayingText());
            } else {
                // The queue length is only used to log information.
                String qLength = (null == queue) ? "null" : String.valueOf(queue.size());
                Timber.e("skipToNext: cannot skip to next. next Index=%d queue length=%s", queueIndex, qLength);
                handleStopRequest("Cannot skip");
                CmdManager.getInstacne().excuteCmd(CmdType.ENTER_WAKE_UP);
            }
        }

        @Override
        public void onSkipToPrevious() {
            super.onSkipToPrevious();
            Timber.d("skipToPrevious");

            // Moves back by one, or to a random index in shuffle mode. For example, from index 0
            // in a 5-item queue it goes to -1, which the next check wraps to 4.
            if (isShuffled()) {
                Random random = new Random();
                queueIndex = random.nextInt(queue.size());
            } else {
                queueIndex--;
            }

            if (null != queue && queueIndex < 0) {
                // Skipping to previous from the first song wraps to the last song.
                queueIndex = queue.size() - 1;
            }

            if (QueueUtil.isValidIndex(queueIndex, queue)) {
                if (listener != null) {
                    listener.onMusicPrepare(getCurrentMusic(false), queueIndex);
                }
                CmdManager.getInstacne().excuteCmd(CmdType.TTS_TEXT_THAN_WAKE_UP, getNowPlayingText()
                        , new MainThreadRunnable(playerHandler, playRunnable));

            } else {
                String qLength = (null == queue) ? "null" : String.valueOf(queue.size());
                Timber.e("skipToPrevious: cannot skip to previous. previous Index=%d, queue length=%s", queueIndex, qLength);
                handleStopRequest("Cannot skip");
                CmdManager.getInstacne().excuteCmd(CmdType.ENTER_WAKE_UP);
            }
        }

        /**
         * Moves 10000 ahead of the current stream position, or to the absolute seekStep when one
         * is set; for example, 42000 becomes 52000. seekStep is then cleared.
         */
        @Override
        public void onFastForward() {
            int pos = musicPlayer.getStreamPosition() + 10000;
            if (seekStep != 0) {
                pos = seekStep;
            }
            musicPlayer.seekTo(pos);
            seekStep = 0;
        }

        /**
         * Moves 10000 back, or to seekStep when set, and clamps negative targets to 0; for
         * example, 6000 becomes -4000 and then 0.
         */
        @Override
        public void onRewind() {
            int pos = musicPlayer.getStreamPosition() - 10000;
            if (seekStep != 0) {
                pos = seekStep;
            }
            if (pos < 0) {
                musicPlayer.seekTo(0);
            } else {
                musicPlayer.seekTo(pos);
            }
            seekStep = 0;
        }

        /**
         * Stops the engine and rewinds to 0, but unlike handleStopRequest it neither stops the
         * service nor schedules the delayed stop.
         */
        @Override
        public void onStop() {
            musicPlayer.stop(true);
            musicPlayer.seekTo(0);
        }

        @Override
        public void onSeekTo(long pos) {
            musicPlayer.seekTo((int) pos);
        }

        @Override
        public void onSetRating(RatingCompat rating) {
            super.onSetRating(rating);
        }
    }

    /**
     * Once the engine learns the real duration, rebuilds the current Music with it and reports
     * onMusicStart; Music.NONE, for an index outside the queue, is not reported.
     */
    @Override
    public void onDurationChanged(int duration) {
        Music currentMusic = this.currentMusic();
        if (currentMusic != Music.NONE) {
            currentMusic.setDuration(duration);
            if (null != listener) {
                listener.onMusicStart(currentMusic, queueIndex);
            }
        }
    }

    /**
     * A simple handler that stops the service if playback is not active (playing)
     */
    private static class DelayedStopHandler extends Handler {
        /**
         * Weak reference, so a pending message does not keep a destroyed service reachable.
         */
        private final WeakReference<MusicService> serviceRef;

        private DelayedStopHandler(MusicService service) {
            serviceRef = new WeakReference<>(service);
        }

        /**
         * Skips the stop while the engine is playing; otherwise it calls stopSelf, and does
         * nothing if the service has already been collected.
         */
        @Override
        public void handleMessage(Message msg) {
            MusicService service = serviceRef.get();
            if (service != null && service.musicPlayer != null) {
                if (service.musicPlayer.isPlaying()) {
                    Timber.d("Ignoring delayed stop since the media player is in use.");
                    return;
                }
                Timber.d("Stopping service with delay handler.");
                service.stopSelf();
            }
        }
    }

    /**
     * True when any bit of mode is set in playModeFlags; for example, flags 4 with mode 4 gives
     * true.
     */
    boolean hasPlayMode(int mode) {
        return ((playModeFlags & mode) != 0);
    }

    /**
     * Clears every flag first, so the modes are exclusive. Enabling repeat (2) leaves only 2 set,
     * and disabling any mode leaves 0. Listeners receive the mode value passed in, not the
     * resulting flags.
     */
    void setPlayMode(int mode, boolean enable) {
        playModeFlags &= 0;
        if (enable) {
            playModeFlags |= mode;
        } else {
            playModeFlags &= (~mode);
        }

        if (listener != null && listener instanceof MusicStatusListener) {
            ((MusicStatusListener) listener).onPlayModeChanged(mode);
        }
    }

    /**
     * Returns 0 when the engine has not been created yet.
     */
    public int getPlayerState() {
        int playerState = 0;
        if (musicPlayer != null) {
            playerState = musicPlayer.getState();
        }
        return playerState;
    }

    /**
     * Returns 0 when the engine has not been created yet.
     */
    public int getBufferPercent() {
        int bufferPercent = 0;
        if (musicPlayer != null) {
            bufferPercent = musicPlayer.getBufferPercent();
        }
        return bufferPercent;
    }

    public int getPlayMode() {
        return playModeFlags;
    }
}
