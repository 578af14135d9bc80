/*
 * Joins a meeting with the camera permission granted, opens the virtual background screen through
 * the more menu and builds it from the started intent. Options are tapped by their visible
 * strings, and the result is read back from the device managers rather than from the screen.
 * appliedMode reads the last value recorded under "setVirtualBackground" by the private device
 * manager, and the mirror state is compared as strings from IHwmDeviceMgr.
 */
package com.huawei.hwmconf.presentation.view.activity;

import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.Switch;

import com.huawei.cloudlink.openapi.start.LauncherActivity;
import com.huawei.cloudlink.openapi.start.MeetingTestSupport;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.enums.VirtualBackgroundMode;
import com.huawei.hwmsdk.jni.IHwmDeviceMgr;
import com.huawei.hwmsdk.jni.IHwmPrivateDeviceMgr;
import com.huawei.hwmsdk.model.result.VirtualBackgroundInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * From the more menu to the virtual background screen; blur and none reach the SDK, and the
 * mirror switch turns the front camera's mirroring off.
 */
@RunWith(RobolectricTestRunner.class)
public class VirtualBackgroundActivityTest {

    @Test
    public void chooseBlurThenNoneAndTurnMirrorOff() {
        // The grant must come before the launcher is set up and the meeting joined, since the
        // camera state asserted below depends on it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup();
             ActivityController<InMeetingActivity> m = MeetingTestSupport.joinMeeting(c.get())) {
            // With the camera permission the meeting joins with the camera on, so the screen opens directly.
            assertTrue(IHwmDeviceMgr.getInstance().getCameraState());
            // The more menu entry is chosen by its string resource; the click only records an
            // intent.
            HostMeetingSteps.clickMoreMenu(m.get(), R.string.hwmconf_more_virtual_bg);
            Intent intent = HostMeetingSteps.nextStarted();
            // The intent must name the virtual background screen before it is used to build that
            // screen.
            assertEquals(VirtualBackgroundActivity.class.getName(), intent.getComponent().getClassName());

            try (ActivityController<VirtualBackgroundActivity> v =
                     Robolectric.buildActivity(VirtualBackgroundActivity.class, intent).setup()) {
                idleFor(1);
                HostMeetingSteps.clickText(v.get().getWindow().getDecorView(),
                    v.get().getString(R.string.hwmconf_virtual_background_blur));
                // Blur is recorded as the OPEN mode, the same mode any background effect would
                // use.
                assertEquals(VirtualBackgroundMode.VIRTUAL_BACKGROUND_MODE_OPEN, appliedMode());
                HostMeetingSteps.clickText(v.get().getWindow().getDecorView(),
                    v.get().getString(R.string.hwmconf_virtual_background_none));
                // Choosing none records CLOSE, replacing the blur setting read just before.
                assertEquals(VirtualBackgroundMode.VIRTUAL_BACKGROUND_MODE_CLOSE, appliedMode());

                Switch mirror = v.get().findViewById(R.id.hwmconf_virtual_mirror_switch);
                // The switch starts checked, matching the left-right mirror the camera already
                // uses.
                assertTrue(mirror.isChecked());
                assertEquals("MIRROR_LEFT_RIGHT", IHwmDeviceMgr.getInstance().getCameraMirrorType());
                // One click both unchecks the switch and reaches the device manager, with no extra
                // idling needed.
                mirror.performClick();
                assertEquals("MIRROR_NONE", IHwmDeviceMgr.getInstance().getCameraMirrorType());
            }
        }
    }

    private static VirtualBackgroundMode appliedMode() {
        // The cast assumes the stored setting for this key is a VirtualBackgroundInfo; another
        // type would throw ClassCastException.
        return ((VirtualBackgroundInfo) IHwmPrivateDeviceMgr.getInstance().getSetting("setVirtualBackground")).getMode();
    }
}
