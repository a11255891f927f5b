package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.opensdk.model.category.Category;

import java.util.List;

/**
 * This TypeToken subclass lets Gson read the full List<Category> type at runtime.
 */
class CategoryListType extends TypeToken<List<Category>> {
    final CategoryListCallback owner;

    CategoryListType(CategoryListCallback owner) {
        this.owner = owner;
    }
}
