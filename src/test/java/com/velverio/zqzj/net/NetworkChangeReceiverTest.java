/*
 * Checks that a system CONNECTIVITY_ACTION broadcast sent to the application reaches
 * NetworkChangeReceiver and ends in a toast and in the app's own actions. A test receiver
 * registered for the three action constants records every action it hears, in order. The main
 * looper is idled after each send so that queued broadcasts and toasts are delivered before the
 * asserts.
 */
package com.velverio.zqzj.net;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.velverio.zqzj.net.connection.NetworkChangeReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The manifest's receiver turns a connectivity change into a toast and the app's own broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {

    @Test
    public void connectivityChangeIsToastedAndBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> heard = new ArrayList<>();
        IntentFilter filter = new IntentFilter(NetworkChangeReceiver.Key_NetConnection);
        filter.addAction(NetworkChangeReceiver.Key_NetDisconnect);
        filter.addAction(NetworkChangeReceiver.Key_NetConnection_3G);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        }, filter);

        // The first broadcast runs with the shadow manager's default active network, which gives
        // the reconnect toast and two actions: Key_NetConnection, then Key_NetConnection_3G.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络已重新连接.", ShadowToast.getTextOfLatestToast());

        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the same broadcast gives the disconnect toast and
        // Key_NetDisconnect.
        shadowOf(manager).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络中断了!", ShadowToast.getTextOfLatestToast());

        // Three actions in all: two from the first broadcast and one from the second.
        assertEquals(3, heard.size());
        assertEquals(NetworkChangeReceiver.Key_NetConnection, heard.get(0));
        assertEquals(NetworkChangeReceiver.Key_NetConnection_3G, heard.get(1));
        assertEquals(NetworkChangeReceiver.Key_NetDisconnect, heard.get(2));
    }
}
