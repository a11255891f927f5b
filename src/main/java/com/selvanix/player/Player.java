/*
 * Abstracts a media player behind data-source loading, transport control, position queries and
 * automatic download, reporting events through four listener interfaces that each receive the
 * player that fired them.
 */
package com.selvanix.player;

import java.io.File;

public interface Player {

	// 未知错误
	public static final int MEDIA_ERROR_UNKNOWN = 1;
	// 媒体进程死掉
	public static final int MEDIA_ERROR_SERVER_DIED = 100;
	// 媒体内容不合法，无法流式播放
	public static final int MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = 200;
	// 文件不存在
	public static final int ERROR_EXTRA_FILE_NOT_EXISTS = 17;
	// 文件格式不支持
	public static final int ERROR_EXTRA_FORMAT_NOT_SUPPORT = 18;

	public void setOnPreparedListener(PreparedListener callback);

	public void setOnCompletionListener(CompletionListener callback);

	public void setOnErrorListener(ErrorListener callback);

	public void setOnAutoDownloadCompleteListener(AutoDownloadListener callback);

	/**
	 * PlayerManager calls this on a background thread while holding the manager's lock.
	 */
	public void setDataSource(String source);

	public int getDuration();

	public int getCurrentPosition();

	public int getBufferPercent();

	public boolean isPlaying();

	public void start();

	public void stop();

	public void pause();

	public void reset();

	public void release();

	public void seekTo(int msec);

	public void setVolume(float leftVolume, float rightVolume);

	public void setAutoDownloadFilePath(String filePath);

	public void setAutoDownload(boolean auto);


	public interface PreparedListener {

		public void onPrepared(Player player);

	}

	public interface CompletionListener {

		public void onCompletion(Player player);

	}

	public interface ErrorListener {

		/**
		 * PlayerManager returns true only for MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK,
		 * reading extra as ERROR_EXTRA_FILE_NOT_EXISTS or ERROR_EXTRA_FORMAT_NOT_SUPPORT.
		 */
		public boolean onError(Player player, int what, int extra);

	}

	public interface AutoDownloadListener {
		public void onDownloaded(File downloadedFile);
	}

}
