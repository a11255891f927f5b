package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

/**
 * This TypeToken subclass gives Gson the TrackList type to deserialize into.
 */
class TrackListType extends TypeToken<TrackList> {
    final TrackListCallback owner;

    TrackListType(TrackListCallback owner) {
        this.owner = owner;
    }
}
