/*
 * Turns zero-based list indices into episode numbers for one keyword, builds the formatted request
 * text, and records which episodes have already been requested.
 */
package com.altemex.sim.im.music;

import com.altemex.sim.res.R;
import com.altemex.sim.res.ResUtil;

import java.util.ArrayList;

/**
 * 用于听书的规则
 */
public final class AudioMaterialInfo {
	/**
	 * Placeholder with all counts zero; its offset is 0, so every index maps to itself.
	 */
	public static final AudioMaterialInfo NONE = new AudioMaterialInfo("NONE", 0, 0, 0);
	final String mKeyword;
	final int mTotalCount;
	final int mEpisode;
	final int mBeginIndex;
	final int mZeroIndexEpisode;
	final ArrayList<Integer> mRequested = new ArrayList<Integer>();
	/**
	 * Holds -1 until setCReqEpi is called; volatile so the unsynchronized getter sees the latest
	 * write.
	 */
	volatile int mCReqEpi = -1;
	public AudioMaterialInfo(String keyword, int totalCount, int episode, int beginIndex) {
		mKeyword = keyword;
		mTotalCount = totalCount;
		mEpisode = episode;
		mBeginIndex = beginIndex;
		// Offset used by mapIndex2Episode: episode equals episode - beginIndex + index. For
		// example, episode 5 with beginIndex 2 gives offset 3, so index 2 maps back to episode 5.
		mZeroIndexEpisode = mEpisode - mBeginIndex;
	}
	
	public String getKeyword() {
		return mKeyword;
	}

	public int getTotalCount() {
		return mTotalCount;
	}

	public int getEpisode() {
		return mEpisode;
	}

	public int getBeginIndex() {
		return mBeginIndex;
	}
	
	public boolean isLast(int episode) {
		return mapIndex2Episode(episode) == mTotalCount;
	}
	
	public String getRequestText(int requsetEpisode) {
		requsetEpisode = mapIndex2Episode(requsetEpisode);
		// Each episode is recorded once, so mRequested holds no duplicates.
		if (!mRequested.contains(requsetEpisode)) {
			mRequested.add(requsetEpisode);
		}
		return String.format(ResUtil.getString(R.string.music_listen_episode), mKeyword, requsetEpisode);
	}
	
	public boolean isRequested(int requsetEpisode) {
		requsetEpisode = mapIndex2Episode(requsetEpisode);
		return mRequested.contains(requsetEpisode);
	}
	
	public int mapIndex2Episode(int index) {
		return mZeroIndexEpisode + index;
	}
	
	public synchronized void setCReqEpi(int episode) {
		mCReqEpi = episode;
	}
	
	public int getCReqEpi() {
		return mCReqEpi;
	}

}
