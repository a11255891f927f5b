package com.altemex.uscactivate;

/**
 * RUNNING while a request task is out; FINISH lets the next request go.
 */
enum ActivateState {
	RUNNING, FINISH
}
