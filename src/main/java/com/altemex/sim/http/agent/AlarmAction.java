package com.altemex.sim.http.agent;

import com.google.gson.annotations.SerializedName;

import org.eclipse.core.internal.runtime.AdapterManager;

/**
 * Alarm or reminder as the agent gives it (the "infos" of a notify result, or built from an NLU
 * intent). Times are text; {@link #as(Class)} turns it into an {@link AgentTrigger}.
 */
public class AlarmAction extends AgentResult {

    @SerializedName("repeat")
    private String repeat;

    @SerializedName("start_time")
    private String startTime;

    @SerializedName("end_time")
    private String endTime;

    @SerializedName("ringtone")
    private String ringtone;

    @SerializedName("vibration")
    private String vibration;

    @SerializedName("date_time")
    private String dateTime;

    @SerializedName("content")
    private String content;

    @SerializedName("title")
    private String title;

    /**
     * Converts through the adapters registered with the AdapterManager (HandlerAdapter for
     * AgentTrigger); null when none fits.
     */
    public <T> T convert(Class<T> type) {
        return AdapterManager.getDefault().getAdapter(this, type);
    }

    public <T> T as(Class<T> type) {
        return convert(type);
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setRingtone(String ringtone) {
        this.ringtone = ringtone;
    }

    public void setVibration(String vibration) {
        this.vibration = vibration;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
