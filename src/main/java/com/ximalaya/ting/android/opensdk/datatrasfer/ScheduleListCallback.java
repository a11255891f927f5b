/*
 * Turns the outcome of a schedule request into a call on the caller's IDataCallBack, through
 * CommonRequest.delivery. Transport failures keep their code and message, while a response body is
 * parsed with Gson before it is delivered.
 */
package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.squareup.okhttp.Response;
import com.ximalaya.ting.android.opensdk.httputil.BaseResponse;
import com.ximalaya.ting.android.opensdk.httputil.IHttpCallBack;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The body is a bare JSON array of Schedule; the parsed list itself is delivered.
 */
class ScheduleListCallback
  implements IHttpCallBack
{
  private final IDataCallBack callback;
  
  ScheduleListCallback(IDataCallBack dataCallBack)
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
    // ScheduleListType carries the full List<Schedule> type, so Gson builds Schedule elements
    // instead of generic maps.
    Type type = new ScheduleListType(this).getType();
    try
    {
      List schedules = (List)baseResponse.getResponseBodyStringToObject(type);
      CommonRequest.delivery.postSuccess(this.callback, schedules);
      return;
    }
    catch (Exception e)
    {
      // Any exception in the try becomes 603, including one thrown by postSuccess.
      CommonRequest.delivery.postError(603, "parse data error", this.callback);
    }
  }
}
