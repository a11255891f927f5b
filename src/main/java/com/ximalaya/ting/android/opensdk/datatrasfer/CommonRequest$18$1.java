package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.opensdk.model.category.HumanRecommendCategory;

import java.util.List;

/**
 * Anonymous subclass keeps the List<HumanRecommendCategory> generic type for Gson deserialization.
 */
class CommonRequest$18$1 extends TypeToken<List<HumanRecommendCategory>> {
    final /* synthetic */ CommonRequest$18 this$0;

    CommonRequest$18$1(CommonRequest$18 this$0) {
        this.this$0 = this$0;
    }
}
