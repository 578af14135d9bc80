package com.huawei.hwmconf.presentation.util;

import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.idleFor;
import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.cloudlink.openapi.start.LauncherActivity;
import com.huawei.cloudlink.openapi.start.MeetingTestSupport;
import com.huawei.hwmbiz.eventbus.ArAssistingState;
import com.huawei.hwmconf.presentation.ConfUIState;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmconf.presentation.view.component.ConfToolbar;
import com.huawei.hwmconf.sdk.model.device.RenderManager;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ArAssistState;
import com.huawei.hwmsdk.enums.ConfServerType;
import com.huawei.hwmsdk.jni.MeetingEngine;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * J25: AR assist from the more menu. It is offered only in an MMR meeting with the stored support
 * flag; the AR SDK itself is absent, so its page and its stop dialog do nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ArAssistTest {

    @Test
    public void arAssistStartAndStopFromMoreMenu() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup();
             ActivityController<InMeetingActivity> m = MeetingTestSupport.joinMeeting(c.get(), "MMR")) {
            View toolbar = m.get().findViewById(R.id.conf_toolbar);
            String confId = NativeSDK.getConfStateApi().getMeetingInfo().getConfId();
            assertNull(moreMenuItem(toolbar, "AR assistance"));

            PreferenceUtils.save("mjet_preferences", ArUtil.AR_ASSIST_SUPPORT, true, app);
            MeetingEngine.setServerType(confId, "MCU");
            assertNull(moreMenuItem(toolbar, "AR assistance"));
            MeetingEngine.setServerType(confId, "MMR");

            assertTrue(moreMenuItem(toolbar, "AR assistance").performClick());
            assertTrue(waitFor(() -> clickText("Confirm")));
            assertTrue(waitFor(() -> PrivateNativeSDK.getPrivateConfArAssistApi().getConfArAssistState()
                == ArAssistState.AR_ASSIST_STATE_PREPARE));
            assertTrue(ArUtil.isArAssisting());
            assertTrue(ConfUIState.getInstance().isArAssistCreator());
            assertFalse(((ConfToolbar) toolbar).isToolbarShow());

            // Stopping goes through the AR SDK's tip dialog; without the SDK nothing changes.
            assertTrue(moreMenuItem(toolbar, "Stop AR assistance").performClick());
            idleFor(1);
            assertEquals(ArAssistState.AR_ASSIST_STATE_PREPARE,
                PrivateNativeSDK.getPrivateConfArAssistApi().getConfArAssistState());

            // The AR page's "start" message makes its creator close the assist; the meeting view comes back.
            EventBus.getDefault().post(new ArAssistingState(ArUtil.AR_START));
            assertTrue(waitFor(() -> PrivateNativeSDK.getPrivateConfArAssistApi().getConfArAssistState()
                == ArAssistState.AR_ASSIST_STATE_STOP));
            assertTrue(waitFor(() -> ((ConfToolbar) toolbar).isToolbarShow()));
            assertFalse(ConfUIState.getInstance().isArAssistCreator());
            assertEquals(ConfServerType.MMR, RenderManager.getIns().getConfServerType());
            assertTrue(RenderManager.getIns().isVideoInit());
        }
    }

    /** Opens the more menu and finds an item by its text; null when the menu lacks it (the menu is closed then). */
    private static View moreMenuItem(View toolbar, String text) {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        toolbar.findViewById(R.id.hwmconf_inmeeting_more_btn).performClick();
        idleFor(1);
        Dialog menu = ShadowDialog.getLatestDialog();
        View item = clickable(findText(menu.getWindow().getDecorView(), text));
        if (item == null) {
            menu.dismiss();
            idleFor(1);
        }
        return item;
    }

    private static boolean clickText(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View view = clickable(dialogs.get(i).isShowing() ? findText(dialogs.get(i).getWindow().getDecorView(), text) : null);
            if (view != null) {
                return view.performClick();
            }
        }
        return false;
    }

    private static View clickable(View view) {
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
