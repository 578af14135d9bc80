/*
 * Drives the meeting chat page end to end under Robolectric. It starts the launcher, joins a
 * meeting through MeetingTestSupport, taps the toolbar chat button and builds the activity that
 * tap started. It then sends, fails and resends, receives, picks private targets and copies.
 * Results are read from three shared singletons: ImChatManager for the items the page lists,
 * ImService for what each remote user received, and PrivateChatManager for the current private
 * target. The sections depend on one another, reusing attendees, views and messages left by
 * earlier steps, and the 300 ms sleeps keep sends apart.
 */
package com.huawei.hwmchat;

import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.idleFor;
import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.cloudlink.openapi.start.LauncherActivity;
import com.huawei.cloudlink.openapi.start.MeetingTestSupport;
import com.huawei.hwmchat.model.ChatItemModel;
import com.huawei.hwmchat.model.ItemType;
import com.huawei.hwmchat.util.PrivateChatManager;
import com.huawei.hwmchat.view.activity.ConfMsgActivity;
import com.huawei.hwmchat.view.fragment.PrivateChatSelectFragment;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.jni.MeetingEngine;
import com.huawei.imsdk.ImService;
import com.huawei.imsdk.concurrent.ThreadManager;
import com.huawei.imsdk.msg.data.ChatInfo;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CountDownLatch;
import java.util.function.Predicate;
import java.util.stream.IntStream;

