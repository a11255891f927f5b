package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.opensdk.model.column.ColumnDetailAlbum;

/**
 * This TypeToken subclass gives Gson the ColumnDetailAlbum type to deserialize into.
 */
class ColumnDetailAlbumType extends TypeToken<ColumnDetailAlbum> {
    final ColumnDetailCallback owner;

    ColumnDetailAlbumType(ColumnDetailCallback owner) {
        this.owner = owner;
    }
}
