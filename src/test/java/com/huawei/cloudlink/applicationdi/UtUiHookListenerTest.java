/*
 * Checks that UI usage records reach the SDK's user track, read back as the record list of
 * IHwmPrivateUtils. Each check takes the list size first and compares only what was added after
 * it, through since(). It covers the page start recorded when the launcher is set up, a woven
 * click on the share sheet's contacts row, and UtUiHookListener's rules when its methods are
 * called directly.
 */
package com.huawei.cloudlink.applicationdi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.huawei.cloudlink.openapi.start.LauncherActivity;
import com.huawei.hwmcommonui.ui.popup.share.SharePopupBuilder;
import com.huawei.hwmcommonui.ui.popup.share.SharePopupDialog;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmsdk.jni.IHwmPrivateUtils;
import com.mapp.hccommonui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** UI usage tracking: pages and woven clicks reach the SDK's user track through UiHook and UtUiHookListener. */
@RunWith(RobolectricTestRunner.class)
public class UtUiHookListenerTest {

    @Test
    public void wovenClickAndPageStartAreTracked() {
        // Records from earlier tests stay in the list, so only entries after this size count.
        int before = IHwmPrivateUtils.getInstance().getRecords().size();
        try (ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class)
            .setup()) {
            List<String> tracked = since(before);
            String pageStart = "user:2|ut_event_common_page_start|" + LauncherActivity.class.getName() + "|";
            // startsWith because the record goes on past the class name; the list itself is the
            // failure message.
            assertTrue(tracked.toString(), tracked.stream().anyMatch(record -> record.startsWith(pageStart)));

            // The invite sheet's contacts row: its woven click runs the listener, closes the sheet, and is tracked.
            List<View> clicked = new ArrayList<>();
            SharePopupDialog sheet = new SharePopupBuilder(controller.get()).setContactsShow(true)
                .setContactsOnClickListener(clicked::add).show();
            // Runs the pending main-looper work so the sheet is showing before the click.
            shadowOf(Looper.getMainLooper()).idle();
            int beforeClick = IHwmPrivateUtils.getInstance().getRecords().size();
            View contacts = sheet.findViewById(R.id.contacts_invite);
            assertTrue(contacts.performClick());
            assertEquals(1, clicked.size());
            // The sheet closes once its hide animation has run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertFalse(sheet.isShowing());
            // The click record carries the activity's simple name and the view's id name, with
            // empty parameters.
            assertEquals(List.of("user:2|LauncherActivity|contacts_invite|{}"), since(beforeClick));
        }

        // The listener's rules: "hwmconf_" is dropped from names; the media buttons are only logged; no page, no report.
        UtUiHookListener listener = new UtUiHookListener(Foundation.getUTHandle());
        int beforeRules = IHwmPrivateUtils.getInstance().getRecords().size();
        // The class name is cut to its simple name and "hwmconf_" is taken off the view name.
        listener.onViewClick("com.x.ConfSettingActivity", "hwmconf_waiting_room");
        // A media button click is only logged and adds no record.
        listener.onViewClick("com.x.InMeetingActivity", "hwmconf_inmeeting_mic_btn");
        // An empty page name adds no record.
        listener.onViewClick("", "hwmconf_waiting_room");
        // A status click puts the status into the parameters, with "true" recorded as 1.
        listener.onStatusViewClick("com.x.ConfSettingActivity", "hwmconf_lock", "true");
        assertEquals(List.of("user:2|ConfSettingActivity|waiting_room|{}",
            "user:2|ConfSettingActivity|lock|{\"status\":1}"), since(beforeRules));
    }

    private static List<String> since(int index) {
        List<String> all = IHwmPrivateUtils.getInstance().getRecords();
        // Copies the tail, because subList is only a view of the list that later records would
        // change.
        return new ArrayList<>(all.subList(index, all.size()));
    }
}
