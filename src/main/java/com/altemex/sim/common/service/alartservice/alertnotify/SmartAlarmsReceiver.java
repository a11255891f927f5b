/*
 * Routes alarm-related broadcasts for the alarm service. It returns early on a null intent, a
 * missing app context or a missing action. The repeating keep-alive action is only logged. The
 * alarm-reached action forwards its extras to SmartAlarmsService as ALARM_REACHED. A time, date or
 * timezone change cancels and recomputes the next event alarm.
 */
package com.altemex.sim.common.service.alartservice.alertnotify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.altemex.sim.res.ResUtil;
import com.altemex.sim.util.DateUtil;
import com.altemex.sim.util.Logger2;

public class SmartAlarmsReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent == null || ResUtil.getContext() == null)
        {
            return;
        }
    	
        String action = intent.getAction();
        if (action == null)
        {
            return;
        }
        Logger2.verbose("cn.examplecorp.smartsoundbox.alertnotify","onReceive intent.getAction()=" + intent.getAction().toString());
        if (action.equals("cn.gardario.sim.REPEAT_START_APP"))
        {
            Logger2.verbose("cn.examplecorp.smartsoundbox.alertnotify","REPEAT_START_APP_ACTION");
        }else if(action.equals("cn.gardario.smartsoundbox.receiver.alarmreached"))
        {
        	Bundle bundle = intent.getExtras();
            // The extras carry either the alarm list or the wrapped original intent from
            // AlarmScheduler; the service checks for the wrapped intent first.
            context.startService(new Intent(context, SmartAlarmsService.class).setAction(SmartAlarmsService.ALARM_REACHED).putExtras(bundle));
        }
        else if(intent.getAction().equals(Intent.ACTION_TIME_CHANGED)
                     ||intent.getAction().equals(Intent.ACTION_DATE_CHANGED)  
                     ||intent.getAction().equals(Intent.ACTION_TIMEZONE_CHANGED))
        {     
        	// A plain instance that the system never starts is used; resetSCEventAlarm needs only
        	// the passed context and the shared TimeTriggerManager.
        	SmartAlarmsService service = new SmartAlarmsService();
        	
        	service.resetSCEventAlarm(ResUtil.getContext());
            Logger2.verbose("cn.examplecorp.smartsoundbox.alertnotify","系统时间、日期或时区发生改变"+DateUtil.formatDateTime(DateUtil.currentMillis()));
        } 
   
    }
}
