/*
 * Routes integer command codes with an untyped payload to setters for wake-up, session, scene
 * restriction, wake timeout, scene hold and the NluAdapter music-result switch. Each code casts or
 * parses data itself. Any exception from a wrong type, a null or an unparsable value is caught and
 * printed, so a bad command is dropped instead of thrown.
 */
package com.altemex.sim.bridge;

import com.altemex.sim.control.IMManager;
import com.altemex.sim.http.adapter.NluAdapter;
import com.altemex.sim.scene.SceneConfig;

public class CommandDispatcher {

    /**
     * Codes outside 1 to 6 do nothing. A null data for a Boolean code fails on unboxing and ends
     * in the catch.
     */
    public static void dispatch(int cmd, Object data) {
        try {
            switch (cmd) {
                case 1:
                    setWakeUpEnabled((Boolean) data);
                    break;
                case 2:
                    setSessionEnabled((Boolean) data);
                    break;
                case 3:
                    setSceneEnabled((Boolean) data);
                    break;
                case 4:
                    // Parsing the string form accepts a Long, an Integer or a String such as
                    // "5000"; a non-numeric value throws NumberFormatException.
                    setWakeTimeout(Long.parseLong(data.toString()));
                    break;
                case 5:
                    setSceneHold((Boolean) data);
                    break;
                case 6:
                    NluAdapter.getDefault().activateNluMusicResult((Boolean) data);
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void setWakeTimeout(long wakeupTimeout) {
        IMManager.getInstance().setWakeUpTimeout(wakeupTimeout);
    }

    /**
     * Turns wake-up on or off.
     */
    public synchronized static void setWakeUpEnabled(boolean enable) {
        if (enable) {
            WakeUpControl.enableWakeUp();
        } else {
            WakeUpControl.disableWakeUp();
        }
    }

    private static void setSceneEnabled(boolean bEnabled) {
        // restrictedMode is written before configure() is called, so configure sees the new value.
        SceneConfig.restrictedMode = bEnabled;
        SceneConfig.configure();
    }

    private static void setSessionEnabled(boolean enable) {
        IMManager.getInstance().setSessionEnabled(enable);
    }

    private static void setSceneHold(boolean enable) {
        SceneConfig.reservedEnabled = enable;
    }

}
