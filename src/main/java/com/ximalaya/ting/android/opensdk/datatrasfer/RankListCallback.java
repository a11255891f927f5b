/*
 * Parses a bare JSON array of ranks, wraps it in a RankList and posts it to the caller's callback
 * through the shared CommonRequest.delivery. Transport failures keep their code and message; any
 * exception while parsing or posting becomes error 603.
 */
package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Response;
import com.ximalaya.ting.android.opensdk.httputil.BaseResponse;
import com.ximalaya.ting.android.opensdk.httputil.IHttpCallBack;
import com.ximalaya.ting.android.opensdk.model.ranks.Rank;
import com.ximalaya.ting.android.opensdk.model.ranks.RankList;

import java.lang.reflect.Type;
import java.util.List;

class RankListCallback
  implements IHttpCallBack
{
  private final IDataCallBack callback;
  
  RankListCallback(IDataCallBack dataCallBack)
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
    Type type = new TypeToken<List<Rank>>() {}.getType();
    try
    {
      // This is the only callback among these that parses through getResponseBodyReaderToObject;
      // the others call getResponseBodyStringToObject, and both take the same Type.
      List ranks = (List)baseResponse.getResponseBodyReaderToObject(type);
      RankList rankList = new RankList();
      rankList.setRankList(ranks);
      CommonRequest.delivery.postSuccess(this.callback, rankList);
      return;
    }
    catch (Exception e)
    {
      CommonRequest.delivery.postError(603, "parse data error", this.callback);
    }
  }
}
