/*
 * Exercises the participant list of a running meeting, both through the UI and by calling
 * MenuVisibleUtil directly. Each test starts the launcher, enters a meeting as host through
 * HostMeetingSteps or as attendee through MeetingTestSupport, adds remote attendees in the engine,
 * and opens the list from the intent captured when the toolbar's Participants button is clicked.
 * Private helpers tap rows and items in the latest dialog, type searches, and read the engine's
 * own attendees, so each action is checked both in the engine and back on the page. The last test
 * builds AttendeeInfo values from JSON to probe each menu rule, first with the local user as host
 * and then after the host role passes to bob.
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

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudlink.openapi.start.LauncherActivity;
import com.huawei.cloudlink.openapi.start.MeetingTestSupport;
import com.huawei.hwmchat.util.PrivateChatManager;
import com.huawei.hwmchat.view.activity.ConfMsgActivity;
import com.huawei.hwmconf.presentation.interactor.strategy.confui.ConfUiMode;
import com.huawei.hwmconf.presentation.interactor.strategy.confui.ConfUiStrategyFactory;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.sdk.util.MenuVisibleUtil;
import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.jni.MeetingEngine;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Participants opens the list while the meeting goes on; search; each participant's menu holds
 * what MenuVisibleUtil allows, and its actions reach the engine and come back on the list; Back
 * returns to the meeting screen. Then the menu rules' branches for the local host and attendee.
 */
@RunWith(RobolectricTestRunner.class)
public class ParticipantActivityTest {

    /** Clicks Participants on the meeting's toolbar and opens the page the app started. */
    private static ActivityController<ParticipantActivity> openList(InMeetingActivity inMeeting) {
        HostMeetingSteps.clickText(inMeeting.findViewById(R.id.conf_toolbar),
            inMeeting.getString(R.string.hwmconf_toolbar_participants));
        Intent intent = HostMeetingSteps.nextStarted();
        // Fails early unless the click targeted the participant page and the SDK still reports the
        // meeting as joined.
        assertEquals(ParticipantActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(NativeSDK.getConfMgrApi().isInConf());
        ActivityController<ParticipantActivity> list =
            Robolectric.buildActivity(ParticipantActivity.class, intent).setup();
        // One idle lets the list bind its rows before callers search the page for names.
        idleFor(1);
        return list;
    }

    /** Taps the row showing name and returns the texts of the menu it opens. */
    private static List<String> openMenu(ParticipantActivity list, String name) {
        HostMeetingSteps.clickText(list.getWindow().getDecorView(), name);
        // The menu is the latest dialog, and its items are the first RecyclerView found in it.
        // layOutAllRows makes rows outside the visible area exist as children too, and each item's
        // first TextView gives its text in list order, so callers can compare whole lists.
        ViewGroup items = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        HostMeetingSteps.layOutAllRows(items);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            texts.add(find(items.getChildAt(i), TextView.class).getText().toString());
        }
        return texts;
    }

