/*
 * The two kinds of alert entry: reminder and alarm.
 */
package com.altemex.sim.im.alert;

public enum AlertType {
    REMINDER,
    ALARM
}
