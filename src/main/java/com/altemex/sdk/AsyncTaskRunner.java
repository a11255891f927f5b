/*
 * Runs a BackgroundTask on a new WorkerAsyncTask each time execute is called, after detaching any
 * earlier task so that task's result is dropped; the shared running flag is set and cleared by
 * that task.
 */
package com.altemex.sdk;

public class AsyncTaskRunner {
    WorkerAsyncTask task = null;
    BackgroundTask callback;
    private Object[] params;
    boolean running = false;

    public void setParams(Object... obj) {
        this.params = obj;
    }

    public AsyncTaskRunner(BackgroundTask callback) {
        this.callback = callback;
    }

    public void execute() {
        cancel();
        task = new WorkerAsyncTask(this, callback);
        // If setParams was never called, the task is built but never started.
        if (params != null) {
            task.execute(params);
        }
    }

    public void cancel() {
        if (task != null) {
            task.detach();
            task = null;
        }
    }

    public boolean isRunning() {
        return running;
    }
}
