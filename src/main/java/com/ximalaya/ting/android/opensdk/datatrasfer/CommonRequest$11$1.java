package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

/**
 * Anonymous subclass gives Gson the TrackList type to deserialize into.
 */
class CommonRequest$11$1 extends TypeToken<TrackList> {
    final /* synthetic */ CommonRequest$11 this$0;

    CommonRequest$11$1(CommonRequest$11 this$0) {
        this.this$0 = this$0;
    }
}
