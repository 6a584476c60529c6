/*
 * Sends the connectivity-change broadcast to the app after setting the shadow
 * ConnectivityManager's active network, and checks NetManager's view of the connection each time.
 * No network reads as offline and sets the NETWORK_CHANGED preference. A Wi-Fi network reads as
 * connected Wi-Fi, and a mobile network as connected but not Wi-Fi.
 */
package com.calrevex.net.manager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.calrevex.CalrevexApp;
import com.calrevex.init.AppStart;
import com.calrevex.util.PrefKeys;
import com.calrevex.util.ToastUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkStateReceiverTest {

    private static void connectivityChanges(CalrevexApp app, NetworkInfo info) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(info);
        // setPackage limits the broadcast to the app's own receivers; idling the looper lets the
        // receiver run before the caller asserts.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void connectivityBroadcastUpdatesTheConnectionTheScreensSee() {
        CalrevexApp app = AppStart.agreed();

        // A null active network is the no-connection case.
        connectivityChanges(app, null);
        assertTrue(NetManager.getInstance().isOffline());
        assertTrue(ToastUtil.get(app, PrefKeys.NETWORK_CHANGED, false));

        connectivityChanges(app, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(NetManager.getInstance().isConnected());
        assertTrue(NetManager.getInstance().isWifi());

        // Each step changes the state the previous one left, so going from Wi-Fi to mobile checks
        // that the Wi-Fi state does not stick.
        connectivityChanges(app, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(NetManager.getInstance().isConnected());
        assertTrue(NetManager.getInstance().isNotWifi());
    }
}
