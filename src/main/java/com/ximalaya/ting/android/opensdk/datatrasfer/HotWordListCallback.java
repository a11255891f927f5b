/*
 * Parses a bare JSON array of hot words, wraps it in a HotWordList and posts it to the caller's
 * callback through the shared CommonRequest.delivery. Transport failures pass through unchanged; a
 * parse failure becomes error 603.
 */
package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.squareup.okhttp.Response;
import com.ximalaya.ting.android.opensdk.httputil.BaseResponse;
import com.ximalaya.ting.android.opensdk.httputil.IHttpCallBack;
import com.ximalaya.ting.android.opensdk.model.word.HotWord;
import com.ximalaya.ting.android.opensdk.model.word.HotWordList;

import java.lang.reflect.Type;
import java.util.List;

class HotWordListCallback implements IHttpCallBack {
    private final IDataCallBack callback;

    HotWordListCallback(IDataCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        CommonRequest.delivery.postError(errorCode, errorMsg, this.callback);
    }

    @Override
    public void onResponse(Response response) {
        BaseResponse baseResponse = new BaseResponse(response);
        // HotWordListType is a TypeToken of List<HotWord>, so Gson builds HotWord elements.
        Type listType = new HotWordListType(this).getType();
        try {
            List<HotWord> wordList = (List) baseResponse.getResponseBodyStringToObject(listType);
            HotWordList hotWordList = new HotWordList();
            hotWordList.setHotWordList(wordList);
            // If postSuccess itself throws, the catch below also posts error 603 to the same
            // callback.
            CommonRequest.delivery.postSuccess(this.callback, hotWordList);
        } catch (Exception e) {
            CommonRequest.delivery.postError(603, "parse data error", this.callback);
        }
    }
}
