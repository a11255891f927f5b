/*
 * Supplies Gson the List<HotWord> type for HotWordListCallback, keeping the element type through a
 * TypeToken subclass.
 */
package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.opensdk.model.word.HotWord;

import java.util.List;

class HotWordListType extends TypeToken<List<HotWord>> {
    final HotWordListCallback owner;

    HotWordListType(HotWordListCallback owner) {
        this.owner = owner;
    }
}
