package com.ximalaya.ting.android.opensdk.model.track;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * One page of the last played tracks, filled by Gson, with the request parameters that asked for
 * it.
 */
public class LastPlayTrackList {

	private int pageid;

	@SerializedName("total_page")
	private int totalPage;

	private Map<String, String> params;

	public int getPageid() {
		return pageid;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setParams(Map<String, String> params) {
		this.params = params;
	}
}
