/*
 * Callback contract for start, stop and error notifications, where an error carries an int code.
 */
package com.altemex.common;

public interface StateListener {
	void onStart();
	void onStop();
	void onError(int event);
}
