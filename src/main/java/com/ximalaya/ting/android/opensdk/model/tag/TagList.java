package com.ximalaya.ting.android.opensdk.model.tag;

import java.util.List;

/**
 * Wraps the list the server returns as a bare JSON array.
 */
public class TagList {

	private List<Tag> tagList;

	public void setTagList(List<Tag> tagList) {
		this.tagList = tagList;
	}
}
