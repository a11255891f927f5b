/*
 * Queues spoken announcements for due reminders and alarms on a single TaskExecutor.
 * dispatchAlerts lets an optional AlertActivatedListener filter the batch and splits it by type.
 * For each non-empty group it builds one announcement text, sets status 2 on the matching tasks in
 * TaskManager, and enqueues an AlertTask. Each AlertTask plays a prompt tone and speaks its text;
 * an alarm task then runs AlarmPlayer. While it plays, its worker thread waits on a per-task
 * monitor until a player callback or cancel wakes it. If alerts arrive while a WAKE_UP status is
 * running and not interrupted, music is interrupted and clearAlerts is called.
 */
package com.altemex.sim.bridge;

import android.text.TextUtils;

import com.altemex.sim.asr.AsrError;
import com.altemex.sim.cmd.base.CmdManager;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.common.service.alartservice.alertnotify.AlarmPlayer;
import com.altemex.sim.executor.TaskExecutor;
import com.altemex.sim.im.alert.AlertActivatedListener;
import com.altemex.sim.im.alert.AlertData;
import com.altemex.sim.im.alert.AlertType;
import com.altemex.sim.player.PlayerListener;
import com.altemex.sim.player.VoiceAsrManager;
import com.altemex.sim.res.R;
import com.altemex.sim.res.ResUtil;
import com.altemex.sim.sound.SoundEffectPlayer;
import com.altemex.sim.status.BaseStatus;
import com.altemex.sim.status.StatusManager;
import com.altemex.sim.status.StatusType;
import com.altemex.sim.taskmanager.TaskInfo;
import com.altemex.sim.taskmanager.TaskManager;
import com.altemex.sim.util.DateUtil;
import com.altemex.sim.util.Logger2;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class AlertManager {

    /**
     * Created lazily by getInstance and never cleared, so one queue and one listener serve every
     * caller.
     */
    private static AlertManager instance;

    /**
     * isAlerting, isBusy, clearAlerts, pauseAlerts and addTask all read or drive this one
     * executor.
     */
    private TaskExecutor taskQueue = new TaskExecutor(false);

    /**
     * When set, its return value replaces the dispatched list, so returning null or an empty list
     * suppresses the whole batch.
     */
    private AlertActivatedListener listener;

    public static synchronized AlertManager getInstance() {
        if (instance == null) {
            instance = new AlertManager();
        }
        return instance;
    }

    private AlertManager() {

    }

    /**
     * Reminders are added to the queue before alarms, so a mixed batch yields two tasks in that
     * order. An event whose type is neither REMINDER nor ALARM, including a null type, is dropped.
     */
    public synchronized void dispatchAlerts(final List<AlertData> eventList) {
        List<AlertData> events = eventList;
        if (listener != null) {
            events = listener.onAlertActivated(eventList);
        }
        if (events == null || events.size() == 0) {
            Timber.e("-> alertActivate eventList is empty return!");
            return;
        }
        List<AlertData> reminderEvents = new ArrayList<>();
        List<AlertData> alarmEvents = new ArrayList<>();
        for (AlertData event : events) {
            if (event.getType() == AlertType.REMINDER) {
                reminderEvents.add(event);
            }
            if (event.getType() == AlertType.ALARM) {
                alarmEvents.add(event);
            }
        }
        if (!reminderEvents.isEmpty()) {
            // 17 and 16 are the codes AlertTask checks; only 16 makes the task start AlarmPlayer
            // after speech.
            AlertTask task = new AlertTask(buildReminderText(reminderEvents), 17);
            taskQueue.addTask(task);
        }
        if (!alarmEvents.isEmpty()) {
            AlertTask task = new AlertTask(buildAlarmText(alarmEvents), 16);
            taskQueue.addTask(task);
        }
        // The status check runs after enqueuing, so alerts that arrive during a running wake-up
        // are queued first and then passed to clearAlerts in the same call.
        BaseStatus currentStatus = StatusManager.getInstance().getCurrentStatus();
        // Before any status has run there is none; it is logged as null.
        Timber.v("-> alertActivate Current Status is %s", currentStatus == null ? null
                : currentStatus.getType() + ":" + currentStatus.isInterrupted());
        if (currentStatus != null && currentStatus.getType() == StatusType.WAKE_UP && !currentStatus.isInterrupted()) {
            CmdManager.getInstacne().excuteCmd(CmdType.MUSIC_INTERRUPT);
            clearAlerts();
        }
    }

    public synchronized void clearAlerts() {
        // Delegates to TaskExecutor.checkTasks; dispatchAlerts calls this while already holding
        // the same instance lock.
        taskQueue.checkTasks();
    }

    public boolean isAlerting() {
        return taskQueue.hasTask();
    }

    /**
     * Adds a check of the running task to isAlerting: busy while the current task exists and is
     * not stopped, or while the queue reports a task.
     */
    public boolean isBusy() {
        TaskExecutor.Task currentTask = taskQueue.getCurrentTask();
        return (currentTask != null && !currentTask.isStopped()) || isAlerting();
    }

    public void setAlertListener(AlertActivatedListener listener) {
        this.listener = listener;
    }

    /**
     * Returns a header formatted from reminder_current_time_num with the current time and the
     * event count, followed by one alarm_task_deraction item per event's content. For example, two
     * reminders give the header formatted with (now, 2) plus two item strings. Building the text
     * also sets status 2 in TaskManager for each event that has a task id.
     */
    private String buildReminderText(List<AlertData> eventList) {
        StringBuffer sbResult = new StringBuffer();
        String sTotalTimeFormat = ResUtil.getString(R.string.reminder_current_time_num);
        final String itemFormat = ResUtil.getString(R.string.alarm_task_deraction);
        if (eventList.size() > 0) {
            sbResult.append(String.format(sTotalTimeFormat, DateUtil.formatNowChinese(), eventList.size()));
        }
        for (int i = 0; i < eventList.size(); i++) {
            AlertData eventBean = eventList.get(i);
            Logger2.verbose("AlertActivatedHelper", "executeReminderEvent eventBean=" + eventBean.toString());
            sbResult.append(String.format(itemFormat, eventBean.getContent()));
            // An event without a task id still contributes its content; only the TaskManager
            // update is skipped.
            if (TextUtils.isEmpty(eventBean.getTaskId())) {
                continue;
            }
            TaskInfo taskInfo = TaskManager.getInstance().getTask(ResUtil.getContext(), eventBean.getTaskId());
            TaskManager.getInstance().updateTaskStatus(ResUtil.getContext(), taskInfo, 2);
        }
        return sbResult.toString();
    }

    /**
     * Unlike buildReminderText, only the header with the time and count goes into the text, and
     * event contents are not spoken. Events with a task id get status 2 in TaskManager; events
     * without one are skipped before logging.
     */
    private String buildAlarmText(List<AlertData> eventList) {
        StringBuffer sbResult = new StringBuffer();
        String sTotalTimeFormat = ResUtil.getString(R.string.alarm_current_time_num);
        if (eventList.size() > 0) {
            sbResult.append(String.format(sTotalTimeFormat, DateUtil.formatNowChinese(), eventList.size()));
        }
        for (int i = 0; i < eventList.size(); i++) {
            AlertData eventBean = eventList.get(i);
            if (TextUtils.isEmpty(eventBean.getTaskId())) {
                continue;
            }
            Logger2.verbose("AlertActivatedHelper", "executeAlarmEvent eventBean=" + eventBean.toString());
            TaskInfo taskInfo = TaskManager.getInstance().getTask(ResUtil.getContext(), eventBean.getTaskId());
            TaskManager.getInstance().updateTaskStatus(ResUtil.getContext(), taskInfo, 2);
        }
        return sbResult.toString();
    }

    /**
     * One queued announcement. executeAlert blocks on the executor's worker thread. ttsListener,
     * alarmListener and cancel wake it through ttsLock and alarmLock. Each instance owns its flags
     * and monitors, so tasks never signal each other.
     */
    private class AlertTask extends TaskExecutor.Task {

        /**
         * Set on play end or error and never cleared. executeAlert starts AlarmPlayer only if it
         * is true, so a task cancelled mid-speech plays no alarm sound.
         */
        private boolean ttsEnded;
        /**
         * Set only by alarmListener; cancel reads it so an alarm that has already stopped is not
         * stopped again.
         */
        private boolean alarmEnded;

        private Object ttsLock = new Object();
        private Object alarmLock = new Object();

        private String alertText;
        /**
         * 16 for an alarm and 17 for a reminder, as passed by dispatchAlerts.
         */
        private int alertType;

        public String getText() {
            return alertText;
        }

        public AlertTask(String text, int code) {
            super("AlertActivated task");
            this.alertText = text;
            this.alertType = code;
        }

        /**
         * Every path returns super.doInBackground(s). isStopped is checked after each step, so a
         * cancel between steps skips the rest. The order is: playAndWait for the prompt tone, then
         * speak with ttsListener installed, then wait for ttsEnded, then the alarm for code 16.
         */
        public Void executeAlert(String s) {
            SoundEffectPlayer.playAndWait("request_succ_prompt_tone");
            if (isStopped()) {
                Timber.v("-> AlertActivatedHelper onBackgroundExecuteInSub isStoped() after SoundEffectUtil = %b", isStopped());
                return (Void) super.doInBackground(s);
            }
            // The listener is installed before speak, so an end or error reported during speak
            // still reaches ttsListener.
            VoiceAsrManager.getInstance().setFirstCallback(ttsListener);
            VoiceAsrManager.getInstance().speak(s);
            if (isStopped()) {
                Timber.v("-> AlertActivatedHelper onBackgroundExecuteInSub isStoped() after TTSPlayerUtil = %b", isStopped());
                return (Void) super.doInBackground(s);
            }
            // ttsEnded is checked and the wait begins under the same monitor that notifyLock
            // needs. An end signal arriving after the check therefore blocks until wait releases
            // the monitor, and is not missed. waitLock re-enters the monitor already held here.
            synchronized (ttsLock) {
                if (!ttsEnded && !isStopped()) {
                    waitLock(ttsLock);
                }
            }
            Timber.v("-> AlertActivatedHelper onBackgroundExecuteInSub isStoped() before AlarmPlayHelper = %b, mIsTTSEnd - %b, mInfoDomain - %d", isStopped(), ttsEnded, alertType);
            // A reminder, or an alarm whose speech was cut short by cancel, ends here without the
            // alarm sound.
            if (ttsEnded && alertType == 16) {
                // The stop listener goes in before startAlarmPlay, so alarmEnded can be set by any
                // stop that follows.
                AlarmPlayer.getInstance().setStopListener(alarmListener);
                AlarmPlayer.getInstance().startAlarmPlay();
                if (isStopped()) {
                    return (Void) super.doInBackground(s);
                }
                // The same check-then-wait pattern as for speech; the thread stays here until the
                // alarm stops or the task is cancelled.
                synchronized (alarmLock) {
                    if (!alarmEnded && !isStopped()) {
                        waitLock(alarmLock);
                    }
                }
            }
            return (Void) super.doInBackground(s);
        }

        @Override
        public void cancel() {
            // super.cancel runs first, so isStopped is already true when the worker wakes from
            // either notify below and it exits instead of continuing.
            super.cancel();
            // Only speech that has not finished is stopped; clearing the first callback before
            // stop detaches ttsListener from this playback.
            if (!ttsEnded) {
                VoiceAsrManager.getInstance().setFirstCallback(null);
                VoiceAsrManager.getInstance().stop();
            }
            if (!alarmEnded) {
                AlarmPlayer.getInstance().stopAlarm();
            }
            // Both monitors are notified unconditionally, so the worker is released whichever wait
            // it is in; a notify with no waiter has no effect.
            notifyLock(ttsLock);
            notifyLock(alarmLock);
        }

        /**
         * Play end and error both count as finished speech. Either one sets ttsEnded, which wakes
         * executeAlert and lets an alarm task continue to AlarmPlayer.
         */
        private PlayerListener ttsListener = new PlayerListener() {
            @Override
            public void onError(AsrError error) {
                ttsEnded = true;
                notifyLock(ttsLock);
            }

            @Override
            public void onPlayEnd() {
                ttsEnded = true;
                notifyLock(ttsLock);
            }
        };

        private AlarmPlayer.AlarmStopListener alarmListener = new AlarmPlayer.AlarmStopListener() {
            @Override
            public void onAlarmStopped() {
                alarmEnded = true;
                notifyLock(alarmLock);
            }
        };

        /**
         * params is cast to String and used as the text to speak; any other type throws
         * ClassCastException.
         */
        @Override
        public Object doInBackground(Object params) {
            return executeAlert((String) params);
        }

        /**
         * Hands back the stored alert text at the task's pre-execute step.
         */
        @Override
        public Object onPreExecute() {
            return getText();

        }
    }

    private void notifyLock(Object obj) {
        synchronized (obj) {
            obj.notifyAll();
        }
    }

    /**
     * Any exception from wait, including InterruptedException, is printed and swallowed. The
     * caller then carries on as if signalled and relies on its own flags and isStopped. The wait
     * has no timeout.
     */
    private void waitLock(Object obj) {
        synchronized (obj) {
            try {
                obj.wait();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Delegates to TaskExecutor.pause; queued tasks are not removed here.
     */
    public void pauseAlerts() {
        taskQueue.pause();
    }

    /**
     * Only installs the executor's callback; no task is added.
     */
    public void addTask(TaskExecutor.TaskCallback callback) {
        taskQueue.setCallback(callback);
    }
}
