package com.altemex.sim.event;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton list of the SDK parts to destroy. {@link #clear()} (VoiceIM.onDestory) calls every
 * registered listener once and empties the list.
 */
public class EventHub {

    private static EventHub instance;
    private final List<DestroyListener> listeners = new ArrayList<>();

    private EventHub() {
    }

    public static synchronized EventHub getInstance() {
        if (instance == null) {
            instance = new EventHub();
        }
        return instance;
    }

    public synchronized void register(DestroyListener listener) {
        listeners.add(listener);
    }

    /**
     * Same as {@link #register(DestroyListener)}.
     */
    public void addDestroyListener(DestroyListener listener) {
        register(listener);
    }

    /**
     * The list is emptied before the callbacks run, so a part built again from a callback stays
     * registered for the next clear.
     */
    public void clear() {
        List<DestroyListener> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (DestroyListener listener : snapshot) {
            listener.onDestroy();
        }
    }

    public interface DestroyListener {
        void onDestroy();
    }
}
