package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.opensdk.model.album.UpdateBatch;

import java.util.List;

/**
 * This TypeToken subclass keeps the List<UpdateBatch> element type for Gson at runtime.
 */
class UpdateBatchListType extends TypeToken<List<UpdateBatch>> {
    final UpdateBatchListCallback owner;

    UpdateBatchListType(UpdateBatchListCallback owner) {
        this.owner = owner;
    }
}
