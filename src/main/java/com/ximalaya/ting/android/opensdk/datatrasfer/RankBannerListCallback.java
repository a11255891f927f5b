/*
 * Parses a bare JSON array of banners into a RankBannerList for the caller's callback through the
 * shared CommonRequest.delivery; it reads the same List<Banner> shape as
 * DiscoveryBannerListCallback but wraps it in a different class. Transport failures pass through,
 * parse failures become error 603.
 */
package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.squareup.okhttp.Response;
import com.ximalaya.ting.android.opensdk.httputil.BaseResponse;
import com.ximalaya.ting.android.opensdk.httputil.IHttpCallBack;
import com.ximalaya.ting.android.opensdk.model.banner.Banner;
import com.ximalaya.ting.android.opensdk.model.banner.RankBannerList;

import java.lang.reflect.Type;
import java.util.List;

class RankBannerListCallback implements IHttpCallBack {
    private final IDataCallBack callback;

    RankBannerListCallback(IDataCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        CommonRequest.delivery.postError(errorCode, errorMsg, this.callback);
    }

    @Override
    public void onResponse(Response response) {
        BaseResponse baseResponse = new BaseResponse(response);
        // RankBannerListType carries List<Banner>, so Gson builds Banner elements instead of
        // generic maps.
        Type listType = new RankBannerListType(this).getType();
        try {
            List<Banner> banners = (List) baseResponse.getResponseBodyStringToObject(listType);
            RankBannerList rankBannerList = new RankBannerList();
            rankBannerList.setBannerList(banners);
            // If postSuccess throws, the catch also posts error 603 to this callback.
            CommonRequest.delivery.postSuccess(this.callback, rankBannerList);
        } catch (Exception e) {
            CommonRequest.delivery.postError(603, "parse data error", this.callback);
        }
    }
}
