package com.ximalaya.ting.android.opensdk.model.album;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of an album search; filled by Gson.
 */
public class SearchAlbumList {

	@SerializedName("total_page")
	private int totalPage;

	@SerializedName("total_count")
	private int totalCount;

	@SerializedName("current_page")
	private int currentPage;

	private List<Album> albums;

	public List<Album> getAlbums() {
		return albums;
	}
}
