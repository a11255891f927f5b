package com.ximalaya.ting.android.opensdk.model.banner;

import java.util.List;

/**
 * Wraps the list the server returns as a bare JSON array.
 */
public class RankBannerList {

	private List<Banner> bannerList;

	public void setBannerList(List<Banner> bannerList) {
		this.bannerList = bannerList;
	}
}
