/*
 * Drives the open API's three log-in paths and its log-out through the running application, and
 * checks what each call reports. It checks both the launcher's status text and the account the
 * private SDK holds. Every API call takes an OpenApiResult, whose await pumps the main looper
 * until the callback has set an outcome. The @Before step and logIn both log out any account left
 * from an earlier test, because the process is shared and every log-in is refused while someone is
 * logged in.
 */
package com.huawei.cloudlink.openapi.api.impl;

import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.idleFor;
import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.logIn;
import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.huawei.cloudlink.openapi.HWMSdk;
import com.huawei.cloudlink.openapi.api.ICloudLinkOpenApi;
import com.huawei.cloudlink.openapi.model.HWMUserState;
import com.huawei.cloudlink.openapi.start.LauncherActivity;
import com.huawei.cloudlink.openapi.start.MeetingApplication;
import com.huawei.hwmbiz.eventbus.PushUrlState;
import com.huawei.hwmbiz.login.api.AppIdAuthParam;
import com.huawei.hwmbiz.login.api.SsoAuthParam;
import com.huawei.hwmbiz.login.cache.LoginStatusCache;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.model.result.LoginPrivateStateInfo;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Log in (account and password from the launcher, App ID, SSO), log out, the user state. */
@RunWith(RobolectricTestRunner.class)
public class OpenApiLoginTest {
    /**
     * Thirty-two characters, the shortest nonce the App ID check accepts; the refused case below
     * passes "short" instead.
     */
    private static final String NONCE = "0123456789abcdef0123456789abcdef";

    private static ICloudLinkOpenApi api() {
        return MeetingApplication.getInstance().getOpenApi();
    }

    /**
     * The launcher writes each click's outcome here, as "Logged in as alice" or "Failed (code):
     * description".
     */
    private static String status(LauncherActivity launcher) {
        return ((TextView) launcher.findViewById(R.id.start_status)).getText().toString();
    }

    /**
     * Returns null only when the SDK has no state info; after a log-out the account is the empty
     * string, as asserted below.
     */
    private static String loggedInAccount() {
        LoginPrivateStateInfo info = PrivateNativeSDK.getPrivateLoginApi().getLoginPrivateStateInfo();
        return info == null ? null : info.getAccount();
    }

    /** Test methods share the process: start each logged out. */
    @Before
    public void logOutLeftOver() {
        // Logging out with nobody logged in fails with 50007, so it is tried only when the cache
        // shows an account; idleFor lets it finish before the test body starts.
        if (LoginStatusCache.hasAccountInfo()) {
            api().logout(cast(new OpenApiResult<>()));
            idleFor(1);
        }
    }

    @Test
    public void logInByAccountAppIdAndSsoThenLogOut() {
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup()) {
            LauncherActivity launcher = c.get();
            // logIn types the password "pw-alice", clicks Log in and idles eleven seconds of
            // looper time so the delayed log-in steps complete.
            logIn(launcher, "alice");
            assertEquals("Logged in as alice", status(launcher));
            assertEquals("alice", loggedInAccount());
            // Logged in with no meeting running, the user state is idle.
            assertEquals(HWMUserState.HWM_STATE_IDLE, api().getHWMUserState());
            // The log-in state carries the cloud's push address.
            assertEquals("wss://" + HWMSdk.getSdkConfig().getServerAddress() + ":" + HWMSdk.getSdkConfig().getServerPort()
                + "/push", EventBus.getDefault().getStickyEvent(PushUrlState.class).getPushUrl());

            OpenApiResult<Object> logout = new OpenApiResult<>();
            api().logout(cast(logout));
            assertEquals("ok", logout.await());
            // The account is cleared to an empty string, not to null, which frees the next log-in.
            assertEquals("", loggedInAccount());

            OpenApiResult<Object> byAppId = new OpenApiResult<>();
            // The third-party user id becomes the logged-in account, as checked two lines below.
            api().loginByAppId(new AppIdAuthParam().setThirdUserId("u-42").setUserName("Una").setNonce(NONCE),
                cast(byAppId));
            assertEquals("ok", byAppId.await());
            assertEquals("u-42", loggedInAccount());
            OpenApiResult<Object> logout2 = new OpenApiResult<>();
            api().logout(cast(logout2));
            assertEquals("ok", logout2.await());

            OpenApiResult<Object> bySso = new OpenApiResult<>();
            // An SSO log-in with domain D shows up as account "sso@D".
            api().loginBySSO(new SsoAuthParam().setDomain("corp.example").setCode("code-1"), cast(bySso));
            assertEquals("ok", bySso.await());
            assertEquals("sso@corp.example", loggedInAccount());
        }
    }

    @Test
    public void refusedLogInsAndLogOut() {
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup()) {
            LauncherActivity launcher = c.get();
            // An empty password never reaches the SDK; an empty account is refused by it.
            type(launcher, R.id.start_account, "alice");
            // The launcher is fresh, so the password field is still empty at this click.
            launcher.findViewById(R.id.start_login).performClick();
            idleFor(1);
            assertEquals("Failed (50006): invalid account or password", status(launcher));
            // The second attempt swaps the gap: a password but no account.
            type(launcher, R.id.start_account, "");
            type(launcher, R.id.start_password, "secret");
            launcher.findViewById(R.id.start_login).performClick();
            idleFor(1);
            assertEquals("Failed (50006): invalid account or password", status(launcher));
            OpenApiResult<Object> logout = new OpenApiResult<>();
            api().logout(cast(logout));
            // await returns "code: description" from onFailed, here for a log-out with nobody
            // logged in.
            assertEquals("50007: not logged in", logout.await());

            // Once logged in, every further log-in is refused, whatever its kind.
            logIn(launcher, "alice");
            // The fields still hold alice's account and password from logIn, so this is a valid
            // but repeated log-in.
            launcher.findViewById(R.id.start_login).performClick();
            idleFor(1);
            assertEquals("Failed (50008): already logged in", status(launcher));
            OpenApiResult<Object> bySso = new OpenApiResult<>();
            api().loginBySSO(new SsoAuthParam().setDomain("corp.example").setCode("code-2"), cast(bySso));
            assertEquals("50008: already logged in", bySso.await());
            // App ID parameters are checked first: a nonce must have 32 to 64 characters.
            OpenApiResult<Object> byAppId = new OpenApiResult<>();
            // No user name is set; the short nonce is rejected before the already-logged-in rule
            // applies.
            api().loginByAppId(new AppIdAuthParam().setThirdUserId("u-42").setNonce("short"), cast(byAppId));
            // The outcome is passed as the assertion message so a failure shows what was actually
            // reported.
            assertTrue(byAppId.await(), byAppId.outcome.endsWith("nonce长度不合法"));
            // None of the refused attempts changed the logged-in account.
            assertEquals("alice", loggedInAccount());
        }
    }

    /**
     * OpenApiResult declares its own type parameter, so this unchecked cast lets one result object
     * stand in for whatever callback type each API method asks for; erasure makes it work at run
     * time, and onSuccess just stores the value.
     */
    @SuppressWarnings("unchecked")
    private static <T> HwmCallback<T> cast(OpenApiResult<?> result) {
        return (HwmCallback<T>) result;
    }
}
