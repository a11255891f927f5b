/*
 * Wraps Android's MediaPlayer as a Player. It registers itself for the platform's prepared,
 * completion and error callbacks and relays each one to the Player listener stored in its fields.
 * setDataSource also starts asynchronous preparation, so callers learn the player is ready through
 * the prepared listener. Auto-download and buffer reporting have no effect here: those methods are
 * empty and the buffer percent is always 0.
 */
package com.selvanix.player.engine;

import android.media.MediaPlayer;

import com.selvanix.player.Player;

import java.io.IOException;

public class BasicMediaPlayer extends MediaPlayer implements MediaPlayer.OnCompletionListener,
                                                             MediaPlayer.OnErrorListener,
															MediaPlayer.OnPreparedListener,
															Player {
	private CompletionListener completionListener;
	private ErrorListener errorListener;
	private PreparedListener preparedListener;

	protected BasicMediaPlayer() {
        super();
        // These calls reach the platform's registration. The public setters below share the names
        // but take Player listener types and only store fields.
        super.setOnPreparedListener(this);
        super.setOnCompletionListener(this);
        super.setOnErrorListener(this);
    }

    public void setOnCompletionListener(CompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    public void setOnPreparedListener(PreparedListener listener) {
        preparedListener = listener;
    }

	@Override
	public void setOnAutoDownloadCompleteListener(
			AutoDownloadListener listener) {
		
	}

	@Override
	public int getBufferPercent() {
		return 0;
	}

	@Override
	public void setAutoDownloadFilePath(String path) {
		
	}

	@Override
	public void setAutoDownload(boolean autoDownload) {
		
	}


	@Override
	public void setDataSource(String path) {
		try {
			super.setDataSource(path);
			// Preparing is asynchronous, so the prepared listener is called later from onPrepared.
			// On IOException preparing never starts and the error listener is told instead.
			prepareAsync();
		} catch (IOException e) {
			e.printStackTrace();
			// The failure goes through the same onError mapping as platform errors, so callers see
			// Player.MEDIA_ERROR_UNKNOWN with extra 0. Only IOException is caught here; other
			// exceptions from setDataSource reach the caller.
			onError(this, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if (preparedListener != null) {
            preparedListener.onPrepared(this);
        }
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (completionListener != null) {
            completionListener.onCompletion(this);
        }
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if (errorListener != null) {
            // 200 and 100 are passed on as they are, every other code becomes 1
            int type = Player.MEDIA_ERROR_UNKNOWN;
            if (what == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK) {
                type = Player.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK;
            } else if(what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
                type = Player.MEDIA_ERROR_SERVER_DIED;
            }
            // Unlike the type, the platform's extra value is passed through unchanged.
            return errorListener.onError(this, type, extra);
        }
		// Returning false, as happens when no error listener is set, makes Android's MediaPlayer
		// go on to call onCompletion, which then relays to the completion listener if one is set.
		return false;
	}
}
