/*
 * Turns an HTTP callback into an IDataCallBack for update batches. The body is a bare JSON array
 * parsed as List<UpdateBatch> through UpdateBatchListType and wrapped in a new UpdateBatchList.
 * The wrapper is posted on the main thread, failures keep their code, and parse errors become 603.
 */
package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.squareup.okhttp.Response;
import com.ximalaya.ting.android.opensdk.httputil.BaseResponse;
import com.ximalaya.ting.android.opensdk.httputil.IHttpCallBack;
import com.ximalaya.ting.android.opensdk.model.album.UpdateBatch;
import com.ximalaya.ting.android.opensdk.model.album.UpdateBatchList;

import java.lang.reflect.Type;
import java.util.List;

class UpdateBatchListCallback implements IHttpCallBack {
    private final IDataCallBack callback;

    UpdateBatchListCallback(IDataCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        CommonRequest.delivery.postError(errorCode, errorMsg, this.callback);
    }

    @Override
    public void onResponse(Response response) {
        BaseResponse baseResponse = new BaseResponse(response);
        // The this argument is only stored as the token's owner, and the resolved type is
        // List<UpdateBatch>.
        Type listType = new UpdateBatchListType(this).getType();
        try {
            // A non-array body throws and becomes 603, while an empty body gives a null list that
            // is still wrapped and posted as a success.
            List<UpdateBatch> batchList = (List) baseResponse.getResponseBodyStringToObject(listType);
            UpdateBatchList updateBatchList = new UpdateBatchList();
            updateBatchList.setList(batchList);
            CommonRequest.delivery.postSuccess(this.callback, updateBatchList);
        } catch (Exception e) {
            CommonRequest.delivery.postError(603, "parse data error", this.callback);
        }
    }
}
