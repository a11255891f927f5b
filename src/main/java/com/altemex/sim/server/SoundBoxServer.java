/*
 * Owns an HTTP server and its own AsyncServer event loop: start() listens on AppConfig.port, and
 * stop() shuts both down. The Context constructor also builds the device info the server reports.
 * The no-argument constructor leaves it unset, so GET / answers only a status object.
 */
package com.altemex.sim.server;

import android.content.Context;

import com.koushikdutta.async.AsyncServer;
import com.altemex.sim.userinfo.DeviceId;
import com.altemex.sim.util.AppConfig;
import com.altemex.sim.version.VersionUtil;

import timber.log.Timber;

public class SoundBoxServer {
    private final AsyncServer asyncServer = new AsyncServer();
    private final SoundBoxHttpServer httpServer;

    public SoundBoxServer() {
        httpServer = new SoundBoxHttpServer();
    }

    public SoundBoxServer(Context context) {
        httpServer = new SoundBoxHttpServer(context);
        DeviceInfo deviceInfo = new DeviceInfo.Builder()
                .deviceId(DeviceId.getDeviceId())
                .platform(DeviceId.getOsVersion())
                .soundBoxVersion(VersionUtil.getLocalVersionName())
                .build();
        httpServer.setDeviceInfo(deviceInfo);
    }

    public void start() {
        httpServer.listen(asyncServer, AppConfig.port);
    }

    public void stop() {
        try {
            httpServer.stop();
            asyncServer.stop();
        } catch (Exception ex) {
            // Failures while stopping are logged as warnings, not thrown.
            Timber.w(ex, "");
        }
    }
}
