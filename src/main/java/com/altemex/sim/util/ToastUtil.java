/*
 * Shows toasts from any thread by moving the work onto the main handler. One shared Toast and one
 * reusable ToastTask hold the latest request. Each show call removes any pending task, updates it
 * and posts it again, so quick calls collapse into the newest one. The Toast is built lazily from
 * ResUtil's context, so ResUtil.initContext must run before the first show.
 */
package com.altemex.sim.util;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.altemex.sim.executor.UIHandlerUtil;
import com.altemex.sim.res.ResUtil;

public final class ToastUtil {

    private static Toast toast;
    private static ToastTask toastTask;
    private static final Handler mainHandler = UIHandlerUtil.getInstance().getHandler();
    private static final Thread mainThread = Looper.getMainLooper().getThread();
    /**
     * Read and set only inside initToast, which runs only on the main thread through
     * runOnMainThread.
     */
    private static boolean initialized = false;

    /**
     * 懒加载toast
     */
    private static void initToast() {
        if (initialized) {
            return;
        }
        toast = Toast.makeText(ResUtil.getContext().getApplicationContext(), "", Toast.LENGTH_SHORT);
        toastTask = new ToastTask();
        initialized = true;
    }

    public static void showText(CharSequence text) {
        showText(text, Toast.LENGTH_SHORT);
    }

    public static void showText(final CharSequence text, final int duration) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // A null text is dropped without showing anything.
                if (text == null) {
                    return;
                }
                initToast();
                // Removing before posting keeps at most one task pending.
                mainHandler.removeCallbacks(toastTask);
                toastTask.updateWithText(text, duration, Gravity.BOTTOM, 0, 0);
                mainHandler.post(toastTask);
            }
        });
    }

    public static void showResource(int resId) {
        showResource(resId, Toast.LENGTH_SHORT);
    }

    public static void showResource(final int resId, final int duration) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                initToast();
                mainHandler.removeCallbacks(toastTask);
                toastTask.updateWithResId(resId, duration, Gravity.BOTTOM, 0, 0);
                mainHandler.post(toastTask);
            }
        });
    }


    static class ToastTask implements Runnable {

        private int textResId;
        private CharSequence text;
        private int duration;
        private int gravity;
        private int xOffset;
        private int yOffset;

        void updateWithResId(int textResId, int duration, int gravity, int xOffset, int yOffset) {
            // A different message cancels the toast on screen so it is replaced rather than
            // queued; the same id leaves it and shows it again. textResId starts at 0.
            if (this.textResId != textResId) {
                toast.cancel();
            }
            this.textResId = textResId;
            this.duration = duration;
            this.gravity = gravity;
            this.xOffset = xOffset;
            this.yOffset = yOffset;
            // Clearing the text makes run() look up the resource id instead.
            this.text = null;
        }

        void updateWithText(CharSequence text, int duration, int gravity, int xOffset, int yOffset) {
            // text is never null here, because showText returns before this for null; textResId is
            // left as it was and is unused while text is set.
            if (!text.equals(this.text)) {
                toast.cancel();
            }
            this.text = text;
            this.duration = duration;
            this.gravity = gravity;
            this.xOffset = xOffset;
            this.yOffset = yOffset;
        }

        @Override
        public void run() {
            if (text == null) {
                // The resource is looked up at display time through ResUtil.
                toast.setText(ResUtil.getString(textResId));
            } else {
                toast.setText(text);
            }
            toast.setDuration(duration);
            toast.setGravity(gravity, xOffset, yOffset);
            // A vertical margin of 0.1 lifts the bottom toast by a tenth of the container's
            // height.
            toast.setMargin(0.0f, 0.1f);
            toast.show();
        }
    }

    /**
     * Runs the given {@link Runnable} on the UI thread.
     *
     * @param action the scheduled activity in the UI thread.
     */
    private static void runOnMainThread(Runnable action) {
        // Off the main thread the action is posted; on it, the action runs at once, and the toast
        // still shows on a later pass of the main loop.
        if (Thread.currentThread() != mainThread) {
            mainHandler.post(action);
        } else {
            action.run();
        }
    }
}
