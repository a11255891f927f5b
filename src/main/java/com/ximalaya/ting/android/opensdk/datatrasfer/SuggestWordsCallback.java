/*
 * Turns an HTTP callback into an IDataCallBack for suggested search words. Failures pass through.
 * A response is parsed as SuggestWords with the named SuggestWordsType token, and the result or
 * error 603 is posted on the main thread.
 */
package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.squareup.okhttp.Response;
import com.ximalaya.ting.android.opensdk.httputil.BaseResponse;
import com.ximalaya.ting.android.opensdk.httputil.IHttpCallBack;
import com.ximalaya.ting.android.opensdk.model.word.SuggestWords;

import java.lang.reflect.Type;

class SuggestWordsCallback implements IHttpCallBack {
    private final IDataCallBack callback;

    SuggestWordsCallback(IDataCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        CommonRequest.delivery.postError(errorCode, errorMsg, this.callback);
    }

    @Override
    public void onResponse(Response response) {
        BaseResponse baseResponse = new BaseResponse(response);
        // The this passed in is only stored as the token's owner and plays no part in the resolved
        // type.
        Type beanType = new SuggestWordsType(this).getType();
        try {
            // Parse and post share one expression, so success is posted only when parsing returned
            // without throwing.
            CommonRequest.delivery.postSuccess(this.callback, (SuggestWords) baseResponse.getResponseBodyStringToObject(beanType));
        } catch (Exception e) {
            CommonRequest.delivery.postError(603, "parse data error", this.callback);
        }
    }
}
