package com.ximalaya.ting.android.opensdk.model.album;

import java.util.List;

/**
 * One page of albums (e.g. of a category); filled by Gson.
 */
public class AlbumList {

	private List<Album> albums;

	public List<Album> getAlbums() {
		return albums;
	}
}
