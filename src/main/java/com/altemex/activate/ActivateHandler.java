package com.altemex.activate;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.altemex.settings.ValueListener;

/**
 * Hands activation results to the listener on this handler's looper: the server's answer as it
 * came, or the code of a refused call as text ("108" busy, "110" unknown request type).
 */
public class ActivateHandler extends Handler {
	private ValueListener listener;

	public ActivateHandler() {
		super();
	}

	protected ActivateHandler(Looper looper) {
		super(looper);
	}

	public void setListener(ValueListener listener) {
		this.listener = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		ValueListener listener = this.listener;
		if (listener != null) {
			listener.accept(msg.obj instanceof String ? (String) msg.obj : String.valueOf(msg.what));
		}
	}
}
