/*
 * Pauses the calling thread by waiting on a new lock that nothing notifies. A timeout of 0 waits
 * forever, and an interrupt ends the wait early.
 */
package com.altemex.sim.util;

public class SleepUtil {
    /**
     * sleep timeout
     *
     * @param timeout ms
     */
    public static void sleep(long timeout) {
        try {
            Object block = new Object();
            synchronized (block) {
                block.wait(timeout);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
