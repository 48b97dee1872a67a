/*
 * Shows a short toast whenever a connectivity broadcast arrives while no network is connected; it
 * does nothing when a connection exists.
 */
package com.galtatix.edaoxiu.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * Connectivity receiver: tells the user when the network is gone.
 */
public class NetworkChange extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null active network means none at all; a present but unconnected one counts as down
        // too.
        if (info == null || !info.isConnected()) {
            Toast.makeText(context, "网络不可用", Toast.LENGTH_SHORT).show();
        }
    }
}
