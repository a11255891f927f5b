/*
 * Callback type with one method that receives a serial number string.
 */
package com.altemex.uscactivate.prefs;

public interface ActivationListener {
    void setSerialNumber(String str);
}
