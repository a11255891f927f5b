/*
 * Parses a LastPlayTrackList page and records its position in the parameter map before passing the
 * list on. The map is the one handed to the constructor, so writing "page" and "total_page"
 * changes it for whoever else holds it; the same map is then attached to the result. Parse
 * failures become error 603.
 */
package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.squareup.okhttp.Response;
import com.ximalaya.ting.android.opensdk.httputil.BaseResponse;
import com.ximalaya.ting.android.opensdk.httputil.IHttpCallBack;
import com.ximalaya.ting.android.opensdk.model.track.LastPlayTrackList;

import java.lang.reflect.Type;
import java.util.Map;

class LastPlayTrackListCallback implements IHttpCallBack {
    private final IDataCallBack callback;
    private final Map params;

    LastPlayTrackListCallback(Map params, IDataCallBack callback) {
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        CommonRequest.delivery.postError(errorCode, errorMsg, this.callback);
    }

    @Override
    public void onResponse(Response response) {
        BaseResponse baseResponse = new BaseResponse(response);
        Type listType = new LastPlayTrackListType(this).getType();
        try {
            LastPlayTrackList trackList = (LastPlayTrackList) baseResponse.getResponseBodyStringToObject(listType);
            // Both values are stored as strings: a page id of 2 and 5 total pages become "2" and
            // "5". A null parse result fails here with a NullPointerException, which also ends as
            // error 603.
            this.params.put("page", String.valueOf(trackList.getPageid()));
            this.params.put("total_page", String.valueOf(trackList.getTotalPage()));
            trackList.setParams(this.params);
            CommonRequest.delivery.postSuccess(this.callback, trackList);
        } catch (Exception e) {
            CommonRequest.delivery.postError(603, "parse data error", this.callback);
        }
    }
}
