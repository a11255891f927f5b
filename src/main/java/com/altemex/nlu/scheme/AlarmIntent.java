package com.altemex.nlu.scheme;

/**
 * date is yyyy-MM-dd, time is HH:mm:ss, repeatDate is OFF, DAY or a day list such as D1,D3.
 */
public class AlarmIntent implements Intent {
    String date;
    String time;
    String repeatDate;

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getRepeatDate() {
        return repeatDate;
    }
}
