package com.ximalaya.ting.android.opensdk.model.track;

import com.google.gson.annotations.SerializedName;

/**
 * A track (episode) as the server describes it in its track lists; filled by Gson.
 */
public class Track {

	private long id;

	@SerializedName("track_title")
	private String trackTitle;

	@SerializedName("album_id")
	private long albumId;

	private String announcer;

	private int duration;

	@SerializedName("play_url")
	private String playUrl;

	public long getId() {
		return id;
	}

	public String getTrackTitle() {
		return trackTitle;
	}

	public long getAlbumId() {
		return albumId;
	}

	public String getAnnouncer() {
		return announcer;
	}

	public int getDuration() {
		return duration;
	}

	public String getPlayUrl() {
		return playUrl;
	}
}
