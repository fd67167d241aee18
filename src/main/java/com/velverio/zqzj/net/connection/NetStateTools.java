/*
 * Answers network-state questions for a Context: general connectivity is delegated to the
 * library's NetStateUtil, and the Wi-Fi check reads ConnectivityManager's active network.
 */
package com.velverio.zqzj.net.connection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calrinex.library.util.NetStateUtil;

/**
 * Network state for NetworkChangeReceiver: connected at all, and connected by Wi-Fi.
 */
public class NetStateTools {

    private final Context mContext;

    private NetStateTools(Context context) {
        // Holds the application context rather than the caller's Context, so no activity is kept
        // alive by it.
        mContext = context.getApplicationContext();
    }

    public static NetStateTools getInstance(Context context) {
        // Creates a new object on every call; nothing is cached.
        return new NetStateTools(context);
    }

    public boolean isConnectionedNet() {
        return NetStateUtil.getInstance(mContext).isConnectionedNet();
    }

    public boolean isWifiConnection() {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A missing ConnectivityManager, no active network, or an active network that is not
        // connected all give false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
