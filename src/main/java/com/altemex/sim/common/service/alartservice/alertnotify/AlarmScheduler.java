/*
 * Schedules a broadcast alarm through AlarmManager, with a workaround for one device manufacturer.
 * For RTC_WAKEUP alarms on that manufacturer, setAlarm wraps the intent and schedules it five
 * minutes early. When that early broadcast arrives, restoreAlarm unwraps the original intent and
 * time and schedules them again with plain RTC. Both calls use request code 0 with
 * FLAG_UPDATE_CURRENT, so a new alarm whose intent matches replaces the pending one.
 */
package com.altemex.sim.common.service.alartservice.alertnotify;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.altemex.sim.util.Logger2;

public class AlarmScheduler {
	
    public static void setAlarm(Context context, int type, long triggerAtMillis, Intent intent) {
    	Logger2.info("TimerCorrectiveHelper", "the device Build.MANUFACTURER=" + Build.MANUFACTURER);
    	if ("Xiaomi".equalsIgnoreCase(Build.MANUFACTURER) &&
    			type == AlarmManager.RTC_WAKEUP) {
    		long correctiveDelta = 5*60*1000; 	// 5min
            Logger2.info("TimerCorrectiveHelper", "adjust the alarm time from " + triggerAtMillis);
    		Intent correctiveIntent = new Intent();
    		correctiveIntent.setAction(intent.getAction());
    		// These keys must match those read in restoreAlarm; the wrapper keeps the original
    		// action so the same receiver gets the early broadcast.
    		correctiveIntent.putExtra("origional_intent", intent);
    		correctiveIntent.putExtra("origional_timer", triggerAtMillis);
    		intent = correctiveIntent;
    		// Example: a trigger at 1,000,000 ms becomes 1,000,000 - 300,000 = 700,000 ms.
    		triggerAtMillis -= correctiveDelta;
            Logger2.info("TimerCorrectiveHelper", "to " + triggerAtMillis);
    	}
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(type, triggerAtMillis, pendingIntent);
    }
    
    public static boolean restoreAlarm(Context context, Intent intent) {
    	Intent originalIntent = intent.getParcelableExtra("origional_intent");
    	if (originalIntent != null) {
            // If the time extra is missing, the default is now, so the restored alarm fires at
            // once.
            long origionalTimer = intent.getLongExtra("origional_timer", System.currentTimeMillis());
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, originalIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Plain RTC does not wake the device; the broadcast goes out at the original time or
            // at the next wake after it.
            alarmManager.set(AlarmManager.RTC, origionalTimer, pendingIntent);
            
            Logger2.info("TimerCorrectiveHelper", "reset the alarm time to" + origionalTimer);
            // True tells the caller that this was the early wrapper broadcast, so the events are
            // not handled yet.
            return true;
    	}
    	return false;
    }
}
