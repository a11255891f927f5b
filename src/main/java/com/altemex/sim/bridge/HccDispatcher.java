/*
 * Forwards HCC data to at most two registered listeners. dispatchExecute goes to the HccListener,
 * while dispatchNet and dispatchLocal go to the PureHccListener. Calls with no matching listener
 * are dropped silently. Setters and dispatches share the instance lock, so a dispatch never runs
 * while a listener is being replaced.
 */
package com.altemex.sim.bridge;

import com.altemex.sim.event.EventHub;
import com.altemex.sim.im.hcc.HccData;
import com.altemex.sim.im.hcc.HccListener;
import com.altemex.sim.im.hcc.PureHccListener;

public class HccDispatcher implements EventHub.DestroyListener {

	private HccListener hccListener;

	private PureHccListener pureHccListener;

	private static HccDispatcher instance;

	private HccDispatcher() {
		EventHub.getInstance().register(this);
	}

	public synchronized boolean hasListener() {
		return !(hccListener == null && pureHccListener == null);
	}

	public static synchronized HccDispatcher getInstance() {
		if (instance == null) {
			instance = new HccDispatcher();
		}
		return instance;
	}

	public synchronized void setHccListener(HccListener hccListener) {
		this.hccListener = hccListener;
	}

	public synchronized void setPureHccListener(PureHccListener pureHccListener) {
		this.pureHccListener = pureHccListener;
	}

	public synchronized void dispatchExecute(HccData hccData) {
		if (hccListener != null) {
			hccListener.onHccExcute(hccData);
		}
	}

	public synchronized void dispatchNet(HccData hccData) {
		if (pureHccListener != null) {
			pureHccListener.onHccNet(hccData);
		}
	}

	public synchronized void dispatchLocal(HccData hccData) {
		if (pureHccListener != null) {
			pureHccListener.onHccLocal(hccData);
		}
	}

	@Override
	public void onDestroy() {
		// After destroy the next getInstance builds a fresh dispatcher, which registers with
		// EventHub again and starts with no listeners.
		instance = null;
		hccListener = null;
	}

}
