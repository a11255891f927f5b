/*
 * Holds one device-control command as Gson fills it from the request JSON. Each field is bound to
 * the JSON key named in its SerializedName, and every value is kept as a string, with nothing
 * parsed or range-checked here.
 */
package com.altemex.sim.http.agent;

import com.google.gson.annotations.SerializedName;

public class DeviceControlInfo<V> extends AgentResult {
    /**
     * Only confirm, operator, operands, value and time have getters; the other fields are written
     * through setters or by Gson and are not read back by this class.
     */
    @SerializedName("confirm")
    String confirm;
    @SerializedName("operator")
    String operator;
    @SerializedName("operands")
    String operands;
    @SerializedName("value")
    String value;
    /**
     * Delta fields sit beside their absolute counterparts (value/valueDelta,
     * percentValue/percentValueDelta, time/timeDelta), and nothing here keeps the two halves of a
     * pair consistent.
     */
    @SerializedName("valueDelta")
    String valueDelta;
    @SerializedName("percentValue")
    String percentValue;
    @SerializedName("percentValueDelta")
    String percentValueDelta;
    @SerializedName("home")
    String home;
    @SerializedName("zone")
    String zone;
    @SerializedName("room")
    String room;
    @SerializedName("time")
    String time;
    @SerializedName("timeDelta")
    String timeDelta;
    @SerializedName("device")
    String device;

    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }

    public String getConfirm() {
        return confirm;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getOperands() {
        return operands;
    }

    public void setOperands(String operands) {
        this.operands = operands;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setValueDelta(String valueDelta) {
        this.valueDelta = valueDelta;
    }

    public void setPercentValue(String percentValue) {
        this.percentValue = percentValue;
    }

    public void setPercentValueDelta(String percentValueDelta) {
        this.percentValueDelta = percentValueDelta;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public void setRoom(String room) {
        this.room = room;
    }


    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimeDelta(String timeDelta) {
        this.timeDelta = timeDelta;
    }

    public void setDevice(String device) {
        this.device = device;
    }
}
