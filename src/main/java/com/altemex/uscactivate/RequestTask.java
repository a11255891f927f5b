package com.altemex.uscactivate;

/**
 * One activation request: the config, then the device values still missing, posted as a form to
 * the server. Its answer, "" when the server cannot be reached, goes to the listener.
 */
class RequestTask extends Thread {
	private final Activator activator;
	private final String url;

	RequestTask(Activator activator, String url) {
		this.activator = activator;
		this.url = url;
	}

	@Override
	public void run() {
		activator.parseConfig(activator.extra);
		activator.fillMissingParams();
		String answer = HttpClient.request(url, "POST", activator.buildParams());
		Logger2.debug("answer= " + answer);
		activator.state = ActivateState.FINISH;
		activator.handler.obtainMessage(0, answer).sendToTarget();
	}
}
