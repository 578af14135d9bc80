package com.huawei.cloudlink.openapi.start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.hwmbiz.eventbus.LogoutResult;
import com.huawei.hwmbiz.login.cache.LoginStatusCache;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.jni.MeetingEngine;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Shared steps of the job tests: the program's own start (launcher, log in, join) and waiting for
 * the SDK's answers, which arrive on the main looper or, for IM and data conference, on their own threads.
 */
public final class MeetingTestSupport {
    private MeetingTestSupport() {
    }

    /** Runs the main looper until the condition holds, for at most about five seconds. */
    public static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Lets queued and delayed main-looper work (e.g. the log-in's wait for the configuration) run. */
    public static void idleFor(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Types into the launcher's fields and clicks one of its buttons. */
    public static void type(LauncherActivity launcher, int fieldId, String text) {
        ((EditText) launcher.findViewById(fieldId)).setText(text);
    }

    /**
     * Logs in as the given account through the launcher. Test methods of one class share the process,
     * so an account left logged in by an earlier one is logged out first.
     */
    public static void logIn(LauncherActivity launcher, String account) {
        if (LoginStatusCache.hasAccountInfo()) {
            MeetingApplication.getInstance().getOpenApi().logout(new HwmCallback<LogoutResult>() {
                @Override
                public void onSuccess(LogoutResult result) {
                }

                @Override
                public void onFailed(int retCode, String desc) {
                }
            });
            idleFor(1);
        }
        type(launcher, R.id.start_account, account);
        type(launcher, R.id.start_password, "pw-" + account);
        launcher.findViewById(R.id.start_login).performClick();
        idleFor(11);
    }

    /**
     * Logs in as alice, joins a meeting that bob hosts (created in the engine) through the launcher,
     * and opens the in-meeting screen with the intent the join started.
     */
    public static ActivityController<InMeetingActivity> joinMeeting(LauncherActivity launcher) {
        return joinMeeting(launcher, null);
    }

    /** The same, in a meeting on the given kind of media server ("MCU", "MMR"; null keeps the engine's). */
    public static ActivityController<InMeetingActivity> joinMeeting(LauncherActivity launcher, String serverType) {
        logIn(launcher, "alice");
        String confId = MeetingEngine.createRemoteMeeting("bob", "Weekly", "123456").getConfId();
        if (serverType != null) {
            MeetingEngine.setServerType(confId, serverType);
        }
        return joinMeeting(launcher, confId, "123456");
    }

    /** Joins the meeting confId with the password through the launcher and opens the in-meeting screen. */
    public static ActivityController<InMeetingActivity> joinMeeting(LauncherActivity launcher, String confId,
        String password) {
        type(launcher, R.id.start_conf_id, confId);
        type(launcher, R.id.start_conf_password, password);
        launcher.findViewById(R.id.start_join).performClick();
        waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        Intent inMeeting = shadowOf(launcher).getNextStartedActivity();
        ActivityController<InMeetingActivity> controller =
            Robolectric.buildActivity(InMeetingActivity.class, inMeeting).setup();
        idleFor(1);
        return controller;
    }

    /** The first view under view (itself included) whose text is exactly text, or null. */
    public static View findText(View view, String text) {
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
