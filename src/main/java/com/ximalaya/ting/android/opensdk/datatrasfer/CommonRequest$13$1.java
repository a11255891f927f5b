package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.opensdk.model.word.SuggestWords;

/**
 * Anonymous subclass lets Gson resolve the SuggestWords type at runtime.
 */
class CommonRequest$13$1 extends TypeToken<SuggestWords> {
    final /* synthetic */ CommonRequest$13 this$0;

    CommonRequest$13$1(CommonRequest$13 this$0) {
        this.this$0 = this$0;
    }
}
