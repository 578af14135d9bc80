/*
 * Exercises screen sharing in a joined meeting through the in-meeting toolbar, the MeetingEngine's
 * simulated remote actions and a second data-conference instance acting as a remote sharer.
 * Sharing starts through startSharing: it registers the ScreenRecorderService binder, allows
 * overlays, clicks share and grants the capture consent. The tests then check token 1's owner, the
 * attendee list's sharing flags, and the float toolbar in the window manager. shareToolbar,
 * sharers, shownTexts, dataFragment and sharePageView read state for the assertions. The tests
 * cover a language change and a reconnect while sharing, the host's lock and invitation, and
 * watching and annotating another attendee's share alongside that sharer's camera state.
 */
package com.huawei.hwmconf.sdk;

import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.cloudlink.openapi.start.LauncherActivity;
import com.huawei.cloudlink.openapi.start.MeetingTestSupport;
import com.huawei.hwmbiz.eventbus.LanguageChangeEvent;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmconf.presentation.view.floatwindow.ScreenShareFloatWindowView;
import com.huawei.hwmconf.presentation.view.fragment.DataFragment;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.common.DataConfManager;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.jni.MeetingEngine;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.media.data.ConfInfo;
import com.huawei.media.data.ConfInstance;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * Screen share from the in-meeting toolbar (its float toolbar follows the app's language), watching another
 * attendee's share, cast share.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenShareTest {

    @Test
    public void shareOwnScreenFromToolbarAndStop() throws Exception {
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup();
             ActivityController<InMeetingActivity> m = MeetingTestSupport.joinMeeting(c.get())) {
            InMeetingActivity activity = m.get();
            // Sharing needs the data conference, so the test waits until it has been joined.
            assertTrue(waitFor(() -> DataConfManager.getIns().isDataConfJoined()));
            // The toolbar in use is brought to the front, so its buttons are looked up inside it.
            View share = activity.findViewById(R.id.conf_toolbar).findViewById(R.id.hwmconf_inmeeting_share_screen);
            startSharing(activity, share);

            ConfInstance conf = DataConfManager.getIns().getConfInstance();
            long me = DataConfManager.getIns().getUserId();
            // While sharing, token 1 of the data conference is owned by the local user's id.
            assertEquals(me, conf.getTokenOwner(1));
            // Only the local user is flagged as sharing in the attendee list.
            assertEquals(List.of("alice"), sharers());
            // The floating share toolbar stays over other apps while the screen is shared.
            assertTrue(waitFor(() -> shareToolbar() != null));
            // The app's locale changes while sharing: the toolbar re-reads its texts (its old language's text goes).
            TextView stop = shareToolbar().findViewById(R.id.hwmconf_screen_share);
            // A foreign text is put in first, so the wait below can only pass once the toolbar has
            // set its text again from resources.
            stop.setText("Arreter le partage");
            // Changing the qualifiers changes the resources' configuration. onConfigurationChanged
            // then delivers the new configuration to the application.
            RuntimeEnvironment.setQualifiers("fr");
            Application app = RuntimeEnvironment.getApplication();
            app.onConfigurationChanged(app.getResources().getConfiguration());
            // The expected text is read from the activity under the new qualifiers, so it matches
            // only if the toolbar re-read its string.
            assertTrue(waitFor(() -> activity.getString(R.string.hwmconf_screen_share_fixed).contentEquals(stop.getText())));
            // The language event is sticky in EventBus and would otherwise be handed to any
            // subscriber that registers later.
            EventBus.getDefault().removeStickyEvent(LanguageChangeEvent.class);
            // The meeting's connection drops and comes back while sharing: the program tells the user, rejoins the
            // data conference and, with the user's consent, shares again there.
            assertTrue(MeetingEngine.reconnectMeeting(NativeSDK.getConfStateApi().getMeetingInfo().getConfId()));
            // The toast is matched on its exact text in toast_text.
            assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null && ((TextView) ShadowToast.getLatestToast()
                .getView().findViewById(R.id.toast_text)).getText().toString().equals("Screen sharing is reconnecting…")));
            // After the rejoin, the data conference is a new instance and the capture consent is
            // requested again.
            assertTrue(waitFor(() -> DataConfManager.getIns().getConfInstance() != conf
                && shadowOf(activity).peekNextStartedActivityForResult() != null));
            // Grants the second consent, which lets sharing resume in the rejoined conference.
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent("consent"));
            assertTrue(waitFor(() -> ScreenShareManager.getInstance().isScreenSharing()
                && DataConfManager.getIns().getConfInstance().getTokenOwner(1) == me));
            // The rejoined instance is kept, because the stop below is checked against its token,
            // not the first one's.
            ConfInstance rejoined = DataConfManager.getIns().getConfInstance();

            Thread.sleep(600); // the toolbar drops clicks closer than 500 ms (wall clock)
            share.performClick();
            assertTrue(waitFor(() -> !ScreenShareManager.getInstance().isScreenSharing()));
            // Stopping gives token 1 back: its owner reads 0.
            assertEquals(0, rejoined.getTokenOwner(1));
            assertEquals(List.of(), sharers());
            // The float toolbar is removed from the window manager once sharing stops.
            assertTrue(waitFor(() -> shareToolbar() == null));
        }
    }

    /** Clicks the share button and gives the screen-capture consent; the share runs. */
    private static void startSharing(InMeetingActivity activity, View share) {
        // The service's binder is registered for its component, so the share manager's bindService
        // receives it.
        ScreenRecorderService service = Robolectric.buildService(ScreenRecorderService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
            new ComponentName(activity, ScreenRecorderService.class), service.onBind(new Intent()));

        // Overlays are allowed so the share can add its float toolbar over other apps.
        ShadowSettings.setCanDrawOverlays(true);
        share.performClick();
        // The share click starts the screen-capture consent activity for a result.
        ShadowActivity.IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(consent);
        // The consent is expected under request code 115.
        assertEquals(115, consent.requestCode);
        // receiveResult matches the result to this started intent, so the activity receives
        // RESULT_OK for the same request.
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, new Intent("consent"));
        assertTrue(waitFor(() -> ScreenShareManager.getInstance().isScreenSharing()));
    }

    /**
     * The share button is enabled exactly when the attendee may share: the host locks sharing, invites
     * the attendee (the lock no longer holds for it) and withdraws the invitation; locked while the
     * attendee shares, the share stops with the security warning.
     */
    @Test
    public void shareButtonFollowsTheHostsLockAndInvitation() {
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup();
             ActivityController<InMeetingActivity> m = MeetingTestSupport.joinMeeting(c.get())) {
            InMeetingActivity activity = m.get();
            assertTrue(waitFor(() -> DataConfManager.getIns().isDataConfJoined()));
            String confId = NativeSDK.getConfStateApi().getMeetingInfo().getConfId();
            View share = activity.findViewById(R.id.conf_toolbar).findViewById(R.id.hwmconf_inmeeting_share_screen);
            // The button is enabled asynchronously after the join, so it is polled.
            assertTrue(waitFor(share::isEnabled));

            // With sharing locked by the host, the attendee may not share and the button turns
            // off.
            assertTrue(MeetingEngine.lockShareRemotely(confId, true));
            assertTrue(waitFor(() -> !share.isEnabled()));
            // The invitation lifts the lock for this attendee only.
            assertTrue(MeetingEngine.inviteFromHost(confId, "share"));
            assertTrue(waitFor(share::isEnabled));
            // Withdrawing the invitation under the still-held lock disables the button again and
            // shows the stopped-share toast.
            assertTrue(MeetingEngine.withdrawShareInvitation(confId));
            assertTrue(waitFor(() -> !share.isEnabled()));
            assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null && ((TextView) ShadowToast.getLatestToast()
                .getView().findViewById(R.id.toast_text)).getText().toString()
                .equals(activity.getString(R.string.hwmconf_stopped_share_tips))));

            // Unlocking first lets the share start before the lock is set again mid-share.
            assertTrue(MeetingEngine.lockShareRemotely(confId, false));
            assertTrue(waitFor(share::isEnabled));
            startSharing(activity, share);
            // Locking while the attendee shares stops the share, clears the sharing flag and
            // raises the warning dialog.
            assertTrue(MeetingEngine.lockShareRemotely(confId, true));
            assertTrue(waitFor(() -> !ScreenShareManager.getInstance().isScreenSharing()));
            assertEquals(List.of(), sharers());
            // findText searches the dialog's decor view for the warning string.
            assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && MeetingTestSupport.findText(
                ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                activity.getString(com.huawei.cloudlink.permission.R.string.hwmconf_swindle_warn)) != null));
        }
    }

    /**
     * The float toolbar lives in the window manager, not in the activity, so the views are read
     * from the shadow window manager.
     */
    private static View shareToolbar() {
        ShadowWindowManagerImpl windows = Shadow.extract(
            RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        return windows.getViews().stream().filter(v -> v instanceof ScreenShareFloatWindowView).findFirst().orElse(null);
    }

    /**
     * Names of the attendees whose sharing flag is set, in attendee-list order. The list is empty
     * when nobody shares.
     */
    private static List<String> sharers() {
        return NativeSDK.getConfStateApi().getAttendeeList().stream()
            .filter(AttendeeInfo::getIsSharing).map(AttendeeInfo::getName).collect(Collectors.toList());
    }

    /** How many shown views under root have exactly this text. */
    private static long shownTexts(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches text views whose text contains the searched text, ignoring
        // case. The filter below keeps only shown views with exactly this text.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.stream().filter(v -> v.isShown() && text.contentEquals(((TextView) v).getText())).count();
    }

    /**
     * Returns null once no DataFragment is attached, which is how the end of a remote share is
     * detected.
     */
    private static DataFragment dataFragment(InMeetingActivity activity) {
        return (DataFragment) activity.getSupportFragmentManager().getFragments().stream()
            .filter(f -> f instanceof DataFragment).findFirst().orElse(null);
    }

    /** The first view on the share page that matches, or null. */
    private static View sharePageView(InMeetingActivity activity, Predicate<View> match) {
        // Only the direct children of the fragment's root view are tested, not deeper views.
        ViewGroup page = (ViewGroup) dataFragment(activity).getView();
        return IntStream.range(0, page.getChildCount()).mapToObj(page::getChildAt).filter(match).findFirst().orElse(null);
    }

    @Test
    public void watchOtherAttendeesShareAndAnnotate() {
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup();
             ActivityController<InMeetingActivity> m = MeetingTestSupport.joinMeeting(c.get())) {
            InMeetingActivity activity = m.get();
            assertTrue(waitFor(() -> DataConfManager.getIns().isDataConfJoined()));
            // The local user's data-conference instance, which later reports received frames, the
            // pen colour and the parameter.
            ConfInstance alice = DataConfManager.getIns().getConfInstance();
            String confId = NativeSDK.getConfStateApi().getMeetingInfo().getConfId();

            // The remote user's id comes from the engine's record, which the sharing and camera
            // calls below take.
            int bobId = MeetingEngine.findMeeting(confId).getAttendees().stream()
                .filter(a -> "bob".equals(a.getName())).findFirst().get().getUserId();
            // Marks the remote user as sharing in the engine's attendee list.
            assertTrue(MeetingEngine.setRemoteSharing(confId, bobId, true));
            // bob, the host, joins the same data conference and shares his screen, letting others annotate.
            ConfInfo info = new ConfInfo();
            info.setConfId(Integer.parseInt(confId));
            info.setSvrIp("127.0.0.1");
            // The second instance joins the same conference id, given as an int, with user id 7.
            info.setUserId(7);
            info.setUserName("bob");
            ConfInstance bob = new ConfInstance();
            // A no-op UI callback, since nothing from the second instance is read through it.
            bob.setConfUI((msg, ext) -> { });
            // Each step of new, join, load component, take the token, set the parameter and start
            // sharing must succeed (0) before content flows.
            assertTrue(bob.confNew(info));
            assertEquals(0, bob.confJoin());
            assertEquals(0, bob.confLoadComponent(2));
            assertEquals(0, bob.confOperateToken(7, 1, 1));
            assertEquals(0, bob.asSetParam(27L, 1L));
            assertEquals(0, bob.asStart());
            // The share page shows before bob's content: its sharer's name and the "share remind" text name bob,
            // until the content arrives.
            assertTrue(waitFor(() -> dataFragment(activity) != null && dataFragment(activity).getView() != null));
            // Before any content arrives, two shown views name the sharer: the sharer's name and
            // the share-remind text.
            assertEquals(2, shownTexts(dataFragment(activity).getView(), "bob"));
            // Sends one 4 by 4 frame of 16 ints; the remind text then goes and one view with the
            // name remains.
            assertEquals(0, bob.asViewUpdateData(new int[4 * 4], 4, 4, 32, 0, 0));
            assertTrue(waitFor(() -> shownTexts(dataFragment(activity).getView(), "bob") == 1));

            assertTrue(waitFor(() -> DataConfManager.getIns().isOtherSharing()));
            assertTrue(waitFor(() -> DataConfManager.getIns().canDoAnnotation()));
            // Frames sent by the second instance reach the local instance.
            assertTrue(alice.getReceivedFrameCount() > 0);
            // The share page names the sharer, not the "Device" fallback.
            ArrayList<View> named = new ArrayList<>();
            // The same list is reused: it must stay empty for "Device", then collects views
            // containing "bob".
            dataFragment(activity).getView().findViewsWithText(named, "Device", View.FIND_VIEWS_WITH_TEXT);
            assertTrue(named.isEmpty());
            dataFragment(activity).getView().findViewsWithText(named, "bob", View.FIND_VIEWS_WITH_TEXT);
            assertFalse(named.isEmpty());
            ArrayList<View> found = new ArrayList<>();
            // The annotate button is found by its pen glyph text; the first match is used.
            dataFragment(activity).getView().findViewsWithText(found, "\u270E", View.FIND_VIEWS_WITH_TEXT);
            View annotate = found.get(0);
            // The meeting lets only the sharer annotate until the host opens it to everyone.
            assertFalse(annotate.isEnabled());
            // The host opens annotation to all attendees, which enables the button.
            assertTrue(MeetingEngine.setAnnotationPermission(confId, "ANNOTATION_PERMISSION_ALL"));
            assertTrue(waitFor(annotate::isEnabled));
            annotate.performClick();
            // The pen with its default colour reaches the data conference.
            assertTrue(waitFor(() -> alice.getPenColor() == 0xF34B4BFF));
            // The parameter the sharer set before starting is read back as 1 on the local
            // instance.
            assertEquals(1L, alice.getParam(27L));

            // Beside his share, bob turns his camera on: his video loads. Turned off, his avatar (an initial) replaces it.
            assertTrue(MeetingEngine.setRemoteCamera(confId, bobId, true));
            // With the camera on, a progress bar on the share page shows until video arrives.
            assertTrue(waitFor(() -> sharePageView(activity, ProgressBar.class::isInstance).getVisibility() == View.VISIBLE));
            assertTrue(MeetingEngine.remoteVideoArrives(confId, bobId));
            assertTrue(waitFor(() -> sharePageView(activity, ProgressBar.class::isInstance).getVisibility() == View.GONE));
            // The avatar is a TextView whose text is exactly "U".
            Predicate<View> avatar = v -> v instanceof TextView && "U".contentEquals(((TextView) v).getText());
            assertTrue(MeetingEngine.setRemoteCamera(confId, bobId, false));
            // Turning the camera off shows the avatar in place of the video.
            assertTrue(waitFor(() -> sharePageView(activity, avatar) != null
                && sharePageView(activity, avatar).getVisibility() == View.VISIBLE));
            assertTrue(MeetingEngine.setRemoteCamera(confId, bobId, true));
            assertTrue(waitFor(() -> sharePageView(activity, avatar).getVisibility() == View.GONE));
            // bob stops sharing: the screen goes back to video.
            assertEquals(0, bob.confOperateToken(7, 0, 1));
            assertTrue(MeetingEngine.setRemoteSharing(confId, bobId, false));
            // The DataFragment is removed once the remote share ends.
            assertTrue(waitFor(() -> dataFragment(activity) == null));
            assertFalse(DataConfManager.getIns().isOtherSharing());
            // The second instance leaves, so it does not stay in the conference after the test.
            bob.confLeave();
        }
    }
}
