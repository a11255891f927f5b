/*
 * Turns an HTTP callback into an IDataCallBack for an album search page. Transport failures keep
 * their code and message. A response body of any status becomes a SearchAlbumList through Gson and
 * is posted on the main thread, or 603 is posted when that fails.
 */
package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Response;
import com.ximalaya.ting.android.opensdk.httputil.BaseResponse;
import com.ximalaya.ting.android.opensdk.httputil.IHttpCallBack;
import com.ximalaya.ting.android.opensdk.model.album.SearchAlbumList;

import java.lang.reflect.Type;

class SearchAlbumListCallback
  implements IHttpCallBack
{
  private final IDataCallBack callback;
  
  SearchAlbumListCallback(IDataCallBack dataCallBack)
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
    Type type = new TypeToken<SearchAlbumList>() {}.getType();
    try
    {
      // A body that doesn't match SearchAlbumList throws here and becomes 603, for example when
      // total_page holds text where an int is declared.
      SearchAlbumList searchAlbumList = (SearchAlbumList)baseResponse.getResponseBodyStringToObject(type);
      CommonRequest.delivery.postSuccess(this.callback, searchAlbumList);
      return;
    }
    catch (Exception e)
    {
      CommonRequest.delivery.postError(603, "parse data error", this.callback);
    }
  }
}
