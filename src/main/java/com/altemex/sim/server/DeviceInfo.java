/*
 * Immutable device description that the HTTP server serialises with Gson under the keys deviceId,
 * platform and soundboxVersion. Its device id and platform also become response headers. The
 * Builder collects the three values and replaces any missing one with an empty string before
 * calling the constructor; the public constructor itself stores whatever it is given.
 */
package com.altemex.sim.server;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class DeviceInfo implements Serializable {
    public static final String EMPTY = "";

    /**
     * 设备唯一标识号
     */
    @SerializedName("deviceId")
    public final String mDeviceId;

    /**
     * 设备平台
     */
    @SerializedName("platform")
    public final String mPlatform;

    /**
     * 声音盒版本
     */
    @SerializedName("soundboxVersion")
    public final String mSoundBoxVersion;

    public DeviceInfo(String deviceId, String platform, String soundBoxVersion) {
        mDeviceId = deviceId;
        mPlatform = platform;
        mSoundBoxVersion = soundBoxVersion;
    }

    public static class Builder {
        String deviceId;
        String platform;
        String soundBoxVersion;

        public Builder deviceId(String mDeviceId) {
            this.deviceId = mDeviceId;
            return this;
        }

        public Builder platform(String mPlatform) {
            this.platform = mPlatform;
            return this;
        }

        public Builder soundBoxVersion(String mSoundBoxVersion) {
            this.soundBoxVersion = mSoundBoxVersion;
            return this;
        }

        public DeviceInfo build() {
            // Null becomes empty, so Gson writes every key, and ServerHeaders, which compares
            // against EMPTY, skips the header instead of setting a null value.
            if (deviceId == null) deviceId = "";
            if (platform == null) platform = "";
            if (soundBoxVersion == null) soundBoxVersion = "";
            return new DeviceInfo(deviceId, platform, soundBoxVersion);
        }
    }

}
