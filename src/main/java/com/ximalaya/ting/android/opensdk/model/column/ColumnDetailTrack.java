package com.ximalaya.ting.android.opensdk.model.column;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.List;

/**
 * A column whose content is tracks (column_content_type 2); filled by Gson.
 */
public class ColumnDetailTrack {

	private long id;

	@SerializedName("column_title")
	private String columnTitle;

	@SerializedName("column_content_type")
	private int columnContentType;

	private List<Track> tracks;
}
