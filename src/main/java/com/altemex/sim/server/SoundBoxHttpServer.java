/*
 * Small HTTP server that answers GET / with the device info as JSON and any other GET path with a
 * 404 text. Every request first passes through onRequest, which logs it and stamps the Server,
 * Date and device headers before the library routes it to a handler. Server errors reach
 * onCompleted and are only logged. The device info is set by the owning SoundBoxServer and read at
 * request time.
 */
package com.altemex.sim.server;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;

import timber.log.Timber;

final class SoundBoxHttpServer extends com.koushikdutta.async.http.server.AsyncHttpServer implements com.koushikdutta.async.callback.CompletedCallback {
    /**
     * Static because it uses no instance state, so one handler is shared by every server instance.
     */
    private static final HttpServerRequestCallback notFoundHandler = new HttpServerRequestCallback() {
        @Override
        public void onRequest(AsyncHttpServerRequest req, AsyncHttpServerResponse resp) {
            // The code is set first: send writes the status line.
            resp.code(404);
            resp.send("Not found");
        }
    };

    private final HttpServerRequestCallback jsonHandler = new HttpServerRequestCallback() {
        @Override
        public void onRequest(AsyncHttpServerRequest req, AsyncHttpServerResponse resp) {
            // Without device info, a fixed status object is sent instead, so GET / always answers
            // JSON.
            if (deviceInfo != null) {
                resp.send("application/json; charset=utf-8", gson.toJson(deviceInfo));
            } else {
                resp.send("application/json; charset=utf-8", "{\"status\":200}\n");
            }

            resp.code(200);
        }
    };
    private Gson gson = new GsonBuilder().create();
    private DeviceInfo deviceInfo;

    public SoundBoxHttpServer() {
        this(null);
    }

    public SoundBoxHttpServer(Context context) {
        setErrorCallback(this);
        // GET / answers the device info; any other GET path the not-found text (routes are tried
        // in the order they are added).
        get("/", jsonHandler);
        get(".*", notFoundHandler);
    }

    @Override
    protected boolean onRequest(AsyncHttpServerRequest req, AsyncHttpServerResponse resp) {
        Timber.d(req.toString());
        // Headers are added before super routes the request, because the handler it picks sends
        // the response.
        ServerHeaders.addHeaders(resp.getHeaders(), deviceInfo);
        return super.onRequest(req, resp);
    }

    @Override
    public void onCompleted(Exception ex) {
        Timber.e(ex, "");
    }

    void setDeviceInfo(DeviceInfo info) {
        deviceInfo = info;
    }
}
