package com.ximalaya.ting.android.opensdk.model.album;

import java.util.List;

/**
 * Wraps the list the server returns as a bare JSON array.
 */
public class UpdateBatchList {

	private List<UpdateBatch> list;

	public void setList(List<UpdateBatch> list) {
		this.list = list;
	}
}
