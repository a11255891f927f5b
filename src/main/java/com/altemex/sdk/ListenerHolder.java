/*
 * Holds one Cancelable and cancels it on stop; the reference is kept after stop, so hasListener
 * still returns true.
 */
package com.altemex.sdk;

import com.altemex.common.Cancelable;

public class ListenerHolder {
    private Cancelable listener;

    public void setListener(Cancelable l) {
        this.listener = l;
    }

    public boolean hasListener() {
        return listener != null;
    }

    public void stop() {
        Cancelable listener = this.listener;
        if (listener != null) {
            listener.cancel();
        }
    }
}
