/*
 * Parses a bare JSON array of radios, wraps it in a RadioList and posts that to the caller's
 * callback through the shared CommonRequest.delivery, so callers get the same RadioList type that
 * RadioListCallback builds from an object body. Transport failures pass through; parse failures
 * become error 603.
 */
package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Response;
import com.ximalaya.ting.android.opensdk.httputil.BaseResponse;
import com.ximalaya.ting.android.opensdk.httputil.IHttpCallBack;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.model.live.radio.RadioList;

import java.lang.reflect.Type;
import java.util.List;

class RadioArrayCallback
  implements IHttpCallBack
{
  private final IDataCallBack callback;
  
  RadioArrayCallback(IDataCallBack dataCallBack)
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
    // The anonymous subclass keeps List<Radio>, so Gson yields Radio elements.
    Type type = new TypeToken<List<Radio>>() {}.getType();
    try
    {
      List radios = (List)baseResponse.getResponseBodyStringToObject(type);
      RadioList radioList = new RadioList();
      // A null parse result leaves the RadioList holding a null list.
      radioList.setRadios(radios);
      CommonRequest.delivery.postSuccess(this.callback, radioList);
      return;
    }
    catch (Exception e)
    {
      CommonRequest.delivery.postError(603, "parse data error", this.callback);
    }
  }
}
