/*
 * Blocks the thread running doInBackground on a monitor until cancel() wakes it, which lets
 * TaskExecutor park its only worker thread; notified records a cancel that arrives before the
 * wait, so the wait is skipped.
 */
package com.altemex.sim.executor;

public class LockTask extends TaskExecutor.Task<Void, Void> {

    private Object lock = new Object();
    private boolean notified = false; // 解决没有执行wait，就notifyAll情况
    private boolean waiting = false;

    private long timeoutMillis = -1;

    public LockTask() {
        super("lock task");
    }

    @Override
    public Void doInBackground(Void input) {
        synchronized (lock) {
            try {
                if (notified) {
                    return super.doInBackground(input);
                }

                waiting = true;
                if (timeoutMillis > 0) {
                    lock.wait(timeoutMillis);
                } else {
                    lock.wait();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached after a wake-up, or after a caught InterruptedException; the base class returns
        // null.
        return super.doInBackground(input);
    }

    @Override
    public void cancel() {
        super.cancel();
        synchronized (lock) {
            notified = true;
            if (waiting) {
                lock.notifyAll();
            }
        }
    }

}
