/*
 * Checks how the app reacts to account notices from the simulated meeting engine: a site notice
 * after log-in, a site move, a password changed on another device and a log-in on another device.
 * One launcher activity serves the whole test. Each step triggers a notice through MeetingEngine,
 * polls with waitFor until its effect shows, then checks the SDK config, the login settings cache,
 * stored preferences, sticky EventBus events and the launcher's status text. The order matters,
 * because each step starts from the state the previous one left.
 */
package com.huawei.cloudlink.applicationdi;

import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.idleFor;
import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.logIn;
import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.type;
import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.huawei.cloudlink.openapi.HWMSdk;
import com.huawei.cloudlink.openapi.start.LauncherActivity;
import com.huawei.cloudlink.openapi.start.MeetingApplication;
import com.huawei.hwmbiz.eventbus.KickOutState;
import com.huawei.hwmbiz.eventbus.SipState;
import com.huawei.hwmbiz.login.cache.LoginSettingCache;
import com.huawei.hwmbiz.login.cache.LoginStatusCache;
import com.huawei.hwmbiz.setting.SiteType;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.jni.MeetingEngine;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/**
 * What the SDK tells about the account - the company's site moved (SiteInfoNotifyCallback),
 * the log-in became invalid and the account was kicked out (LoginStateCallback).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountNoticeTest {
    /** Whether a worker thread is still applying a site notice. */
    private static boolean applyingSite() {
        // Scans the stack of every live thread for a frame of SiteInfoNotifyCallback; startsWith
        // also matches its nested and anonymous classes, so any such frame means a notice is still
        // being applied.
        return Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
            .anyMatch(e -> e.getClassName().startsWith(SiteInfoNotifyCallback.class.getName()));
    }

    @Test
    public void siteMovedLoginInvalidAndKickedOut() {
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup()) {
            LauncherActivity launcher = c.get();
            // Removing the stored edition first makes the wait below prove that this log-in's site
            // notice wrote it.
            PreferenceUtils.remove("mjet_preferences", "app_edition", launcher);
            logIn(launcher, "alice");
            String cloud = HWMSdk.getSdkConfig().getServerAddress();
            // Every log-in is told its site; that notice is applied on a worker thread, the
            // edition just before the address.
            LoginSettingCache settings = LoginSettingCache.getInstance(MeetingApplication.getInstance());
            // The edition is written before the address, so seeing the edition alone does not mean
            // the address is stored; waiting for the worker thread to finish covers that gap.
            assertTrue(waitFor(() -> SiteType.SITE_TYPE_HEC_INT.getDescription()
                .equals(PreferenceUtils.read("mjet_preferences", "app_edition", "", launcher))));
            assertTrue(waitFor(() -> !applyingSite()));
            // After the notice the login settings cache holds the same address as the SDK config.
            assertEquals(cloud, settings.getLoginSetting().getServerAddress());

            // A site move changes both the server address and the stored edition; moving back
            // restores the original address for the later steps.
            assertTrue(MeetingEngine.moveSite("meeting.example.cn"));
            assertTrue(waitFor(() -> "meeting.example.cn".equals(HWMSdk.getSdkConfig().getServerAddress())));
            assertEquals("meeting.example.cn", settings.getLoginSetting().getServerAddress());
            assertEquals(SiteType.SITE_TYPE_HEC_CN.getDescription(),
                PreferenceUtils.read("mjet_preferences", "app_edition", "", launcher));
            assertTrue(MeetingEngine.moveSite(cloud));
            assertTrue(waitFor(() -> cloud.equals(HWMSdk.getSdkConfig().getServerAddress())));

            // The password changed on another device: logged out here, a log-in with it works again.
            assertTrue(MeetingEngine.changePasswordElsewhere("alice", "changed"));
            // Losing the account info marks the log-out; the sticky SipState left behind then
            // reports calls as disabled.
            assertTrue(waitFor(() -> !LoginStatusCache.hasAccountInfo()));
            assertFalse(EventBus.getDefault().getStickyEvent(SipState.class).isCallEnable());
            type(launcher, R.id.start_account, "alice");
            type(launcher, R.id.start_password, "changed");
            launcher.findViewById(R.id.start_login).performClick();
            // Lets the log-in finish before the status text is read.
            idleFor(11);
            assertEquals("Logged in as alice",
                ((TextView) launcher.findViewById(R.id.start_status)).getText().toString());

            // Logged in on another device: kicked out here; the launcher tells it and drops the
            // account, so logging in again works.
            EventBus.getDefault().removeStickyEvent(SipState.class);
            // The SipState sticky event was removed just before, so the SipState checked below
            // must be one posted after the kick-out.
            assertTrue(MeetingEngine.loginElsewhere("alice"));
            assertTrue(waitFor(() -> launcher.getString(R.string.start_kicked_out).equals(
                ((TextView) launcher.findViewById(R.id.start_status)).getText().toString())));
            assertFalse(LoginStatusCache.hasAccountInfo());
            // Once the launcher has handled the kick-out, no KickOutState stays sticky.
            assertNull(EventBus.getDefault().getStickyEvent(KickOutState.class));
            assertFalse(EventBus.getDefault().getStickyEvent(SipState.class).isCallEnable());
            // The account and password fields still hold the values typed earlier, so this click
            // logs in again with the changed password.
            launcher.findViewById(R.id.start_login).performClick();
            idleFor(11);
            assertEquals("Logged in as alice",
                ((TextView) launcher.findViewById(R.id.start_status)).getText().toString());
        }
    }
}
