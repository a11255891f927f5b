/*
 * AsyncTask that runs an AsyncTaskRunner's BackgroundTask. onPreExecute and onPostExecute set and
 * clear the owner's running flag, doInBackground forwards the params to the callback, and the
 * result reaches onResult only if detach has not cleared the callback first.
 */
package com.altemex.sdk;

import android.os.AsyncTask;

import com.altemex.common.Logger;

class WorkerAsyncTask extends AsyncTask<Object, Object, Object> {
    final AsyncTaskRunner owner;
    BackgroundTask callback;

    public void detach() {
        callback = null;
    }

    public WorkerAsyncTask(AsyncTaskRunner owner, BackgroundTask callback) {
        super();
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // Cleared before the callback check, so running goes false even for a detached task.
        owner.running = false;
        // the callback is dropped when the task was detached while running
        BackgroundTask callback = this.callback;
        if (callback != null) {
            callback.onResult(result);
        }
    }

    @Override
    protected void onPreExecute() {
        owner.running = true;
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object... ob) {
        // Reads ob[0], so at least one parameter is required.
        Logger.debug("USCAsyncTask doInBackground: "
                + ob[0]);
        return callback.doInBackground(ob);
    }
}
