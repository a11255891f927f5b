package com.altemex.sim.server;

import com.koushikdutta.async.http.Headers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

final class ServerHeaders {

    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ZZZZZ");

    static {
        // Dates are always written at UTC+8, regardless of the device time zone.
        DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
    }

    /**
     * @param deviceInfo nullable, if not null, Device-Id and Platform appended
     */
    public static void addHeaders(Headers headers, DeviceInfo deviceInfo) {
        headers.set("Server", "soundbox");
        headers.set("Date", DATE_FORMAT.format(new Date()));

        if (deviceInfo != null) {
            // Compared by value, so any empty fields match EMPTY and are skipped.
            // soundboxVersion never becomes a header.
            if (!DeviceInfo.EMPTY.equals(deviceInfo.mDeviceId)) {
                headers.set("Device-Id", deviceInfo.mDeviceId);
            }

            if (!DeviceInfo.EMPTY.equals(deviceInfo.mPlatform)) {
                headers.set("Platform", deviceInfo.mPlatform);
            }
        }
    }
}
