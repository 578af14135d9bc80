/*
 * Drives two join flows from the launcher into the meeting screen against meetings that the
 * MeetingEngine creates for another user. Each test logs in, creates the meeting, types its id and
 * password, and clicks join. It then builds InMeetingActivity from the intent the launcher
 * started, so the activity's lifecycle runs with the join extras. Next it checks the join status
 * from NativeSDK and which page is shown. Finally it makes the engine act as the host (joining, or
 * admitting the attendee) and checks that the screen moves into the meeting.
 */
package com.huawei.hwmconf.presentation.view.fragment;

import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.idleFor;
import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.type;
import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.huawei.cloudlink.openapi.start.LauncherActivity;
import com.huawei.cloudlink.openapi.start.MeetingTestSupport;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.JoinStatusType;
import com.huawei.hwmsdk.jni.MeetingEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The waiting-room and waiting-for-host pages. */
@RunWith(RobolectricTestRunner.class)
public class AttendeeWaitingRoomTest {

    /** A guest of a meeting that waits for its host sees the "waiting for host" page until the host comes. */
    @Test
    public void guestWaitsForHostThenEntersMeeting() {
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup()) {
            LauncherActivity launcher = c.get();
            MeetingTestSupport.logIn(launcher, "alice");
            // The meeting is created with the same password typed below. Its id is only known from
            // the engine's result.
            String confId = MeetingEngine.createRemoteMeetingWaitingForHost("bob", "Weekly", "123456").getConfId();
            type(launcher, R.id.start_conf_id, confId);
            type(launcher, R.id.start_conf_password, "123456");
            launcher.findViewById(R.id.start_join).performClick();
            // The join click starts the meeting activity asynchronously. peek leaves the intent
            // queued so the next line can take it.
            assertTrue(waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null));
            Intent join = shadowOf(launcher).getNextStartedActivity();
            // Robolectric does not launch started activities by itself, so the activity is built
            // here from the recorded join intent.
            try (ActivityController<InMeetingActivity> m = Robolectric.buildActivity(InMeetingActivity.class, join).setup()) {
                // Lets the join settle before its status is read.
                idleFor(1);
                assertEquals(JoinStatusType.JOIN_STATUS_GUEST_WAITING_BEFORE_CONF,
                    NativeSDK.getConfStateApi().getJoinStatus());
                // The view is null until the page is inflated, so it is checked before isShown.
                assertTrue(waitFor(() -> waitingTitle(m) != null && waitingTitle(m).isShown()));
                assertEquals(m.get().getString(com.huawei.cloudlink.permission.R.string.hwmconf_joinbeforehost_wait_host),
                    waitingTitle(m).getText().toString());
                // The page shows the meeting's start time from its record.
                TextView start = m.get().findViewById(R.id.hwmconf_start_time_text);
                assertTrue(start.isShown());
                // The meeting was created during this test, so its start time is today, formatted
                // as yyyy/MM/dd with the root locale.
                assertTrue(start.getText().toString().contains(new SimpleDateFormat("yyyy/MM/dd", Locale.ROOT).format(new Date())));

                // The engine returns a positive number when the host's join went through.
                assertTrue(MeetingEngine.remoteHostJoins(confId) > 0);
                // The waiting page counts as gone whether it was removed (null) or only hidden.
                assertTrue(waitFor(() -> waitingTitle(m) == null || !waitingTitle(m).isShown()));
                assertEquals(JoinStatusType.JOIN_STATUS_INCONF, NativeSDK.getConfStateApi().getJoinStatus());
                // The mic button is looked up inside conf_toolbar, which is the toolbar in use.
                assertTrue(m.get().findViewById(R.id.conf_toolbar).findViewById(R.id.hwmconf_inmeeting_mic_btn).isShown());
            }
        }
    }

    /**
     * Returns null while the waiting page is not inflated, so callers test for null first.
     */
    private static TextView waitingTitle(ActivityController<InMeetingActivity> m) {
        return m.get().findViewById(R.id.hwmconf_waiting_before_conf_title);
    }

    @Test
    public void attendeeWaitsInWaitingRoom() {
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup()) {
            LauncherActivity launcher = c.get();
            MeetingTestSupport.logIn(launcher, "alice");
            String confId = MeetingEngine.createRemoteMeeting("bob", "Weekly", "123456").getConfId();
            // The waiting room is turned on before the join, so the join ends in
            // JOIN_STATUS_WAITINGROOM rather than in the meeting.
            MeetingEngine.setRemoteWaitingRoom(confId, true);
            type(launcher, R.id.start_conf_id, confId);
            type(launcher, R.id.start_conf_password, "123456");
            launcher.findViewById(R.id.start_join).performClick();
            assertTrue(waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null));
            Intent join = shadowOf(launcher).getNextStartedActivity();
            try (ActivityController<InMeetingActivity> m = Robolectric.buildActivity(InMeetingActivity.class, join).setup()) {
                idleFor(1);
                assertEquals(JoinStatusType.JOIN_STATUS_WAITINGROOM, NativeSDK.getConfStateApi().getJoinStatus());
                assertTrue(waitFor(() -> m.get().findViewById(R.id.hwmconf_waiting_room_title) != null
                    && m.get().findViewById(R.id.hwmconf_waiting_room_title).isShown()));
                // The meeting's toolbar is not offered while waiting.
                assertFalse(m.get().findViewById(R.id.hwmconf_inmeeting_mic_btn).isShown());
                // The host lets alice in: her program moves into the meeting.
                int alice = MeetingEngine.findMeeting(confId).getAttendees().stream()
                    .filter(a -> !a.isRemote()).findFirst().get().getUserId();
                // The engine returns true when the attendee was admitted.
                assertTrue(MeetingEngine.admitWaitingAttendee(confId, alice));
                assertTrue(waitFor(() -> m.get().findViewById(R.id.conf_toolbar)
                    .findViewById(R.id.hwmconf_inmeeting_mic_btn).isShown()));
                assertEquals(JoinStatusType.JOIN_STATUS_INCONF, NativeSDK.getConfStateApi().getJoinStatus());
                // The waiting-room title may be removed or hidden; both count as having left the
                // waiting room.
                assertFalse(m.get().findViewById(R.id.hwmconf_waiting_room_title) != null
                    && m.get().findViewById(R.id.hwmconf_waiting_room_title).isShown());
            }
        }
    }
}
