/*
 * Joins meetings from the launcher's join form against the simulated MeetingEngine and checks the
 * outcome. join() clears the status line, fills the meeting ID, password and link random fields,
 * clicks Join and waits until status text appears, so each call returns the status of that join
 * alone. attends() looks in the engine for the account among local attendees. The tests cover
 * joining by ID and password, joining by link with a wrong and then the right random, refusals for
 * a wrong password or a bad ID, and the conflict dialogs shown when the account is already in a
 * meeting elsewhere.
 */
package com.huawei.cloudlink.openapi.api.impl;

import static com.huawei.cloudlink.openapi.api.impl.OpenApiResult.clickInDialog;
import static com.huawei.cloudlink.openapi.api.impl.OpenApiResult.shows;
import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.joinMeeting;
import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.logIn;
import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.type;
import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.huawei.cloudlink.openapi.model.HWMUserState;
import com.huawei.cloudlink.openapi.start.LauncherActivity;
import com.huawei.cloudlink.openapi.start.MeetingApplication;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.jni.MeetingEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Join by ID and password, by link (ID and random), and a join that conflicts with another meeting. */
@RunWith(RobolectricTestRunner.class)
public class JoinConfTest {
    private static String status(LauncherActivity launcher) {
        return ((TextView) launcher.findViewById(R.id.start_status)).getText().toString();
    }

    /** Clicks Join with the meeting ID and, when given, its password or link random. */
    private static String join(LauncherActivity launcher, String confId, String password, String random) {
        ((TextView) launcher.findViewById(R.id.start_status)).setText("");
        // Every field is typed on each call, with "" clearing it, so a value from an earlier join
        // does not carry over.
        type(launcher, R.id.start_conf_id, confId);
        type(launcher, R.id.start_conf_password, password);
        type(launcher, R.id.start_link_random, random);
        launcher.findViewById(R.id.start_join).performClick();
        // The status was cleared above, so any text that appears comes from this join.
        waitFor(() -> status(launcher).length() > 0);
        return status(launcher);
    }

    private static boolean attends(String confId, String account) {
        // Remote attendees are in the meeting from another device; only a local attendee shows
        // that this app joined.
        return MeetingEngine.findMeeting(confId).getAttendees().stream()
            .anyMatch(a -> !a.isRemote() && account.equals(a.getAccount()));
    }

    @Test
    public void joinByIdAndPassword() {
        // Both controllers close when the block ends, the in-meeting one first.
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup();
             ActivityController<InMeetingActivity> m = joinMeeting(c.get())) {
            assertEquals("Joined", status(c.get()));
            // The in-meeting activity was started with the join-by-ID action.
            assertEquals(ConfRouter.ACTION_JOIN_BY_ID, m.get().getIntent().getAction());
            String confId = NativeSDK.getConfStateApi().getMeetingInfo().getConfId();
            assertTrue(attends(confId, "alice"));
            assertEquals(HWMUserState.HWM_STATE_IN_CONF, MeetingApplication.getInstance().getOpenApi().getHWMUserState());
            // One meeting at a time.
            assertEquals("Failed (50001): conf or call has existed", join(c.get(), confId, "123456", ""));
        }
    }

    @Test
    public void joinByLink() {
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup()) {
            LauncherActivity launcher = c.get();
            logIn(launcher, "alice");
            // The meeting is hosted by another account; getRandom gives the random its link
            // carries.
            MeetingEngine.Meeting meeting = MeetingEngine.createRemoteMeeting("bob", "Weekly", "123456");
            // The cloud's conference auth checks the random before the SDK joins by link.
            assertEquals("Failed (111071): link password wrong", join(launcher, meeting.getConfId(), "", "0bad"));
            // Only the meeting's own random passes; the attempt with a wrong random fails before
            // the SDK joins.
            assertEquals("Joined", join(launcher, meeting.getConfId(), "", meeting.getRandom()));
            // A join by link starts the meeting screen with the one-key join action, not the
            // join-by-ID one.
            Intent started = shadowOf(launcher).getNextStartedActivity();
            assertEquals(ConfRouter.ACTION_JOIN_CONF_ONE_KEY, started.getAction());
            assertTrue(attends(meeting.getConfId(), "alice"));
        }
    }

    @Test
    public void refusedJoins() {
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup()) {
            LauncherActivity launcher = c.get();
            logIn(launcher, "alice");
            String confId = MeetingEngine.createRemoteMeeting("bob", "Weekly", "123456").getConfId();
            // A wrong password and an ID with no meeting both give 30010, while an ID with a
            // non-digit is refused with 50002.
            assertEquals("Failed (30010): meeting not found or authentication failed",
                join(launcher, confId, "654321", ""));
            assertEquals("Failed (50002): The meeting ID must consist of digits.", join(launcher, "96x", "123456", ""));
            assertEquals("Failed (30010): meeting not found or authentication failed",
                join(launcher, "123", "123456", ""));
            assertFalse(attends(confId, "alice"));
            // None of the refused joins started an activity.
            assertEquals(null, shadowOf(launcher).getNextStartedActivity());
        }
    }

    @Test
    public void joinConflictsWithAMeetingOnAnotherDevice() {
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup()) {
            LauncherActivity launcher = c.get();
            logIn(launcher, "alice");
            String weekly = MeetingEngine.createRemoteMeeting("bob", "Weekly", "123456").getConfId();

            // alice attends carol's meeting elsewhere: she can only acknowledge.
            String carols = MeetingEngine.createRemoteMeeting("carol", "Budget", "").getConfId();
            // The account now attends another host's meeting on another device, so joining here
            // conflicts.
            MeetingEngine.addRemoteAttendee(carols, "alice");
            // The join reports a failure, and the conflict dialog follows, which is why it is
            // polled for.
            assertTrue(join(launcher, weekly, "123456", "").startsWith("Failed ("));
            assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null));
            Dialog notice = ShadowDialog.getLatestDialog();
            // The notice names the other meeting's host, and its button only acknowledges.
            assertTrue(shows(notice, launcher.getString(R.string.hwmconf_vmr_meeting_is_progress, "carol")));
            assertTrue(clickInDialog(notice, launcher.getString(R.string.hwmconf_conflict_i_know)));
            assertFalse(attends(weekly, "alice"));
            // Ending that meeting clears the first conflict before the second case.
            MeetingEngine.endMeetingRemotely(carols);

            // alice's own meeting runs elsewhere: she may end it and join.
            String own = MeetingEngine.createRemoteMeeting("alice", "Alice's room", "").getConfId();
            // With the account's own meeting running elsewhere, the dialog offers to end that
            // meeting and join.
            assertTrue(join(launcher, weekly, "123456", "").startsWith("Failed ("));
            // getLatestDialog keeps returning the first notice until a new dialog appears, so the
            // wait compares against it.
            assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != notice));
            assertTrue(clickInDialog(ShadowDialog.getLatestDialog(),
                launcher.getString(R.string.hwmconf_comui_vmr_conflict_end_and_join)));
            assertTrue(waitFor(() -> attends(weekly, "alice")));
            // Choosing to end and join ended the account's own meeting on the engine.
            assertTrue(MeetingEngine.findMeeting(own).isEnded());
            assertEquals(ConfRouter.ACTION_JOIN_CONF_ONE_KEY, shadowOf(launcher).getNextStartedActivity().getAction());
        }
    }
}
