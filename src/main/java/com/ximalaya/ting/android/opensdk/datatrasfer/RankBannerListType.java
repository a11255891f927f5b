/*
 * Supplies Gson the List<Banner> type for RankBannerListCallback, keeping the element type through
 * a TypeToken subclass.
 */
package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.opensdk.model.banner.Banner;

import java.util.List;

class RankBannerListType extends TypeToken<List<Banner>> {
    final RankBannerListCallback owner;

    RankBannerListType(RankBannerListCallback owner) {
        this.owner = owner;
    }
}
