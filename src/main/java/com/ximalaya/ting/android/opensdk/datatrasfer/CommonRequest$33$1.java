package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.opensdk.model.live.schedule.Schedule;

import java.util.List;

/**
 * This anonymous TypeToken subclass keeps the full List<Schedule> type visible to Gson at runtime.
 */
class CommonRequest$33$1
  extends TypeToken<List<Schedule>>
{
  CommonRequest$33$1(CommonRequest$33 outer) {}
}
