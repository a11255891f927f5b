/*
 * Converts alerts between AlertData, TaskInfo with its AgentTrigger, and EventBean. Type maps to
 * domain code 16 for ALARM and 17 for REMINDER through typeToCode and codeToType. Any null or
 * unknown input falls back to REMINDER (17), so ALARM and REMINDER both survive a round trip
 * through toTask and fromTask.
 */
package com.altemex.sim.bridge;

import android.text.TextUtils;

import com.altemex.sim.bean.EventBean;
import com.altemex.sim.http.agent.AgentTrigger;
import com.altemex.sim.im.alert.AlertData;
import com.altemex.sim.im.alert.AlertType;
import com.altemex.sim.taskmanager.TaskInfo;
import com.altemex.sim.userinfo.DeviceId;
import com.altemex.sim.userinfo.UserIdProvider;
import com.altemex.sim.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts between alert data and task/event types.
 */
public class AlertMapper {

    /** Convert AlertData to TaskInfo */
    public static TaskInfo toTask(AlertData alert) {
        if (alert == null) return null;
        String uid = UserIdProvider.getUserId();
        String did = DeviceId.getDeviceId();
        long triggerAtMs = alert.getTriggerTime();
        String content = alert.getContent();
        int code = typeToCode(alert.getType());
        long nowMs = DateUtil.currentMillis();
        // With no task id, one is built from "c", the user id, the device id and the current
        // millis. For example, uid "u1", did "d1" at 1000 ms gives "cu1d11000". The same id goes
        // into both the TaskInfo and its trigger.
        String taskId = TextUtils.isEmpty(alert.getTaskId()) ? ("c" + uid + did + String.valueOf(nowMs)) : alert.getTaskId();
        TaskInfo task = new TaskInfo(taskId, uid, content, 1, code,
                1, null, 0, 0L, did);
        // The creation time and a generated id share one clock read, nowMs.
        task.setCreateTime(nowMs);
        // The alert's trigger time fills several trigger arguments, including the "off;" string;
        // fromTask reads it back through getStartTime.
        AgentTrigger trigger = new AgentTrigger(-1, taskId, alert.getTriggerTime(), 0, content,
                triggerAtMs, triggerAtMs, "off;" + triggerAtMs, 0L);
        task.setTrigger(trigger);
        return task;
    }

    // 16 is the alarm domain, 17 the reminder domain
    private static int typeToCode(AlertType type) {
        if (type == null) return 17;
        switch (type) {
            case ALARM:
                return 16;
            case REMINDER:
                return 17;
        }
        return 17;
    }

    private static AlertType codeToType(int code) {
        switch (code) {
            case 16:
                return AlertType.ALARM;
            case 17:
                return AlertType.REMINDER;
        }
        return AlertType.REMINDER;
    }

    /** Convert TaskInfo to AlertData */
    public static AlertData fromTask(TaskInfo task) {
        // task.getTrigger() must be non-null, since content and time are read from the trigger
        // rather than from the task itself.
        if (task == null) return null;
        AlertData alert = new AlertData();
        alert.setContent(task.getTrigger().getContent());
        alert.setTaskId(task.getTaskId());
        alert.setTriggerTime(task.getTrigger().getStartTime());
        alert.setType(codeToType(task.getInforDomain()));
        return alert;
    }

    /** Convert EventBean to AlertData */
    public static AlertData fromEvent(EventBean event) {
        if (event == null) return null;
        AlertData alert = new AlertData();
        alert.setContent(event.getContent());
        alert.setTaskId(event.getTaskId());
        alert.setTriggerTime(event.getTriggerTime());
        alert.setType(codeToType(event.getType()));
        return alert;
    }

    /** Convert list of EventBean to list of AlertData */
    public static List<AlertData> fromEvents(List<EventBean> events) {
        List<AlertData> alerts = new ArrayList<>();
        // A null or empty input returns null, not an empty list; a null element yields a null
        // entry because fromEvent returns null for it.
        if (events == null || events.size() <= 0) return null;
        for (EventBean event : events) {
            alerts.add(fromEvent(event));
        }
        return alerts;
    }
}
