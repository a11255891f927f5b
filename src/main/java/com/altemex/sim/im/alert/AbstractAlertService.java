/*
 * Implements IAlertService's two alert-state methods by delegating to the AlertManager singleton,
 * and leaves the rest to subclasses.
 */
package com.altemex.sim.im.alert;

import com.altemex.sim.bridge.AlertManager;

public abstract class AbstractAlertService implements IAlertService {
    @Override
    public boolean isAlerting() {
        return AlertManager.getInstance().isBusy();
    }

    @Override
    public void setAlertActivatedListener(AlertActivatedListener listener) {
         AlertManager.getInstance().setAlertListener(listener);
    }
}
