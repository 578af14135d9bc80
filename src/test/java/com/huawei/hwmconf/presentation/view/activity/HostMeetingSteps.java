package com.huawei.hwmconf.presentation.view.activity;

import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.findText;
import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.idleFor;
import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudlink.openapi.api.param.CreateConfParam;
import com.huawei.cloudlink.openapi.start.LauncherActivity;
import com.huawei.cloudlink.openapi.start.MeetingApplication;
import com.huawei.cloudlink.openapi.start.MeetingTestSupport;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmfoundation.callback.HwmCancelableCallBack;
import com.huawei.hwmmobileconfui.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Steps of the secondary in-meeting screens' tests: host one's own meeting through the open API,
 * pick an entry of the in-meeting more menu, and open the screen the app started.
 */
final class HostMeetingSteps {
    private HostMeetingSteps() {
    }

    /** Logs in as alice, creates her own meeting through the open API and opens the meeting screen. */
    static ActivityController<InMeetingActivity> hostMeeting(LauncherActivity launcher) {
        MeetingTestSupport.logIn(launcher, "alice");
        MeetingApplication.getInstance().getOpenApi().createConf(
            new CreateConfParam().setSubject("Review").setVideo(true), new HwmCancelableCallBack<ConfInfo>() {
                @Override
                public void onSuccess(ConfInfo result) {
                }

                @Override
                public void onFailed(int retCode, String desc) {
                }

                @Override
                public void onCancel() {
                }
            });
        ActivityController<InMeetingActivity> controller =
            Robolectric.buildActivity(InMeetingActivity.class, nextStarted()).setup();
        idleFor(1);
        return controller;
    }

    /** The next activity the app started (from any context), waited for. */
    static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        return shadowOf(app).getNextStartedActivity();
    }

    /** Opens the more menu from the toolbar and clicks its entry with the given text. */
    static void clickMoreMenu(Activity inMeeting, int textRes) {
        // The webinar toolbar holds the same ids; the meeting's own toolbar is conf_toolbar.
        inMeeting.findViewById(R.id.conf_toolbar).findViewById(R.id.hwmconf_inmeeting_more_btn).performClick();
        idleFor(1);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertNotNull(menu);
        layOutAllRows(menu.getWindow().getDecorView());
        clickText(menu.getWindow().getDecorView(), inMeeting.getString(textRes));
        idleFor(1);
    }

    /** Lays out every row of the lists under view, not only those that fit the test's window. */
    static void layOutAllRows(View view) {
        if (view instanceof RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 10000);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            layOutAllRows(((ViewGroup) view).getChildAt(i));
        }
    }

    /** Clicks the clickable view holding (or being) the text view with this text. */
    static void clickText(View root, String text) {
        View found = findText(root, text);
        assertNotNull("no view shows " + text, found);
        while (!found.isClickable() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        found.performClick();
        // Lets the click's follow-ups and the next layout pass (e.g. a list rebinding) run.
        idleFor(1);
    }
}
