package com.ximalaya.ting.android.opensdk.model.category;

import java.util.List;

/**
 * Wraps the list the server returns as a bare JSON array.
 */
public class CategoryList {

	private List<Category> categories;

	public void setCategories(List<Category> categories) {
		this.categories = categories;
	}
}
