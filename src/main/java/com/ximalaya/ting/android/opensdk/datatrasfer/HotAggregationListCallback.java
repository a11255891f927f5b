/*
 * Parses a bare JSON array of hot aggregations, wraps it in a HotAggregationList and passes it to
 * the caller's callback through the shared CommonRequest.delivery. Transport failures keep their
 * code, while a body that cannot be parsed is reported as error 603.
 */
package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Response;
import com.ximalaya.ting.android.opensdk.httputil.BaseResponse;
import com.ximalaya.ting.android.opensdk.httputil.IHttpCallBack;
import com.ximalaya.ting.android.opensdk.model.album.HotAggregation;
import com.ximalaya.ting.android.opensdk.model.album.HotAggregationList;

import java.lang.reflect.Type;
import java.util.List;

class HotAggregationListCallback
  implements IHttpCallBack
{
  private final IDataCallBack callback;
  
  HotAggregationListCallback(IDataCallBack dataCallBack)
  {
    this.callback = dataCallBack;
  }
  
  public void onFailure(int code, String message)
  {
    CommonRequest.delivery.postError(code, message, this.callback);
  }
  
  public void onResponse(Response response)
  {
    BaseResponse baseResponse = new BaseResponse(response);
    // The empty braces make an anonymous TypeToken subclass, which is how the List<HotAggregation>
    // element type survives erasure for Gson.
    Type type = new TypeToken<List<HotAggregation>>() {}.getType();
    try
    {
      // An exception from the parse and one from postSuccess alike end in the 603 post below.
      List hotAggregations = (List)baseResponse.getResponseBodyStringToObject(type);
      HotAggregationList hotAggregationList = new HotAggregationList();
      hotAggregationList.setList(hotAggregations);
      CommonRequest.delivery.postSuccess(this.callback, hotAggregationList);
      return;
    }
    catch (Exception e)
    {
      CommonRequest.delivery.postError(603, "parse data error", this.callback);
    }
  }
}
