package com.altemex.sim.common.service.alartservice.db;

import android.os.Handler;

/**
 * Callback for TaskChangeObservable, run on the dispatching thread or, when handler is set, posted
 * to that handler.
 */
public abstract class ChangeObserver {
    final  private class DispatchTask implements Runnable {
        private final boolean changed;
        private final int value;

        public DispatchTask(boolean changed, int value) {
            this.changed = changed;
            this.value = value;
        }

        @Override
        public void run() {
            onDataChanged(changed, value);
        }
    }

    Handler handler;

    public ChangeObserver() {
        super();
    }

    /**
     * Whether the observer receives dispatches whose changed flag is set.
     */
    public boolean acceptsChange() {
        // False by default, so only subclasses that override this see changed dispatches.
        return false;
    }

    public void onChange(boolean selfChange) {
    }

    /**
     * This method is called when a content change occurs. Subclasses should
     * override this method to handle content changes.
     *
     * @param changed
     */
    public void onDataChanged(boolean changed, int value) {
        onChange(changed);
    }

    public final void dispatchChange(boolean changed, int value) {
        // Without a handler the callback runs inline while the observable holds its observer lock;
        // a posted task runs after dispatchChange returns.
        if (handler == null) {
            onDataChanged(changed, value);
        } else {
            handler.post(new DispatchTask(changed, value));
        }
    }
}
