/*
 * Exercises the open API that MeetingApplication exposes, against the simulated MeetingEngine.
 * Each call reports through an OpenApiResult, whose await() returns "ok" or an error string and
 * whose value holds any result. createConf logs in and creates a meeting hosted by the test
 * account. The tests check that a meeting blocks calls and a second meeting, that leaving frees
 * the account for a call, and that only the host can end a meeting, either through the API or
 * through the toolbar's leave menu. A last test checks that in-meeting settings change the toolbar
 * views and the stored preferences.
 */
package com.huawei.cloudlink.openapi.api.impl;

import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.idleFor;
import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.joinMeeting;
import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.logIn;
import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.huawei.cloudlink.openapi.api.ICloudLinkOpenApi;
import com.huawei.cloudlink.openapi.api.param.CallParam;
import com.huawei.cloudlink.openapi.api.param.CreateConfParam;
import com.huawei.cloudlink.openapi.api.param.ToolbarMenuType;
import com.huawei.cloudlink.openapi.model.HWMUserState;
import com.huawei.cloudlink.openapi.start.LauncherActivity;
import com.huawei.cloudlink.openapi.start.MeetingApplication;
import com.huawei.hwmbiz.setting.DBConfigItem;
import com.huawei.hwmbiz.setting.cache.PrivateConfigCache;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.jni.MeetingEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Create a meeting and start a call, leave and end, the open API's in-meeting settings. */
@RunWith(RobolectricTestRunner.class)
public class OpenApiConfTest {
    private static ICloudLinkOpenApi api() {
        // The application's open API, fetched again on each call.
        return MeetingApplication.getInstance().getOpenApi();
    }

    /** Creates a meeting hosted by alice through the open API; returns its ID. */
    private static String createConf(LauncherActivity launcher) {
        logIn(launcher, "alice");
        OpenApiResult<ConfInfo> created = new OpenApiResult<>();
        api().createConf(new CreateConfParam().setSubject("Plan").setVideo(true).setGuestPwd("111111"), created);
        // await waits for the callback; "ok" means success, and only then is value read.
        assertEquals("ok", created.await());
        return created.value.getConfId();
    }

    @Test
    public void createConfAndStartCall() {
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup()) {
            LauncherActivity launcher = c.get();
            String confId = createConf(launcher);
            // Creating the meeting also asks for the in-meeting screen with the start-conference
            // action; the test reads that intent instead of launching the activity.
            Intent started = shadowOf(launcher).getNextStartedActivity();
            assertEquals(ConfRouter.ACTION_START_CONF, started.getAction());
            assertEquals(InMeetingActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("alice", MeetingEngine.findMeeting(confId).getHostAccount());
            assertEquals(HWMUserState.HWM_STATE_IN_CONF, api().getHWMUserState());

            // No call while in a meeting, and no second meeting.
            OpenApiResult<Void> call = new OpenApiResult<>();
            // While the meeting is held a call is refused with the common error 50001, and so is a
            // second meeting.
            api().startCall(new CallParam().setNumber("+99100001").setVideo(true), call);
            assertEquals("50001: common error", call.await());
            OpenApiResult<ConfInfo> second = new OpenApiResult<>();
            api().createConf(new CreateConfParam().setSubject("Again"), second);
            assertEquals("50001: common error", second.await());

            OpenApiResult<Integer> leave = new OpenApiResult<>();
            // Leaving frees the account, so the same call then goes through.
            api().leaveConf(leave);
            assertEquals("ok", leave.await());
            call = new OpenApiResult<>();
            api().startCall(new CallParam().setNumber("+99100001").setVideo(true), call);
            assertEquals("ok", call.await());
            started = shadowOf(launcher).getNextStartedActivity();
            assertEquals(ConfRouter.ACTION_START_CALL, started.getAction());
            // The video choice reaches the started activity as the "isVideo" extra.
            assertTrue(started.getBooleanExtra("isVideo", false));
            assertEquals(HWMUserState.HWM_STATE_IN_CALL, api().getHWMUserState());
        }
    }

