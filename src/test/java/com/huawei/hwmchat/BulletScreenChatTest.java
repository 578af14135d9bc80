/*
 * Joins a meeting on a Robolectric app and checks the bullet bar over the video: messages from
 * another member float as bullets, bullets that arrive while hidden are kept and shown on expand,
 * and both the bar's quick input popup and the landscape chat page input send to that member.
 * Helpers from ConfMsgChatTest give the member's user id, check the chat items and check what a
 * member received. Order matters: popups and views are read only after idleFor lets the main
 * looper run, and the landscape qualifier is set before the chat page is built. showsBullet is
 * true only when the container is visible and a direct TextView child has exactly the given text.
 */
package com.huawei.hwmchat;

import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.idleFor;
import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.cloudlink.openapi.start.LauncherActivity;
import com.huawei.cloudlink.openapi.start.MeetingTestSupport;
import com.huawei.hwmchat.model.ItemType;
import com.huawei.hwmchat.view.activity.ConfMsgActivity;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.imsdk.ImService;
import com.huawei.imsdk.concurrent.ThreadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Incoming messages float over the video; the quick input of the bullet-screen bar and the
 * landscape input of the chat page send through ChatInputProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class BulletScreenChatTest {
    @Test
    public void bulletScreenShowsMessagesAndQuickAndLandscapeInputsSend() throws InterruptedException {
        // try-with-resources closes both controllers at the end, the meeting's first since
        // resources close in reverse order.
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup();
             ActivityController<InMeetingActivity> m = MeetingTestSupport.joinMeeting(c.get())) {
            InMeetingActivity meeting = m.get();
            String confId = NativeSDK.getConfStateApi().getMeetingInfo().getConfId();
            // The user id of bob in this meeting, which the IM service uses to send as that
            // member.
            int bob = ConfMsgChatTest.userIdOf(confId, "bob");
            ViewGroup bullets = meeting.findViewById(R.id.bullet_screen_item_container);

            // bob's message floats over the video with his name.
            ImService.getInstance().sendFromMember(bob, "welcome");
            // A bullet's text is the sender's name, a colon and the message.
            assertTrue(waitFor(() -> showsBullet(bullets, "bob: welcome")));

            // Hidden bullets keep what arrives and show it when expanded again.
            meeting.findViewById(R.id.chat_pick).performClick();
            assertFalse(showsBullet(bullets, "bob: welcome"));
            ImService.getInstance().sendFromMember(bob, "agenda");
            // Waits until the received text is listed in the chat items, even though the bullets
            // are hidden.
            assertTrue(waitFor(() -> ConfMsgChatTest.hasItem(ItemType.MsgRecvText, "0201", "agenda")));
            // The message thread has also posted the listeners' update by the time it runs this.
            CountDownLatch received = new CountDownLatch(1);
            // The latch counts down when the queued task runs on the message thread; five seconds
            // is the limit.
            ThreadManager.getInstance().addMessageThread(received::countDown);
            assertTrue(received.await(5, TimeUnit.SECONDS));
            // Lets the main looper handle the update before the bullet check.
            idleFor(1);
            // Still hidden, so the new message is not shown yet; expanding must show it.
            assertFalse(showsBullet(bullets, "bob: agenda"));
            meeting.findViewById(R.id.bullet_screen_expand).performClick();
            assertTrue(showsBullet(bullets, "bob: agenda"));

            // The bar's quick input sends to everyone, then closes.
            meeting.findViewById(R.id.chat_text).performClick();
            idleFor(1);
            // The quick input is the latest popup window that the application recorded.
            PopupWindow quick = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(quick.isShowing());
            ((EditText) quick.getContentView().findViewById(R.id.et_txt_input)).setText("thanks bob");
            quick.getContentView().findViewById(R.id.hwmconf_confmsg_message_send).performClick();
            assertTrue(waitFor(() -> ConfMsgChatTest.received(bob, "thanks bob")));
            // The popup closes after the send, and the sent text is also listed as a sent item.
            assertTrue(waitFor(() -> !quick.isShowing()));
            assertTrue(ConfMsgChatTest.hasItem(ItemType.MsgSendText, "0102", "thanks bob"));

            // In landscape, a tap on the chat page's input opens the floating input with its text;
            // what is left unsent goes back to the page when it closes.
            RuntimeEnvironment.setQualifiers("+land");
            try (ActivityController<ConfMsgActivity> page = ConfMsgChatTest.openChatPage(meeting)) {
                ConfMsgActivity chat = page.get();
                EditText pageInput = chat.findViewById(R.id.et_txt_input);
                pageInput.setText("draft");
                pageInput.performClick();
                idleFor(1);
                PopupWindow landscape = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                // A popup other than the quick input must be showing.
                assertTrue(landscape != quick && landscape.isShowing());
                EditText floating = landscape.getContentView().findViewById(R.id.et_txt_input);
                // The floating input starts with the page's draft.
                assertEquals("draft", floating.getText().toString());
                floating.setText("sideways hello");
                landscape.getContentView().findViewById(R.id.hwmconf_confmsg_message_send).performClick();
                assertTrue(waitFor(() -> ConfMsgChatTest.received(bob, "sideways hello")));
                floating.setText("unsent");
                // Dismissed with text left unsent; once the looper runs, the page input holds that
                // text.
                landscape.dismiss();
                idleFor(1);
                assertEquals("unsent", pageInput.getText().toString());
            }
        }
    }

    private static boolean showsBullet(ViewGroup bullets, String text) {
        if (bullets.getVisibility() != View.VISIBLE) {
            return false;
        }
        // Only direct children are checked; a TextView nested inside another child is not found.
        for (int i = 0; i < bullets.getChildCount(); i++) {
            View child = bullets.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return true;
            }
        }
        return false;
    }
}