/**
 * The meeting chat page, opened from the in-meeting screen's chat button.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfMsgChatTest {
    @Test
    public void chatPageSendsReceivesResendsCopiesAndPicksPrivateTargets() throws Exception {
        // Try-with-resources closes the chat page, meeting and launcher controllers in reverse
        // order, whether the test passes or fails.
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup();
             ActivityController<InMeetingActivity> m = MeetingTestSupport.joinMeeting(c.get());
             ActivityController<ConfMsgActivity> page = openChatPage(m.get())) {
            String confId = NativeSDK.getConfStateApi().getMeetingInfo().getConfId();
            // Bob must already be an attendee after joining, or userIdOf throws; carol is added
            // here, so two other members can receive.
            int bob = userIdOf(confId, "bob");
            int carol = MeetingEngine.addRemoteAttendee(confId, "carol");
            // Runs pending work from adding carol before the page is touched.
            idleFor(1);
            ConfMsgActivity chat = page.get();
            EditText input = chat.findViewById(R.id.et_txt_input);
            View send = chat.findViewById(R.id.hwmconf_confmsg_message_send);

            // An empty or blank input disables Send; an empty text is not sent at all.
            input.setText("   ");
            assertFalse(send.isEnabled());
            input.setText("");
            assertFalse(send.isEnabled());
            // Clicking the disabled Send must add nothing.
            send.performClick();
            idleFor(1);
            // Nothing has been sent before this point, so an empty list shows that neither the
            // blank nor the empty text reached it.
            assertTrue(ImChatManager.getInstance().getData().isEmpty());

            // A public message: shown as sent, received by every other attendee.
            input.setText("hello all");
            assertTrue(send.isEnabled());
            send.performClick();
            // waitFor polls until the sent item reaches status "0102"; the input is cleared
            // afterwards.
            assertTrue(waitFor(() -> hasItem(ItemType.MsgSendText, "0102", "hello all")));
            assertEquals("", input.getText().toString());
            // received matches the exact content in each user's inbox held by ImService.
            assertTrue(received(carol, "hello all") && received(bob, "hello all"));

            // Pick carol on the private-target page, then send to her alone.
            chat.findViewById(R.id.ll_select).performClick();
            idleFor(1);
            // The select page is expected to take the fragment_layout container; clickRow only
            // sees rows the RecyclerView has already laid out as children.
            Fragment select = chat.getSupportFragmentManager().findFragmentById(R.id.fragment_layout);
            assertTrue(select instanceof PrivateChatSelectFragment);
            clickRow(select.requireView().findViewById(R.id.chat_select_list), "carol");
            idleFor(1);
            assertEquals("carol", PrivateChatManager.INSTANCE.getPrivateChatTarget().getName());
            // The input and Send views are looked up again after the select fragment, so the
            // checks below use whatever views now carry these ids.
            input = chat.findViewById(R.id.et_txt_input);
            send = chat.findViewById(R.id.hwmconf_confmsg_message_send);
            Thread.sleep(300); // sends closer than 250 ms apart are dropped
            input.setText("just for carol");
            send.performClick();
            assertTrue(waitFor(() -> hasItem(ItemType.MsgSendText, "0102", "just for carol")));
            assertTrue(received(carol, "just for carol"));
            assertFalse(received(bob, "just for carol"));

            // A private message whose receiver drops out before the IM service takes it fails;
            // once she is back, the fail tip resends it under the same client id.
            CountDownLatch hold = new CountDownLatch(1);
            // The latch-held task keeps the IM message thread busy. The send below waits behind
            // it, and carol is removed before countDown lets it run, so the item must end with
            // status "0101".
            ThreadManager.getInstance().addMessageThread(() -> awaitQuietly(hold));
            Thread.sleep(300);
            input.setText("are you there");
            send.performClick();
            MeetingEngine.removeRemoteAttendee(confId, carol);
            hold.countDown();
            assertTrue(waitFor(() -> hasItem(ItemType.MsgSendText, "0101", "are you there")));
            // Carol rejoins under a new user id, and the resent message is checked against that
            // id.
            int carolAgain = MeetingEngine.addRemoteAttendee(confId, "carol");
            idleFor(1);
            // Tapping the fail tip on that row resends, and the same text must reach status
            // "0102".
            row(chat, item -> "are you there".equals(text(item))).findViewById(R.id.fail_tip_head).performClick();
            assertTrue(waitFor(() -> hasItem(ItemType.MsgSendText, "0102", "are you there")));
            assertTrue(received(carolAgain, "are you there"));

            // A message from bob shows in the list; a tap on his name makes him the private target.
            ImService.getInstance().sendFromMember(bob, "hi alice");
            assertTrue(waitFor(() -> hasItem(ItemType.MsgRecvText, "0201", "hi alice")));
            idleFor(1);
            View bobRow = row(chat, item -> "hi alice".equals(text(item)));
            // The chat-with control on bob's row makes him the private target without opening the
            // select page.
            bobRow.findViewById(R.id.hwmconf_confmsg_chat_with).performClick();
            idleFor(1);
            assertEquals("bob", PrivateChatManager.INSTANCE.getPrivateChatTarget().getName());

            // A long press offers Copy, which puts the text on the clipboard.
            row(chat, item -> "hi alice".equals(text(item))).findViewById(R.id.llMessageBody).performLongClick();
            idleFor(1);
            // Robolectric's application shadow hands back the most recently shown popup window.
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup != null && popup.isShowing());
            ListView copyList = (ListView) popup.getContentView();
            // The first entry of the popup's list is clicked as Copy.
            copyList.performItemClick(copyList.getChildAt(0), 0, 0);
            ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("hi alice", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

            // A received message carries its sender's role: bob hosts, carol (on the same kind of device) does not.
            ImService.getInstance().sendFromMember(carolAgain, "hi from carol");
            assertTrue(waitFor(() -> hasItem(ItemType.MsgRecvText, "0201", "hi from carol")));
            // For every received text, isChairman must be true only for bob's "hi alice"; the text
            // serves as the assertion message.
            for (ChatItemModel item : ImChatManager.getInstance().getData()) {
                if (item.getItemType() == ItemType.MsgRecvText) {
                    assertEquals(text(item), "hi alice".equals(text(item)), item.isChairman());
                }
            }
        }
    }

    /**
     * Taps the chat button, then builds ConfMsgActivity from the intent the in-meeting activity
     * started, which getNextStartedActivity consumes. setup() brings it to resumed, and the caller
     * owns the returned controller.
     */
    static ActivityController<ConfMsgActivity> openChatPage(InMeetingActivity inMeeting) {
        inMeeting.findViewById(R.id.conf_toolbar).findViewById(R.id.hwmconf_inmeeting_chat_btn).performClick();
        idleFor(1);
        ActivityController<ConfMsgActivity> page =
            Robolectric.buildActivity(ConfMsgActivity.class, shadowOf(inMeeting).getNextStartedActivity()).setup();
        idleFor(1);
        return page;
    }

    /**
     * Scans the meeting's attendees for an exact account match and throws AssertionError when none
     * matches.
     */
    static int userIdOf(String confId, String account) {
        for (MeetingEngine.Attendee attendee : MeetingEngine.findMeeting(confId).getAttendees()) {
            if (account.equals(attendee.getAccount())) {
                return attendee.getUserId();
            }
        }
        throw new AssertionError("no attendee " + account);
    }

    /**
     * Type, status and content must all match on the same item; an empty list gives false.
     */
    static boolean hasItem(ItemType type, String status, String content) {
        for (ChatItemModel item : ImChatManager.getInstance().getData()) {
            if (item.getItemType() == type && status.equals(item.getStatus()) && content.equals(text(item))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gives null for anything that is not a ChatItemModel or has no content, so
     * "x".equals(text(item)) is simply false for such rows.
     */
    static String text(Object item) {
        return item instanceof ChatItemModel && ((ChatItemModel) item).getContent() != null
            ? ((ChatItemModel) item).getContent().toString() : null;
    }

    /**
     * False when the user has received nothing or nothing with this exact content.
     */
    static boolean received(int userId, String content) {
        for (ChatInfo info : ImService.getInstance().getReceived(userId)) {
            if (content.equals(info.content)) {
                return true;
            }
        }
        return false;
    }

    /** The chat list's row whose item matches, scrolled into view and laid out as on the page. */
    static View row(ConfMsgActivity chat, Predicate<Object> match) {
        // waitFor first lets the item arrive, but its result is ignored, so a timeout ends in the
        // AssertionError below. setSelection scrolls to the match, and measure plus layout at the
        // list's current exact size create the visible children. The child index is then relative,
        // for example position 12 with first visible 9 gives child 3.
        ListView list = chat.findViewById(R.id.lvChatHistory);
        waitFor(() -> IntStream.range(0, list.getCount()).anyMatch(i -> match.test(list.getItemAtPosition(i))));
        for (int position = 0; position < list.getCount(); position++) {
            if (match.test(list.getItemAtPosition(position))) {
                list.setSelection(position);
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                return list.getChildAt(position - list.getFirstVisiblePosition());
            }
        }
        throw new AssertionError("no such row among " + list.getCount());
    }

    /** Taps the row of the private-target list that shows the name. */
    static void clickRow(RecyclerView list, String name) {
        // Only rows currently attached as children can be found; an off-screen name fails with the
        // child count in the message.
        View row = findRow(list, name);
        if (row == null) {
            throw new AssertionError("no row " + name + " among " + list.getChildCount());
        }
        row.performClick();
    }

    /**
     * True when an attached row shows exactly this name.
     */
    static boolean hasRow(RecyclerView list, String name) {
        return findRow(list, name) != null;
    }

    /**
     * Walks the attached children in order and returns the first whose display-name view has
     * exactly this text; children without that view are skipped.
     */
    private static View findRow(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView nameView = child.findViewById(R.id.private_chat_displayname);
            if (nameView != null && name.equals(nameView.getText().toString())) {
                return child;
            }
        }
        return null;
    }

    /**
     * Blocks until counted down; on interrupt it restores the flag and returns, so the message
     * thread is released either way.
     */
    private static void awaitQuietly(CountDownLatch latch) {
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
