/*
 * Checks that pressing back in a joined meeting opens the video float window only while overlays
 * may be drawn, and that tapping that window starts the meeting screen again. The test joins
 * through the launcher, then presses back twice, once with Robolectric's overlay permission off
 * and once with it on. It finds the window among the views held by the shadow window manager and
 * reads the intent the application recorded after the tap.
 */
package com.huawei.hwmconf.presentation.view.floatwindow;

import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.idleFor;
import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.huawei.cloudlink.openapi.start.LauncherActivity;
import com.huawei.cloudlink.openapi.start.MeetingTestSupport;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Leaving the meeting screen minimises the meeting to a float window; a tap returns to it. */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {

    /**
     * Both events sit at the same point (5, 5), so no movement is reported between down and up.
     * The up follows the down by 50 ms.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void backMinimisesToFloatWindowOnlyWithOverlayPermissionAndTapReturns() {
        Application app = RuntimeEnvironment.getApplication();
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup();
             ActivityController<InMeetingActivity> m = MeetingTestSupport.joinMeeting(c.get())) {
            FloatWindowsManager floatWindows = FloatWindowsManager.getInstance();
            // Without the overlay permission the meeting goes to the background with no window.
            ShadowSettings.setCanDrawOverlays(false);
            // This first press runs with the overlay permission turned off.
            m.get().onBackPressed();
            // Lets queued work run for a while first, so a float mode that was set late would
            // still fail the assertion below.
            idleFor(1);
            assertFalse(floatWindows.isVideoFloatMode());

            ShadowSettings.setCanDrawOverlays(true);
            m.get().onBackPressed();
            // The float mode is set asynchronously, so it is polled rather than read once.
            assertTrue(waitFor(floatWindows::isVideoFloatMode));
            ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
            // The float window is added through the WindowManager, not to the activity, so it is
            // looked up among the shadow window manager's views.
            View window = windows.getViews().stream().filter(v -> v instanceof VideoFloatWindowView)
                .findFirst().orElse(null);
            assertNotNull(window);

            // Drops activities started earlier, such as the meeting launch, so the next started
            // activity read below can only come from the tap.
            shadowOf(app).clearNextStartedActivities();
            tap(window);
            Intent back = shadowOf(app).getNextStartedActivity();
            assertNotNull(back);
            // The return action lets the meeting screen come back instead of a fresh join.
            assertEquals(ConfRouter.ACTION_RETURN_TO_CONF, back.getAction());
            assertEquals(InMeetingActivity.class.getName(), back.getComponent().getClassName());
        }
    }
}
