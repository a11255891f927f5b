package com.altemex.sim.server;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.koushikdutta.async.http.server.b;
import com.koushikdutta.async.http.server.d;
import com.koushikdutta.async.http.server.g;

import timber.log.Timber;

final class SoundBoxHttpServer extends com.koushikdutta.async.http.server.a implements com.koushikdutta.async.a.a {
    private static final g notFoundHandler = new g() {
        @Override
        public void a(b req, d resp) {
            resp.a("Not found");
            resp.a(404);
        }
    };

    /**
     * deviceInfo and gson are read when a request is handled, not at construction, so declaring
     * gson below is fine.
     */
    private final g jsonHandler = new g() {
        @Override
        public void a(b req, d resp) {
            if (deviceInfo != null) {
                resp.a("application/json; charset=utf-8", gson.toJson(deviceInfo));
            } else {
                // Used when no DeviceInfo was set, as with the no-argument constructor.
                resp.a("application/json; charset=utf-8", "{status:200}\n");
            }

            resp.a(200);
        }
    };
    private Gson gson = new GsonBuilder().create();
    private DeviceInfo deviceInfo;

    public SoundBoxHttpServer() {
        this(null);
    }

    public SoundBoxHttpServer(Context context) {
        a(this);
    }

    @Override
    protected boolean a(b req, d resp) {
        Timber.d(req.toString());
        // Server and Date are always added; Device-Id and Platform are added only when deviceInfo
        // is set and non-empty.
        ServerHeaders.addHeaders(resp.c(), deviceInfo);
        return super.a(req, resp);
    }

    @Override
    public void a(Exception ex) {
        // Errors are only logged, never rethrown.
        Timber.e(ex, "");
    }

    void setDeviceInfo(DeviceInfo info) {
        deviceInfo = info;
    }
}
