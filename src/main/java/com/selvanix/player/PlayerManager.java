/*
 * Drives a Player through a playlist: it registers itself as the player's prepared, completion,
 * error and auto-download listener, asks PlaybackNavigator to move the playlist position, and
 * loads the new audio path on a background thread. Loading and reset both lock the manager
 * instance, so a reset cannot interleave with setDataSource. A player must be attached with
 * setMediaPlayer before other calls, and setAudioSource must supply the playlist before playNext
 * or playPrev. Player events are turned into the manager's own callbacks, with player error codes
 * mapped onto MANAGER_ERROR_* values and extras.
 */
package com.selvanix.player;

import java.io.File;

public class PlayerManager implements Player.AutoDownloadListener, Player.CompletionListener, Player.ErrorListener, Player.PreparedListener {

    /* 自动播放下一首 */
    private boolean autoPlayNext = false;

    private Player player;

    private MetadataSource playlist;
    private PlaybackNavigator playQueue = new PlaybackNavigator();

    private ErrorCallback errorListener;

    private CompletionCallback completionListener;

    private SongChangedListener songChangedListener;

    private PreparedCallback preparedListener;

    private DownloadListener downloadListener;

    // 播放管理器出错
    /**
     * 播放器出错
     */
    public static final int MANAGER_ERROR_DIED = 1;
    /**
     * 当前音源不存在
     */
    public static final int MANAGER_ERROR_AUDIO_SOURCE = 2;

    /**
     * The negative extras are the manager's own; the extras 17 and 18 below share their values
     * with the Player constants that onError forwards.
     */
    public static final int EXTRA_ERROR_MEDIA_PLAYER_ERROR_UNKNOWN = -1;
    public static final int EXTRA_ERROR_MEDIA_PLAYER_DIED = -2;
    public static final int EXTRA_ERROR_AUDIO_SOURCE_EMPTY = -17;



    // MediaPlayer出错
    /**
     * 文件不存在
     */
    public static final int EXTRA_ERROR_FILE_NOT_EXISTS = 17;
    /**
     * 文件格式不支持
     */
    public static final int EXTRA_ERROR_FORMAT_NOT_SUPPORT = 18;

    public static final int MANAGER_COMPLETION_SONG = 17;

    public void setMediaPlayer(Player player) {
        // Releasing the old player also clears errorListener and completionListener, so callbacks
        // set before swapping players must be set again afterwards.
        if (this.player != null) {
            release();
        }
        this.player = player;
        this.player.setOnCompletionListener(this);
        this.player.setOnPreparedListener(this);
        this.player.setOnErrorListener(this);
        this.player.setOnAutoDownloadCompleteListener(this);
    }

