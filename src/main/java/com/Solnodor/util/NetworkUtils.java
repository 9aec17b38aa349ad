package com.Solnodor.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    public static final int TYPE_NOT_CONNECTED = -1;

    /**
     * Returns the type of the connected active network (ConnectivityManager.TYPE_*), or
     * TYPE_NOT_CONNECTED when none is connected.
     */
    public static int getConnectivityStatusString(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return info.getType();
        }
        return TYPE_NOT_CONNECTED;
    }
}
