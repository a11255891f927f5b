package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.opensdk.model.column.ColumnList;

/**
 * This TypeToken subclass gives Gson the ColumnList type to deserialize into.
 */
class ColumnListType extends TypeToken<ColumnList> {
    final ColumnListCallback owner;

    ColumnListType(ColumnListCallback owner) {
        this.owner = owner;
    }
}
