/*
 * Holds one page of an album's tracks as Gson maps it from snake_case JSON keys through
 * @SerializedName; setParams is filled in separately after parsing, and only the title, page
 * numbers and track list are read back.
 */
package com.ximalaya.ting.android.opensdk.model.track;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * One page of an album's tracks, filled by Gson, with the request parameters that asked for it.
 */
public class TrackList {

	@SerializedName("album_id")
	private long albumId;

	@SerializedName("album_title")
	private String albumTitle;

	@SerializedName("total_page")
	private int totalPage;

	@SerializedName("total_count")
	private int totalCount;

	@SerializedName("current_page")
	private int currentPage;

	private List<Track> tracks;

	private Map<String, String> params;

	public int getTotalPage() {
		return totalPage;
	}

	public void setParams(Map<String, String> params) {
		this.params = params;
	}

	public String getAlbumTitle() {
		return albumTitle;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	/**
	 * Null when the body has no tracks key, since Gson leaves absent fields unset.
	 */
	public List<Track> getTracks() {
		return tracks;
	}
}
