package com.ximalaya.ting.android.opensdk.model.word;

import java.util.List;

/**
 * Wraps the list the server returns as a bare JSON array.
 */
public class HotWordList {

	private List<HotWord> hotWordList;

	public void setHotWordList(List<HotWord> hotWordList) {
		this.hotWordList = hotWordList;
	}
}
