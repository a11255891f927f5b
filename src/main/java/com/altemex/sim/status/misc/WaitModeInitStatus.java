/*
 * Initializes IMManager and then moves straight to wake-up, sending success synchronously right
 * after init returns and ignoring any data passed in.
 */
package com.altemex.sim.status.misc;

import com.altemex.sim.control.IMManager;
import com.altemex.sim.status.BaseStatus;
import com.altemex.sim.status.StatusType;

public class WaitModeInitStatus extends BaseStatus {

    public WaitModeInitStatus() {
        super(StatusType.WAIT_MODE_INIT_FINISHED);
        setSuccessType(StatusType.WAKE_UP);
    }
    
    @Override
    public void handle(Object...data) {
        IMManager.getInstance().init();
        sendSuccess();
    }
}
