package com.huawei.hwmconf.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CompoundButton;

import com.huawei.cloudlink.openapi.start.LauncherActivity;
import com.huawei.cloudlink.openapi.start.MeetingTestSupport;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * J14: the host opens the meeting settings from the more menu and turns off "allow rename"; only a
 * switch the user presses is sent to the SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfSettingActivityTest {

    @Test
    public void hostTurnsOffRenameAndTheSdkHasIt() {
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup();
             ActivityController<InMeetingActivity> m = HostMeetingSteps.hostMeeting(c.get())) {
            HostMeetingSteps.clickMoreMenu(m.get(), R.string.hwmconf_more_setting);
            Intent settings = HostMeetingSteps.nextStarted();
            assertEquals(ConfSettingActivity.class.getName(), settings.getComponent().getClassName());
            try (ActivityController<ConfSettingActivity> s =
                     Robolectric.buildActivity(ConfSettingActivity.class, settings).setup()) {
                CompoundButton rename = s.get().findViewById(R.id.hwmconf_confsetting_allow_rename);
                assertTrue(rename.isChecked());
                // Set from code, as the SDK's notifications do: not sent to the SDK.
                rename.setChecked(false);
                MeetingTestSupport.idleFor(1);
                assertTrue(NativeSDK.getConfStateApi().getConfIsAllowRename());
                rename.setChecked(true);
                rename.setPressed(true);
                rename.performClick();
                assertTrue(MeetingTestSupport.waitFor(() -> !NativeSDK.getConfStateApi().getConfIsAllowRename()));
                assertFalse(rename.isChecked());
            }
        }
    }
}
