/*
 * Connects the alert interface to the TaskManager task store. Reads turn stored TaskInfo rows into
 * AlertData through AlertMapper. Writes go the other way and report their outcome by speaking a
 * formatted message through CmdManager. onStart starts the alarm service and registers a content
 * observer on the tasks URI, so every stored-task change reaches the listener given to
 * setAlertListener; onDestory unregisters that observer. getCmdsForRegister supplies the voice
 * commands that create and cancel tasks.
 */
package com.altemex.sim.common.service.alartservice;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

import com.altemex.sim.cmd.base.Cmd;
import com.altemex.sim.cmd.base.CmdManager;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.common.service.alartservice.alarmcmd.CancelAlarmCmd;
import com.altemex.sim.common.service.alartservice.alarmcmd.CancelReminderCmd;
import com.altemex.sim.common.service.alartservice.alarmcmd.CreateAlarmCmd;
import com.altemex.sim.common.service.alartservice.alertnotify.SmartAlarmsService;
import com.altemex.sim.common.service.alartservice.db.TaskContract;
import com.altemex.sim.bridge.AlertMapper;
import com.altemex.sim.http.agent.AgentTrigger;
import com.altemex.sim.im.alert.AbstractAlertService;
import com.altemex.sim.im.alert.AlertData;
import com.altemex.sim.im.alert.AlertListener;
import com.altemex.sim.res.R;
import com.altemex.sim.res.ResUtil;
import com.altemex.sim.taskmanager.TaskInfo;
import com.altemex.sim.taskmanager.TaskManager;
import com.altemex.sim.util.DateUtil;
import com.altemex.sim.util.Logger2;

import java.util.ArrayList;
import java.util.List;

public class AlarmAlertService extends AbstractAlertService {

    /**
     * Read by the inner AlarmObserver on every change; while it is null, change notifications are
     * dropped.
     */
    private AlertListener listener;

    /**
     * Registered with the content resolver in onStart; onDestory unregisters this same instance.
     */
    private AlarmObserver alarmObserver;

    @Override
    public void onStart(Context context) {
        SmartAlarmsService.startAlarmService(context);
        // The null check keeps a repeated onStart from registering a second observer.
        if (alarmObserver == null) {
            alarmObserver = new AlarmObserver(null);
            // notifyForDescendants is true, so a change to any URI below the tasks URI, such as
            // one task row, also reaches onChange.
            ResUtil.getContext().getContentResolver().registerContentObserver(TaskContract.tasksUri, true, alarmObserver);
        }
    }

    @Override
    public void onDestory() {
        if (alarmObserver != null) {
            ResUtil.getContext().getContentResolver().unregisterContentObserver(alarmObserver);
        }
    }

    @Override
    public List<AlertData> getAllAlertData() {
        // Null selection arguments mean no filter: every task, newest first.
        ArrayList<TaskInfo> taskInfos = TaskManager.getInstance().queryTasks(ResUtil.getContext(), null, null, null, "create_time desc");
        ArrayList<AlertData> datas = null;
        // With no tasks the method returns null rather than an empty list, so callers must check
        // for null.
        if (taskInfos != null && taskInfos.size() > 0) {
            datas = new ArrayList<>();
            for (TaskInfo taskInfo : taskInfos) {
                datas.add(AlertMapper.fromTask(taskInfo));
            }
        }
        return datas;
    }

    @Override
    public AlertData getLatestAlertData() {
        AlertData data = null;
        // The limit is carried in the sort string, so at most the newest task comes back; the
        // result is null when the store is empty.
        ArrayList<TaskInfo> taskInfos = TaskManager.getInstance().queryTasks(ResUtil.getContext(), null, null, null, "create_time desc limit 1 offset 0");
        if (taskInfos != null && taskInfos.size() > 0) {
            data = AlertMapper.fromTask(taskInfos.get(0));
        }
        return data;
    }

    @Override
    public boolean add(AlertData data) {
        TaskInfo task = AlertMapper.toTask(data);
        // A mapping that yields no task fails without speaking anything.
        if (task == null) {
            return false;
        }
        // Success means exactly one row was added; any other count is treated as failure and
        // spoken as such.
        if (TaskManager.getInstance().addTask(ResUtil.getContext(), task) == 1) {
            speak(buildResultText(task.getTrigger(), ResUtil.getString(R.string.alarm_creat_success)));
            return true;
        } else {
            speak(ResUtil.getString(R.string.alarm_creat_fail));
            return false;
        }
    }

    @Override
    public boolean delete(String taskId) {
        // True only when exactly one row was deleted, so an unknown id gives false; unlike add and
        // update, nothing is spoken.
        if (TaskManager.getInstance().deleteTaskById(ResUtil.getContext(), taskId) == 1) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean update(AlertData data) {
        String taskId = data.getTaskId();
        TaskInfo task = TaskManager.getInstance().getTask(ResUtil.getContext(), taskId);
        // For an unknown id nothing is spoken and false is returned.
        if (task == null) {
            return false;
        }
        // Only the time and content are copied from data; all other stored fields are kept. The
        // start moves with the trigger, as the alert's time is read back from the start.
        task.getTrigger().setTriggerTime(data.getTriggerTime());
        task.getTrigger().setStartTime(data.getTriggerTime());
        task.getTrigger().setContent(data.getContent());
        // As in add, only a count of exactly one is success.
        if (TaskManager.getInstance().updateTask(ResUtil.getContext(), taskId, task) == 1) {
            speak(buildResultText(task.getTrigger(), ResUtil.getString(R.string.alarm_update_success)));
            return true;
        } else {
            speak(ResUtil.getString(R.string.alarm_update_fail));
            return false;
        }
    }

    @Override
    public void setAlertListener(AlertListener listener) {
        this.listener = listener;

    }

    @Override
    public List<Cmd> getCmdsForRegister() {
        // Each call builds a new list with fresh command instances.
        List<Cmd> cmds = new ArrayList<>();
        cmds.add(new CreateAlarmCmd());
        cmds.add(new CancelAlarmCmd());
        cmds.add(new CancelReminderCmd());
        return cmds;
    }

    private class AlarmObserver extends ContentObserver {

        /**
         * onStart passes a null handler, so onChange is not posted through a Handler.
         */
        public AlarmObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Only a notification is sent; the listener must query again to get the new data.
            if (listener != null) {
                listener.onDataChanged();
            }
        }
    }

    private void speak(String text) {
        CmdManager.getInstacne().excuteCmd(CmdType.TTS_TEXT_THAN_WAKE_UP, text);
    }

    private String buildResultText(AgentTrigger trigger, String format) {
        String content = trigger.getContent();
        // Content equal to the text "null" becomes empty, so the spoken message never contains
        // that word.
        if (content == null || content.equals("null")) {
            content = "";
        }
        // The format gets the formatted trigger time first and the content second;
        // java.util.Formatter ignores an argument the format has no placeholder for.
        String result = String.format(format, DateUtil.formatAlarmTime(trigger.getTriggerTime()), content);
        Logger2.verbose("AlertService", "result is :" + result);
        return result;
    }

    @Override
    public void stopAlert() {
        // isAlerting comes from the base class; when no alert is active, nothing is sent.
        if (isAlerting()) {
            CmdManager.getInstacne().excuteCmd(CmdType.ALERT_INTERRUPT);
        }
    }
}
