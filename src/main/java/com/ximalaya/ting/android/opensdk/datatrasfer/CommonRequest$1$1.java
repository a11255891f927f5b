package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.opensdk.model.category.Category;

import java.util.List;

/**
 * Anonymous subclass lets Gson read the full List<Category> type at runtime.
 */
class CommonRequest$1$1 extends TypeToken<List<Category>> {
    final /* synthetic */ CommonRequest$1 this$0;

    CommonRequest$1$1(CommonRequest$1 this$0) {
        this.this$0 = this$0;
    }
}
