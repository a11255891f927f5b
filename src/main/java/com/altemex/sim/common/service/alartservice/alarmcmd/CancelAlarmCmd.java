/*
 * Cancels the most recently created task by voice command, but only when it is an alarm (domain
 * 16) created less than a minute ago, and speaks the outcome. The query returns only the newest
 * task, so an older alarm is never considered. If the newest task is a reminder, cancelling fails
 * even when alarms exist.
 */
package com.altemex.sim.common.service.alartservice.alarmcmd;

import com.altemex.sim.cmd.alert.AlarmCancelBaseCmd;
import com.altemex.sim.cmd.base.CmdManager;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.http.agent.AgentTrigger;
import com.altemex.sim.res.R;
import com.altemex.sim.res.ResUtil;
import com.altemex.sim.taskmanager.TaskInfo;
import com.altemex.sim.taskmanager.TaskManager;
import com.altemex.sim.util.DateUtil;
import com.altemex.sim.util.Logger2;

import java.util.ArrayList;

public class CancelAlarmCmd extends AlarmCancelBaseCmd {

    public void cancel(Boolean success) {
        // The Boolean is unboxed; false skips straight to the failure message.
        if (Boolean.valueOf(success)) {
            ArrayList<TaskInfo> taskInfos = TaskManager.getInstance().queryTasks(ResUtil.getContext(), null, null, null, "create_time desc limit 1 offset 0");
            if (taskInfos != null && taskInfos.size() > 0) {
                TaskInfo info = taskInfos.get(0);
                long nowtime = info.getCreateTime();
                // 16: alarm, only the latest one created within the last minute may be cancelled
                if (info.getInforDomain() == 16 && System.currentTimeMillis() - nowtime < (60 * 1000)) {
                    // Removal must report exactly one row; any other count falls through to the
                    // failure message.
                    if (TaskManager.getInstance().removeTask(ResUtil.getContext(), info) == 1) {
                        speak(buildResultText(info.getTrigger()));
                        return;
                    }
                }
            }
        }
        speak(ResUtil.getString(R.string.alarm_cancel_fail));
    }

    @Override
    public void excute(Boolean obj) {
        cancel(obj);
    }

    private void speak(String text) {
        CmdManager.getInstacne().excuteCmd(CmdType.TTS_TEXT_THAN_WAKE_UP, text);
    }

    private String buildResultText(AgentTrigger trigger) {
        String result;
        String format = ResUtil.getString(R.string.alarm_cancel_success);
        String content = trigger.getContent();
        if (content == null || content.equals("null")) {
            content = "";
        }
        // Only the formatted trigger time is passed to the success format.
        result = String.format(format, DateUtil.formatAlarmTime(trigger.getTriggerTime()));
        Logger2.verbose("AlarmCancelCmd", "result is :" + result);
        return result;
    }
}
