package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.opensdk.model.column.ColumnDetailAlbum;

/**
 * Anonymous subclass gives Gson the ColumnDetailAlbum type to deserialize into.
 */
class CommonRequest$21$1 extends TypeToken<ColumnDetailAlbum> {
    final /* synthetic */ CommonRequest$21 this$0;

    CommonRequest$21$1(CommonRequest$21 this$0) {
        this.this$0 = this$0;
    }
}
