package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.squareup.okhttp.Response;
import com.ximalaya.ting.android.opensdk.httputil.BaseResponse;
import com.ximalaya.ting.android.opensdk.httputil.IHttpCallBack;
import com.ximalaya.ting.android.opensdk.model.banner.Banner;
import com.ximalaya.ting.android.opensdk.model.banner.CategoryBannerList;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Callback for category banners; it parses like the discovery banners but wraps the result in
 * CategoryBannerList.
 */
class CategoryBannerListCallback implements IHttpCallBack {
    private final IDataCallBack callback;

    CategoryBannerListCallback(IDataCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        // Transport errors keep their code and message.
        CommonRequest.delivery.postError(errorCode, errorMsg, this.callback);
    }

    @Override
    public void onResponse(Response response) {
        BaseResponse baseResponse = new BaseResponse(response);
        Type listType = new CategoryBannerListType(this).getType();
        // Any exception in this block, including from postSuccess, reaches the caller as 603.
        try {
            List<Banner> banners = (List) baseResponse.getResponseBodyStringToObject(listType);
            CategoryBannerList categoryBannerList = new CategoryBannerList();
            categoryBannerList.setBannerList(banners);
            CommonRequest.delivery.postSuccess(this.callback, categoryBannerList);
        } catch (Exception e) {
            CommonRequest.delivery.postError(603, "parse data error", this.callback);
        }
    }
}
