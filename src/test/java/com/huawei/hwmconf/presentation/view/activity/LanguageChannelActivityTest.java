/*
 * Drives simultaneous interpretation from the attendee side through two interfaces in one meeting.
 * After the engine opens interpretation with an original and two language channels, the more
 * menu's interpret item is clicked first in portrait, where it starts LanguageChannelActivity,
 * built here from the captured intent, and then in landscape, where it opens a dialog on the
 * meeting activity. Each choice is read back from the SDK's self interpreter. An added
 * accelerometer lets the landscape dialog register a sensor listener that the test counts. After
 * the meeting closes, reflection checks that no presenter remains registered for state callbacks.
 */
package com.huawei.hwmconf.presentation.view.activity;

import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.huawei.cloudlink.openapi.start.LauncherActivity;
import com.huawei.cloudlink.openapi.start.MeetingTestSupport;
import com.huawei.hwmconf.presentation.presenter.InMeetingPresenter;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ConfSupportLanguageType;
import com.huawei.hwmsdk.jni.MeetingEngine;
import com.huawei.hwmsdk.model.result.InterpreterInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Once the host opens interpretation, the more menu offers it; in portrait it opens the channel
 * screen, in landscape the side popup, and the channel chosen in either reaches the SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageChannelActivityTest {

    @Test
    public void chooseChannelOnThePageThenInTheLandscapePopup() throws ReflectiveOperationException {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.SENSOR_SERVICE);
        // Robolectric has no sensors by default; adding an accelerometer lets orientation-watching
        // code register a listener, so the listener count below can change.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup();
             ActivityController<InMeetingActivity> m = MeetingTestSupport.joinMeeting(c.get())) {
            String confId = NativeSDK.getConfStateApi().getMeetingInfo().getConfId();
            // The SDK learns of the opened interpretation asynchronously, so the following check
            // polls until the state reports it open.
            assertTrue(MeetingEngine.openInterpretation(confId, "SUPPORT_LANGUAGE_TYPE_ORIGIN",
                "SUPPORT_LANGUAGE_TYPE_CN", "SUPPORT_LANGUAGE_TYPE_EN"));
            assertTrue(waitFor(() -> NativeSDK.getConfStateApi().getConfIsSimuInterpretOpened()));

            HostMeetingSteps.clickMoreMenu(m.get(), R.string.hwmconf_more_interpret);
            // nextStarted returns the intent the meeting activity tried to start; Robolectric does
            // not launch it, so the test builds the channel activity from it.
            Intent intent = HostMeetingSteps.nextStarted();
            assertEquals(LanguageChannelActivity.class.getName(), intent.getComponent().getClassName());
            try (ActivityController<LanguageChannelActivity> l =
                     Robolectric.buildActivity(LanguageChannelActivity.class, intent).setup()) {
                HostMeetingSteps.clickText(l.get().getWindow().getDecorView(),
                    l.get().getString(R.string.hwmconf_language_english));
                // listening() reads the channel back from the SDK, so this proves that the tap
                // reached the SDK and not only the screen.
                assertTrue(waitFor(() -> listening() == ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_EN));
            }

            // From here on the configuration is landscape, and the same menu item opens a popup
            // dialog on the meeting activity instead of starting an activity.
            RuntimeEnvironment.setQualifiers("+land");
            // Counted before the popup opens, so both listener checks below compare against this
            // baseline.
            int listeners = shadowOf(sensors).getListeners().size();
            HostMeetingSteps.clickMoreMenu(m.get(), R.string.hwmconf_more_interpret);
            HostMeetingSteps.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                m.get().getString(R.string.hwmconf_language_chinese));
            assertTrue(waitFor(() -> listening() == ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_CN));
            // The open popup watches the orientation; closed with back, it stops.
            assertEquals(listeners + 1, shadowOf(sensors).getListeners().size());
            // cancel goes through the dialog's cancel handling as Back would, and the removal of
            // the listener is awaited because it may happen asynchronously.
            ShadowDialog.getLatestDialog().cancel();
            assertTrue(waitFor(() -> shadowOf(sensors).getListeners().size() == listeners));
        }
        // The meeting page is gone, and so is its presenter from the meeting-state callbacks.
        Field field = NativeSDK.getConfStateApi().getClass().getDeclaredField("mConfStateNotifyCallbacks");
        field.setAccessible(true);
        for (Object callback : (List<?>) field.get(NativeSDK.getConfStateApi())) {
            assertFalse(callback.getClass().getName().startsWith(InMeetingPresenter.class.getName()));
        }
    }

    /**
     * Returns null while the SDK has no self interpreter, so waitFor keeps polling instead of
     * throwing.
     */
    private static ConfSupportLanguageType listening() {
        InterpreterInfo self = NativeSDK.getConfStateApi().getSelfInterpreter();
        return self == null ? null : self.getListenChannel();
    }
}
