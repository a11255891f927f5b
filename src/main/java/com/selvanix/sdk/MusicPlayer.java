/*
 * Playback facade that joins a PlayerManager, which drives the media player, with a ListSongSource
 * that holds the song list and the current position. List-changing calls edit the source. When the
 * current song may change, they hand the same source object to the manager again through
 * setAudioSource. The object registers itself as the manager's completion and error callback and
 * forwards those events to its own listeners, rebuilding the media player when the manager reports
 * that the player died. Other listeners go straight to the manager, and playback control and
 * position queries are plain delegations.
 */
package com.selvanix.sdk;

import com.selvanix.player.PlayMode;
import com.selvanix.player.PlayerManager;
import com.selvanix.player.engine.MediaPlayerFactory;
import com.selvanix.sdk.entities.BaseSong;
import com.selvanix.sdk.entities.ListSongSource;

import java.util.ArrayList;
import java.util.List;

public class MusicPlayer implements PlayerManager.CompletionCallback, PlayerManager.ErrorCallback {
	/**
	 * Set once in the constructor and never reassigned; only the media player inside it is
	 * swapped, by onError.
	 */
	PlayerManager mManager;
	private OnErrorListener mErrorListener;
	private OnCompletionListener mCompletionListener;
	
	/**
	 * Created once and reused, so every setAudioSource call passes this same instance.
	 */
	private ListSongSource mListSongSource;
	
	public static interface OnCompletionListener {
		public void onCompletion(int what);
	}
	
	public static interface OnErrorListener {
		public void onError(int what, int extra);
	}
	
	public static interface OnPreparedListener extends PlayerManager.PreparedCallback {
	}
	
	public static interface OnSongChangedListener extends PlayerManager.SongChangedListener {
	}
	
	public static interface OnAutoDownloadCompleteListener extends PlayerManager.DownloadListener {
	}
	
	public MusicPlayer(XiamiSDK sdk) {
		mManager = new PlayerManager();
		// MediaPlayerFactory chooses the engine, and onError makes the same call when it has to
		// replace a dead player.
		mManager.setMediaPlayer(MediaPlayerFactory.createMediaPlayer());
		mManager.setOnErrorListener(this);
		mManager.setOnCompletionListener(this);
		mListSongSource = new ListSongSource(sdk);
	}

    public void setPlayMode(PlayMode playMode) {
        mManager.setPlayMode(playMode);
    }
    
    public void setAutoPlayNext(boolean autoNext) {
    	mManager.setAutoPlayNext(autoNext);
    }

	public PlayMode getPlayMode() {
		return mManager.getPlayMode();
	}
	
	public BaseSong getCurrentSong() {
		return mListSongSource.getCurrentSong();
	}

	public void setAutoDownload(boolean autoDownload) {
		mManager.setAutoDownload(autoDownload);
	}

	public void setAutoDownloadFilePath(String path) {
		mManager.setAutoDownloadFilePath(path);
	}
	
	/**
	 * 设置单曲
	 * @param song
	 */
	public void setSong(BaseSong song) {
		// A null song is ignored and the current list stays; otherwise the whole list is replaced
		// by a one-song list.
		if (song != null) {
			List<BaseSong> songs = new ArrayList<BaseSong>();
			songs.add(song);
			mListSongSource.changeSongList(songs);
			mManager.setAudioSource(mListSongSource);
		}
	}
	
	/**
	 * 设置 0 播放列表
	 * @param list
	 */
	public void setSongs(List<? extends BaseSong> list) {
		setSongs(list, 0);
	}
	
	/**
	 * 设置 播放列表
	 * 
	 * @param list
	 * @param index
	 */
	public void setSongs(List<? extends BaseSong> list, int index) {
		// index is not range-checked here; the source receives it as given.
		mListSongSource.changeSongList(list);
		mListSongSource.setPlayPos(index);
		mManager.setAudioSource(mListSongSource);
	}
	
	/**
	 * 某一首最后插播
	 * @param song
	 */
	public void addSongLast(BaseSong song) {
		// Insertions do not call setAudioSource, so neither of these methods changes the song now
		// playing.
		mListSongSource.addSongLast(song);
	}
	
	/**
	 * 某一首最前插播
	 * @param song
	 */
	public void addSongFirst(BaseSong song) {
		mListSongSource.addSongFirst(song);
	}
	
	public void removeSong(BaseSong song) {
		// Matching is decided by the current song's equals. Only when it matches is the source
		// handed to the manager again, so removing any other song leaves playback alone.
		if (mListSongSource.getCurrentSong().equals(song)) {
			mListSongSource.removeSong(song);
			//换曲
			mManager.setAudioSource(mListSongSource);
		} else {
			mListSongSource.removeSong(song);
		}
	}
	
