package com.altemex.activate;

/**
 * One activation request: the config, then the device values still missing, posted as a form to
 * the server. Its answer, "" when the server cannot be reached, goes to the listener.
 */
class RequestThread extends Thread {
	private final Activator activator;
	private final String url;

	RequestThread(Activator activator, String url) {
		this.activator = activator;
		this.url = url;
	}

	@Override
	public void run() {
		activator.applyConfig(activator.productId);
		activator.fillDefaults();
		String answer = HttpUtil.httpRequest(url, "POST", activator.buildParams());
		ActivateLog.logInfo("answer= " + answer);
		activator.state = TaskState.FINISH;
		activator.handler.obtainMessage(0, answer).sendToTarget();
	}
}
