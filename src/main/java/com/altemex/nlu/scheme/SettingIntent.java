package com.altemex.nlu.scheme;

/**
 * One device or player operation. operator is one of Operator's ACT_ values.
 */
public class SettingIntent implements Intent {
    String operator;
    String confirm;
    String operands;
    String value;
    String valueDelta;
    String percentValue;
    String percentValueDelta;
    String home;
    String zone;
    String room;
    String time;
    String timeDelta;
    String device;

    public String getOperator() {
        return operator;
    }

    public String getConfirm() {
        return confirm;
    }

    public String getOperands() {
        return operands;
    }

    public String getValue() {
        return value;
    }

    public String getValueDelta() {
        return valueDelta;
    }

    public String getPercentValue() {
        return percentValue;
    }

    public String getPercentValueDelta() {
        return percentValueDelta;
    }

    public String getHome() {
        return home;
    }

    public String getZone() {
        return zone;
    }

    public String getRoom() {
        return room;
    }

    public String getTime() {
        return time;
    }

    public String getTimeDelta() {
        return timeDelta;
    }

    public String getDevice() {
        return device;
    }
}