    /** The first view of the type under view (itself included), or null. */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // Depth-first in child order, so the outermost and earliest match wins; a view that is not
        // a group and does not match yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Always acts on the most recently shown dialog, so it must follow openMenu or another step
     * that opens a dialog.
     */
    private static void clickMenu(String text) {
        HostMeetingSteps.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /**
     * Assumes the search layout's first child is the EditText; setting the text triggers the
     * filter, and the idle lets the filtered list rebind.
     */
    private static void search(ParticipantActivity list, String key) {
        ((EditText) ((ViewGroup) list.findViewById(R.id.hwmconf_participant_search_layout)).getChildAt(0)).setText(key);
        idleFor(1);
    }

    /**
     * Reads the engine's copy of the attendee, so checks see what an action did there; null means
     * the engine no longer lists that user id.
     */
    private static MeetingEngine.Attendee engineAttendee(String confId, int userId) {
        return MeetingEngine.findMeeting(confId).getAttendees().stream()
            .filter(a -> a.getUserId() == userId).findFirst().orElse(null);
    }

    /**
     * Only the latest toast is inspected, so this stays false until the expected message is the
     * most recent one.
     */
    private static boolean toastShows(String text) {
        return ShadowToast.getLatestToast() != null && findText(ShadowToast.getLatestToast().getView(), text) != null;
    }

    @Test
    public void hostActsOnAttendeesFromTheList() {
        // The company lets hosts ask for cameras (the client switch that the camera item needs).
        MeetingEngine.changeCorpConfig(MeetingEngine.CORP_ORG_ID, "inviteOpenCamera", 1);
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup();
             ActivityController<InMeetingActivity> m = HostMeetingSteps.hostMeeting(c.get())) {
            String confId = NativeSDK.getConfStateApi().getMeetingInfo().getConfId();
            // addRemoteAttendee returns the engine's user id, used later to answer invites as that
            // attendee and to look the attendee up.
            int bob = MeetingEngine.addRemoteAttendee(confId, "bob");
            int carol = MeetingEngine.addRemoteAttendee(confId, "carol");
            MeetingEngine.addRemoteAttendee(confId, "dan");
            idleFor(1);

            try (ActivityController<ParticipantActivity> p = openList(m.get())) {
                ParticipantActivity list = p.get();
                View page = list.getWindow().getDecorView();
                // alice is the local host created by hostMeeting; the other three are the remote
                // attendees just added.
                for (String name : new String[] {"alice", "bob", "carol", "dan"}) {
                    assertNotNull(name, findText(page, name));
                }
                // The search ignores case: CAR keeps carol and hides bob, a key with no match
                // shows the empty-result view, and an empty key restores all rows for the menu
                // steps.
                search(list, "CAR");
                assertNotNull(findText(page, "carol"));
                assertNull(findText(page, "bob"));
                search(list, "zzz");
                assertNull(findText(page, "carol"));
                assertEquals(View.VISIBLE, list.findViewById(R.id.hwmconf_search_result_empty).getVisibility());
                search(list, "");

                // bob is muted with his camera off: the host may ask him to unmute or to turn it on.
                assertEquals(Arrays.asList("Unmute", "Ask to turn on camera", "Rename", "Make host", "Make co-host",
                    "Broadcast", "Watch video", "Private chat", "Hang up", "Remove"), openMenu(list, "bob"));
                // The menu is headed by bob's head and name.
                assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "bob"));
                clickMenu("Ask to turn on camera");
                // Each invite is answered in the engine as bob would answer it; a refused camera
                // or mic request shows a toast naming him, and the accepted unmute changes his
                // first menu item to Mute.
                assertTrue(MeetingEngine.answerHostInvite(confId, bob, "camera", false));
                assertTrue(waitFor(() -> toastShows("bob declined your request to turn on the camera.")));
                openMenu(list, "bob");
                clickMenu("Unmute");
                assertTrue(MeetingEngine.answerHostInvite(confId, bob, "mic", false));
                assertTrue(waitFor(() -> toastShows("bob declined your request to unmute.")));
                openMenu(list, "bob");
                clickMenu("Unmute");
                assertTrue(MeetingEngine.answerHostInvite(confId, bob, "mic", true));
                idleFor(1);
                assertEquals("Mute", openMenu(list, "bob").get(0));
                clickMenu("Mute");
                // Each poll reopens the menu until its first item reads Unmute again, which shows
                // that the list picked up the engine's change.
                assertTrue(waitFor(() -> "Unmute".equals(openMenu(list, "bob").get(0))));
                // Closes the menu left open by the last poll, so the next tap opens a fresh dialog
                // for getLatestDialog to find.
                ShadowDialog.getLatestDialog().dismiss();

                openMenu(list, "bob");
                clickMenu("Make co-host");
                // The role is checked in the engine first, then as the Co-host label on the page
                // and as the reverse item in his menu.
                assertTrue(waitFor(() -> "ROLE_COHOST".equals(engineAttendee(confId, bob).getRole())));
                assertNotNull(findText(page, "Co-host"));
                assertTrue(openMenu(list, "bob").contains("Remove co-host"));
                ShadowDialog.getLatestDialog().dismiss();

                openMenu(list, "bob");
                clickMenu("Rename");
                View renameDialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
                find(renameDialog, EditText.class).setText("robert");
                // The confirm button is found by its resource text; the new name must reach the
                // engine and replace the row's text, which is why later steps use robert.
                HostMeetingSteps.clickText(renameDialog, list.getString(R.string.hwmconf_dialog_confirm_btn_str));
                assertTrue(waitFor(() -> "robert".equals(engineAttendee(confId, bob).getName())));
                assertNotNull(findText(page, "robert"));

                // In a breakout room (as joining one sets it), its strategy drops the meeting-wide items.
                ConfUiStrategyFactory.setCurrentConfUiMode(ConfUiMode.MODE_BREAK_OUT_CONF);
                assertEquals(Arrays.asList("Unmute", "Ask to turn on camera", "Rename", "Watch video", "Private chat",
                    "Hang up", "Remove"), openMenu(list, "robert"));
                ShadowDialog.getLatestDialog().dismiss();
                // Restores the default mode so the removal and Back steps run under the normal
                // meeting strategy.
                ConfUiStrategyFactory.resetCurrentConfUiMode();

                openMenu(list, "carol");
                clickMenu("Remove");
                // The removal counts only once the engine no longer finds carol's id and her row
                // is gone from the page.
                assertTrue(waitFor(() -> engineAttendee(confId, carol) == null));
                assertNull(findText(page, "carol"));

                // Back does more than finish the page: it starts the meeting activity with the
                // return-to-conference action, and the meeting stays joined.
                list.onBackPressed();
                Intent back = HostMeetingSteps.nextStarted();
                assertEquals(InMeetingActivity.class.getName(), back.getComponent().getClassName());
                assertEquals(ConfRouter.ACTION_RETURN_TO_CONF, back.getAction());
                assertTrue(list.isFinishing());
                assertTrue(NativeSDK.getConfMgrApi().isInConf());
            }
        }
    }

    @Test
    public void attendeeSeesOnlyWhatTheRulesAllowAndChatsPrivately() {
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup();
             ActivityController<InMeetingActivity> m = MeetingTestSupport.joinMeeting(c.get())) {
            String confId = NativeSDK.getConfStateApi().getMeetingInfo().getConfId();
            MeetingEngine.addRemoteAttendee(confId, "carol");
            MeetingEngine.addRemoteAttendee(confId, "dan");
            idleFor(1);
            try (ActivityController<ParticipantActivity> p = openList(m.get())) {
                ParticipantActivity list = p.get();
                // Nothing of the host's on others, the host included: four videos to pick from, and chat.
                assertEquals(Arrays.asList("Watch video", "Private chat"), openMenu(list, "bob"));
                assertEquals(Arrays.asList("Watch video", "Private chat"), openMenu(list, "carol"));
                clickMenu("Private chat");
                Intent chat = HostMeetingSteps.nextStarted();
                assertEquals(ConfMsgActivity.class.getName(), chat.getComponent().getClassName());
                // The chat screen is started by intent, and its target is held in the
                // PrivateChatManager singleton.
                assertEquals("carol", PrivateChatManager.INSTANCE.getPrivateChatTarget().getName());
                // On oneself: one's own mic, camera, name and hand.
                assertEquals(Arrays.asList("Unmute", "Turn on camera", "Rename", "Raise hand", "Watch video"),
                    openMenu(list, "alice"));
                // The host leaves; a wrong host password is refused, and the page says so.
                assertTrue(MeetingEngine.removeRemoteAttendee(confId, NativeSDK.getConfStateApi().getAttendeeList().stream()
                    .filter(a -> "bob".equals(a.getName())).findFirst().get().getUserId()));
                // The host is found by name in the SDK's attendee list and removed in the engine;
                // the idle lets the list and the menu rules see that no host is left.
                idleFor(1);
                // Closes alice's earlier menu, opened while bob still hosted, so the menu reopened
                // next reflects the change and offers Request host role.
                ShadowDialog.getLatestDialog().dismiss();
                openMenu(list, "alice");
                clickMenu("Request host role");
                View pwdDialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
                // This password is expected to be refused, and the refusal comes back as a toast.
                find(pwdDialog, EditText.class).setText("000000");
                HostMeetingSteps.clickText(pwdDialog, list.getString(R.string.hwmconf_dialog_confirm_btn_str));
                assertTrue(waitFor(() -> toastShows("Please enter the correct meeting password.")));
            }
        }
    }

    /**
     * Builds an attendee named erin with id 99: in the meeting, on a desktop, with video, camera
     * closed, allowed to speak, able to be co-host and able to chat privately. The arguments are
     * key and value pairs that overwrite these defaults in order; for example, att("role",
     * "ROLE_AUDIENCE", "allowSpeaking", false) changes two fields. An odd count throws
     * ArrayIndexOutOfBoundsException and a key that is not a String throws ClassCastException, and
     * GsonUtil turns the JSON into AttendeeInfo.
     */
    private static AttendeeInfo att(Object... pairs) throws JSONException {
        JSONObject json = new JSONObject().put("userId", 99).put("name", "erin").put("role", "ROLE_ATTENDEE")
            .put("state", "CONF_ATTENDEE_STATE_IN_CONF").put("clientDeviceType", "CLIENT_DEVICE_DESKTOP")
            .put("confMediaType", "CONF_MEDIA_VIDEO").put("cameraState", "PARTICIPANT_CAMERA_STATE_CLOSE")
            .put("canBeSetAsCohost", true).put("hasPrivateChatCapability", true).put("allowSpeaking", true);
        for (int i = 0; i < pairs.length; i += 2) {
            json.put((String) pairs[i], pairs[i + 1]);
        }
        return GsonUtil.fromJson(json.toString(), AttendeeInfo.class);
    }

    @Test
    public void menuRulesFollowTheLocalRoleAndTheParticipant() throws JSONException {
        // The same company switch as in the host test, needed for the camera rule checks.
        MeetingEngine.changeCorpConfig(MeetingEngine.CORP_ORG_ID, "inviteOpenCamera", 1);
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup();
             ActivityController<InMeetingActivity> m = HostMeetingSteps.hostMeeting(c.get())) {
            String confId = NativeSDK.getConfStateApi().getMeetingInfo().getConfId();
            int bob = MeetingEngine.addRemoteAttendee(confId, "bob");
            idleFor(1);
            // The default attendee; most false cases below change a single field from it, so that
            // field alone decides the result.
            AttendeeInfo erin = att();
            // The host: make host only for devices that can host, and only while in the meeting.
            assertTrue(MenuVisibleUtil.isSetChairmanMenuVisible(erin));
            assertFalse(MenuVisibleUtil.isSetChairmanMenuVisible(att("clientDeviceType", "CLIENT_DEVICE_PSTN")));
            assertFalse(MenuVisibleUtil.isSetChairmanMenuVisible(att("state", "CONF_ATTENDEE_STATE_LEAVED")));
            // Camera: asking needs a camera the engine knows of; turning one off needs the other switch.
            assertTrue(MenuVisibleUtil.isStartCameraMenuVisible(erin, true));
            assertFalse(MenuVisibleUtil.isStartCameraMenuVisible(
                att("cameraState", "PARTICIPANT_CAMERA_STATE_NO_CAMERA"), true));
            assertFalse(MenuVisibleUtil.isStartCameraMenuVisible(att("cameraState", "PARTICIPANT_CAMERA_STATE_OPEN"), false));
            // Co-host: only attendees and co-hosts who can be one, not once they left.
            assertTrue(MenuVisibleUtil.isCoHostMenuVisible(att("role", "ROLE_COHOST")));
            assertFalse(MenuVisibleUtil.isCoHostMenuVisible(att("canBeSetAsCohost", false)));
            assertFalse(MenuVisibleUtil.isCoHostMenuVisible(att("state", "CONF_ATTENDEE_STATE_LEAVED")));
            // Mute: not an audience member who may not speak, nor someone waiting.
            assertTrue(MenuVisibleUtil.isMuteMenuVisible(att("role", "ROLE_AUDIENCE")));
            assertFalse(MenuVisibleUtil.isMuteMenuVisible(att("role", "ROLE_AUDIENCE", "allowSpeaking", false)));
            assertFalse(MenuVisibleUtil.isMuteMenuVisible(att("role", "ROLE_WAITING")));
            // Hang up reaches those being called too; remove reaches anyone but oneself.
            assertTrue(MenuVisibleUtil.isHangUpMenuVisible(att("state", "CONF_ATTENDEE_STATE_CALLING")));
            assertFalse(MenuVisibleUtil.isHangUpMenuVisible(att("state", "CONF_ATTENDEE_STATE_LEAVED")));
            assertTrue(MenuVisibleUtil.isRemoveMenuVisible(att("state", "CONF_ATTENDEE_STATE_LEAVED")));
            assertFalse(MenuVisibleUtil.isRemoveMenuVisible(att("isSelf", true)));
            assertFalse(MenuVisibleUtil.isPrivateChatMenuVisible(att("hasPrivateChatCapability", false)));

            // Once bob hosts, the local attendee acts on no one but itself.
            NativeSDK.getConfCtrlApi().grantHostRole(bob, null);
            assertTrue(waitFor(() -> NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_ATTENDEE));
            // erin is a remote attendee, so every one of these rules must now be false for the
            // local attendee.
            assertFalse(MenuVisibleUtil.isMuteMenuVisible(erin) || MenuVisibleUtil.isRenameMenuVisible(erin)
                || MenuVisibleUtil.isRemoveMenuVisible(erin) || MenuVisibleUtil.isHangUpMenuVisible(erin)
                || MenuVisibleUtil.isCoHostMenuVisible(erin) || MenuVisibleUtil.isSetChairmanMenuVisible(erin)
                || MenuVisibleUtil.isStartCameraMenuVisible(erin, true) || MenuVisibleUtil.isBroadcastMenuVisible(erin));
            assertTrue(MenuVisibleUtil.isPrivateChatMenuVisible(erin));
            // Marking the attendee as self shows that mute and rename stay available on one's own
            // row.
            AttendeeInfo self = att("isSelf", true);
            assertTrue(MenuVisibleUtil.isMuteMenuVisible(self) && MenuVisibleUtil.isRenameMenuVisible(self));
        }
    }
}
