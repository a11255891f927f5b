package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.opensdk.model.word.HotWord;

import java.util.List;

/**
 * Preserves the List<HotWord> element type, which a plain List class would lose.
 */
class CommonRequest$12$1 extends TypeToken<List<HotWord>> {
    final /* synthetic */ CommonRequest$12 this$0;

    CommonRequest$12$1(CommonRequest$12 this$0) {
        this.this$0 = this$0;
    }
}
