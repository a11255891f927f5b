package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.squareup.okhttp.Response;
import com.ximalaya.ting.android.opensdk.httputil.BaseResponse;
import com.ximalaya.ting.android.opensdk.httputil.IHttpCallBack;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;

import java.lang.reflect.Type;

/**
 * Callback for album lists; the parsed AlbumList is delivered directly, with no wrapping or
 * params.
 */
class AlbumListCallback implements IHttpCallBack {
    private final IDataCallBack callback;

    AlbumListCallback(IDataCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        CommonRequest.delivery.postError(errorCode, errorMsg, this.callback);
    }

    @Override
    public void onResponse(Response response) {
        BaseResponse baseResponse = new BaseResponse(response);
        Type beanType = new AlbumListType(this).getType();
        // Exceptions from parsing or postSuccess become error 603.
        try {
            CommonRequest.delivery.postSuccess(this.callback, (AlbumList) baseResponse.getResponseBodyStringToObject(beanType));
        } catch (Exception e) {
            CommonRequest.delivery.postError(603, "parse data error", this.callback);
        }
    }
}
