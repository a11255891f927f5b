package com.altemex.nlu.scheme;

/**
 * dateTime is yyyy-MM-dd HH:mm:ss; repeatType as AlarmIntent.repeatDate.
 */
public class ReminderIntent implements Intent {
    String dateTime;
    String content;
    String repeatType;
    String triggerType;

    public String getDateTime() {
        return dateTime;
    }

    public String getContent() {
        return content;
    }

    public String getRepeatType() {
        return repeatType;
    }

    public String getTriggerType() {
        return triggerType;
    }
}
