/*
 * Parses a bare JSON array of recommended albums, wraps it in a HumanRecommendAlbumList and hands
 * it to the caller's callback through the shared CommonRequest.delivery. A transport failure is
 * passed on with its own code and message; a body that cannot be parsed into the list is reported
 * as error 603.
 */
package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.squareup.okhttp.Response;
import com.ximalaya.ting.android.opensdk.httputil.BaseResponse;
import com.ximalaya.ting.android.opensdk.httputil.IHttpCallBack;
import com.ximalaya.ting.android.opensdk.model.album.HumanRecommendAlbum;
import com.ximalaya.ting.android.opensdk.model.album.HumanRecommendAlbumList;

import java.lang.reflect.Type;
import java.util.List;

class HumanRecommendAlbumListCallback implements IHttpCallBack {
    private final IDataCallBack callback;

    HumanRecommendAlbumListCallback(IDataCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        CommonRequest.delivery.postError(errorCode, errorMsg, this.callback);
    }

    @Override
    public void onResponse(Response response) {
        BaseResponse baseResponse = new BaseResponse(response);
        // The token's List<HumanRecommendAlbum> tells Gson which element class to build.
        Type listType = new HumanRecommendAlbumListType(this).getType();
        try {
            List<HumanRecommendAlbum> albums = (List) baseResponse.getResponseBodyStringToObject(listType);
            HumanRecommendAlbumList albumList = new HumanRecommendAlbumList();
            // A null parse result still yields a wrapper, with a null album list.
            albumList.setAlbumList(albums);
            CommonRequest.delivery.postSuccess(this.callback, albumList);
        } catch (Exception e) {
            CommonRequest.delivery.postError(603, "parse data error", this.callback);
        }
    }
}
