/*
 * Gives Gson the LastPlayTrackList target type for LastPlayTrackListCallback, which it keeps in
 * its owner field.
 */
package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.opensdk.model.track.LastPlayTrackList;

class LastPlayTrackListType extends TypeToken<LastPlayTrackList> {
    final LastPlayTrackListCallback owner;

    LastPlayTrackListType(LastPlayTrackListCallback owner) {
        this.owner = owner;
    }
}
