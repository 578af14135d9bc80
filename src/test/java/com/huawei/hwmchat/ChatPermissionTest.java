/*
 * Runs three meeting scenarios on a Robolectric app: alice creates a meeting and is its host, then
 * the chat permission or the host role is changed and the test checks the chat page, the bar's
 * quick input, and what remote members can send or receive. createMeeting ends a meeting left over
 * from another test method, logs in, creates the meeting through the open API and builds the
 * in-meeting activity from the intent the creation started. grantHost hands the host role to
 * another attendee and waits until the own role is attendee. ignored and the other empty callbacks
 * drop SDK results, so outcomes are checked by polling the meeting state instead.
 */
package com.huawei.hwmchat;

import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.idleFor;
import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudlink.openapi.api.param.CreateConfParam;
import com.huawei.cloudlink.openapi.start.LauncherActivity;
import com.huawei.cloudlink.openapi.start.MeetingApplication;
import com.huawei.cloudlink.openapi.start.MeetingTestSupport;
import com.huawei.hwmchat.view.activity.ConfMsgActivity;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmfoundation.callback.HwmCancelableCallBack;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.ChatPermission;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.MeetingEngine;
import com.huawei.imsdk.ImService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The host sets the meeting's chat permission from the chat page's title button.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatPermissionTest {
    @Test
    public void hostForbidsChatAndMembersThenCannotSend() {
        // The chat page is opened over the meeting; the three controllers close in reverse order
        // at the end.
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup();
             ActivityController<InMeetingActivity> m = createMeeting(c.get());
             ActivityController<ConfMsgActivity> page = ConfMsgChatTest.openChatPage(m.get())) {
            String confId = NativeSDK.getConfStateApi().getMeetingInfo().getConfId();
            // Adds carol as a remote attendee on the test engine and keeps her user id for sending
            // and receiving.
            int carol = MeetingEngine.addRemoteAttendee(confId, "carol");
            idleFor(1);
            ConfMsgActivity chat = page.get();
            View settings = chat.findViewById(R.id.conf_title_right_btn);
            // The settings button is visible because alice is the host.
            assertEquals(View.VISIBLE, settings.getVisibility());

            // The host picks "forbid all" in the permission popup; the meeting takes it.
            settings.performClick();
            idleFor(1);
            // The permission popup is the latest dialog, and it must be showing before an option
            // is clicked.
            Dialog popup = ShadowDialog.getLatestDialog();
            assertTrue(popup != null && popup.isShowing());
            popup.findViewById(R.id.hwmconf_confmsg_forbid_chat).performClick();
            // Waits until the SDK reports forbid all; only then is the page's permission text
            // checked.
            assertTrue(waitFor(() ->
                NativeSDK.getConfStateApi().getChatPermission() == ChatPermission.CHAT_PERMISSION_FORBIDDEN_ALL));
            assertEquals(chat.getString(com.huawei.cloudlink.permission.R.string.hwmconf_not_allow_chat),
                ((TextView) chat.findViewById(R.id.tv_chat_permission)).getText().toString());

            // A member cannot send any more; the host still can.
            assertEquals(ImService.ERR_NO_PERMISSION, ImService.getInstance().sendFromMember(carol, "may I").errCode);
            EditText input = chat.findViewById(R.id.et_txt_input);
            // Under forbid all the host's input stays enabled, and her message still reaches
            // carol.
            assertTrue(input.isEnabled());
            input.setText("quiet please");
            chat.findViewById(R.id.hwmconf_confmsg_message_send).performClick();
            assertTrue(waitFor(() -> ConfMsgChatTest.received(carol, "quiet please")));

            // Once the host role is handed to carol, alice is a member: no settings button, and the
            // input is closed with the reason.
            grantHost(carol);
            assertEquals(View.GONE, settings.getVisibility());
            // As a member under forbid all, the input is disabled, its hint gives the reason and
            // the send button is gone.
            assertFalse(input.isEnabled());
            assertEquals(chat.getString(com.huawei.cloudlink.permission.R.string.hwmconf_chat_only_chairman_can_send_msg),
                input.getHint().toString());
            assertEquals(View.GONE, chat.findViewById(R.id.hwmconf_confmsg_message_send).getVisibility());
        }
    }

    /**
     * Under "private chat with the host only", a member's quick input is refused with a bubble that
     * leads to the chat page; there the everyone target is dropped (a send asks for a receiver) and
     * only the host can be picked and written to.
     */
    @Test
    public void memberUnderHostOnlyPermissionChatsOnlyWithTheHost() {
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup();
             ActivityController<InMeetingActivity> m = createMeeting(c.get())) {
            String confId = NativeSDK.getConfStateApi().getMeetingInfo().getConfId();
            int carol = MeetingEngine.addRemoteAttendee(confId, "carol");
            int dave = MeetingEngine.addRemoteAttendee(confId, "dave");
            // Sets private only with callbacks that drop the result; nothing waits for it here,
            // and grantHost below waits only for the role change.
            PrivateNativeSDK.getPrivateConfCtrlApi().setChatPermission(ChatPermission.CHAT_PERMISSION_PRIVATE_ONLY,
                new SdkCallback<ChatPermission>() {
                    @Override
                    public void onSuccess(ChatPermission result) {
                    }

                    @Override
                    public void onFailed(SDKERR err) {
                    }
                });
            // Hands the host role to carol, so alice chats as a member under this permission.
            grantHost(carol);
            InMeetingActivity meeting = m.get();

            // Tapping the quick input shows the forbidden bubble with the host-only text.
            meeting.findViewById(R.id.chat_text).performClick();
            TextView bubble = meeting.findViewById(R.id.chat_forbidden_bubble);
            assertEquals(View.VISIBLE, bubble.getVisibility());
            assertEquals(meeting.getString(R.string.hwmconf_dm_host_tips_total), bubble.getText().toString());
            // Tapping the bubble starts the chat page; its intent is taken from the meeting
            // activity's shadow and built into a controller.
            bubble.performClick();
            idleFor(1);
            try (ActivityController<ConfMsgActivity> page = Robolectric.buildActivity(ConfMsgActivity.class,
                shadowOf(meeting).getNextStartedActivity()).setup()) {
                idleFor(1);
                ConfMsgActivity chat = page.get();
                EditText input = chat.findViewById(R.id.et_txt_input);
                // With everyone no longer a target, a send without a picked receiver shows the
                // private chat failure toast, and carol gets nothing.
                input.setText("hello all");
                chat.findViewById(R.id.hwmconf_confmsg_message_send).performClick();
                idleFor(1);
                assertEquals(chat.getString(R.string.hwmconf_private_chat_fail_toast), toastText());
                assertFalse(ConfMsgChatTest.received(carol, "hello all"));

                // Opens the receiver list in the fragment layout: dave, a plain member, is not
                // offered, and picking carol makes her the receiver.
                chat.findViewById(R.id.ll_select).performClick();
                idleFor(1);
                RecyclerView list = chat.getSupportFragmentManager().findFragmentById(R.id.fragment_layout)
                    .requireView().findViewById(R.id.chat_select_list);
                assertFalse(ConfMsgChatTest.hasRow(list, "dave"));
                ConfMsgChatTest.clickRow(list, "carol");
                idleFor(1);
                // The input is looked up again after the pick; the message must reach carol and
                // not dave.
                input = chat.findViewById(R.id.et_txt_input);
                input.setText("a question");
                chat.findViewById(R.id.hwmconf_confmsg_message_send).performClick();
                assertTrue(waitFor(() -> ConfMsgChatTest.received(carol, "a question")));
                assertFalse(ConfMsgChatTest.received(dave, "a question"));
            }
        }
    }

    /**
     * What the host typed into the bar's quick input comes back when, under "forbid all", the
     * input is closed by giving the host role up and opened again by taking it back.
     */
    @Test
    public void quickInputKeepsItsDraftWhileClosed() {
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup();
             ActivityController<InMeetingActivity> m = createMeeting(c.get())) {
            // Keeps the host password so the host role can be requested back later.
            String hostPwd = NativeSDK.getConfStateApi().getMeetingInfo().getHostPwd();
            // Forbid all is set while alice is host, and the wait confirms the SDK took it.
            PrivateNativeSDK.getPrivateConfCtrlApi().setChatPermission(ChatPermission.CHAT_PERMISSION_FORBIDDEN_ALL,
                ignored());
            assertTrue(waitFor(() ->
                NativeSDK.getConfStateApi().getChatPermission() == ChatPermission.CHAT_PERMISSION_FORBIDDEN_ALL));
            m.get().findViewById(R.id.chat_text).performClick();
            idleFor(1);
            // The quick input popup is the latest popup; its edit text must keep the draft across
            // both role changes.
            PopupWindow quick = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            EditText input = quick.getContentView().findViewById(R.id.et_txt_input);
            input.setText("a draft");

            // Giving the host role up under forbid all disables the input; asking for it back with
            // the password enables it again, and the text typed earlier is still there.
            NativeSDK.getConfCtrlApi().releaseHostRole(ignored());
            assertTrue(waitFor(() -> !input.isEnabled()));
            NativeSDK.getConfCtrlApi().requestHostRole(hostPwd, ignored());
            assertTrue(waitFor(input::isEnabled));
            assertEquals("a draft", input.getText().toString());
        }
    }

    /**
     * Builds a callback that drops both result and error, for calls whose outcome is checked by
     * polling.
     */
    private static <T> SdkCallback<T> ignored() {
        return new SdkCallback<T>() {
            @Override
            public void onSuccess(T result) {
            }

            @Override
            public void onFailed(SDKERR err) {
            }
        };
    }

    /**
     * The role change is asynchronous: the wait ends once the own role is attendee, and idleFor
     * lets the UI react before the caller reads views.
     */
    private static void grantHost(int userId) {
        NativeSDK.getConfCtrlApi().grantHostRole(userId, new SdkCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
            }

            @Override
            public void onFailed(SDKERR err) {
            }
        });
        assertTrue(waitFor(() -> NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_ATTENDEE));
        idleFor(1);
    }

    /**
     * Reads the toast_text view of the latest toast's custom view; null when no toast was shown.
     */
    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    /**
     * Logs in as alice and creates her own meeting through the open API: she is its host. A meeting
     * left running by another test method of this class is ended first.
     */
    private static ActivityController<InMeetingActivity> createMeeting(LauncherActivity launcher) {
        // When a meeting is still running, it is ended remotely and the looper idles twice before
        // logging in again.
        if (NativeSDK.getConfMgrApi().isInConf()) {
            MeetingEngine.endMeetingRemotely(NativeSDK.getConfStateApi().getMeetingInfo().getConfId());
            idleFor(2);
        }
        MeetingTestSupport.logIn(launcher, "alice");
        // Creates the meeting with the subject Rules; the callbacks are empty, and success is seen
        // only through the activity start it records.
        MeetingApplication.getInstance().getOpenApi().createConf(new CreateConfParam().setSubject("Rules"),
            new HwmCancelableCallBack<com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo>() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onSuccess(com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo result) {
                }

                @Override
                public void onFailed(int retCode, String desc) {
                }
            });
        // Waits until an activity start is recorded, then takes that intent to build and set up
        // the in-meeting activity.
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent inMeeting = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(inMeeting);
        ActivityController<InMeetingActivity> controller =
            Robolectric.buildActivity(InMeetingActivity.class, inMeeting).setup();
        // Lets the main looper run once more before the controller is returned.
        idleFor(1);
        return controller;
    }
}
