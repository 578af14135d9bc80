package com.huawei.hwmconf.presentation.view.activity;

import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.idleFor;
import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.cloudlink.openapi.start.LauncherActivity;
import com.huawei.cloudlink.openapi.start.MeetingTestSupport;
import com.huawei.hwmconf.presentation.ConfUIState;
import com.huawei.hwmconf.presentation.interactor.strategy.confui.ConfUiMode;
import com.huawei.hwmconf.presentation.interactor.strategy.confui.ConfUiStrategyFactory;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.view.component.breakout.BreakOutConfHelper;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.AskHelpStateType;
import com.huawei.hwmsdk.enums.BreakoutConfStatus;
import com.huawei.hwmsdk.jni.IHwmConfCtrl;
import com.huawei.hwmsdk.jni.MeetingEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

/**
 * An attendee asks for help from a room and hears the host's answer and message to the rooms. The host opens the breakout list from the bubble menu, joins a
 * room through the transition page, answers a help request by going to the asker's room, ends all rooms from there and comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class BreakoutRoomsTest {

    /** Clicks the view with this id in the showing dialog that holds it. */
    private static void clickInDialog(int id) {
        View button = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && button == null) {
                button = dialog.getWindow().getDecorView().findViewById(id);
            }
        }
        assertNotNull(button);
        button.performClick();
        idleFor(1);
    }

    private static boolean showing(int id) {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
            && d.getWindow().getDecorView().findViewById(id) != null);
    }

    /** Runs the transition page the app started, showing the tip, and opens the meeting screen it returns to. */
    private static ActivityController<InMeetingActivity> transit(ActivityController<InMeetingActivity> old, String tip) {
        Intent transition = HostMeetingSteps.nextStarted();
        assertEquals(ConfTransitionActivity.class.getName(), transition.getComponent().getClassName());
        ActivityController<ConfTransitionActivity> page =
            Robolectric.buildActivity(ConfTransitionActivity.class, transition).setup();
        assertEquals(tip, ((TextView) page.get().findViewById(R.id.hwmconf_loading_tips_tv)).getText().toString());
        // The page closes the old meeting screen and waits for it to go before returning.
        assertTrue(old.get().isFinishing());
        old.pause().stop().destroy();
        idleFor(1);
        Intent back = HostMeetingSteps.nextStarted();
        assertEquals(ConfRouter.ACTION_RETURN_TO_CONF, back.getAction());
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
        ActivityController<InMeetingActivity> controller = Robolectric.buildActivity(InMeetingActivity.class, back).setup();
        idleFor(2);
        return controller;
    }

    /** The names in the SDK's attendee list of the local client's conference. */
    private static List<String> attendeeNames() {
        return NativeSDK.getConfStateApi().getAttendeeList().stream().map(a -> a.getName())
            .sorted().collect(Collectors.toList());
    }

    /**
     * An attendee assigned to a room joins it and, the host being elsewhere, asks the host for help; the answer comes back,
     * then the host's message to all rooms.
     */
    @Test
    public void attendeeInRoomAsksHostForHelp() {
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup()) {
            ActivityController<InMeetingActivity> main = MeetingTestSupport.joinMeeting(c.get());
            String confId = NativeSDK.getConfStateApi().getMeetingInfo().getConfId();
            MeetingEngine.Meeting meeting = MeetingEngine.findMeeting(confId);
            int alice = meeting.getAttendees().stream().filter(a -> !a.isRemote()).findFirst().get().getUserId();
            String room = MeetingEngine.addBreakoutRoom(confId, "Room A");
            assertTrue(MeetingEngine.startBreakoutRemotely(confId, alice, room));
            // erin enters Room B from her device: she leaves the main meeting's lists.
            int erin = MeetingEngine.addRemoteAttendee(confId, "erin");
            assertTrue(MeetingEngine.joinBreakoutRemotely(confId, erin, MeetingEngine.addBreakoutRoom(confId, "Room B")));
            idleFor(2);
            assertFalse(attendeeNames().contains("erin"));

            main.get().findViewById(R.id.hwmconf_breakout_conf_entrance_btn).performClick();
            idleFor(1);
            clickInDialog(R.id.hwmconf_breakout_confirm_dialog_join_btn);
            ActivityController<InMeetingActivity> inRoom = transit(main, "Joining Room A…");
            assertEquals(ConfUiMode.MODE_BREAK_OUT_CONF, ConfUiStrategyFactory.getCurrentConfUiMode());
            // The room is its own conference: its subject, and only those in it, finn once he enters.
            assertEquals("Room A", ((TextView) inRoom.get().findViewById(R.id.conf_toolbar).findViewById(R.id.hwmconf_toolbar_title)).getText().toString());
            int finn = MeetingEngine.addRemoteAttendee(confId, "finn");
            assertTrue(MeetingEngine.joinBreakoutRemotely(confId, finn, room));
            assertTrue(waitFor(() -> attendeeNames().size() == 2 && attendeeNames().contains("finn")));
            // The host is in the main meeting, not in this room: asking for help is offered.
            assertFalse(NativeSDK.getConfStateApi().getConfHasHost());
            View ask = inRoom.get().findViewById(R.id.hwmconf_breakout_conf_entrance_btn);
            assertTrue(waitFor(() -> ask.isShown() && ask.isEnabled()));
            ask.performClick();
            idleFor(1);
            clickInDialog(R.id.hwmconf_breakout_confirm_dialog_attendee_invite_host_btn);
            assertTrue(waitFor(() -> meeting.getHelpRequests().contains(room)));
            assertEquals(AskHelpStateType.ASK_STATE_HELP, ConfUIState.getInstance().getAskHelpState());
            // The host (on another device) turns the request down: the attendee hears the answer.
            assertTrue(MeetingEngine.answerHelpRemotely(confId, room, false));
            assertTrue(waitFor(() -> ConfUIState.getInstance().getAskHelpState() == AskHelpStateType.ASK_STATE_NO_HELP));
            assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && MeetingTestSupport.findText(d.getWindow().getDecorView(), "The host cannot help now. Please try again later.") != null));
            // The host's message to all rooms reaches the room through IM.
            assertTrue(MeetingEngine.sendToRoomsRemotely(confId, "Back in 5 minutes"));
            assertTrue(waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && MeetingTestSupport.findText(d.getWindow().getDecorView(), "Message from host bob") != null
                && MeetingTestSupport.findText(d.getWindow().getDecorView(), "Back in 5 minutes") != null)));
            inRoom.pause().stop().destroy();
        }
    }

    /**
     * The host (on another device) takes the attendee's room assignment back, lets attendees choose their room, invites
     * the attendee to Room B, and from there moves it to Room A by force.
     */
    @Test
    public void hostReassignsInvitesAndMovesAttendee() {
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup()) {
            ActivityController<InMeetingActivity> main = MeetingTestSupport.joinMeeting(c.get());
            String confId = NativeSDK.getConfStateApi().getMeetingInfo().getConfId();
            int alice = MeetingEngine.findMeeting(confId).getAttendees().stream().filter(a -> !a.isRemote()).findFirst()
                .get().getUserId();
            String roomA = MeetingEngine.addBreakoutRoom(confId, "Room A");
            String roomB = MeetingEngine.addBreakoutRoom(confId, "Room B");
            assertTrue(MeetingEngine.startBreakoutRemotely(confId, alice, roomA));
            idleFor(2);
            View entrance = main.get().findViewById(R.id.hwmconf_breakout_conf_entrance_btn);
            assertTrue(entrance.isShown());

            assertTrue(MeetingEngine.unassignBreakoutRemotely(confId, alice));
            assertTrue(waitFor(() -> !entrance.isShown()));
            assertTrue(MeetingEngine.setBreakoutFreeAccess(confId, true));
            TextView tip = main.get().findViewById(R.id.hwmconf_bubble_textView);
            assertTrue(waitFor(() -> entrance.isShown() && main.get().getString(
                com.huawei.cloudlink.permission.R.string.hwmconf_breakoutrooms_invite_join).equals(tip.getText().toString())));

            assertTrue(MeetingEngine.moveAttendeeRemotely(confId, alice, roomB, false));
            assertTrue(waitFor(() -> showing(R.id.hwmconf_breakout_confirm_dialog_join_btn)));
            clickInDialog(R.id.hwmconf_breakout_confirm_dialog_join_btn);
            ActivityController<InMeetingActivity> inB = transit(main, "Joining Room B…");
            assertEquals(roomB, NativeSDK.getConfStateApi().getSelfBreakoutConfInfo().getBreakoutID());

            assertTrue(MeetingEngine.moveAttendeeRemotely(confId, alice, roomA, true));
            ActivityController<InMeetingActivity> inA = transit(inB, "The host is moving you to Room A…");
            assertEquals(ConfUiMode.MODE_BREAK_OUT_CONF, ConfUiStrategyFactory.getCurrentConfUiMode());
            assertEquals(roomA, NativeSDK.getConfStateApi().getSelfBreakoutConfInfo().getBreakoutID());
            // Moved by force to the main meeting ("0"), the attendee returns there.
            assertTrue(MeetingEngine.moveAttendeeRemotely(confId, alice, "0", true));
            ActivityController<InMeetingActivity> back = transit(inA, "The host is moving you to the main meeting…");
            assertEquals(ConfUiMode.MODE_MAIN_CONF, ConfUiStrategyFactory.getCurrentConfUiMode());
            back.pause().stop().destroy();
        }
    }

    /** A return asked while no screen is open starts nothing, and leaves later room changes free. */
    @Test
    public void transitionAskedWithNoScreenOpenDoesNotBlockLaterOnes() {
        assertNull(HCActivityManager.getInstance().getCurrentActivity());
        BreakOutConfHelper.backToMainConf();
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup()) {
            ActivityController<InMeetingActivity> main = HostMeetingSteps.hostMeeting(c.get());
            String confId = NativeSDK.getConfStateApi().getMeetingInfo().getConfId();
            MeetingEngine.addBreakoutRoom(confId, "Room A");
            assertEquals(0, IHwmConfCtrl.getInstance().controlBreakoutConf("BREAKOUT_CONF_START"));
            idleFor(2);
            main.get().findViewById(R.id.hwmconf_breakout_conf_entrance_btn).performClick();
            idleFor(1);
            clickInDialog(R.id.breakout_list_join_room_btn);
            ActivityController<InMeetingActivity> room = transit(main, "Joining Room A…");
            assertEquals(ConfUiMode.MODE_BREAK_OUT_CONF, ConfUiStrategyFactory.getCurrentConfUiMode());
            BreakOutConfHelper.backToMainConf();
            transit(room, "Returning to the main meeting…").pause().stop().destroy();
            assertEquals(ConfUiMode.MODE_MAIN_CONF, ConfUiStrategyFactory.getCurrentConfUiMode());
        }
    }

    @Test
    public void hostJoinsRoomEndsRoomsAndReturnsToMainMeeting() throws InterruptedException {
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup()) {
            ActivityController<InMeetingActivity> main = HostMeetingSteps.hostMeeting(c.get());
            String confId = NativeSDK.getConfStateApi().getMeetingInfo().getConfId();
            String roomIdA = MeetingEngine.addBreakoutRoom(confId, "Room A");
            // The app has no start button: the host starts the rooms from another device.
            assertEquals(0, IHwmConfCtrl.getInstance().controlBreakoutConf("BREAKOUT_CONF_START"));
            idleFor(2);
            TextView tip = main.get().findViewById(R.id.hwmconf_bubble_textView);
            assertEquals(main.get().getString(com.huawei.cloudlink.permission.R.string.hwmconf_breakoutrooms_join_room),
                tip.getText().toString());

            main.get().findViewById(R.id.hwmconf_breakout_conf_entrance_btn).performClick();
            idleFor(1);
            TextView people = ShadowDialog.getLatestDialog().findViewById(R.id.breakout_list_item_num_tv);
            assertEquals("(0 people)", people.getText().toString());
            // carol enters Room A from her device while the host looks at the list: the room counts her.
            int carol = MeetingEngine.addRemoteAttendee(confId, "carol");
            assertTrue(MeetingEngine.joinBreakoutRemotely(confId, carol, roomIdA));
            assertTrue(waitFor(() -> "(1 people)".equals(((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.breakout_list_item_num_tv)).getText().toString())));
            clickInDialog(R.id.breakout_list_join_room_btn);
            ActivityController<InMeetingActivity> roomA = transit(main, "Joining Room A…");
            assertEquals(ConfUiMode.MODE_BREAK_OUT_CONF, ConfUiStrategyFactory.getCurrentConfUiMode());
            assertTrue(NativeSDK.getConfStateApi().getMeetingInfo().getIsBreakoutSubConf());
            // A room's more menu offers no invite, record, vote or live stream, even to the host while a vote runs.
            assertTrue(MeetingEngine.startVote(confId, "https://vote.example.org/index.html"));
            assertTrue(waitFor(() -> ConfUIState.getInstance().isDisplayVoteMenu()));
            Thread.sleep(600); // more-button clicks closer than 0.5 s are dropped
            roomA.get().findViewById(R.id.conf_toolbar).findViewById(R.id.hwmconf_inmeeting_more_btn).performClick();
            idleFor(1);
            View more = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertNotNull(MeetingTestSupport.findText(more, "Rename"));
            for (String item : new String[] {"Invite", "Start recording", "Vote", "Live stream"}) {
                assertNull(item, MeetingTestSupport.findText(more, item));
            }

            // carol in room B asks for help and cancels: the host sees the request come and go; asked again, the host accepts and goes there.
            String roomB = MeetingEngine.addBreakoutRoom(confId, "Room B");
            int accept = R.id.hwmconf_breakout_confirm_receive_request_help_dialog_accept_btn;
            assertTrue(MeetingEngine.askHelpRemotely(confId, carol, roomB, false));
            assertTrue(waitFor(() -> showing(accept)));
            assertTrue(MeetingEngine.askHelpRemotely(confId, carol, roomB, true));
            assertTrue(waitFor(() -> !showing(accept)));
            assertTrue(MeetingEngine.askHelpRemotely(confId, carol, roomB, false));
            assertTrue(waitFor(() -> showing(accept)));
            clickInDialog(accept);
            assertTrue(MeetingEngine.findMeeting(confId).getHelpRequests().isEmpty());
            ActivityController<InMeetingActivity> room = transit(roomA, "Joining Room B…");
            assertEquals(roomB, NativeSDK.getConfStateApi().getSelfBreakoutConfInfo().getBreakoutID());

            // From inside the room: list, end all rooms, confirm; the room's end dialog leads back.
            room.get().findViewById(R.id.hwmconf_breakout_conf_entrance_btn).performClick();
            idleFor(1);
            ViewGroup rows = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.breakout_list_rv);
            View joined = rows.getChildAt(1).findViewById(R.id.breakout_list_has_joined_room_tv);
            assertEquals(View.VISIBLE, joined.getVisibility());
            // The host and carol are in Room B, nobody in Room A; dave in Room A asks for help: the list marks the room.
            assertEquals("(0 people)", ((TextView) rows.getChildAt(0).findViewById(R.id.breakout_list_item_num_tv)).getText().toString());
            assertEquals("(2 people)", ((TextView) rows.getChildAt(1).findViewById(R.id.breakout_list_item_num_tv)).getText().toString());
            int dave = MeetingEngine.addRemoteAttendee(confId, "dave");
            assertTrue(MeetingEngine.askHelpRemotely(confId, dave, roomIdA, false));
            assertTrue(waitFor(() -> rows.getChildAt(0).findViewById(R.id.breakout_list_accept_btn).getVisibility() == View.VISIBLE
                && "(1 people)".equals(((TextView) rows.getChildAt(0).findViewById(R.id.breakout_list_item_num_tv)).getText().toString())));
            assertTrue(MeetingEngine.askHelpRemotely(confId, dave, roomIdA, true));
            idleFor(2); // the list refreshes at most every two seconds
            assertTrue(waitFor(() -> rows.getChildAt(0).findViewById(R.id.breakout_list_accept_btn).getVisibility() == View.GONE));
            clickInDialog(R.id.breakout_list_finish_btn);
            clickInDialog(R.id.hwmconf_end_breakout_confirm_dialog_ok_btn);
            assertTrue(waitFor(() -> NativeSDK.getConfStateApi().getBreakoutConfState() == BreakoutConfStatus.BC_STATUS_STOPPING));
            clickInDialog(R.id.hwmconf_breakout_confirm_finish_dialog_ok_btn);
            ActivityController<InMeetingActivity> back = transit(room, "Returning to the main meeting…");
            assertEquals(ConfUiMode.MODE_MAIN_CONF, ConfUiStrategyFactory.getCurrentConfUiMode());
            assertEquals(BreakoutConfStatus.BC_STATUS_NOT_START, NativeSDK.getConfStateApi().getBreakoutConfState());
            back.pause().stop().destroy();
        }
    }
}
