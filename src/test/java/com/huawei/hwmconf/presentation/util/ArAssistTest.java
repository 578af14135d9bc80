/*
 * Drives AR assistance through the in-meeting more menu. After permissions are granted and an MMR
 * meeting is joined, the engine's server type is switched to MCU to show that the item is absent,
 * then switched back to MMR. Clicking the item and confirming moves the native state to prepare,
 * hides the toolbar and opens the AR fragment. Stopping from the same menu reaches the stop state,
 * brings back the toolbar and the meeting pages, and leaves video rendering initialised for MMR.
 * The helpers open the menu and find views by text, then climb to the nearest ancestor that has a
 * click listener.
 */
package com.huawei.hwmconf.presentation.util;

import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.findText;
import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.idleFor;
import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;

import com.huawei.cloudlink.openapi.start.LauncherActivity;
import com.huawei.cloudlink.openapi.start.MeetingTestSupport;
import com.huawei.hwmconf.presentation.ConfUIState;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmconf.presentation.view.component.ConfToolbar;
import com.huawei.hwmconf.sdk.model.device.RenderManager;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ArAssistState;
import com.huawei.hwmsdk.enums.ConfServerType;
import com.huawei.hwmsdk.jni.MeetingEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * AR assist from the more menu. It is offered only in an MMR meeting with the support flag that
 * the start stores from the AR SDK's presence; starting enters the AR page, stopping returns to the meeting.
 */
@RunWith(RobolectricTestRunner.class)
public class ArAssistTest {

    @Test
    public void arAssistStartAndStopFromMoreMenu() {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup();
             ActivityController<InMeetingActivity> m = MeetingTestSupport.joinMeeting(c.get(), "MMR")) {
            View toolbar = m.get().findViewById(R.id.conf_toolbar);
            String confId = NativeSDK.getConfStateApi().getMeetingInfo().getConfId();
            // The server type is keyed by this meeting's conference id: MCU hides the item, and
            // switching back to MMR restores the condition the rest of the test needs.
            MeetingEngine.setServerType(confId, "MCU");
            assertNull(moreMenuItem(toolbar, "AR assistance"));
            MeetingEngine.setServerType(confId, "MMR");

            assertTrue(moreMenuItem(toolbar, "AR assistance").performClick());
            // The confirm dialog appears later, so clickText is retried. It returns false until it
            // finds and clicks a Confirm view.
            assertTrue(waitFor(() -> clickText("Confirm")));
            assertTrue(waitFor(() -> PrivateNativeSDK.getPrivateConfArAssistApi().getConfArAssistState()
                == ArAssistState.AR_ASSIST_STATE_PREPARE));
            assertTrue(ArUtil.isArAssisting());
            assertTrue(ConfUIState.getInstance().isArAssistCreator());
            assertFalse(((ConfToolbar) toolbar).isToolbarShow());
            assertTrue(ArUtil.isInArFragment(m.get()));

            // Stopping quits the AR page; its creator closes the assist and the meeting view comes back.
            assertTrue(moreMenuItem(toolbar, "Stop AR assistance").performClick());
            assertTrue(waitFor(() -> PrivateNativeSDK.getPrivateConfArAssistApi().getConfArAssistState()
                == ArAssistState.AR_ASSIST_STATE_STOP));
            assertTrue(waitFor(() -> ((ConfToolbar) toolbar).isToolbarShow()));
            idleFor(1); // the meeting's pages come back a second later
            assertFalse(ArUtil.isInArFragment(m.get()));
            assertFalse(ConfUIState.getInstance().isArAssistCreator());
            assertEquals(ConfServerType.MMR, RenderManager.getIns().getConfServerType());
            assertTrue(RenderManager.getIns().isVideoInit());
        }
    }

    /** Opens the more menu and finds an item by its text; null when the menu lacks it (the menu is closed then). */
    private static View moreMenuItem(View toolbar, String text) {
        try {
            // More-button clicks within 0.5 s of the previous one are dropped, so every call waits
            // 600 ms first. An interrupt only restores the thread's flag.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        toolbar.findViewById(R.id.hwmconf_inmeeting_more_btn).performClick();
        idleFor(1);
        // The menu opened by the click is the latest dialog Robolectric recorded.
        Dialog menu = ShadowDialog.getLatestDialog();
        View item = clickable(findText(menu.getWindow().getDecorView(), text));
        // A missing item closes the menu again, so the next call opens a fresh one instead of
        // stacking menus.
        if (item == null) {
            menu.dismiss();
            idleFor(1);
        }
        return item;
    }

    private static boolean clickText(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Searches from the newest shown dialog to the oldest and skips hidden ones, so the
        // topmost showing dialog wins.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View view = clickable(dialogs.get(i).isShowing() ? findText(dialogs.get(i).getWindow().getDecorView(), text) : null);
            if (view != null) {
                return view.performClick();
            }
        }
        return false;
    }

    private static View clickable(View view) {
        // Climbs from the text view to the first ancestor with a click listener, since a row's
        // label may not be clickable itself. It returns null when it reaches the root, whose
        // parent is not a View, without finding one.
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }
}
