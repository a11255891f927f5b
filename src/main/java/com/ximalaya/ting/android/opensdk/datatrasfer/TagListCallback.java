/*
 * Turns an HTTP callback into an IDataCallBack for tags. The body is a bare JSON array of tags,
 * which is parsed as List<Tag> and wrapped in a new TagList before it is posted on the main
 * thread. A failed read or parse posts 603, and transport failures keep their own code.
 */
package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Response;
import com.ximalaya.ting.android.opensdk.httputil.BaseResponse;
import com.ximalaya.ting.android.opensdk.httputil.IHttpCallBack;
import com.ximalaya.ting.android.opensdk.model.tag.Tag;
import com.ximalaya.ting.android.opensdk.model.tag.TagList;

import java.lang.reflect.Type;
import java.util.List;

class TagListCallback
  implements IHttpCallBack
{
  private final IDataCallBack callback;
  
  TagListCallback(IDataCallBack dataCallBack)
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
    // The {} subclass lets TypeToken read List<Tag> from its generic superclass, since erasure
    // would otherwise lose the element type.
    Type type = new TypeToken<List<Tag>>() {}.getType();
    try
    {
      // A JSON object where an array is expected throws and yields 603, while an empty body yields
      // a null list that is still wrapped and delivered as a success.
      List tags = (List)baseResponse.getResponseBodyStringToObject(type);
      TagList tagList = new TagList();
      tagList.setTagList(tags);
      CommonRequest.delivery.postSuccess(this.callback, tagList);
      return;
    }
    catch (Exception e)
    {
      CommonRequest.delivery.postError(603, "parse data error", this.callback);
    }
  }
}
