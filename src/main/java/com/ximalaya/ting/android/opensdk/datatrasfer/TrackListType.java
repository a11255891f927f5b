package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

/**
 * Anonymous subclass gives Gson the TrackList type to deserialize into.
 */
class TrackListType extends TypeToken<TrackList> {
    final /* synthetic */ TrackListCallback this$0;

    TrackListType(TrackListCallback this$0) {
        this.this$0 = this$0;
    }
}
