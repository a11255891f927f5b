package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.opensdk.model.banner.Banner;

import java.util.List;

/**
 * Same List<Banner> type token as the other banner callbacks use.
 */
class CommonRequest$15$1 extends TypeToken<List<Banner>> {
    final /* synthetic */ CommonRequest$15 this$0;

    CommonRequest$15$1(CommonRequest$15 this$0) {
        this.this$0 = this$0;
    }
}
