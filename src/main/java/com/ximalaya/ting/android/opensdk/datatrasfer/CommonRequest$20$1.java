package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.opensdk.model.column.ColumnList;

/**
 * Anonymous subclass gives Gson the ColumnList type to deserialize into.
 */
class CommonRequest$20$1 extends TypeToken<ColumnList> {
    final /* synthetic */ CommonRequest$20 this$0;

    CommonRequest$20$1(CommonRequest$20 this$0) {
        this.this$0 = this$0;
    }
}
