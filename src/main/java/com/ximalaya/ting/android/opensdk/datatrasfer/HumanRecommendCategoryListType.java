package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.opensdk.model.category.HumanRecommendCategory;

import java.util.List;

/**
 * This TypeToken subclass keeps the List<HumanRecommendCategory> generic type for Gson deserialization.
 */
class HumanRecommendCategoryListType extends TypeToken<List<HumanRecommendCategory>> {
    final HumanRecommendCategoryListCallback owner;

    HumanRecommendCategoryListType(HumanRecommendCategoryListCallback owner) {
        this.owner = owner;
    }
}
