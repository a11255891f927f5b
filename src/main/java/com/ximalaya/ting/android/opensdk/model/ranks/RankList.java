package com.ximalaya.ting.android.opensdk.model.ranks;

import java.util.List;

/**
 * Wraps the list the server returns as a bare JSON array.
 */
public class RankList {

	private List<Rank> rankList;

	public void setRankList(List<Rank> rankList) {
		this.rankList = rankList;
	}
}
