package com.altemex.sim.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One due trigger joined with its task, as handed from SmartAlarmsService to the alarm receiver in
 * a Bundle ("alarm_list"). type is the task's infor_domain (16 alarm, 17 reminder). Times are in
 * milliseconds.
 */
public class EventBean implements Parcelable {
    private int id;
    private long triggerTime;
    private long startTime;
    private long endTime;
    private long preTime;
    private int allDay;
    private String description;
    private String content;
    private String taskId;
    private int inforDomain;
    private int timeTriggerType;
    private int status;
    private int hasAlarm;

    public EventBean(int id, long triggerTime, long startTime, long endTime, long preTime,
            int allDay, String description, String content, String taskId, int inforDomain,
            int timeTriggerType, int status, int hasAlarm) {
        this.id = id;
        this.triggerTime = triggerTime;
        this.startTime = startTime;
        this.endTime = endTime;
        this.preTime = preTime;
        this.allDay = allDay;
        this.description = description;
        this.content = content;
        this.taskId = taskId;
        this.inforDomain = inforDomain;
        this.timeTriggerType = timeTriggerType;
        this.status = status;
        this.hasAlarm = hasAlarm;
    }

    protected EventBean(Parcel in) {
        this(in.readInt(), in.readLong(), in.readLong(), in.readLong(), in.readLong(), in.readInt(),
                in.readString(), in.readString(), in.readString(), in.readInt(), in.readInt(),
                in.readInt(), in.readInt());
    }

    public long getTriggerTime() {
        return triggerTime;
    }

    public String getContent() {
        return content;
    }

    public String getTaskId() {
        return taskId;
    }

    public int getType() {
        return inforDomain;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeLong(triggerTime);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeLong(preTime);
        dest.writeInt(allDay);
        dest.writeString(description);
        dest.writeString(content);
        dest.writeString(taskId);
        dest.writeInt(inforDomain);
        dest.writeInt(timeTriggerType);
        dest.writeInt(status);
        dest.writeInt(hasAlarm);
    }

    public static final Creator<EventBean> CREATOR = new Creator<EventBean>() {
        @Override
        public EventBean createFromParcel(Parcel in) {
            return new EventBean(in);
        }

        @Override
        public EventBean[] newArray(int size) {
            return new EventBean[size];
        }
    };
}
