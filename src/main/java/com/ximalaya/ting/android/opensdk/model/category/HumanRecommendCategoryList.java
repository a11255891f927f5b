package com.ximalaya.ting.android.opensdk.model.category;

import java.util.List;

/**
 * Wraps the list the server returns as a bare JSON array.
 */
public class HumanRecommendCategoryList {

	private List<HumanRecommendCategory> categories;

	public void setCategories(List<HumanRecommendCategory> categories) {
		this.categories = categories;
	}
}
