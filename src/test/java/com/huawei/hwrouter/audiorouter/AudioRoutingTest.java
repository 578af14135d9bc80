/*
 * Joins a meeting through LauncherActivity and MeetingTestSupport, then changes the audio route in
 * a fixed order: wired headset plugged, speaker button clicked, Bluetooth headset connected, then
 * disconnected. Each expectation depends on the route the previous step left. After each step the
 * SDK route is checked through waitFor before the direct reads of HWAudioManager and AudioManager.
 */
package com.huawei.hwrouter.audiorouter;

import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;

import com.huawei.cloudlink.openapi.start.LauncherActivity;
import com.huawei.cloudlink.openapi.start.MeetingTestSupport;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.AudioRouteType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * In a meeting, HWAudioManager follows a wired headset and a Bluetooth headset from their
 * broadcasts and the toolbar's speaker button; the route is read back from the router, the SDK
 * and Android's AudioManager.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioRoutingTest {

    @Test
    public void headsetBluetoothAndSpeakerButton() {
        // Try-with-resources closes the two controllers in reverse order: the meeting first, then
        // the launcher.
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup();
             ActivityController<InMeetingActivity> m = MeetingTestSupport.joinMeeting(c.get())) {
            Context app = RuntimeEnvironment.getApplication();
            AudioManager android = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
            HWAudioManager audio = HWAudioManager.getInstance();

            // In ACTION_HEADSET_PLUG, a state of 1 means plugged in.
            app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
            assertTrue(waitFor(() -> NativeSDK.getDeviceMgrApi().getAudioRoute() == AudioRouteType.AUDIO_ROUTE_HEADSET));
            assertTrue(audio.isWireHeadSetConnected());
            // In this test, 2, 0 and 3 are the router's integer values paired with the SDK's
            // HEADSET, SPEAK and BLUETOOTH routes asserted just before each one.
            assertEquals(2, audio.getAudioRouter());
            assertFalse(android.isSpeakerphoneOn());

            // The speaker button goes from the headset to the loudspeaker.
            View speaker = m.get().findViewById(R.id.conf_toolbar).findViewById(R.id.hwmconf_inmeeting_speaker_btn);
            speaker.performClick();
            assertTrue(waitFor(() -> NativeSDK.getDeviceMgrApi().getAudioRoute() == AudioRouteType.AUDIO_ROUTE_SPEAK));
            assertEquals(0, audio.getAudioRouter());
            // The loudspeaker route is also applied to Android's AudioManager; Robolectric's
            // shadow records the speakerphone flag and returns it here.
            assertTrue(android.isSpeakerphoneOn());

            // getRemoteDevice only builds a device object for a valid hardware address, and the
            // same object is reused in the disconnect broadcast.
            BluetoothDevice headset = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
            app.sendBroadcast(new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_CONNECTED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, headset));
            // The join put the router in call mode, so the Bluetooth headset takes the route and the SDK hears of it.
            assertTrue(waitFor(() -> NativeSDK.getDeviceMgrApi().getAudioRoute() == AudioRouteType.AUDIO_ROUTE_BLUETOOTH));
            assertTrue(audio.isBluetoothHeadSetConnected());
            assertEquals(3, audio.getAudioRouter());

            // The wired headset is still plugged in, yet the route expected after this disconnect
            // is the loudspeaker, the route in use before Bluetooth took over.
            app.sendBroadcast(new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, headset));
            assertTrue(waitFor(() -> NativeSDK.getDeviceMgrApi().getAudioRoute() == AudioRouteType.AUDIO_ROUTE_SPEAK));
            assertFalse(audio.isBluetoothHeadSetConnected());
        }
    }
}
