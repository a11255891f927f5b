/*
 * Watches connectivity broadcasts and classifies the active network, so that ApiClient knows when
 * the network has changed. initMonitor() caches the ConnectivityManager and registers the receiver
 * on the application context. The receiver and getNetworkType() call initMonitor() themselves if
 * that cache is still null. On each broadcast, the receiver compares the new type with the last
 * one seen and writes the result into ApiClient.mWhetherCheckIP.
 */
package com.selvanix.core.auth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.selvanix.core.util.Logger2;

public class NetworkMonitor {

    private boolean registered = false;
    private ConnectivityManager connectivityManager = null;
    /**
     * This stays null until the first broadcast, so the first broadcast always sets
     * mWhetherCheckIP to true.
     */
    private NetworkType lastNetworkType = null;
    private Context appContext = null;

    private BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                if(connectivityManager == null){
                    initMonitor(context);
                }

                // If initialization failed, the broadcast is ignored and the previous flag stays.
                if(connectivityManager == null)
                    return;

                NetworkType currentNetworkType = getNetworkType(context);
                // The flag is true when the type differs from the last broadcast: WIFI then _4G
                // gives true, while WIFI then WIFI gives false.
                ApiClient.mWhetherCheckIP = lastNetworkType == null || lastNetworkType != currentNetworkType;
                lastNetworkType = currentNetworkType;
                Logger2.e("networkChangeReceiver  changeIP" + ApiClient.mWhetherCheckIP);
            }
        }
    };

    /**
     * Returns NONE when no network is both connected and available. Returns UN_KNOW when no
     * ConnectivityManager can be obtained, the telephony service is missing, the type is neither
     * mobile nor 1, or any exception is thrown.
     */
    public NetworkType getNetworkType(Context context) {
        try {
            if(connectivityManager == null){
                initMonitor(context);
            }

            if(connectivityManager == null)
                return NetworkType.UN_KNOW;

            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

            if (activeNetInfo != null && activeNetInfo.isConnected() && activeNetInfo.isAvailable()) {
                int typeInt = activeNetInfo.getType();
                // Folds the mobile variants into 0 before the checks below.
                typeInt = normalizeNetworkType(typeInt);
                TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

                if (telephonyManager != null) {
                    int subTypeInt = telephonyManager.getNetworkType();
                    // For a mobile connection, the telephony network type picks the generation,
                    // and any value not listed falls to _WAP.
                    if (typeInt == 0) {
                        switch (subTypeInt) {
                            case 3:
                            case 5:
                            case 6:
                            case 8:
                            case 9:
                            case 10:
                            case 12:
                            case 14:
                            case 15:
                                return NetworkType._3G;
                            case 13:
                                return NetworkType._4G;
                            case 1:
                            case 2:
                            case 4:
                            case 7:
                            case 11:
                                return NetworkType._2G;
                            default:
                                return NetworkType._WAP;
                        }
                    } else if (typeInt == 1) {
                        return NetworkType.WIFI;
                    } else {
                        return NetworkType.UN_KNOW;
                    }
                }
            } else {
                return NetworkType.NONE;
            }
        }catch (Exception e){
            Logger2.e(e.getMessage());
        }

        return NetworkType.UN_KNOW;
    }

    // all mobile connection types count as mobile (0)
    private static int normalizeNetworkType(int networkType)
    {
        // Values 2 through 5 become 0, and any other value passes through unchanged, so 1 stays 1.
        switch(networkType) {
            case 0:
            case 2:
            case 3:
            case 4:
            case 5:
                networkType = 0;
                break;
        }

        return networkType;
    }

    /**
     * Caches the ConnectivityManager before registering the receiver. If anything throws, the
     * error is printed and the field may stay null, which callers treat as not yet initialized.
     */
    public void initMonitor(Context context){
        try{
            Logger2.e("initMonitor");
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.setPriority(1000);
            registered = true;
            connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            context.getApplicationContext().registerReceiver(networkChangeReceiver, filter);
            Logger2.e("register filter");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Each type carries a fixed id from 1 (NONE) to 7 (UN_KNOW), which getId() returns.
     */
    public enum NetworkType {
        NONE(1),
        _2G(2),
        _3G(3),
        _4G(4),
        _WAP(5),
        WIFI(6),
        UN_KNOW(7);
        private int id = 0;

        private NetworkType(int index) {
            this.id = index;
        }

        public int getId() {
            return this.id;
        }
    }
}
