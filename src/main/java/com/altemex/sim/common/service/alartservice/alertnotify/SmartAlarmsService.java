/*
 * Keeps one AlarmManager alarm aimed at the earliest upcoming events from the task database, and
 * dispatches those events when the alarm fires. Start-up, database changes seen by a
 * ContentObserver, system time changes and each fired alarm all lead to resetSCEventAlarm. That
 * method cancels the pending alarm and runs ResetAlarmTask. The task updates recurring triggers,
 * handles missed tasks and queries upcoming events in the background, then schedules every event
 * that shares the earliest trigger time. A fired ALARM_REACHED intent passes AlarmScheduler's
 * restore check and goes to a HandlerThread, which sends an ALERT_ACTIVATED command and
 * reschedules. A five-minute repeating keep-alive broadcast is also set.
 */
package com.altemex.sim.common.service.alartservice.alertnotify;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;

import com.altemex.sim.bean.EventBean;
import com.altemex.sim.bridge.AlertMapper;
import com.altemex.sim.cmd.base.CmdManager;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.common.service.alartservice.db.TaskContract;
import com.altemex.sim.common.service.alartservice.trigger.TimeTriggerManager;
import com.altemex.sim.res.ResUtil;
import com.altemex.sim.util.DateUtil;
import com.altemex.sim.util.Logger2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class SmartAlarmsService extends Service {

    private Context appContext;
    
    private Handler calendarHandler;
    private DbChangeObserver dbObserver;
    /**
     * A shared singleton, used from ResetAlarmTask's background thread.
     */
    private TimeTriggerManager eventManager = TimeTriggerManager.getInstance();

    /**
     * Parameter types for the reflective lookup of startForeground(int, Notification) and
     * stopForeground(boolean).
     */
    private static final Class[] startForegroundSig = new Class[] {
        int.class, Notification.class
    };
    private static final Class[] stopForegroundSig = new Class[] {
        boolean.class
    };

    private NotificationManager notificationManager;
    private Method startForegroundMethod;
    private Method stopForegroundMethod;
    private Object[] startForegroundArgs = new Object[2];
    private Object[] stopForegroundArgs = new Object[1];
    private boolean foregroundActive = false;
    
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }
    
    public static void startAlarmService(Context context) {
        setRepeatingAlarm(context);
        // The keep-alive alarm is armed first; the start-up intent then makes the service compute
        // the first event alarm.
        context.startService(new Intent(ResUtil.getContext(), SmartAlarmsService.class).setAction(ACTION_START_UP));
    }
    
    private static void setRepeatingAlarm(Context context) {
        PendingIntent repeatingIntent =
                PendingIntent.getBroadcast(context, 0, new Intent("cn.gardario.sim.REPEAT_START_APP"),
                        PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The first broadcast fires 300000 ms (five minutes) from now and repeats every five
        // minutes; the same intent and request code mean repeated calls replace the alarm rather
        // than add one.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + 300000L,
                300000L, repeatingIntent);
    }
    
    private class DbChangeObserver extends ContentObserver {
		public DbChangeObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			Logger2.verbose("SmartAlarmsService", "DB is changed, resetSCEventAlarm");
    		// Each change under the task URI cancels the event alarm and reschedules it.
    		resetSCEventAlarm(appContext); 
		}   	
    }    
    
    @Override
    public void onCreate()
    {
        super.onCreate();
        this.appContext = this;
        
        initForegroundMethods();
        
        // The Handler is created in onCreate, so onChange runs on the main looper, where
        // ResetAlarmTask is started.
        dbObserver = new DbChangeObserver(new Handler());
        // notifyForDescendants is true, so changes to child URIs also trigger a reset.
        appContext.getContentResolver().registerContentObserver(TaskContract.CONTENT_URI, true, dbObserver);
        // Started in onCreate, before any onStartCommand, which posts to calendarHandler.
        startHandlerThread();
    }
 
    private void initForegroundMethods() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // looked up reflectively; both stay null when unavailable
        try {
            // getMethod finds public methods, inherited ones included; on success
            // stopForegroundCompat calls stopForeground through reflection.
            startForegroundMethod = SmartAlarmsService.class.getMethod("startForeground", startForegroundSig);
            stopForegroundMethod = SmartAlarmsService.class.getMethod("stopForeground", stopForegroundSig);
        } catch (NoSuchMethodException e) {           
            startForegroundMethod = stopForegroundMethod = null;
        }
    }
    
    static final String ACTION_START_UP = "action_start_up";
    static final String ALARM_REACHED = "action_alarm_reached";


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command first leaves the foreground state, using notification id 0.
        stopForegroundCompat(0);

        if (intent != null) {
            Logger2.verbose("SmartAlarmsService", "onStartCommand" + intent.toString());
            String action = intent.getAction();
            if (action.equals(ACTION_START_UP)) {
                resetSCEventAlarm(ResUtil.getContext());
            } else if (intent.getAction().equals(ALARM_REACHED)) {
                Logger2.verbose("SmartAlarmsService", "MSG_ALARM_REACHED");
                // This was AlarmScheduler's early wrapper broadcast: the original alarm has been
                // rescheduled, and its events are handled when it fires.
                if (AlarmScheduler.restoreAlarm(appContext, intent)) {
                	return START_STICKY;
                }
                Message message = calendarHandler.obtainMessage(MSG_ALARM_REACHED);
                // The extras hold the "alarm_list" that handleAlarmReached reads on the handler
                // thread.
                message.setData(intent.getExtras());
                calendarHandler.sendMessage(message);
            } 
        }       
        // START_STICKY lets the system recreate the service after it is killed, possibly with a
        // null intent, which the check above skips.
        return START_STICKY;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered before the handler thread quits, so no further database change schedules
        // work.
        appContext.getContentResolver().unregisterContentObserver(dbObserver);
        quitHandlerThread();
        Logger2.verbose("SmartAlarmsService", "----> onDestroy");
        stopForegroundCompat(0);
    }
    
    private static final int MSG_RESET_ALARM = 1;
    private static final int MSG_ALARM_REACHED = 2;

    private void startHandlerThread() {
        HandlerThread handlerThread = new HandlerThread("CalendarHandlerThread");
        handlerThread.start();
        // Messages run one at a time, in order, on this background thread.
        calendarHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case MSG_RESET_ALARM:
                    resetAlarms();
                    break;
                case MSG_ALARM_REACHED:
                    handleAlarmReached(msg);
                    break;
                default:
                    break;
                }
            }
        };
    }

    private void stopForegroundCompat(int id) {
        if (null != stopForegroundMethod) {
            // True also removes the foreground notification.
            stopForegroundArgs[0] = Boolean.TRUE;
            try {
                stopForegroundMethod.invoke(this, stopForegroundArgs);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else {
            // Fallback path: cancel the notification by id, then leave the foreground state while
            // keeping any notification.
            notificationManager.cancel(id);
            stopForeground(false);
        }
    }

    private void quitHandlerThread() {
		if (null != calendarHandler) {
			// Quitting the looper drops pending messages; the null field marks the thread as gone.
			calendarHandler.getLooper().quit();
			calendarHandler = null;
		}
	}

    public void resetSCEventAlarm(Context context) {
        // Cancelling first means a stale alarm cannot fire while the task recomputes; if the task
        // finds nothing, no alarm remains.
        cancelAlarm(context);
        new ResetAlarmTask().execute();
    }

    private void cancelAlarm(Context context) {
        // The cancel matches the intent built in setEventAlarm and the wrapper from
        // AlarmScheduler: same action and request code 0, and extras are not compared.
        Intent intent = new Intent("cn.gardario.smartsoundbox.receiver.alarmreached");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }
  
    public class ResetAlarmTask extends AsyncTask<String,Integer,ArrayList<EventBean>> {  
        @Override  
        protected ArrayList<EventBean> doInBackground(String... params) {  
    		Context context = ResUtil.getContext();
    		
    		long systemTime = System.currentTimeMillis();
    		Logger2.verbose("SmartAlarmsService", "systemTime:--->" + DateUtil.formatDateTime(systemTime));
    		
    		// Both run before queryUpcoming and use the same systemTime snapshot.
    		eventManager.updateRRuleTriggers(context, systemTime);
    		eventManager.handleMissedTasks(context, systemTime);
   		
    		return eventManager.queryUpcoming(context, systemTime);      		  	
        }
          
        @Override  
        protected void onPostExecute(ArrayList<EventBean> result) {  
    		// On a null result nothing is scheduled, and the alarm cancelled earlier stays
    		// cancelled.
    		if (result == null)
    			return;
    		
    		Logger2.verbose("SmartAlarmsService","ResetSCEventAlarmTask onPostExecute result.size()=" + result.size());
    		if (result.size() > 0)
    		{
    			// The first element's trigger time is the one scheduled; setEventAlarm gathers
    			// every event at that time.
    			setEventAlarm(ResUtil.getContext(),result.get(0).getTriggerTime(),result);
    		}
    		else
    		{
    			Logger2.debug("SmartAlarmsService", "resetSCEventAlarm: no furture event need to be set");
    		}
        }
    }
	
    private void setEventAlarm(Context context, long eventTimestamp, ArrayList<EventBean> list)
    {
    	Logger2.verbose("SmartAlarmsService", "setSCEventAlarm time="+eventTimestamp);
    	int size = list.size();
		ArrayList<EventBean> alarmList = new ArrayList<EventBean>();
		// add events that at the same time into the list
		for (int i = 0; i < size; i++) {
			// Exact match only. Example: triggers [1000, 1000, 2000] with eventTimestamp 1000 put
			// two events in the bundle; the one at 2000 is scheduled by the reset after this alarm
			// fires.
			if (list.get(i).getTriggerTime() == eventTimestamp) {
				alarmList.add(list.get(i));
				Logger2.verbose("SmartAlarmsService", 
						"add list to bundle i=" + i);
			}
		}
		// add the list into the bundle
		Intent intent = new Intent("cn.gardario.smartsoundbox.receiver.alarmreached");
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("alarm_list", alarmList);
		intent.putExtras(bundle);

		// Lets the receiving side unparcel the EventBean list in the extras.
		intent.setExtrasClassLoader(EventBean.class.getClassLoader());

		// 设置闹钟
		AlarmScheduler.setAlarm(context, AlarmManager.RTC_WAKEUP, eventTimestamp, intent);
		Logger2.verbose("SmartAlarmsService","闹钟设定时间：----->" + DateUtil.formatDateTime(eventTimestamp));
    }
    
    private void resetAlarms() {
    	resetSCEventAlarm(appContext);
    }

    private void handleAlarmReached(Message msg) {
        
        Bundle bundle = msg.getData();

        ArrayList<EventBean> eventlist = bundle
                .getParcelableArrayList("alarm_list");

    	// All events that share the fired time go in one ALERT_ACTIVATED command, after
    	// AlertMapper maps them.
    	CmdManager.getInstacne().excuteCmd(CmdType.ALERT_ACTIVATED, AlertMapper.fromEvents(eventlist));

        // 触发事件后要重设闹钟
        resetSCEventAlarm(appContext);
    }
}
