/*
 * Holds the fields of one task row. TaskManager fills it from cursor columns when reading and
 * writes it back as ContentValues on insert and update. After construction only the task id,
 * trigger, status and create time can change. The other fields are set once through the full
 * constructor, and the no-argument constructor leaves every field at its default.
 */
package com.altemex.sim.taskmanager;

import com.altemex.sim.http.agent.AgentTrigger;

/**
 * 任务描述，包含创建一个Task需要的任务相关信息
 */

public class TaskInfo {

    public TaskInfo() {
    }

    public TaskInfo(String taskId, String uid, String nlText, int actionType, int inforDomain,
                    int triggerType, AgentTrigger trigger, int status, long createTime,
                    String deviceName) {
        this.taskId = taskId;
        this.uid = uid;
        this.nlText = nlText;
        this.actionType = actionType;
        this.inforDomain = inforDomain;
        this.triggerType = triggerType;
        this.trigger = trigger;
        this.status = status;
        this.createTime = createTime;
        this.deviceName = deviceName;
    }

    /**
     * Key matched by each task_id=? selection in TaskManager; updateTask overwrites it with the
     * stored task's id before writing.
     */
    private String taskId;
    private String uid;
    private String nlText;

    private int actionType;

    private int inforDomain;
    private long createTime;
    private String deviceName;
    /**
     * updateTaskStatus compares this with the requested value and skips the write when they are
     * equal.
     */
    private int status;
    private int triggerType;

    /**
     * Not read from the task row: TaskManager looks it up by task id through the manager for
     * triggerType, so it stays null when no manager or trigger is found.
     */
    private AgentTrigger trigger;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getUid() {
        return uid;
    }

    public String getNlText() {
        return nlText;
    }

    public int getActionType() {
        return actionType;
    }

    public int getInforDomain() {
        return inforDomain;
    }

    public int getTriggerType() {
        return triggerType;
    }

    public AgentTrigger getTrigger() {
        return trigger;
    }

    public void setTrigger(AgentTrigger trigger) {
        this.trigger = trigger;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDeviceName() {
        return deviceName;
    }
}
