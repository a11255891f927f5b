/*
 * Parses a bare JSON array of recommended categories into a HumanRecommendCategoryList for the
 * caller's callback, posted through the shared CommonRequest.delivery. Failure codes from the
 * transport pass through as given; any exception while parsing, wrapping or posting success is
 * reported as error 603 instead.
 */
package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.squareup.okhttp.Response;
import com.ximalaya.ting.android.opensdk.httputil.BaseResponse;
import com.ximalaya.ting.android.opensdk.httputil.IHttpCallBack;
import com.ximalaya.ting.android.opensdk.model.category.HumanRecommendCategory;
import com.ximalaya.ting.android.opensdk.model.category.HumanRecommendCategoryList;

import java.lang.reflect.Type;
import java.util.List;

class HumanRecommendCategoryListCallback implements IHttpCallBack {
    private final IDataCallBack callback;

    HumanRecommendCategoryListCallback(IDataCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        CommonRequest.delivery.postError(errorCode, errorMsg, this.callback);
    }

    @Override
    public void onResponse(Response response) {
        BaseResponse baseResponse = new BaseResponse(response);
        // HumanRecommendCategoryListType carries List<HumanRecommendCategory>, so each array
        // element becomes a HumanRecommendCategory.
        Type listType = new HumanRecommendCategoryListType(this).getType();
        try {
            List<HumanRecommendCategory> categories = (List) baseResponse.getResponseBodyStringToObject(listType);
            HumanRecommendCategoryList categoryList = new HumanRecommendCategoryList();
            categoryList.setCategories(categories);
            // Success is posted only after setCategories, so the callback never receives a wrapper
            // whose list has not been set.
            CommonRequest.delivery.postSuccess(this.callback, categoryList);
        } catch (Exception e) {
            CommonRequest.delivery.postError(603, "parse data error", this.callback);
        }
    }
}
