/*
 * Reports the device's connectivity from the ConnectivityManager's active network. Both public
 * checks go through one private lookup and treat a missing network the same as one that is not
 * connected, so callers get false or "NONE" rather than a null.
 */
package com.zenlenix.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zenlenix.app.XalabApplication;

public class NetworkUtils {

    /**
     * Asks the system connectivity service for the active network; the result is null when no
     * network is active, which both callers check before reading it.
     */
    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    /**
     * Whether the device is connected to a network now.
     */
    public static boolean hasNetWork() {
        NetworkInfo info = getActiveNetwork(XalabApplication.getInstance());
        return info != null && info.isConnected();
    }

    /**
     * "WIFI", "MOBILE", "OTHER", or "NONE" when not connected.
     */
    public static String getConnectType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // Only Wi-Fi and mobile are told apart; any other connected type maps to "OTHER".
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            case ConnectivityManager.TYPE_MOBILE:
                return "MOBILE";
            default:
                return "OTHER";
        }
    }
}
