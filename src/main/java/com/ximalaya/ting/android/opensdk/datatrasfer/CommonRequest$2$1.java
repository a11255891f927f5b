package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.opensdk.model.album.UpdateBatch;

import java.util.List;

/**
 * Anonymous subclass keeps the List<UpdateBatch> element type for Gson at runtime.
 */
class CommonRequest$2$1 extends TypeToken<List<UpdateBatch>> {
    final /* synthetic */ CommonRequest$2 this$0;

    CommonRequest$2$1(CommonRequest$2 this$0) {
        this.this$0 = this$0;
    }
}
