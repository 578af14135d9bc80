/*
 * Drives a hosted meeting from the launcher to the transfer-host screen: the leave button opens a
 * popup, its "set host and leave" entry starts an intent, and the test builds
 * TransferChairParticipantActivity from that intent itself. Attendees are added and removed
 * straight in MeetingEngine while the screen is open, so the list on screen can lag behind the
 * engine. A failed pick must leave the host in the meeting, and a good pick must take the client
 * out. Bob's role is read from the engine only after the transfer screen's controller has closed.
 */
package com.huawei.hwmconf.presentation.view.activity;

import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.idleFor;
import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.huawei.cloudlink.openapi.start.LauncherActivity;
import com.huawei.cloudlink.openapi.start.MeetingTestSupport;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.jni.MeetingEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The host leaves through "transfer host and leave", picks bob and confirms; bob is the host
 * in the engine and the local client is out of the meeting. A pick who has left meanwhile is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferChairParticipantActivityTest {

    @Test
    public void hostHandsTheRoleToBobAndLeaves() {
        // Try-with-resources closes the meeting controller before the launcher's, the reverse of
        // creation, since the meeting was reached from the launcher's activity.
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup();
             ActivityController<InMeetingActivity> m = HostMeetingSteps.hostMeeting(c.get())) {
            // The conference id comes from the SDK, so every MeetingEngine call below targets the
            // meeting this UI shows.
            String confId = NativeSDK.getConfStateApi().getMeetingInfo().getConfId();
            // The returned user id is kept to find bob in the engine's attendee list after the
            // transfer.
            int bob = MeetingEngine.addRemoteAttendee(confId, "bob");
            // Carol's id is needed to remove her from the engine while her name is still listed.
            int carol = MeetingEngine.addRemoteAttendee(confId, "carol");
            idleFor(1);

            // The leave button is looked up inside the meeting toolbar rather than the whole
            // window.
            m.get().findViewById(R.id.conf_toolbar).findViewById(R.id.hwmconf_toolbar_leave).performClick();
            idleFor(1);
            // The leave choices appear in a popup window, not a dialog, so the latest popup's
            // content view is searched for the entry's text.
            HostMeetingSteps.clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                m.get().getString(R.string.hwmconf_set_host_leave));
            // The click only records a started intent; the test checks its target and builds the
            // activity from it.
            Intent intent = HostMeetingSteps.nextStarted();
            assertEquals(TransferChairParticipantActivity.class.getName(), intent.getComponent().getClassName());

            try (ActivityController<TransferChairParticipantActivity> t =
                     Robolectric.buildActivity(TransferChairParticipantActivity.class, intent).setup()) {
                idleFor(1);
                // carol leaves while the list shows her: the transfer fails, the host stays and the list drops her.
                MeetingEngine.removeRemoteAttendee(confId, carol);
                // Carol is still on screen here, because the list has not refreshed since her
                // removal.
                HostMeetingSteps.clickText(t.get().getWindow().getDecorView(), "carol");
                HostMeetingSteps.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                    t.get().getString(R.string.hwmconf_dialog_confirm_btn_str));
                assertNotNull(MeetingTestSupport.findText(ShadowToast.getLatestToast().getView(),
                    t.get().getString(R.string.hwmconf_set_host_leave_fail)));
                assertTrue(NativeSDK.getConfMgrApi().isInConf());
                // After the refused transfer the list no longer shows carol, though bob is still
                // there to pick.
                assertNull(MeetingTestSupport.findText(t.get().getWindow().getDecorView(), "carol"));

                HostMeetingSteps.clickText(t.get().getWindow().getDecorView(), "bob");
                HostMeetingSteps.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                    t.get().getString(R.string.hwmconf_dialog_confirm_btn_str));
                // Leaving finishes asynchronously, so the state is polled rather than read once.
                assertTrue(waitFor(() -> !NativeSDK.getConfMgrApi().isInConf()));
                assertTrue(t.get().isFinishing());
            }
            // orElseThrow fails the test if bob is no longer in the engine's meeting.
            MeetingEngine.Attendee newHost = MeetingEngine.findMeeting(confId).getAttendees().stream()
                .filter(a -> a.getUserId() == bob).findFirst().orElseThrow();
            assertEquals("ROLE_HOST", newHost.getRole());
        }
    }
}