    public void setAudioSource(MetadataSource ms) {
        // The playlist is replaced even when it is empty, so later playNext or playPrev calls
        // reach the navigator with that empty source and report the same error.
        playlist = ms;
        // 音源列表为空，报错
        if (playlist.getSize() == 0) {
            reportError(MANAGER_ERROR_AUDIO_SOURCE, EXTRA_ERROR_AUDIO_SOURCE_EMPTY);
            return;
        }
        // This callback fires on the calling thread before the path is loaded, whereas advance and
        // rewind notify only after loading.
        if (null != songChangedListener) {
            songChangedListener.onSongChanged();
        }
        // Loads the current position's audio path off the calling thread; the lock keeps it from
        // overlapping reset or another load.
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (PlayerManager.this) {
                    player.setDataSource(playlist.getAudioPath());
                }
            }
        }).start();
    }

    public void setAutoPlayNext(boolean autoPlayNext) {
        this.autoPlayNext = autoPlayNext;
    }

    public void setOnErrorListener(ErrorCallback callback) {
        errorListener = callback;
    }

    public void setOnCompletionListener(CompletionCallback callback) {
        completionListener = callback;
    }

    public void setOnSongChangedListener(SongChangedListener callback){
        songChangedListener = callback;
    }

    public void setOnPreparedListener(PreparedCallback callback) {
        preparedListener = callback;
    }

    public void setOnAutoDownloadCompleteListener(DownloadListener callback){
        downloadListener = callback;
    }

    public boolean isPlaying() {
        if (null == player) {
            // With no player set, this reports what MANAGER_ERROR_DIED and extra -1.
            reportError(MANAGER_ERROR_DIED, EXTRA_ERROR_MEDIA_PLAYER_ERROR_UNKNOWN);
            return false;
        }
        return player.isPlaying();
    }


    public void play() {
        if(null == player){
            reportError(MANAGER_ERROR_DIED, EXTRA_ERROR_MEDIA_PLAYER_ERROR_UNKNOWN);
            return;
        }
        player.start();
    }

    public void pause() {
        if(null == player){
            reportError(MANAGER_ERROR_DIED, EXTRA_ERROR_MEDIA_PLAYER_ERROR_UNKNOWN);
            return;
        }
        player.pause();
    }

    public void stop() {
        if (null == player) {
            reportError(MANAGER_ERROR_DIED, EXTRA_ERROR_MEDIA_PLAYER_ERROR_UNKNOWN);
            return;
        }
        player.stop();
    }

    public void setAutoDownload(boolean isAutoDownload) {
        player.setAutoDownload(isAutoDownload);
    }

    public void setAutoDownloadFilePath(String path) {
        player.setAutoDownloadFilePath(path);
    }

    public void release() {
        // Only the completion and prepared listeners are detached from the player; the manager
        // drops errorListener and completionListener but keeps its song-changed, prepared and
        // download callbacks.
        player.release();
        player.setOnCompletionListener(null);
        player.setOnPreparedListener(null);
        player = null;
        errorListener = null;
        completionListener = null;
    }

    public void reset() {
        // Shares the manager's monitor with the loader threads, so a reset waits for any load in
        // progress; those threads call this while already holding the lock, which Java's reentrant
        // monitors allow.
        synchronized (this) {
            player.reset();
        }
    }

    /**
     * 播放下一首
     */
    public void playNext() {
        // The first reset runs on the caller's thread, and the loader thread resets again before
        // setting the new source; automatic = true makes even LOOP_SINGLE move to the next index.
        reset();
        advance(true);
    }

    /**
     * 播放上一首
     */
    public void playPrev() {
        reset();
        rewind(true);
    }

    private void advance(boolean automatic) {
        try {
            playQueue.next(playlist, automatic);
        } catch (PlaybackNavigator.EmptyQueueException e) {
            reportError(MANAGER_ERROR_AUDIO_SOURCE, EXTRA_ERROR_AUDIO_SOURCE_EMPTY);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (PlayerManager.this) {
                    reset();
                    player.setDataSource(playlist.getAudioPath());
                }
                // The callback runs on this worker thread after the lock is released, not on the
                // thread that requested the change.
                if (null != songChangedListener) {
                    songChangedListener.onSongChanged();
                }
            }
        }).start();
    }

    private void rewind(boolean automatic) {
        try {
            playQueue.previous(playlist, automatic);
        } catch (PlaybackNavigator.EmptyQueueException e) {
            reportError(MANAGER_ERROR_AUDIO_SOURCE, EXTRA_ERROR_AUDIO_SOURCE_EMPTY);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (PlayerManager.this) {
                    reset();
                    player.setDataSource(playlist.getAudioPath());
                }
                if (null != songChangedListener) {
                    songChangedListener.onSongChanged();
                }
            }
        }).start();
    }

    public void setPlayMode(PlayMode mode) {
        playQueue.setPlayMode(mode);
    }

    public PlayMode getPlayMode() {
        return playQueue.getPlayMode();
    }

    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public int getDuration() {
        return player.getDuration();
    }

    public int getBufferPosition(){
        return player.getBufferPercent();
    }

    public void seekTo(int position){
        player.seekTo(position);
    }

    @Override
    public void onCompletion(Player player) {
        if (completionListener != null) {
            // Listeners hear about the finished song before any auto-advance begins.
            completionListener.onCompletion(this, MANAGER_COMPLETION_SONG);
        }
        if (autoPlayNext) {
            reset();
            // Passes automatic = false, so in LOOP_SINGLE the navigator keeps the position and the
            // same song loads again, while LOOP_LIST and SHUFFLE move on.
            advance(false);
        }
    }

    @Override
    public void onPrepared(Player player) {
        // Starts the player that reported readiness, so a prepared source begins playing without a
        // call to play().
        player.start();
        if(preparedListener != null)
            preparedListener.onPrepared();
    }

    @Override
    public void onDownloaded(File file) {
        if (downloadListener != null)
            downloadListener.onDownloaded(file);
    }

    @Override
    public boolean onError(Player player, int what, int extra) {
        // Progressive-playback errors are reported only for extras 17 and 18, and true is returned
        // for any extra; server death maps to extra -2 and every other what to -1, both returning
        // false.
        if (what == Player.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK) {
            if (extra == Player.ERROR_EXTRA_FILE_NOT_EXISTS) {
                reportError(MANAGER_ERROR_AUDIO_SOURCE, Player.ERROR_EXTRA_FILE_NOT_EXISTS);
            } else if (extra == Player.ERROR_EXTRA_FORMAT_NOT_SUPPORT) {
                reportError(MANAGER_ERROR_AUDIO_SOURCE, Player.ERROR_EXTRA_FORMAT_NOT_SUPPORT);
            }
            return true;
        } else if (what == Player.MEDIA_ERROR_SERVER_DIED) {
            reportError(MANAGER_ERROR_DIED, EXTRA_ERROR_MEDIA_PLAYER_DIED);
        } else {
            reportError(MANAGER_ERROR_DIED, EXTRA_ERROR_MEDIA_PLAYER_ERROR_UNKNOWN);
        }
        return false;
    }

    private void reportError(int what, int extra) {
        // With no error callback registered, errors are dropped without notice.
        if (null != errorListener) {
            errorListener.onError(this, what, extra);
        }
    }

    public interface SongChangedListener{

        void onSongChanged();

    }

    public interface ErrorCallback {

		public void onError(PlayerManager pm, int what, int extra);

	}

    public interface CompletionCallback {

        public void onCompletion(PlayerManager pm, int what);

	}

    public interface PreparedCallback {
        public void onPrepared();
    }

    public interface DownloadListener {
        public void onDownloaded(File downloadedFile);
    }
}
