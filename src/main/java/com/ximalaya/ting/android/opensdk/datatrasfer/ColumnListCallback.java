package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.squareup.okhttp.Response;
import com.ximalaya.ting.android.opensdk.httputil.BaseResponse;
import com.ximalaya.ting.android.opensdk.httputil.IHttpCallBack;
import com.ximalaya.ting.android.opensdk.model.column.ColumnList;

import java.lang.reflect.Type;

/**
 * Callback for column lists; the parsed ColumnList goes to the caller unwrapped.
 */
class ColumnListCallback implements IHttpCallBack {
    private final /* synthetic */ IDataCallBack val$callback;

    ColumnListCallback(IDataCallBack iDataCallBack) {
        this.val$callback = iDataCallBack;
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        // Transport errors keep their original code.
        CommonRequest.delivery.postError(errorCode, errorMsg, this.val$callback);
    }

    @Override
    public void onResponse(Response response) {
        BaseResponse baseResponse = new BaseResponse(response);
        Type listType = new ColumnListType(this).getType();
        // Parse failures and exceptions from postSuccess are reported as 603.
        try {
            CommonRequest.delivery.postSuccess(this.val$callback, (ColumnList) baseResponse.getResponseBodyStringToObject(listType));
        } catch (Exception e) {
            CommonRequest.delivery.postError(603, "parse data error", this.val$callback);
        }
    }
}
