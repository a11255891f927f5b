/*
 * Subclasses TypeToken so that Gson can recover the List<Schedule> element type at runtime.
 */
package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.opensdk.model.live.schedule.Schedule;

import java.util.List;

class ScheduleListType
  extends TypeToken<List<Schedule>>
{
  ScheduleListType(ScheduleListCallback outer) {}
}
