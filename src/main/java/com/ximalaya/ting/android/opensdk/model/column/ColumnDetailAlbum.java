package com.ximalaya.ting.android.opensdk.model.column;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.opensdk.model.album.Album;

import java.util.List;

/**
 * A column whose content is albums (column_content_type 1); filled by Gson.
 */
public class ColumnDetailAlbum {

	private long id;

	@SerializedName("column_title")
	private String columnTitle;

	@SerializedName("column_content_type")
	private int columnContentType;

	private List<Album> albums;
}
