/*
 * Stores a new alarm or reminder built from AlertData through TaskManager. Unless speech is turned
 * off, it then speaks a result message. Both create overloads and both excute overloads end in
 * createTask; the one-argument forms always speak. The wording of a success message depends on the
 * task's domain number.
 */
package com.altemex.sim.common.service.alartservice.alarmcmd;

import com.altemex.sim.cmd.alert.AlertCreateBaseCmd;
import com.altemex.sim.cmd.base.CmdManager;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.bridge.AlertMapper;
import com.altemex.sim.http.agent.AgentTrigger;
import com.altemex.sim.im.alert.AlertData;
import com.altemex.sim.res.R;
import com.altemex.sim.res.ResUtil;
import com.altemex.sim.taskmanager.TaskInfo;
import com.altemex.sim.taskmanager.TaskManager;
import com.altemex.sim.util.DateUtil;
import com.altemex.sim.util.Logger2;

public class CreateAlarmCmd extends AlertCreateBaseCmd {
    public void create(AlertData data) {
        createTask(data, true);
    }

    public void create(AlertData data, boolean allowTts) {
        createTask(data, allowTts);
    }

    private void createTask(AlertData data, boolean allowTts) {
        // Null data is spoken as a failure even when allowTts is false, and nothing is stored.
        if (data == null) {
            speak(ResUtil.getString(R.string.alarm_creat_fail));
            return;
        }
        TaskInfo task = AlertMapper.toTask(data);
        Logger2.verbose("AlertCreateCmd", "task is :" + task);
        String result = null;
        // Only a count of exactly one is success. The message is built either way; allowTts only
        // decides whether it is spoken.
        if (TaskManager.getInstance().addTask(ResUtil.getContext(), task) == 1) {
            result = buildResultText(task.getTrigger(), task.getInforDomain());
        }else {
            result= ResUtil.getString(R.string.alarm_creat_fail);
        }
        if (allowTts){
            speak(result);
        }
    }

    private void speak(String text) {
        CmdManager.getInstacne().excuteCmd(CmdType.TTS_TEXT_THAN_WAKE_UP, text);
    }


    private String buildResultText(AgentTrigger trigger, int inforDomain) {
        String result = null;
        String format;
        // 16: alarm, 17: reminder
        if (inforDomain == 16) {
            format = ResUtil.getString(R.string.alarm_creat_success);
            // Alarm messages carry only the time. Reminder messages below also add the content,
            // with the text "null" treated as empty.
            result = String.format(format, DateUtil.formatAlarmTime(trigger.getTriggerTime()));
        } else if (inforDomain == 17) {
            format = ResUtil.getString(R.string.alert_creat_success);
            String content = trigger.getContent();
            if (content == null || content.equals("null")) {
                content = "";
            }
            result = String.format(format, DateUtil.formatAlarmTime(trigger.getTriggerTime()), content);
        }
        Logger2.verbose("AlertCreateCmd", "result is :" + result);
        return result;
    }

    @Override
    public void excute(AlertData data, boolean allowTts) {
        // allowTts is passed straight through.
        create(data, allowTts);
    }

    @Override
    public void excute(AlertData data) {
        // The one-argument form always speaks the result.
        create(data);
    }
}
