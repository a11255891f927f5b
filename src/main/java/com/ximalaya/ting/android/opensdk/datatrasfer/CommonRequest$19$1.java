package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;

/**
 * Anonymous subclass gives Gson the AlbumList type to deserialize into.
 */
class CommonRequest$19$1 extends TypeToken<AlbumList> {
    final /* synthetic */ CommonRequest$19 this$0;

    CommonRequest$19$1(CommonRequest$19 this$0) {
        this.this$0 = this$0;
    }
}
