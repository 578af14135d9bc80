package com.huawei.hwmconf.presentation.view.activity;

import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.idleFor;
import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.huawei.cloudlink.openapi.start.LauncherActivity;
import com.huawei.cloudlink.openapi.start.MeetingTestSupport;
import com.huawei.hwmbiz.login.cache.LoginSettingCache;
import com.huawei.hwmchat.ImChatManager;
import com.huawei.hwmconf.presentation.ConfUIState;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.common.SdkCallbackWithTwoSuccessData;
import com.huawei.hwmsdk.enums.NonceType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.MeetingEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The host starts a vote (its notice's top dialog leads to the page) and shares the results; the attendee's
 * more menu, which offers no vote before, opens the vote page with the URL built from the vote's page and the nonce
 * the SDK returns. Scripts run only for a page on the meeting server.
 */
@RunWith(RobolectricTestRunner.class)
public class VoteActivityTest {

    @Test
    public void voteOpensThePageWithTheSdkNonce() throws InterruptedException {
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup();
             ActivityController<InMeetingActivity> m = MeetingTestSupport.joinMeeting(c.get())) {
            String confId = NativeSDK.getConfStateApi().getMeetingInfo().getConfId();
            String server = LoginSettingCache.getInstance(RuntimeEnvironment.getApplication())
                .getLoginSetting().getServerAddress();
            String page = "https://" + server + "/vote/index.html";

            // Before any vote the more menu offers none.
            m.get().findViewById(R.id.conf_toolbar).findViewById(R.id.hwmconf_inmeeting_more_btn).performClick();
            idleFor(1);
            Dialog menu = ShadowDialog.getLatestDialog();
            assertNull(MeetingTestSupport.findText(menu.getWindow().getDecorView(),
                m.get().getString(R.string.hwmconf_more_vote)));
            menu.dismiss();
            try (ActivityController<VoteActivity> v = openVote(m.get(), confId, page)) {
                WebView webView = v.get().findViewById(R.id.vote_webview);
                String expected = page + "?confuuId=" + NativeSDK.getConfStateApi().getMeetingInfo().getConfUuid()
                    + "&nonce=" + voteNonce() + "&role=2&lang=";
                assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith(expected));
                assertTrue(webView.getSettings().getJavaScriptEnabled());
            }
            String elsewhere = "https://votes.example.org/vote/index.html";
            try (ActivityController<VoteActivity> v = openVote(m.get(), confId, elsewhere)) {
                WebView webView = v.get().findViewById(R.id.vote_webview);
                assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith(elsewhere + "?confuuId="));
                assertFalse(webView.getSettings().getJavaScriptEnabled());
            }
        }
    }

    /** A link of another scheme on the vote page is handed to the app for that link. */
    @Test
    public void voteLinkOfAnotherSchemeOpensThatLink() throws InterruptedException {
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup();
             ActivityController<InMeetingActivity> m = MeetingTestSupport.joinMeeting(c.get());
             ActivityController<VoteActivity> v = openVote(m.get(), NativeSDK.getConfStateApi().getMeetingInfo().getConfId(),
                 "https://votes.example.org/vote/index.html")) {
            WebView webView = v.get().findViewById(R.id.vote_webview);
            String link = "mailto:host@example.org";
            assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));
            Intent opened = HostMeetingSteps.nextStarted();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(link, opened.getDataString());
        }
    }

    /**
     * The remote host's vote notices come through IM, not as chat lines: the top dialog of a new
     * vote opens the vote page, and the shared results have their own dialog.
     */
    @Test
    public void remoteHostsVoteNoticesShowTheTopDialog() {
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup();
             ActivityController<InMeetingActivity> m = MeetingTestSupport.joinMeeting(c.get())) {
            String confId = NativeSDK.getConfStateApi().getMeetingInfo().getConfId();
            assertTrue(MeetingEngine.startVote(confId, "https://votes.example.org/vote/index.html"));
            Dialog started = topDialog(m.get().getString(R.string.hwmconf_vote_guest_newvote));
            HostMeetingSteps.clickText(started.getWindow().getDecorView(),
                m.get().getString(R.string.hwmconf_vote_guest_newvote_go));
            assertEquals(VoteActivity.class.getName(), HostMeetingSteps.nextStarted().getComponent().getClassName());
            assertTrue(ImChatManager.getInstance().getData().stream().noneMatch(i -> "BEGIN".contentEquals(
                String.valueOf(i.getContent()))));

            assertTrue(MeetingEngine.endVote(confId, true));
            topDialog(m.get().getString(R.string.hwmconf_vote_newshare));
        }
    }

    /** The showing dialog with this text, waited for. */
    private static Dialog topDialog(String text) {
        AtomicReference<Dialog> found = new AtomicReference<>();
        assertTrue(waitFor(() -> {
            ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                && MeetingTestSupport.findText(d.getWindow().getDecorView(), text) != null).forEach(found::set);
            return found.get() != null;
        }));
        return found.get();
    }

    /** Starts a vote with this page in the engine and opens its page from the more menu, loaded. */
    private static ActivityController<VoteActivity> openVote(InMeetingActivity inMeeting, String confId, String page)
        throws InterruptedException {
        assertTrue(MeetingEngine.startVote(confId, page));
        // The vote's notice shows its top dialog; closed, it leaves the dialogs to the more menu.
        HostMeetingSteps.clickText(topDialog(inMeeting.getString(R.string.hwmconf_vote_guest_newvote))
            .getWindow().getDecorView(), inMeeting.getString(R.string.hwmconf_feedback_close));
        assertTrue(waitFor(() -> ConfUIState.getInstance().getVoteInfo() != null
            && page.equals(ConfUIState.getInstance().getVoteInfo().getPageUrl())));
        Thread.sleep(600); // more-button clicks closer than 0.5 s are dropped
        HostMeetingSteps.clickMoreMenu(inMeeting, R.string.hwmconf_more_vote);
        Intent intent = HostMeetingSteps.nextStarted();
        assertEquals(VoteActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<VoteActivity> vote = Robolectric.buildActivity(VoteActivity.class, intent).setup();
        WebView webView = vote.get().findViewById(R.id.vote_webview);
        assertTrue(waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null));
        return vote;
    }

    /** The vote nonce of the meeting, as the SDK answers it. */
    private static String voteNonce() {
        AtomicReference<String> nonce = new AtomicReference<>();
        PrivateNativeSDK.getPrivateConfMgrApi().queryNonceByType(NonceType.QUERY_NONCE_VOTE,
            new SdkCallbackWithTwoSuccessData<String, String>() {
                @Override
                public void onSuccess(String type, String value) {
                    nonce.set(value);
                }

                @Override
                public void onFailed(SDKERR error) {
                }
            });
        assertTrue(waitFor(() -> nonce.get() != null));
        return nonce.get();
    }
}
