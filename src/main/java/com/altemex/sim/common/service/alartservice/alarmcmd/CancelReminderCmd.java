/*
 * Cancels the most recently created task by voice command, but only when it is a reminder (domain
 * 17) created less than a minute ago, and speaks the outcome. Only the single newest task is
 * fetched, so an older reminder is never reached. A newer alarm therefore makes the cancel fail.
 * The failure message is the same string the alarm cancel command speaks.
 */
package com.altemex.sim.common.service.alartservice.alarmcmd;

import com.altemex.sim.cmd.alert.RemindCancelBaseCmd;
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

public class CancelReminderCmd extends RemindCancelBaseCmd {
    public void cancel(Boolean success) {
        // The Boolean is unboxed; false goes straight to the failure message.
        if (Boolean.valueOf(success)) {
            ArrayList<TaskInfo> taskInfos = TaskManager.getInstance().queryTasks(ResUtil.getContext(), null, null, null, "create_time desc limit 1 offset 0");
            if (taskInfos != null && taskInfos.size() > 0) {
                TaskInfo info = taskInfos.get(0);
                long nowtime = info.getCreateTime();
                // 17: reminder, only the latest one created within the last minute may be cancelled
                if (info.getInforDomain() == 17 && System.currentTimeMillis() - nowtime < (60 * 1000)) {
                    // Exactly one removed row counts as success; anything else falls through to
                    // the failure message.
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
        String format = ResUtil.getString(R.string.reminder_cancel_success);
        String content = trigger.getContent();
        // Content equal to the text "null" is spoken as empty.
        if (content == null || content.equals("null")) {
            content = "";
        }
        // Unlike the alarm cancel, the reminder message gets both the formatted time and the
        // content.
        result = String.format(format, DateUtil.formatAlarmTime(trigger.getTriggerTime()), content);
        Logger2.verbose("RemindCancelCmd", "result is :" + result);
        return result;
    }
}
