package com.ximalaya.ting.android.opensdk.model.album;

import com.google.gson.annotations.SerializedName;

/**
 * An album as the server describes it in its album lists; filled by Gson.
 */
public class Album {

	private long id;

	@SerializedName("album_title")
	private String albumTitle;

	private String announcer;

	private String category;

	@SerializedName("track_count")
	private int trackCount;

	public long getId() {
		return id;
	}
}
