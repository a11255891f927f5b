/*
 * Subclass of the activate package's handler that keeps its looper and adapts an
 * ActivationListener into the ValueListener the parent uses.
 */
package com.altemex.uscactivate;

import android.os.Looper;

import com.altemex.settings.ValueListener;
import com.altemex.uscactivate.prefs.ActivationListener;

/**
 * The activate package's handler, telling an ActivationListener instead.
 */
class ActivateHandler extends com.altemex.activate.ActivateHandler {

	ActivateHandler(Looper looper) {
		super(looper);
	}

	/**
	 * A null listener goes to the parent as null. Otherwise each value the parent passes to accept
	 * becomes the listener's serial number.
	 */
	void setListener(final ActivationListener listener) {
		setListener(listener == null ? null : new ValueListener() {
			@Override
			public void accept(String newValue) {
				listener.setSerialNumber(newValue);
			}
		});
	}
}
