package com.ximalaya.ting.android.opensdk.model.album;

import java.util.List;

/**
 * Wraps the list the server returns as a bare JSON array.
 */
public class HumanRecommendAlbumList {

	private List<HumanRecommendAlbum> albumList;

	public void setAlbumList(List<HumanRecommendAlbum> albumList) {
		this.albumList = albumList;
	}
}
