/*
 * Checks that a projection broadcast brings a running meeting back to the front. After joining a
 * meeting, the test sends broadcasts carrying a sender class name and a state, then reads which
 * activity the app started. Only the cast activity's create broadcast and the close that follows
 * it start InMeetingActivity with the return action. The first also sets the need-click-share flag
 * in ConfUIConfig, and the second clears it.
 */
package com.huawei.hwmconf.presentation.board;

import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.huawei.cloudlink.openapi.start.LauncherActivity;
import com.huawei.cloudlink.openapi.start.MeetingTestSupport;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A board/cast screen's broadcast brings the running meeting back to the front. */
@RunWith(RobolectricTestRunner.class)
public class BoardProjectionReceiverTest {

    /**
     * Sends the broadcast, idles one second so the receiver runs, and returns the next started
     * intent, or null if none was started. Reading the intent removes it, so each call sees only
     * what its own broadcast started.
     */
    private static Intent started(Application app, String className, String state) {
        Intent broadcast = new Intent(BoardProjectionReceiver.BROADCAST_PROJECTION_ACTION);
        broadcast.putExtra("className", className);
        broadcast.putExtra("state", state);
        app.sendBroadcast(broadcast);
        idleFor(1);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void castScreenOpensAndClosesThenMeetingReturns() {
        Application app = RuntimeEnvironment.getApplication();
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup();
             ActivityController<InMeetingActivity> m = MeetingTestSupport.joinMeeting(c.get())) {
            // Clears the intents started while joining, so the null checks below reflect only the
            // broadcasts.
            shadowOf(app).clearNextStartedActivities();
            // Another sender's class name, or a close without an earlier open, changes nothing.
            assertNull(started(app, "com.device.cast.SettingsActivity", "onCreate"));
            assertNull(started(app, "com.device.cast.CastWiredActivity", "onDestory"));

            // The open and close below both expect an intent, so the assertions read the returned
            // intent directly.
            Intent back = started(app, "com.device.cast.CastWiredActivity", "onCreate");
            assertEquals(ConfRouter.ACTION_RETURN_TO_CONF, back.getAction());
            assertEquals(InMeetingActivity.class.getName(), back.getComponent().getClassName());
            assertTrue(ConfUIConfig.getInstance().isNeedClickShare());

            back = started(app, "com.device.cast.CastWiredActivity", "onDestory");
            assertEquals(ConfRouter.ACTION_RETURN_TO_CONF, back.getAction());
            assertFalse(ConfUIConfig.getInstance().isNeedClickShare());
        }
    }
}
