/*
 * Work that WorkerAsyncTask runs in the background; its return value is passed to onResult.
 */
package com.altemex.sdk;

public interface BackgroundTask {
	public Object doInBackground(Object... obj);
	public void onResult(Object obj);
}
