/*
 * Each test logs in as alice, has MeetingEngine create a remote webinar hosted by bob with two
 * passwords, and joins with one of them, which fixes alice's starting role: "654321" makes her
 * audience, "123456" makes her an attendee, and the host password makes her host once bob has been
 * removed. The host's controls (pause, allow to speak, allow to join, role switch, roll call) are
 * then fired straight on MeetingEngine. Because engine events reach the UI asynchronously, changes
 * are polled with waitFor. Three helpers read the screen: currentPage returns the pager's current
 * fragment, shown checks a button's own visibility, and latestToast returns the text of the latest
 * toast.
 */
package com.huawei.hwmconf.presentation.view.activity;

import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.findText;
import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.idleFor;
import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.cloudlink.openapi.start.LauncherActivity;
import com.huawei.cloudlink.openapi.start.MeetingTestSupport;
import com.huawei.hwmconf.presentation.view.fragment.AudienceSpeakerFragment;
import com.huawei.hwmconf.presentation.view.fragment.LargeVideoFragment;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.common.DataConfManager;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.jni.MeetingEngine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A remote host's webinar joined from the launcher as audience (audience password) or as
 * panelist (guest password), and the host's webinar controls as they reach the program.
 */
@RunWith(RobolectricTestRunner.class)
public class WebinarTest {

    /**
     * Runs before every test, ahead of any launcher setup, so the mic and camera are already
     * permitted when a meeting is joined and the mic can open once speaking is allowed.
     */
    @Before
    public void grantDevices() {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    /** The audience watches the speaker; pause, allow to speak and the role switch reach the screen. */
    @Test
    public void audienceWatchesSpeaksAndSwitchesRole() {
        // Only the launcher is built here; the meeting controller is opened inside, after the
        // webinar exists, so it closes first.
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup()) {
            MeetingTestSupport.logIn(c.get(), "alice");
            // Only the conference id is kept; every later engine call on this webinar goes through
            // it.
            String confId = MeetingEngine.createRemoteWebinar("bob", "Launch", "123456", "654321").getConfId();
            // Joining with the audience password is what makes alice audience, as the next
            // assertion checks.
            try (ActivityController<InMeetingActivity> m = MeetingTestSupport.joinMeeting(c.get(), confId, "654321")) {
                InMeetingActivity screen = m.get();
                assertEquals(ConfRole.ROLE_AUDIENCE, NativeSDK.getConfStateApi().getSelfRole());
                View toolbar = screen.findViewById(R.id.webinar_toolbar);
                assertTrue(toolbar.isShown());
                // The meeting toolbar stays hidden under it.
                assertFalse(screen.findViewById(R.id.conf_toolbar).isShown());
                // The audience sees the speaker's video, however many attendees are on video.
                assertTrue(waitFor(() -> currentPage(screen) instanceof AudienceSpeakerFragment));
                // Four more attendees would normally change the video layout, but the audience
                // page must stay a single speaker view.
                for (int i = 0; i < 4; i++) {
                    MeetingEngine.addRemoteAttendee(confId, "panelist" + i);
                }
                idleFor(1);
                assertTrue(currentPage(screen) instanceof AudienceSpeakerFragment);
                // Exactly one child view in the page's root means only the speaker's video is laid
                // out.
                assertEquals(1, ((ViewGroup) currentPage(screen).getView()).getChildCount());
                assertFalse(shown(toolbar.findViewById(R.id.hwmconf_inmeeting_video_btn)));

                // Unmuting without permission only shows a toast; the text differs once the
                // webinar is paused.
                toolbar.findViewById(R.id.hwmconf_inmeeting_mic_btn).performClick();
                assertEquals(screen.getString(R.string.hwmconf_webinar_disabled_mic), latestToast());
                assertTrue(MeetingEngine.pauseWebinar(confId, true));
                // Pausing takes the audience out of the data conference, which is what the wait
                // checks for.
                assertTrue(waitFor(() -> !DataConfManager.getIns().isDataConfJoined()));
                toolbar.findViewById(R.id.hwmconf_inmeeting_mic_btn).performClick();
                assertEquals(screen.getString(R.string.hwmconf_webinar_pause_and_unable_mic), latestToast());
                // Resumed, the audience is back in the data conference.
                assertTrue(MeetingEngine.pauseWebinar(confId, false));
                assertTrue(waitFor(() -> DataConfManager.getIns().isDataConfJoined()));

                // MeetingEngine identifies alice by her SDK user id, which is read from the SDK.
                int alice = NativeSDK.getConfStateApi().getSelfConstantInfo().getUserId();
                assertTrue(MeetingEngine.allowAudienceSpeak(confId, alice, true));
                idleFor(1);
                toolbar.findViewById(R.id.hwmconf_inmeeting_mic_btn).performClick();
                // Both must hold: the device mic is on and the toolbar button shows the selected
                // state.
                assertTrue(waitFor(() -> NativeSDK.getDeviceMgrApi().getMicState()
                    && toolbar.findViewById(R.id.hwmconf_inmeeting_mic_btn).isSelected()));

                // As attendee alice gets the meeting screen: large video first, camera and share.
                assertTrue(MeetingEngine.switchRoleRemotely(confId, alice, false));
                // Passing false moves alice to attendee and true (below) back to audience, as the
                // role and page assertions show.
                assertTrue(waitFor(() -> currentPage(screen) instanceof LargeVideoFragment));
                assertEquals(ConfRole.ROLE_ATTENDEE, NativeSDK.getConfStateApi().getSelfRole());
                assertTrue(shown(toolbar.findViewById(R.id.hwmconf_inmeeting_video_btn)));
                assertTrue(shown(toolbar.findViewById(R.id.hwmconf_inmeeting_share_screen)));
                assertFalse(shown(toolbar.findViewById(R.id.hwmconf_toolbar_audience_join)));

                assertTrue(MeetingEngine.switchRoleRemotely(confId, alice, true));
                assertTrue(waitFor(() -> currentPage(screen) instanceof AudienceSpeakerFragment));
                // Going back to audience turns off the mic that was opened while she was allowed
                // to speak.
                assertFalse(NativeSDK.getDeviceMgrApi().getMicState());
                assertFalse(shown(toolbar.findViewById(R.id.hwmconf_inmeeting_video_btn)));
                // The join-as-attendee button reappears only in the audience role.
                assertTrue(shown(toolbar.findViewById(R.id.hwmconf_toolbar_audience_join)));
            }
        }
    }

