/*
 * Static network helpers that use the Android context held by ResUtil. The connectivity check asks
 * ConnectivityManager about the active network. The wait methods poll that check until it passes
 * or a time limit runs out. The Wi-Fi helper formats the current IPv4 address as text.
 */
package com.altemex.sim.im;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.altemex.sim.res.ResUtil;
import com.altemex.sim.util.Logger2;
import com.altemex.sim.util.SleepUtil;

/**
 * 网络工具类
 */
public class SACNetwork {
    private static final String TAG = "SACNetwork";

    /**
     * 网络是否连接
     *
     * @return 是否连接
     */
    public static boolean isNetWorkConnectted() {
        return hasActiveNetworkInfo();
    }

    /**
     * Returns true at once if already connected. Otherwise it polls every interval ms and returns
     * false once more than maxTime ms have passed, or if anything throws. With maxTime 2000 and
     * interval 500, checks run at about 0, 500, 1000, 1500, 2000 and 2500 ms, six in all, before
     * false is returned.
     */
    public static boolean waitNetWorkConnected(long maxTime, long interval) {
        long start = System.currentTimeMillis();
        try {
            while (!isNetWorkConnectted()) {
                long current = System.currentTimeMillis();
                if (current - start > maxTime) {
                    return false;
                }
                SleepUtil.sleep(interval);
            }
            return true;
        } catch (Exception e) {
            Logger2.verbose(TAG, "waitNetWorkConnected error : " + e.toString());
            return false;
        }
    }


    public static boolean waitNetWorkConnected(long maxTime) {
        // Uses a default poll interval of 500 ms.
        return waitNetWorkConnected(maxTime, 500);
    }

    private static boolean hasActiveNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) ResUtil.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo ani = cm.getActiveNetworkInfo();
        // Both isConnected and a CONNECTED state are required, and no active network counts as
        // disconnected.
        return ani != null && ani.isConnected() && ani.getState() == NetworkInfo.State.CONNECTED;
    }

    /**
     * 获取ip地址
     *
     * @return 字符串格式的ip地址
     */
    public static String getWifiIPAddress() {
        WifiManager wifiManager = (WifiManager) ResUtil.getContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        int ipAddress = info.getIpAddress();
        // The first octet is in the low byte, so bytes are read from least to most significant,
        // and the 0xff mask cancels any sign from the arithmetic shift; 0x04030201 gives 1.2.3.4.
        String ip = String.format("%d.%d.%d.%d", (ipAddress & 0xff), (ipAddress >> 8 & 0xff), (ipAddress >> 16 & 0xff), (ipAddress >> 24 & 0xff));
        return ip;
    }
}
