/*
 * Parses a body that is a bare JSON array of banners and wraps it in a DiscoveryBannerList before
 * handing it to the caller's callback through the shared CommonRequest.delivery. Transport
 * failures keep their code and message; any parse failure becomes error 603 with "parse data
 * error".
 */
package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.squareup.okhttp.Response;
import com.ximalaya.ting.android.opensdk.httputil.BaseResponse;
import com.ximalaya.ting.android.opensdk.httputil.IHttpCallBack;
import com.ximalaya.ting.android.opensdk.model.banner.Banner;
import com.ximalaya.ting.android.opensdk.model.banner.DiscoveryBannerList;

import java.lang.reflect.Type;
import java.util.List;

class DiscoveryBannerListCallback implements IHttpCallBack {
    private final IDataCallBack callback;

    DiscoveryBannerListCallback(IDataCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        CommonRequest.delivery.postError(errorCode, errorMsg, this.callback);
    }

    @Override
    public void onResponse(Response response) {
        BaseResponse baseResponse = new BaseResponse(response);
        // The token carries List<Banner>, so Gson turns the array's elements into Banner objects
        // rather than generic maps.
        Type listType = new DiscoveryBannerListType(this).getType();
        try {
            List<Banner> bannerList = (List) baseResponse.getResponseBodyStringToObject(listType);
            // If the parse returns null, the wrapper is still posted, holding a null list.
            DiscoveryBannerList discoveryBannerList = new DiscoveryBannerList();
            discoveryBannerList.setBannerList(bannerList);
            CommonRequest.delivery.postSuccess(this.callback, discoveryBannerList);
        } catch (Exception e) {
            CommonRequest.delivery.postError(603, "parse data error", this.callback);
        }
    }
}
