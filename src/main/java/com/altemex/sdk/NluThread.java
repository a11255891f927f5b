/*
 * Builds a signed, encoded NLU request URL from NluParams and the input text on its own thread,
 * and reports the outcome to one listener. If run sees the cancelled flag already set, it does
 * nothing; otherwise the string from requestNlu goes to onResult, and an error code follows in
 * every case. The string passed on is the encoded URL returned by NluUrlFactory. release sets the
 * cancelled flag and drops the listener, so later notifications are lost; waitForEnd releases
 * before it joins.
 */
package com.altemex.sdk;

import com.altemex.common.Logger;
import com.altemex.common.NluConfig;

public class NluThread extends Thread {
    public static int bufferSize = 153600;
    private NluListener listener;
    /**
     * Starts empty, so running without setInputText ends in error -71002.
     */
    private String inputText = "";
    private NluParams params;
    private boolean cancelled = false;

    public NluThread(NluParams params) {
        this.params = params;
    }

    private NluRequest buildRequest() {
        if (params != null) {
            NluRequest request = new NluRequest(params.getAppKey(), params.getSecret());
            request.setAppVer(params.getAppVer());
            return request;
        }
        return null;
    }



    private String requestNlu() {
        // Null or empty text gives null, which run reports as -71002.
        if (isBlank(inputText)) {
            return null;
        }
        Logger.info("NLU processing begin");
        NluRequest nluRequest = buildRequest();
        nluRequest.setHost(params.getHost());
        nluRequest.setHistory(params.getHistory());
        nluRequest.setCity(params.getCity());
        nluRequest.setGps(params.getGps());
        nluRequest.setMethod(params.getMethod());
        // Stamped at build time, so each request gets the current millisecond clock.
        nluRequest.setTime(System.currentTimeMillis());
        nluRequest.setDpi(params.getDpi());
        // The device id comes from the global NluConfig, not from params.
        nluRequest.setUdid(NluConfig.udid);
        nluRequest.setVer(params.getVer());
        nluRequest.setText(inputText);
        return new NluUrlFactory().buildEncodedUrlWithSuffix(nluRequest);
    }


    public void setInputText(String t) {
        inputText = t;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * The cancelled flag only has an effect if it is set before run checks it; clearing the
     * listener also silences a run already in progress.
     */
    public void release() {
        cancel();
        listener = null;
    }

    /**
     * Also true before any listener has been set.
     */
    public boolean isReleased() {
        return listener == null;
    }


    @Override
    public void run() {
        // The thread has no Runnable target, so Thread.run does nothing here.
        super.run();
        int error = 0;
        if (!cancelled) {
            String result = requestNlu();
            // Outcomes: null gives -71002, the literal "{}" gives -71001, and anything else is
            // delivered to onResult with error left at 0; notifyError runs in all three cases.
            if (result == null) {
                error = -71002;
            } else if (result.equals("{}")) {
                error = -71001;
            } else {
                notifyResult(result);
            }
            notifyError(error);
        }

    }

    private void notifyResult(String result) {
        // Reads the field once, so a release on another thread between the null check and the call
        // cannot null it out.
        NluListener listener = this.listener;
        if (listener != null) {
            listener.onResult(result);
        }
    }

    private void notifyError(int error) {
        NluListener listener = this.listener;
        if (listener != null) {
            listener.onError(error);
        }
    }

    private boolean isBlank(String result) {
        if (result == null || result.length() == 0) {
            return true;
        }
        return false;
    }

    /**
     * The timeout is in milliseconds, as Thread.join(long) takes it; the listener is dropped
     * first, so nothing is reported while waiting.
     */
    public void waitForEnd(int timeout) {
        release();
        if (this.isAlive()) {
            try {
                this.join(timeout);
                Logger.info("USCNluThread::waitEnd()");
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void setListener(NluListener l) {
        this.listener = l;
    }
}
