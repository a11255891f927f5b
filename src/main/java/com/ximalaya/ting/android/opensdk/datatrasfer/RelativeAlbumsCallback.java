/*
 * Turns an HTTP callback into an IDataCallBack for a request whose body is one RelativeAlbums
 * object. Failures pass through unchanged. A response of any status is parsed by Gson and
 * delivered on the main thread as a success, or as error 603.
 */
package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Response;
import com.ximalaya.ting.android.opensdk.httputil.BaseResponse;
import com.ximalaya.ting.android.opensdk.httputil.IHttpCallBack;
import com.ximalaya.ting.android.opensdk.model.album.RelativeAlbums;

import java.lang.reflect.Type;

class RelativeAlbumsCallback
  implements IHttpCallBack
{
  private final IDataCallBack callback;
  
  RelativeAlbumsCallback(IDataCallBack dataCallBack)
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
    Type type = new TypeToken<RelativeAlbums>() {}.getType();
    try
    {
      // An empty body makes Gson return null, and that null goes to onSuccess as the result rather
      // than being reported as an error.
      RelativeAlbums relativeAlbums = (RelativeAlbums)baseResponse.getResponseBodyStringToObject(type);
      CommonRequest.delivery.postSuccess(this.callback, relativeAlbums);
      return;
    }
    catch (Exception e)
    {
      CommonRequest.delivery.postError(603, "parse data error", this.callback);
    }
  }
}
