package com.ximalaya.ting.android.opensdk.datatrasfer;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands a request's result or error to the caller's callback on the main thread.
 */
class ResponseDelivery {

	private final Handler handler = new Handler(Looper.getMainLooper());

	void postSuccess(final IDataCallBack callback, final Object result) {
		handler.post(() -> callback.onSuccess(result));
	}

	void postError(final int code, final String message, final IDataCallBack callback) {
		handler.post(() -> callback.onError(code, message));
	}
}
