package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.opensdk.model.album.HumanRecommendAlbum;

import java.util.List;

/**
 * Anonymous subclass keeps the List<HumanRecommendAlbum> generic type for Gson deserialization.
 */
class CommonRequest$17$1 extends TypeToken<List<HumanRecommendAlbum>> {
    final /* synthetic */ CommonRequest$17 this$0;

    CommonRequest$17$1(CommonRequest$17 this$0) {
        this.this$0 = this$0;
    }
}