    /** "join as attendee" is enabled while the audience may see the webinar and it is not paused. */
    @Test
    public void audienceJoinButtonFollowsHostAndSwitchesToAttendee() {
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup()) {
            MeetingTestSupport.logIn(c.get(), "alice");
            String confId = MeetingEngine.createRemoteWebinar("bob", "Launch", "123456", "654321").getConfId();
            try (ActivityController<InMeetingActivity> m = MeetingTestSupport.joinMeeting(c.get(), confId, "654321")) {
                // The audience's tip shows its own count.
                TextView audienceSize = m.get().findViewById(R.id.audience_watch_or_pause_tips);
                MeetingEngine.addRemoteAudience(confId, "carol");
                // The count is 2 because alice herself and carol are both audience.
                assertTrue(waitFor(() -> "2 in the audience".contentEquals(audienceSize.getText())));
                // The join button belongs to the webinar toolbar, not the meeting toolbar.
                View join = m.get().findViewById(R.id.webinar_toolbar).findViewById(R.id.hwmconf_toolbar_audience_join);
                assertTrue(shown(join));
                assertTrue(join.isEnabled());
                // Each pair checks one condition: forbidding joins or pausing disables the button,
                // and undoing it enables the button again.
                assertTrue(MeetingEngine.allowAudienceJoin(confId, false));
                assertTrue(waitFor(() -> !join.isEnabled()));
                assertTrue(MeetingEngine.allowAudienceJoin(confId, true));
                assertTrue(waitFor(join::isEnabled));
                assertTrue(MeetingEngine.pauseWebinar(confId, true));
                assertTrue(waitFor(() -> !join.isEnabled()));
                assertTrue(MeetingEngine.pauseWebinar(confId, false));
                assertTrue(waitFor(join::isEnabled));

                // The click needs no engine call; alice's role and page change without further
                // test input.
                join.performClick();
                assertTrue(waitFor(() -> NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_ATTENDEE
                    && currentPage(m.get()) instanceof LargeVideoFragment));
                // Once she is an attendee the join button is no longer visible.
                assertFalse(shown(join));
            }
        }
    }

    /**
     * A panelist sees the audience count beside the details entry and whether the audience
     * can watch; the meeting's invitation gives the audience's link and password; the participant
     * list shows the audience apart.
     */
    @Test
    public void panelistSeesAudienceAndSharesAudienceInvitation() {
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup()) {
            MeetingTestSupport.logIn(c.get(), "alice");
            MeetingEngine.Meeting webinar = MeetingEngine.createRemoteWebinar("bob", "Launch", "123456", "654321");
            String confId = webinar.getConfId();
            MeetingEngine.addRemoteAudience(confId, "carol");
            // The guest password makes alice a panelist, which the webinar shows as the attendee
            // role.
            try (ActivityController<InMeetingActivity> m = MeetingTestSupport.joinMeeting(c.get(), confId, "123456")) {
                InMeetingActivity screen = m.get();
                assertEquals(ConfRole.ROLE_ATTENDEE, NativeSDK.getConfStateApi().getSelfRole());
                View toolbar = screen.findViewById(R.id.webinar_toolbar);
                TextView audienceSize = toolbar.findViewById(R.id.hwmconf_toolbar_audience_size);
                // Carol joined before alice, and alice as panelist is not counted, so the count
                // starts at 1; dave brings it to 2.
                assertTrue(waitFor(() -> "1 in the audience".contentEquals(audienceSize.getText())));
                MeetingEngine.addRemoteAudience(confId, "dave");
                assertTrue(waitFor(() -> "2 in the audience".contentEquals(audienceSize.getText())));
                assertEquals("i", ((TextView) toolbar.findViewById(R.id.hwmconf_toolbar_detail)).getText().toString());

                TextView watchTip = screen.findViewById(R.id.audience_watch_or_pause_tips);
                // The tip starts in the "audience can watch" state, since the webinar has not been
                // paused.
                assertEquals(screen.getString(R.string.hwmconf_weninar_attendee_view_enabled), watchTip.getText().toString());
                assertTrue(MeetingEngine.pauseWebinar(confId, true));
                assertTrue(waitFor(() -> screen.getString(R.string.hwmconf_weninar_attendee_view_disable)
                    .contentEquals(watchTip.getText())));
                // A pause also shows a toast to the panelist, besides changing the tip.
                assertEquals(screen.getString(R.string.hwmconf_webinar_pause_attendee_view), latestToast());
                assertTrue(MeetingEngine.pauseWebinar(confId, false));
                assertTrue(waitFor(() -> screen.getString(R.string.hwmconf_weninar_attendee_view_enabled)
                    .contentEquals(watchTip.getText())));

                toolbar.findViewById(R.id.hwmconf_inmeeting_more_btn).performClick();
                idleFor(1);
                // Menu entries are found by literal English text, so these steps depend on the
                // English strings.
                HostMeetingSteps.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Share meeting");
                Dialog share = ShadowDialog.getLatestDialog();
                HostMeetingSteps.clickText(share.getWindow().getDecorView(), "Copy");
                ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
                String text = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
                // The invitation carries the audience password, never the guest password or the
                // webinar's getRandom() value; the text is the assertion message on failure.
                assertTrue(text, text.contains("Password: 654321"));
                assertFalse(text, text.contains("123456"));
                assertFalse(text, text.contains(webinar.getRandom()));

                // The webinar's participant list shows the audience apart from the panelists.
                HostMeetingSteps.clickText(toolbar, screen.getString(R.string.hwmconf_toolbar_participants));
                // The participants button only records an intent; the list screen is built from it
                // here.
                try (ActivityController<ParticipantActivity> p =
                         Robolectric.buildActivity(ParticipantActivity.class, HostMeetingSteps.nextStarted()).setup()) {
                    idleFor(1);
                    // Dave appears only in the audience list and bob only among the panelists.
                    assertNotNull(findText(p.get().findViewById(R.id.hwmconf_participant_audience_list), "dave"));
                    assertNull(findText(p.get().findViewById(R.id.hwmconf_participant_list), "dave"));
                    assertNotNull(findText(p.get().findViewById(R.id.hwmconf_participant_list), "bob"));
                }
            }
        }
    }

    /** The webinar's host invites guests or the audience; the audience's invitation has only its password. */
    @Test
    public void hostInvitesGuestsOrAudience() {
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup()) {
            MeetingTestSupport.logIn(c.get(), "alice");
            MeetingEngine.Meeting webinar = MeetingEngine.createRemoteWebinar("bob", "Launch", "123456", "654321");
            // bob has left; alice takes over with the host password.
            MeetingEngine.removeRemoteAttendee(webinar.getConfId(), webinar.getAttendees().get(0).getUserId());
            try (ActivityController<InMeetingActivity> m =
                     MeetingTestSupport.joinMeeting(c.get(), webinar.getConfId(), webinar.getHostPwd())) {
                InMeetingActivity screen = m.get();
                // With bob removed, joining with the host password makes alice the host.
                assertEquals(ConfRole.ROLE_HOST, NativeSDK.getConfStateApi().getSelfRole());
                screen.findViewById(R.id.webinar_toolbar).findViewById(R.id.hwmconf_inmeeting_more_btn).performClick();
                idleFor(1);
                // "Invite" opens a choice between guests and audience; both must be offered.
                HostMeetingSteps.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Invite");
                View choice = ShadowDialog.getLatestDialog().getWindow().getDecorView();
                assertNotNull(findText(choice, "Invite guests"));
                HostMeetingSteps.clickText(choice, "Invite audience");
                HostMeetingSteps.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Copy");
                ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
                String text = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
                // The audience invitation has the audience password and not the guest password.
                assertTrue(text, text.contains("Password: 654321"));
                assertFalse(text, text.contains("123456"));
            }
        }
    }

    /** The host's roll call shows no tip to the audience; moved to the attendees, the member sees it. */
    @Test
    public void rollCallTipSkipsTheAudience() {
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup()) {
            MeetingTestSupport.logIn(c.get(), "alice");
            MeetingEngine.Meeting webinar = MeetingEngine.createRemoteWebinar("bob", "Launch", "123456", "654321");
            String confId = webinar.getConfId();
            int bob = webinar.getAttendees().get(0).getUserId();
            try (ActivityController<InMeetingActivity> m = MeetingTestSupport.joinMeeting(c.get(), confId, "654321")) {
                View root = m.get().getWindow().getDecorView();
                // The expected tip is the host-call string formatted with bob's name.
                String called = m.get().getString(R.string.hwmconf_call_by_host, "bob");
                // Alice is audience here, so after the roll call of bob the tip must be absent;
                // absence is checked after a fixed idle, since it cannot be waited for.
                assertTrue(MeetingEngine.setConfMode(confId, "MODE_TYPE_ROLLCALL", bob));
                idleFor(1);
                assertNull(findText(root, called));

                int alice = NativeSDK.getConfStateApi().getSelfConstantInfo().getUserId();
                assertTrue(MeetingEngine.switchRoleRemotely(confId, alice, false));
                assertTrue(waitFor(() -> NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_ATTENDEE));
                // The roll call is sent again because the first one arrived while alice was
                // audience and left no tip to show now.
                assertTrue(MeetingEngine.setConfMode(confId, "MODE_TYPE_ROLLCALL", bob));
                assertTrue(waitFor(() -> findText(root, called) != null));
            }
        }
    }

    /**
     * Returns the fragment at the pager's current index, or null before the adapter exists or
     * while it has no pages.
     */
    private static Fragment currentPage(InMeetingActivity screen) {
        ViewPager pager = screen.findViewById(R.id.view_pager);
        // The cast assumes the pager uses a FragmentStatePagerAdapter; the tests check only the
        // class of the returned fragment and its view.
        return pager.getAdapter() == null || pager.getAdapter().getCount() == 0 ? null
            : ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    /** A toolbar button is offered (the toolbar itself hides a while after each touch). */
    private static boolean shown(View button) {
        // Checks the button's own visibility rather than isShown, which would turn false whenever
        // the toolbar hides even though the button is still offered.
        return button.getVisibility() == View.VISIBLE;
    }

    private static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null if no toast has been shown, and otherwise reads the toast_text view, so it
        // expects the toast's custom layout.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
    }
}
