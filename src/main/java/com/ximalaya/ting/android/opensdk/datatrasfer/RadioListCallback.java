package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Response;
import com.ximalaya.ting.android.opensdk.httputil.BaseResponse;
import com.ximalaya.ting.android.opensdk.httputil.IHttpCallBack;
import com.ximalaya.ting.android.opensdk.model.live.radio.RadioList;

import java.lang.reflect.Type;

/**
 * Unlike RadioArrayCallback, this parses the body directly as a RadioList object rather than
 * wrapping a bare array.
 */
class RadioListCallback
  implements IHttpCallBack
{
  /**
   * The caller's callback; each outcome of a request goes to it through CommonRequest.delivery,
   * either as a RadioList or as an error code and message.
   */
  private final IDataCallBack callback;
  
  RadioListCallback(IDataCallBack dataCallBack)
  {
    this.callback = dataCallBack;
  }
  
  /**
   * Transport failures are forwarded with their original code and message.
   */
  public void onFailure(int code, String message)
  {
    CommonRequest.delivery.postError(code, message, this.callback);
  }
  
  public void onResponse(Response response)
  {
    BaseResponse baseResponse = new BaseResponse(response);
    Type type = new TypeToken<RadioList>() {}.getType();
    try
    {
      // The body must be a JSON object matching RadioList; an exception from the parse, the cast
      // or postSuccess is turned into error 603, "parse data error".
      RadioList radioList = (RadioList)baseResponse.getResponseBodyStringToObject(type);
      CommonRequest.delivery.postSuccess(this.callback, radioList);
      return;
    }
    catch (Exception e)
    {
      CommonRequest.delivery.postError(603, "parse data error", this.callback);
    }
  }
}
