/*
 * Plain mutable bean for one alert: stored task id, text, trigger time and type. Its toString
 * lists all four fields.
 */
package com.altemex.sim.im.alert;

/**
 * 提醒闹钟数据。taskId identifies the stored task, triggerTime is in milliseconds.
 */
public class AlertData {
    private String taskId;
    private String content;
    private long triggerTime;
    /**
     * Stays null until setType is called. triggerTime starts at 0, and taskId and content start
     * null.
     */
    private AlertType type;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTriggerTime() {
        return triggerTime;
    }

    public void setTriggerTime(long triggerTime) {
        this.triggerTime = triggerTime;
    }

    public AlertType getType() {
        return type;
    }

    public void setType(AlertType type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "AlertData{taskId=" + taskId + ", content=" + content + ", triggerTime=" + triggerTime
                + ", type=" + type + "}";
    }
}
