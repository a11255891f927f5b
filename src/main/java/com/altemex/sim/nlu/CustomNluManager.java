package com.altemex.sim.nlu;

import com.altemex.sim.event.EventHub;
import com.altemex.sim.im.nlu.ASRData;
import com.altemex.sim.im.nlu.ICustomNLU;

/**
 * To get an instance of this class using {@link #getInstance}
 * to do something on destroyed listener of {@link EventHub}
 */
public class CustomNluManager implements EventHub.DestroyListener {

    private static CustomNluManager instance;

    private ICustomNLU customNlu;

    /**
     * Registering with EventHub lets onDestroy clear the singleton.
     */
    private CustomNluManager() {
        EventHub.getInstance().register(this);
    }

    public static synchronized CustomNluManager getInstance() {
        if (instance == null) {
            instance = new CustomNluManager();
        }

        return instance;
    }

    public synchronized void setCustomNlu(ICustomNLU customNlu) {
        this.customNlu = customNlu;
    }

    public synchronized boolean hasCustomNlu() {
        return customNlu != null;
    }

    /**
     * Dispatch NLU text to user's nlu client
     *
     * @param data - NLU text
     * @return {@code true} - NLU result has been processed and skip the remaining steps;
     * {@code false} - no custom nlu set, or it did not process the result
     */
    public synchronized boolean dispatchNlu(ASRData data) {
        // onNLU runs while this lock is held, so setCustomNlu and hasCustomNlu wait until it
        // returns.
        if (customNlu != null) {
            return customNlu.onNLU(data);
        }

        return false;
    }

    @Override
    public synchronized void onDestroy() {
        // Clearing instance means the next getInstance builds and registers a new manager, and the
        // custom NLU must be set again.
        customNlu = null;
        instance = null;
    }
}
