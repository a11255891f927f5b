package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.opensdk.model.track.LastPlayTrackList;

/**
 * Captures the LastPlayTrackList type so Gson deserializes into that class.
 */
class CommonRequest$10$1 extends TypeToken<LastPlayTrackList> {
    final /* synthetic */ CommonRequest$10 this$0;

    CommonRequest$10$1(CommonRequest$10 this$0) {
        this.this$0 = this$0;
    }
}
