package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.squareup.okhttp.Response;
import com.ximalaya.ting.android.opensdk.httputil.BaseResponse;
import com.ximalaya.ting.android.opensdk.httputil.IHttpCallBack;
import com.ximalaya.ting.android.opensdk.model.category.Category;
import com.ximalaya.ting.android.opensdk.model.category.CategoryList;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Turns the category response into a CategoryList and hands the outcome to the caller's callback
 * through the shared delivery.
 */
class CategoryListCallback implements IHttpCallBack {
    private final IDataCallBack callback;

    CategoryListCallback(IDataCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        // Transport errors keep their own code and message.
        CommonRequest.delivery.postError(errorCode, errorMsg, this.callback);
    }

    @Override
    public void onResponse(Response response) {
        // Built outside the try, so an exception here is not mapped to 603.
        BaseResponse baseResponse = new BaseResponse(response);
        Type listType = new CategoryListType(this).getType();
        // Any exception here, including one from postSuccess, is reported as code 603.
        try {
            List<Category> categoryList = (List) baseResponse.getResponseBodyStringToObject(listType);
            CategoryList categoryListObject = new CategoryList();
            categoryListObject.setCategories(categoryList);
            CommonRequest.delivery.postSuccess(this.callback, categoryListObject);
        } catch (Exception e) {
            CommonRequest.delivery.postError(603, "parse data error", this.callback);
        }
    }
}
