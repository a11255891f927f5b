/*
 * Keeps a duplicate-free set of AsrListeners for subclasses to notify, and the copy-on-write list
 * lets them iterate while other threads add or remove. getListeners returns the live list, not a
 * copy.
 */
package com.altemex.sim.asr;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AsrListenerHub {
    protected final List<AsrListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(AsrListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AsrListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public List<AsrListener> getListeners() {
        return listeners;
    }

    public void clearListeners() {
        listeners.clear();
    }
}