	public boolean refreshSongList(List<? extends BaseSong> songs2){
		if (mListSongSource == null) {
			return false;
		}
		List<BaseSong> songs = mListSongSource.getSongs();
		// songs is copied so the loop below can iterate over a snapshot while songs itself is
		// edited. Removing and inserting in a foreach loop over songs directly could throw
		// ConcurrentModificationException.
		List<BaseSong> tempSongs = new ArrayList<BaseSong>();
		if (songs.size() <= 0) {
			return false;
		}
		tempSongs.clear();
		tempSongs.addAll(songs);
		
		// Each incoming song replaces, at the same index, every entry with the same song id,
		// unless its id matches the current song. Example: list [A1, B2, C3] with B2 current and
		// input [B2', C3'] gives [A1, B2, C3'].
		for (BaseSong tempSong : songs2) {
			BaseSong currentSong = mListSongSource.getCurrentSong();
			if (tempSong.getSongId() == currentSong.getSongId()) {
				continue;
			}
			for (BaseSong song : tempSongs) {
				if (song.getSongId() == tempSong.getSongId()) {
					int index = songs.indexOf(song);
					songs.remove(song);
					songs.add(index, tempSong);
				}
			}
		}
		
		// true only means the list was non-empty; it does not say whether anything was replaced.
		return true;
	}
	
	public boolean refreshSong(BaseSong tempSong){
		if (mListSongSource == null) {
			return false;
		}
		List<BaseSong> songs = mListSongSource.getSongs();
		List<BaseSong> tempSongs = new ArrayList<BaseSong>();
		if (songs.size() <= 0) {
			return false;
		}
		tempSongs.clear();
		tempSongs.addAll(songs);
		
		BaseSong currentSong = mListSongSource.getCurrentSong();
		// A song with the current song's id is never swapped in, and false is returned.
		if (tempSong.getSongId() == currentSong.getSongId()) {
			return false;
		}
		for (BaseSong song : tempSongs) {
			// The loop stops at the first entry equal to tempSong, since that entry is already in
			// place; otherwise the first entry with the same id is replaced at its index. Example:
			// [A1, B2] with A1 current and a new B2' gives [A1, B2'].
			if (song.equals(tempSong)) {
				break;
			}
			if (song.getSongId() == tempSong.getSongId()) {
				int index = songs.indexOf(song);
				songs.remove(song);
				songs.add(index, tempSong);
				break;
			}
		}
		// This is returned whether or not a matching id was found.
		return true;
	}
	
	public void playNext() {
		mManager.playNext();
	}
	
	public void playPrev() {
		mManager.playPrev();
	}
	
	public boolean isPlaying() {
		return mManager.isPlaying();
	}

	public void play() {
		mManager.play();
	}
	
	public void pause() {
		mManager.pause();
	}
	
	public void release() {
		mManager.release();
	}
	
	public void seekTo(int mesc) {
		mManager.seekTo(mesc);
	}
	
	public int getDuration() {
		return mManager.getDuration();
	}
	
	public int getBufferPosition() {
		return mManager.getBufferPosition();
	}
	
	public int getCurrentPosition() {
		return mManager.getCurrentPosition();
	}

	public void setOnErrorListener(OnErrorListener listener) {
		mErrorListener = listener;
	}
	
	public void setOnCompletionListener(OnCompletionListener listener) {
		mCompletionListener = listener;
	}
	
	public void setOnSongChangeListener(OnSongChangedListener listener) {
		if (mManager != null) {
			mManager.setOnSongChangedListener(listener);
		}
	}
	
	public void setOnPreparedListener(OnPreparedListener listener){
		if(mManager != null){
			mManager.setOnPreparedListener(listener);
		}
	}
	
	public void setOnAutoDownloadCompleteListener(OnAutoDownloadCompleteListener listener) {
		if (mManager != null) {
			mManager.setOnAutoDownloadCompleteListener(listener);
		}
	}

	@Override
	public void onCompletion(PlayerManager manager, int what) {
		if (mCompletionListener != null) {
			// The manager argument is not forwarded; listeners get only the what code.
			mCompletionListener.onCompletion(what);
		}
	}

	@Override
	public void onError(PlayerManager manager, int what, int extra) {
		// when the media player died (extra -2) it is replaced by a new one
		if (extra == PlayerManager.EXTRA_ERROR_MEDIA_PLAYER_DIED) {
		    // The old player is released before the new one is set. Listeners are then
		    // registered again, as in the constructor, whether or not an error listener is set.
		    mManager.release();
		    mManager.setMediaPlayer(MediaPlayerFactory.createMediaPlayer());
		    mManager.setOnErrorListener(this);
		    mManager.setOnCompletionListener(this);
		}
		// The listener is told in both cases, after any replacement has finished.
		if (mErrorListener != null) {
			mErrorListener.onError(what, extra);
		}
	} 
}
