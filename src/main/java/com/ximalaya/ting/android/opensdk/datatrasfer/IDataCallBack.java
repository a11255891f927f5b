package com.ximalaya.ting.android.opensdk.datatrasfer;

/**
 * Caller's callback of a typed request; called on the main thread.
 */
public interface IDataCallBack<T> {

	void onSuccess(T object);

	void onError(int code, String message);
}
