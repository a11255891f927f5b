/*
 * Turns a column response into a ColumnList for the caller's callback. Transport failures are
 * passed on with their own code and message, and a body that fails to parse is reported as error
 * 603.
 */
package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.squareup.okhttp.Response;
import com.ximalaya.ting.android.opensdk.httputil.BaseResponse;
import com.ximalaya.ting.android.opensdk.httputil.IHttpCallBack;
import com.ximalaya.ting.android.opensdk.model.column.ColumnList;

import java.lang.reflect.Type;

class ColumnListCallback implements IHttpCallBack {
    private final IDataCallBack callback;

    ColumnListCallback(IDataCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        CommonRequest.delivery.postError(errorCode, errorMsg, this.callback);
    }

    @Override
    public void onResponse(Response response) {
        BaseResponse baseResponse = new BaseResponse(response);
        // ColumnListType is a TypeToken of ColumnList, so getType gives Gson the ColumnList class
        // as its target.
        Type listType = new ColumnListType(this).getType();
        try {
            // Any exception from the parse, the cast or postSuccess itself lands in the catch
            // below.
            CommonRequest.delivery.postSuccess(this.callback, (ColumnList) baseResponse.getResponseBodyStringToObject(listType));
        } catch (Exception e) {
            CommonRequest.delivery.postError(603, "parse data error", this.callback);
        }
    }
}
