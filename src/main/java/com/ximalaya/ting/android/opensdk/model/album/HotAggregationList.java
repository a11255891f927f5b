package com.ximalaya.ting.android.opensdk.model.album;

import java.util.List;

/**
 * Wraps the list the server returns as a bare JSON array.
 */
public class HotAggregationList {

	private List<HotAggregation> list;

	public void setList(List<HotAggregation> list) {
		this.list = list;
	}
}
