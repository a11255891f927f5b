/*
 * Wraps a Runnable so that it runs on the given Handler's thread, directly if already there and
 * otherwise by posting it. A null handler is rejected at construction, and a null runnable makes
 * run do nothing.
 */
package com.altemex.sim.common.service.musicservice;

import android.os.Handler;
import android.os.Looper;

public class MainThreadRunnable implements Runnable {

    private final Handler handler;
    private final Runnable runnable;

    public MainThreadRunnable(Handler handler, Runnable runnable) {
        if (handler == null) {
            throw new NullPointerException("handler");
        }

        this.handler = handler;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        if (runnable == null) return;

        if (Looper.myLooper() == handler.getLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

}
