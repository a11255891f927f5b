package com.altemex.activate;

/**
 * RUNNING while a request thread is out; FINISH lets the next request go.
 */
enum TaskState {
	RUNNING, FINISH
}
