/*
 * Checks, on an app run under Robolectric, that logging in fills the login cache with the SDK's
 * access token, and that an avatar upload that meets an expired token gets a new token and
 * completes. The upload helper waits through the shared waitFor poll and turns the Rx completion
 * into null and any error into the returned Throwable. The single test runs in order: log in and
 * compare tokens, make the stub server expire the token, upload and compare the refreshed token
 * with the SDK's, then log out and expect the next upload to end in a 401 ServerException.
 */
package com.huawei.hwmbiz.aspect;

import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.logIn;
import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.cloudlink.openapi.start.LauncherActivity;
import com.huawei.cloudlink.openapi.start.MeetingApplication;
import com.huawei.cloudlink.restserver.RestStubServer;
import com.huawei.hwmbiz.contact.api.impl.HeadPortraitInfoImpl;
import com.huawei.hwmbiz.eventbus.LogoutResult;
import com.huawei.hwmbiz.exception.ServerException;
import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The login cache is fed at log-in; a 401 of a @CheckToken request refreshes the token and is retried. */
@RunWith(RobolectricTestRunner.class)
public class TokenAspectTest {

    /** Uploads an avatar; returns null when it completed, else the error. */
    private static Throwable upload(File file) throws InterruptedException {
        // Holds the first terminal signal: the error from onError, or, on completion, a marker
        // Throwable whose message is "done"; progress items are dropped.
        AtomicReference<Throwable> end = new AtomicReference<>();
        HeadPortraitInfoImpl.getInstance(MeetingApplication.getInstance()).uploadHeadPortrait(file.getPath())
            .subscribe(progress -> { }, end::set, () -> end.set(new Throwable("done")));
        // Polls until either terminal signal lands; the assertion fails the test if waitFor gives
        // up first.
        assertTrue(waitFor(() -> end.get() != null));
        // Maps the marker back to null, so callers compare the result with null to tell success.
        return "done".equals(end.get().getMessage()) ? null : end.get();
    }

    @Test
    public void expiredTokenIsRefreshedAndRequestRetried() throws Exception {
        // Sets up the launcher activity and logs in as alice through the shared test support;
        // every step below needs that session.
        logIn(Robolectric.buildActivity(LauncherActivity.class).setup().get(), "alice");
        LoginInfoCache cache = LoginInfoCache.getInstance(MeetingApplication.getInstance());
        String token = PrivateNativeSDK.getPrivateLoginApi().getLoginPrivateStateInfo().getAccessToken();
        // Right after log-in, the cache's token stream must already carry the token the SDK holds.
        assertEquals(token, cache.getToken().blockingFirst());

        File avatar = new File(MeetingApplication.getInstance().getCacheDir(), "me.png");
        Files.write(avatar.toPath(), new byte[] {1, 2, 3});
        // Marks the current token as expired on the stub server, so the upload's first request is
        // refused and has to go through the refresh.
        RestStubServer.start(0).expireToken(token);
        assertEquals(null, upload(avatar));
        String refreshed = cache.getToken().blockingFirst();
        // The refreshed token differs from the expired one and equals what the SDK now holds, so
        // the cache and the SDK agree.
        assertNotEquals(token, refreshed);
        assertEquals(PrivateNativeSDK.getPrivateLoginApi().getLoginPrivateStateInfo().getAccessToken(), refreshed);

        // After log-out the refresh is refused too, so the caller gets the server's 401.
        AtomicReference<Object> out = new AtomicReference<>();
        // Either callback sets out, the failure with its description, so the wait below ends on
        // both outcomes.
        MeetingApplication.getInstance().getOpenApi().logout(new HwmCallback<LogoutResult>() {
            @Override
            public void onSuccess(LogoutResult result) {
                out.set("ok");
            }

            @Override
            public void onFailed(int retCode, String desc) {
                out.set(desc);
            }
        });
        assertTrue(waitFor(() -> out.get() != null));
        Throwable refused = upload(avatar);
        // String.valueOf(refused) is the assertion message, so a wrong error type is named in the
        // failure; null would mean the upload succeeded.
        assertTrue(String.valueOf(refused), refused instanceof ServerException);
        assertEquals(401, ((ServerException) refused).getStatusCode());
    }
}
