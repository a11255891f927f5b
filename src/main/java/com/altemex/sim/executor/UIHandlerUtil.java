/*
 * Lazily creates one shared Handler bound to the main looper; post wraps each Runnable so it runs
 * on the main thread with start and end logged and any Throwable passed to ErrorHandler.
 */
package com.altemex.sim.executor;

import android.os.Handler;
import android.os.Looper;

import com.altemex.sim.error.ErrorHandler;
import com.altemex.sim.util.Logger2;

public class UIHandlerUtil {

    /**
     * volatile lets the unsynchronized first null check in getInstance see a fully constructed
     * instance once another thread has published it.
     */
    private static volatile UIHandlerUtil instance = null;

    private Handler handler;

    public static UIHandlerUtil getInstance() {
        if (instance == null) {
            synchronized (UIHandlerUtil.class) {
                if (instance == null) {
                    instance = new UIHandlerUtil();
                }
            }
        }
        return instance;
    }

    private UIHandlerUtil() {
        // Looper.getMainLooper() makes the handler post to the main thread whichever thread first
        // calls getInstance().
        handler = new Handler(Looper.getMainLooper());
    }

    public Handler getHandler() {
        return handler;
    }

    public void post(Runnable runnable) {
        PostedRunnable postedRunnable = new PostedRunnable(runnable);
        handler.post(postedRunnable);
    }

    private final class PostedRunnable implements Runnable {

        private final Runnable runnable;

        private PostedRunnable(Runnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void run() {
            try {
                Logger2.info("UIHandlerUtil", hashCode() + " start");
                this.runnable.run();
                Logger2.info("UIHandlerUtil", hashCode() + " end");
            } catch (Throwable t) {
                new ErrorHandler().handleError(t);
            }
        }
    }

}
