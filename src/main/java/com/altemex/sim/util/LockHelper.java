/*
 * Process-wide singleton that lets one thread wait while a locked flag is set and another thread
 * wake it. lock waits only if setLocked(true) was called earlier. It returns on notify, after 1.5
 * s or on interrupt, without rechecking or clearing the flag, so callers must clear it through
 * setLocked themselves.
 */
package com.altemex.sim.util;

public class LockHelper {

    private final String TAG = "LockHelper";

    private static volatile LockHelper instance;

    /**
     * Waiting uses this separate monitor; the locked flag is guarded by the instance monitor
     * through the synchronized accessors.
     */
    private Object waitLock = new Object();

    private boolean locked = false;

    private LockHelper() {

    }

    public static LockHelper getInstance() {
        if (instance == null) {
            synchronized (LockHelper.class) {
                if (instance == null) {
                    instance = new LockHelper();
                }
            }
        }
        return instance;
    }

    /**
     * For example, with locked set and no unlock call, lock returns after about 1500 ms and locked
     * is still true.
     */
    public void lock() {
        Logger2.debug(TAG, "call Lock()");
        if(this.isLocked()){
            synchronized (waitLock) {
                try {
                    Logger2.debug(TAG, "waiting ....");
                    waitLock.wait(1500);
                    Logger2.debug(TAG, "notify success");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void unlock() {
        synchronized (waitLock) {
            Logger2.debug(TAG, "notifyUnLock");
            // notify wakes at most one waiting thread. If no thread is waiting, the wake-up is
            // lost, and a later lock call waits the full timeout.
            waitLock.notify();
        }
    }

    public synchronized void setLocked(boolean locked) {
        this.locked = locked;
    }

    public synchronized boolean isLocked(){
        return this.locked;
    }
}
