/*
 * Holds one trigger row as plain fields. The nine-argument constructor fills them, and getters
 * read them back. Only some fields have setters: the description is replaced through setContent,
 * and timeTriggerType, rrule and preTime are fixed once constructed. status, allDay, hasAlarm and
 * alarmRuleTxt are not constructor arguments, so they start at 0 or null.
 */
package com.altemex.sim.http.agent;

/**
 * A time trigger of an alarm or reminder: one row of trigger_time. The trigger text is kept in
 * description; getContent and getText read the same field. Times are in milliseconds.
 */
public class AgentTrigger extends AgentResult
{
    private int triggerId;
    private String taskId;
    private long triggerTime;
    private int timeTriggerType;
    private String description;
    private long startTime;
    private long endTime;
    private String rrule;
    private long preTime;
    /**
     * Neither the constructor nor any method here assigns status or allDay, so both keep their
     * default of 0.
     */
    private int status;
    private int allDay;
    /**
     * Starts at 0 and changes only through setHasAlarm.
     */
    private int hasAlarm;
    private String alarmRuleTxt;

    public AgentTrigger(int triggerId, String taskId, long triggerTime, int timeTriggerType,
            String description, long startTime, long endTime, String rrule, long preTime)
    {
        this.triggerId = triggerId;
        this.taskId = taskId;
        this.triggerTime = triggerTime;
        this.timeTriggerType = timeTriggerType;
        this.description = description;
        this.startTime = startTime;
        this.endTime = endTime;
        this.rrule = rrule;
        this.preTime = preTime;
    }

    public int getTriggerId()
    {
        return triggerId;
    }

    public void setTriggerId(int triggerId)
    {
        this.triggerId = triggerId;
    }

    public String getTaskId()
    {
        return taskId;
    }

    public void setTaskId(String taskId)
    {
        this.taskId = taskId;
    }

    public long getTriggerTime()
    {
        return triggerTime;
    }

    public void setTriggerTime(long triggerTime)
    {
        this.triggerTime = triggerTime;
    }

    public int getTimeTriggerType()
    {
        return timeTriggerType;
    }

    public String getDescription()
    {
        return description;
    }

    public String getContent()
    {
        return description;
    }

    /**
     * Writes description, so getDescription, getContent and getText all return the new text
     * afterwards.
     */
    public void setContent(String content)
    {
        this.description = content;
    }

    public String getText()
    {
        return description;
    }

    public long getStartTime()
    {
        return startTime;
    }

    public void setStartTime(long startTime)
    {
        this.startTime = startTime;
    }

    public long getEndTime()
    {
        return endTime;
    }

    public void setEndTime(long endTime)
    {
        this.endTime = endTime;
    }

    public String getRrule()
    {
        return rrule;
    }

    public long getPreTime()
    {
        return preTime;
    }

    public int getStatus()
    {
        return status;
    }

    public int getAllDay()
    {
        return allDay;
    }

    public int getHasAlarm()
    {
        return hasAlarm;
    }

    public void setHasAlarm(int hasAlarm)
    {
        this.hasAlarm = hasAlarm;
    }

    public String getAlarmRuleTxt()
    {
        return alarmRuleTxt;
    }

    public void setAlarmRuleTxt(String alarmRuleTxt)
    {
        this.alarmRuleTxt = alarmRuleTxt;
    }

    @Override
    public String toString()
    {
        // status, allDay, hasAlarm and alarmRuleTxt are left out, so two triggers that differ only
        // in whether they ring print the same.
        return "AgentTrigger{triggerId=" + triggerId + ", taskId=" + taskId + ", triggerTime="
                + triggerTime + ", type=" + timeTriggerType + ", description=" + description
                + ", start=" + startTime + ", end=" + endTime + ", rrule=" + rrule + ", preTime="
                + preTime + "}";
    }
}
