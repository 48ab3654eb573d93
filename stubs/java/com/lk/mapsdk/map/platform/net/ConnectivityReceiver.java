// Stand-in for the map SDK's connectivity watcher: answers from the system's active network.
package com.lk.mapsdk.map.platform.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityReceiver {

    public static ConnectivityReceiver instance;

    public final Context context;

    public ConnectivityReceiver(Context context) {
        this.context = context;
    }

    public static synchronized ConnectivityReceiver instance(Context context) {
        if (instance == null) {
            instance = new ConnectivityReceiver(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
