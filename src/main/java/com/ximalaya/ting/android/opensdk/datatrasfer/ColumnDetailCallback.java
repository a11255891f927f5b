package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Response;
import com.ximalaya.ting.android.opensdk.httputil.IHttpCallBack;
import com.ximalaya.ting.android.opensdk.model.column.ColumnDetailAlbum;
import com.ximalaya.ting.android.opensdk.model.column.ColumnDetailTrack;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles a column-detail response whose column_content_type field decides whether the result is
 * an album or a track column.
 */
class ColumnDetailCallback
  implements IHttpCallBack
{
  private final IDataCallBack callback;
  
  ColumnDetailCallback(IDataCallBack dataCallBack)
  {
    this.callback = dataCallBack;
  }
  
  public void onFailure(int code, String message)
  {
    CommonRequest.delivery.postError(code, message, this.callback);
  }
  
  public void onResponse(Response response)
  {
    Object result = null;
    String emptyBody = "";
    String str;
    JSONObject jsonObject;
    try
    {
      // The body is read once into str because an OkHttp body can be consumed only once, and both
      // JSONObject and Gson need the same text.
      str = response.body().string();
      jsonObject = new JSONObject(str);
    }
    catch (JSONException e)
    {
      // Malformed JSON and a failed body read both report error 603 with the same message, so
      // callers cannot tell them apart.
      CommonRequest.delivery.postError(603, "parse data error", this.callback);
      return;
    }
    catch (IOException e)
    {
      CommonRequest.delivery.postError(603, "parse data error", this.callback);
      return;
    }
    Gson gson = new Gson();
    try
    {
      // column_content_type: 1 = albums, 2 = tracks
      if (jsonObject.optInt("column_content_type", 0) == 1)
      {
        ColumnDetailAlbum album = (ColumnDetailAlbum)gson.fromJson(str, new ColumnDetailAlbumType(this).getType());
        CommonRequest.delivery.postSuccess(this.callback, album);
      }
      else if (jsonObject.optInt("column_content_type", 0) == 2)
      {
        ColumnDetailTrack track = (ColumnDetailTrack)gson.fromJson(str, new TypeToken<ColumnDetailTrack>() {}.getType());
        CommonRequest.delivery.postSuccess(this.callback, track);
      }
      else
      {
        // optInt yields 0 for a missing key, so an absent or unknown content type ends here as error
        // 603.
        CommonRequest.delivery.postError(603, "parse data error", this.callback);
      }
    }
    catch (Exception e)
    {
      // A body that does not fit the model is reported as 603, as in the other callbacks.
      CommonRequest.delivery.postError(603, "parse data error", this.callback);
    }
  }
}
