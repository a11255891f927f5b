package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.opensdk.model.word.SuggestWords;

/**
 * This TypeToken subclass lets Gson resolve the SuggestWords type at runtime.
 */
class SuggestWordsType extends TypeToken<SuggestWords> {
    final SuggestWordsCallback owner;

    SuggestWordsType(SuggestWordsCallback owner) {
        this.owner = owner;
    }
}
