/*
 * Turns an HTTP callback into an IDataCallBack for one page of tracks. The parsed TrackList is
 * given the request's parameter map after its total page count has been written into it. The
 * result is posted on the main thread, or 603 if anything in that chain throws.
 */
package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.squareup.okhttp.Response;
import com.ximalaya.ting.android.opensdk.httputil.BaseResponse;
import com.ximalaya.ting.android.opensdk.httputil.IHttpCallBack;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.lang.reflect.Type;
import java.util.Map;

class TrackListCallback implements IHttpCallBack {
    private final IDataCallBack callback;
    /**
     * The caller's request parameters. This same map is written to and then attached to the
     * result, so the caller's own map changes too.
     */
    private final Map params;

    TrackListCallback(Map params, IDataCallBack callback) {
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
        Type listType = new TrackListType(this).getType();
        try {
            TrackList trackList = (TrackList) baseResponse.getResponseBodyStringToObject(listType);
            // For example, a page reporting total_page 5 adds "total_page" = "5" to params. A map
            // that refuses writes, or a body that parsed to null, throws here and is reported as
            // 603.
            this.params.put("total_page", String.valueOf(trackList.getTotalPage()));
            trackList.setParams(this.params);
            CommonRequest.delivery.postSuccess(this.callback, trackList);
        } catch (Exception e) {
            CommonRequest.delivery.postError(603, "parse data error", this.callback);
        }
    }
}
