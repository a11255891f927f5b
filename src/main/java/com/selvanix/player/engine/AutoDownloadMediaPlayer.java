/*
 * Wraps the selvanix audio engine as a Player. The constructor registers the object itself as the
 * engine's prepared, completion, error and auto-download listener. Each engine callback is then
 * relayed to the matching Player listener, with this object as the source. The Player setters only
 * store listeners in fields, so the engine registrations made in the constructor stay in place.
 * Engine error codes are translated to Player codes before being passed on, and release drops the
 * prepared, completion and error listeners so that their later callbacks are ignored.
 */
package com.selvanix.player.engine;

import com.selvanix.audio.exceptions.InitPlayerThreadException;
import com.selvanix.player.Player;

/**
 * Adapts com.selvanix.audio.MediaPlayer to Player and also forwards auto-download completion. Checked
 * exceptions from the engine are printed and never reach callers of the Player methods.
 */
public class AutoDownloadMediaPlayer extends com.selvanix.audio.MediaPlayer
                                        implements Player,
                                                   com.selvanix.audio.MediaPlayer.OnCompletionListener,
                                                   com.selvanix.audio.MediaPlayer.OnErrorListener,
                                                   com.selvanix.audio.MediaPlayer.OnPreparedListener,
                                                   com.selvanix.audio.MediaPlayer.OnAutoDownloadCompleteListener {

	/**
	 * Listeners set through the Player API. Each may be null, and every relay below checks for
	 * null before calling out.
	 */
	private PreparedListener preparedListener;
	private CompletionListener completionListener;
	private ErrorListener errorListener;
    private AutoDownloadListener autoDownloadListener;
	protected AutoDownloadMediaPlayer() {
        super();
        // super. is needed here. The Player setters of the same names take different listener
        // types and only store a field, so these calls are what reach the engine's own
        // registration.
        super.setOnPreparedListener(this);
        super.setOnCompletionListener(this);
        super.setOnErrorListener(this);
        super.setOnAutoDownloadCompleteListener(this);
    }

    @Override
    public void setAutoDownload(boolean autoDownload) {
        super.setAutoDownload(autoDownload);
    }

    @Override
    public void setOnPreparedListener(PreparedListener listener) {
		this.preparedListener = listener;
	}

	@Override
    public void setOnCompletionListener(CompletionListener listener) {
        this.completionListener = listener;
    }

	@Override
    public void setOnErrorListener(ErrorListener listener) {
        this.errorListener = listener;
    }

    @Override
    public void setOnAutoDownloadCompleteListener(AutoDownloadListener listener) {
        this.autoDownloadListener = listener;
    }

	@Override
    public int getBufferPercent() {
        // The engine's cache percentage is what Player reports as the buffer percentage.
        return super.getCachePercent();
    }

	@Override
    public int getCurrentPosition() {
        return (int)super.getCurrentPositionMS();
    }

	@Override
    public int getDuration() {
        return (int)super.getDurationMS();
    }

	@Override
    public void seekTo(int pos) {
        super.seekTo(pos);
    }

	@Override
	public void setDataSource(String path) {
        super.setDataSource(path);
    }

	@Override
    public void start() {
        // If the player thread is not there, the stack trace is printed and the caller gets no
        // signal. The same holds for stop.
        try {
            super.start();
        } catch (InitPlayerThreadException e) {
            e.printStackTrace();
        }
    }


	@Override
    public void stop() {
        try {
            super.stop();
        } catch (InitPlayerThreadException e) {
            e.printStackTrace();
        }
    }

	@Override
    public synchronized void release() {
        // After the engine is released, the prepared, completion and error relays find null and
        // return without calling anyone.
        super.release();
        preparedListener = null;
        completionListener = null;
        errorListener = null;
	}

	@Override
	public void onPrepared(com.selvanix.audio.MediaPlayer mp) {
		if (preparedListener != null) {
            // The engine instance mp is not passed on; listeners receive this object as the
            // Player.
            preparedListener.onPrepared(this);
        }
	}

	@Override
	public void onCompletion(com.selvanix.audio.MediaPlayer mp) {
		if (completionListener != null) {
            completionListener.onCompletion(this);
        }
	}

    @Override
    public void onAutoDownloadComplete(String path) {
        if (autoDownloadListener != null) {
            // The file handed to the listener comes from getAutoDownloadTempFile(), not from the
            // path argument of the callback.
            autoDownloadListener.onDownloaded(getAutoDownloadTempFile());
        }
    }

    @Override
    public boolean onError(com.selvanix.audio.MediaPlayer mp, int what, int extra) {
		if (errorListener != null) {
            // 1 stays 1; every other code becomes 200, with 7 and 8 mapped to the extras 17 and 18
            int code = 0;
            int type;
            if (what == 1) {
                type = Player.MEDIA_ERROR_UNKNOWN;
            } else {
                // Example: what 7 gives type MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK with
                // code ERROR_EXTRA_FILE_NOT_EXISTS, while what 3 gives the same type with code 0.
                if (what == 7) {
                    code = Player.ERROR_EXTRA_FILE_NOT_EXISTS;
                } else if (what == 8) {
                    code = Player.ERROR_EXTRA_FORMAT_NOT_SUPPORT;
                }
                type = Player.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK;
            }
            // The listener's boolean goes back to the engine as it is; with no listener, false is
            // returned.
            return errorListener.onError(this, type, code);
        }
		return false;
	}

    @Override
    public void setAutoDownloadFilePath(String path) {
        super.setAutoDownloadFilePath(path);
    }
}
