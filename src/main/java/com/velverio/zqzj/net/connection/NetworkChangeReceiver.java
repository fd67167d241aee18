/*
 * Reacts to a broadcast by reading current connectivity from NetStateTools, showing a toast and
 * logging, then rebroadcasting app-level intents named by the key constants. When connected it
 * sends the general reconnection action and then either the Wi-Fi or the other-network action.
 * When disconnected it sends only the disconnect action.
 */
package com.velverio.zqzj.net.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calrinex.library.util.LogUtil;
import com.calrinex.library.util.ToastUtil;

/**
 * 网络广播
 */

public class NetworkChangeReceiver extends BroadcastReceiver {

    public static final String Key_NetConnection = "Key_NetConnection";//网络恢复

    public static final String Key_NetDisconnect = "Key_NetDisconnect";//网络中断

    public static final String Key_NetConnection_Wifi = "Key_NetConnection_Wifi";//wifi恢复成功

    public static final String Key_NetConnection_3G = "Key_NetConnection_3G";//3G恢复

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent netIntent;
        Intent connectionIntent = null;
        // State is read fresh from NetStateTools each time, so nothing in the received intent's
        // extras is consulted.
        if (NetStateTools.getInstance(context).isConnectionedNet()) {
            netIntent = new Intent(Key_NetConnection);
            LogUtil.getLogger().e("网络连接已重新连接。");
            if (NetStateTools.getInstance(context).isWifiConnection()) {
                ToastUtil.getInstace(context).show("Wifi已重新连接.");
                connectionIntent = new Intent(Key_NetConnection_Wifi);
            } else {
                ToastUtil.getInstace(context).show("网络已重新连接.");
                connectionIntent = new Intent(Key_NetConnection_3G);
            }
        } else {
            netIntent = new Intent(Key_NetDisconnect);
            ToastUtil.getInstace(context).show("网络中断了!");
            LogUtil.getLogger().e("网络连接已中断。");
        }
        context.sendBroadcast(netIntent);
        // The type-specific action goes out after the general one and exists only in the connected
        // branch.
        if (connectionIntent != null) context.sendBroadcast(connectionIntent);
    }
}
