package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.opensdk.model.album.HumanRecommendAlbum;

import java.util.List;

/**
 * This TypeToken subclass keeps the List<HumanRecommendAlbum> generic type for Gson deserialization.
 */
class HumanRecommendAlbumListType extends TypeToken<List<HumanRecommendAlbum>> {
    final HumanRecommendAlbumListCallback owner;

    HumanRecommendAlbumListType(HumanRecommendAlbumListCallback owner) {
        this.owner = owner;
    }
}
