/*
 * Gives Gson the List<Banner> type for DiscoveryBannerListCallback; subclassing TypeToken keeps
 * the element type that erasure would lose.
 */
package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.opensdk.model.banner.Banner;

import java.util.List;

class DiscoveryBannerListType extends TypeToken<List<Banner>> {
    final DiscoveryBannerListCallback owner;

    DiscoveryBannerListType(DiscoveryBannerListCallback owner) {
        this.owner = owner;
    }
}
