/*
 * Checks NetworkUtils against Robolectric's shadowed connectivity and telephony services with
 * mobile data switched off. The capabilities of the same active network are replaced twice, first
 * with an ethernet transport and then with a cellular one, and network presence is read after each
 * swap.
 */
package com.huawei.hwmfoundation.utils.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** The network type that the network change monitoring reports. */
@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {

    /** With mobile data switched off, an active ethernet network still counts; a cellular one does not. */
    @Test
    public void mobileDataOffLeavesEthernetConnected() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connMgr = context.getSystemService(ConnectivityManager.class);
        // Mobile data is switched off before any check, and that setting is what decides the
        // cellular case below.
        shadowOf(context.getSystemService(TelephonyManager.class)).setDataEnabled(false);
        NetworkCapabilities ethernet = ShadowNetworkCapabilities.newInstance();
        shadowOf(ethernet).addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET);
        shadowOf(connMgr).setNetworkCapabilities(connMgr.getActiveNetwork(), ethernet);
        // The reported type and the presence of a network are separate answers: ethernet gives
        // NETWORK_UNKNOWN as its type, yet still counts as a network.
        assertEquals(NetworkType.NETWORK_UNKNOWN, NetworkUtils.getNetworkType(context));
        assertTrue(NetworkUtils.isHasNetwork(context));

        NetworkCapabilities cellular = ShadowNetworkCapabilities.newInstance();
        shadowOf(cellular).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        // Only the transport changes on the same active network. Cellular with data off must then
        // count as no network.
        shadowOf(connMgr).setNetworkCapabilities(connMgr.getActiveNetwork(), cellular);
        assertFalse(NetworkUtils.isHasNetwork(context));
    }
}
