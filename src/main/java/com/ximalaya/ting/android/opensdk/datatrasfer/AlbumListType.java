package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;

/**
 * This TypeToken subclass gives Gson the AlbumList type to deserialize into.
 */
class AlbumListType extends TypeToken<AlbumList> {
    final AlbumListCallback owner;

    AlbumListType(AlbumListCallback owner) {
        this.owner = owner;
    }
}
