/*
 * Maps a trigger type code to its manager: type 1 yields the shared TimeTriggerManager and any
 * other value yields null.
 */
package com.altemex.sim.common.service.alartservice.trigger;

import com.altemex.sim.util.Logger2;

public class TriggerManagerFactory {
    private static final TriggerManagerFactory INSTANCE = new TriggerManagerFactory();

    private TriggerManagerFactory() {

    }

    public static TriggerManagerFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Static, so callers need not go through getInstance; they must handle the null returned for
     * unsupported types.
     */
    public static TriggerManager createTriggerManager(int triggerType) {
        Logger2.verbose("cn.gardario.smartsoundbox.trigger.TriggerManagerFactory", "createTriggerManager triggerType=" + triggerType);
        TriggerManager manager = null;
        switch (triggerType) {
            case 1:
                manager = TimeTriggerManager.getInstance();
                break;
            default:
                break;
        }
        return manager;
    }
}