    @Test
    public void leaveAndEndThroughOpenApi() {
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup();
             ActivityController<InMeetingActivity> m = joinMeeting(c.get())) {
            String confId = NativeSDK.getConfStateApi().getMeetingInfo().getConfId();
            // Only the host may end; an attendee leaves, and the meeting goes on without it.
            OpenApiResult<Integer> end = new OpenApiResult<>();
            // The meeting joinMeeting entered is hosted by another account, so ending it is
            // refused with 50001.
            api().endConf(end);
            assertEquals("50001: no permission to end conf:没有结束会议的权限", end.await());
            // Without a callback the refusal is not reported, and the caller goes on.
            api().endConf(null);
            OpenApiResult<Integer> leave = new OpenApiResult<>();
            api().leaveConf(leave);
            assertEquals("ok", leave.await());
            // Leaving finishes the in-meeting screen, and the meeting goes on for the others, as
            // isEnded shows.
            assertTrue(waitFor(() -> m.get().isFinishing()));
            assertFalse(MeetingEngine.findMeeting(confId).isEnded());
            assertEquals(HWMUserState.HWM_STATE_IDLE, api().getHWMUserState());
            OpenApiResult<Integer> again = new OpenApiResult<>();
            // A second leave finds no meeting and fails; endConf(null) without a meeting also
            // returns normally.
            api().leaveConf(again);
            assertEquals("50001: Conference not exist:会议不存在", again.await());
            api().endConf(null);

            // createConf logs in again on the same launcher and creates a meeting hosted by the
            // account, so ending this one succeeds.
            String ownId = createConf(c.get());
            end = new OpenApiResult<>();
            api().endConf(end);
            assertEquals("ok", end.await());
            assertTrue(MeetingEngine.findMeeting(ownId).isEnded());
        }
    }

    @Test
    public void leaveButtonAsksTheHostToLeaveOrEnd() {
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup()) {
            String confId = createConf(c.get());
            // The in-meeting screen is built from the intent createConf started, so the test
            // drives the real leave button.
            try (ActivityController<InMeetingActivity> m = Robolectric.buildActivity(InMeetingActivity.class,
                    shadowOf(c.get()).getNextStartedActivity()).setup()) {
                // Runs pending looper work so the screen is set up before the click.
                idleFor(1);
                m.get().findViewById(R.id.conf_toolbar).findViewById(R.id.hwmconf_toolbar_leave).performClick();
                idleFor(1);
                // The host picks from the leave menu; an attendee would leave at once.
                PopupWindow leaveMenu = shadowOf(MeetingApplication.getInstance()).getLatestPopupWindow();
                assertTrue(leaveMenu.isShowing());
                // Choosing end conference ends the meeting on the engine and closes the screen,
                // both polled because they follow the click.
                assertTrue(leaveMenu.getContentView().findViewById(R.id.hwmconf_menu_end_conf).performClick());
                assertTrue(waitFor(() -> MeetingEngine.findMeeting(confId).isEnded()));
                assertTrue(waitFor(() -> m.get().isFinishing()));
                assertEquals(HWMUserState.HWM_STATE_IDLE, api().getHWMUserState());
            }
        }
    }

    @Test
    public void inMeetingSettings() {
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup();
             ActivityController<InMeetingActivity> m = joinMeeting(c.get())) {
            View toolbar = m.get().findViewById(R.id.conf_toolbar);
            // Each visibility setter takes effect on the showing toolbar with no waiting.
            api().showConfTopBar(false);
            assertEquals(View.GONE, toolbar.findViewById(R.id.hwmconf_toolbar_top).getVisibility());
            api().setMenuVisible(ToolbarMenuType.MIC_MENU, false);
            assertEquals(View.GONE, toolbar.findViewById(R.id.hwmconf_inmeeting_mic_btn).getVisibility());
            api().showConfToolBar(false);
            assertEquals(View.GONE, toolbar.findViewById(R.id.hwmconf_toolbar_bottom).getVisibility());
            // The bottom bar shows again after being hidden.
            api().showConfToolBar(true);
            assertEquals(View.VISIBLE, toolbar.findViewById(R.id.hwmconf_toolbar_bottom).getVisibility());

            api().setFloatWindowInitialPosition(10, 20);
            api().setFloatWindowInitialOrientation(1);
            // Position and orientation go to the "mjet_preferences" file; the test waits for y
            // only and then reads x and orientation directly.
            assertTrue(waitFor(() -> PreferenceUtils.read("mjet_preferences", "floating_window_initial_y", -1, m.get()) == 20));
            assertEquals(10, PreferenceUtils.read("mjet_preferences", "floating_window_initial_x", -1, m.get()));
            assertEquals(1, PreferenceUtils.read("mjet_preferences", "floating_window_initial_orientation", -1, m.get()));
            // Passing -1, -1 is accepted, and x reads back as -1.
            api().setFloatWindowInitialPosition(-1, -1);
            assertEquals(-1, PreferenceUtils.read("mjet_preferences", "floating_window_initial_x", -1, m.get()));

            OpenApiResult<Boolean> notice = new OpenApiResult<>();
            // Ring on and vibrate off for incoming calls; both land in the private config cache
            // under their DBConfigItem keys.
            api().changeInComingNotice(true, false, notice);
            assertEquals("ok", notice.await());
            PrivateConfigCache config = PrivateConfigCache.getInstance(MeetingApplication.getInstance());
            assertEquals(true, config.getBooleanValueSync(DBConfigItem.IS_CALL_COMING_RING.getKey()));
            assertEquals(false, config.getBooleanValueSync(DBConfigItem.IS_CALL_COMING_VIBRATE.getKey()));
        }
    }
}
