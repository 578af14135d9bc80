/*
 * Exercises the in-meeting screen under Robolectric. Most tests join as an ordinary attendee
 * through MeetingTestSupport.joinMeeting; the live-stream and recording tests host through
 * HostMeetingSteps. Each test acts through toolbar buttons, via click with its throttle pause, or
 * through dialog texts, via clickText. MeetingEngine changes the meeting as the server would, and
 * waitFor polls SDK state and views. The private helpers at the end search view trees depth first,
 * and findShowing searches showing dialogs newest first.
 */
package com.huawei.hwmconf.presentation.view.activity;

import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.findText;
import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.idleFor;
import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.huawei.cloudlink.openapi.start.LauncherActivity;
import com.huawei.cloudlink.openapi.start.MeetingTestSupport;
import com.huawei.hwmconf.presentation.interactor.ParticipantAddHelper;
import com.huawei.hwmconf.presentation.util.CheckNickNameUtil;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.AudioRouteType;
import com.huawei.hwmsdk.enums.CameraPosition;
import com.huawei.hwmsdk.enums.CloudLiveStatus;
import com.huawei.hwmsdk.enums.CloudRecordState;
import com.huawei.hwmsdk.enums.DeviceStatus;
import com.huawei.hwmsdk.jni.MeetingEngine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The in-meeting screen reached from the launcher's join, through the toolbar, the more
 * menu, the engine's host requests and the share popup.
 */
@RunWith(RobolectricTestRunner.class)
public class InMeetingJobsTest {

    /**
     * Runs before each test so the app holds the microphone and camera permissions without asking.
     */
    @Before
    public void grantDevices() {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    /** Toolbar buttons reach the engine and its state comes back on the toolbar; pages, details, more menu. */
    @Test
    public void toolbarDrivesDevicesAndShowsState() {
        // joinMeeting enters as an attendee, not the host, which is why host-only menu items are
        // absent at the end.
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup();
             ActivityController<InMeetingActivity> m = MeetingTestSupport.joinMeeting(c.get())) {
            View toolbar = m.get().findViewById(R.id.conf_toolbar);
            View mic = toolbar.findViewById(R.id.hwmconf_inmeeting_mic_btn);
            // After joining, the mic is on and its button shows as selected.
            assertTrue(NativeSDK.getDeviceMgrApi().getMicState());
            assertTrue(mic.isSelected());
            click(toolbar, R.id.hwmconf_inmeeting_mic_btn);
            // SDK state changes asynchronously after a click, so the check polls rather than
            // asserting at once.
            assertTrue(waitFor(() -> !NativeSDK.getDeviceMgrApi().getMicState()));
            assertFalse(mic.isSelected());
            click(toolbar, R.id.hwmconf_inmeeting_mic_btn);
            assertTrue(waitFor(() -> NativeSDK.getDeviceMgrApi().getMicState() && mic.isSelected()));

            click(toolbar, R.id.hwmconf_inmeeting_video_btn);
            // One click turns the camera off, so the camera was on after joining.
            assertTrue(waitFor(() -> NativeSDK.getDeviceMgrApi().getCameraState() == DeviceStatus.DEVICE_OFF));
            assertFalse(toolbar.findViewById(R.id.hwmconf_inmeeting_video_btn).isSelected());

            // The speaker button moves the sound off the loudspeaker; the toolbar shows the route the SDK reports.
            assertEquals(AudioRouteType.AUDIO_ROUTE_SPEAK, NativeSDK.getDeviceMgrApi().getAudioRoute());
            click(toolbar, R.id.hwmconf_inmeeting_speaker_btn);
            View speaker = toolbar.findViewById(R.id.hwmconf_inmeeting_speaker_btn);
            // The button's content description holds the route's enum name; contentEquals compares
            // it as a CharSequence.
            assertTrue(waitFor(() -> NativeSDK.getDeviceMgrApi().getAudioRoute() != AudioRouteType.AUDIO_ROUTE_SPEAK
                && NativeSDK.getDeviceMgrApi().getAudioRoute().name().contentEquals(speaker.getContentDescription())));
            assertFalse(speaker.isSelected());

            click(toolbar, R.id.hwmconf_toolbar_switch_camera);
            // Checked without waiting: the camera switch has taken effect once click has idled.
            assertEquals(CameraPosition.CAMERA_POSITION_BACK, NativeSDK.getDeviceMgrApi().getUsingCameraPosition());

            click(toolbar, R.id.hwmconf_toolbar_hands);
            assertTrue(waitFor(() -> toolbar.findViewById(R.id.hwmconf_toolbar_hands).isSelected()));
            assertTrue(NativeSDK.getConfStateApi().getSelfHandup());

            ViewPager pager = m.get().findViewById(R.id.view_pager);
            // The page count before the guests join, used to prove that more pages appear.
            int pages = pager.getAdapter().getCount();
            String confId = NativeSDK.getConfStateApi().getMeetingInfo().getConfId();
            // Six more attendees are added so the gallery needs more pages than before.
            for (int i = 0; i < 6; i++) {
                MeetingEngine.addRemoteAttendee(confId, "guest" + i);
            }
            assertTrue(waitFor(() -> pager.getAdapter().getCount() > pages));
            // Each gallery page (after the large video) shows the local user once; the pages show everyone, the host too.
            List<String> names = new ArrayList<>();
            // Starts at 1 to skip page 0, the large video. Each page's children are TextViews
            // holding names, and the cast fails otherwise.
            for (int i = 1; i < pager.getAdapter().getCount(); i++) {
                pager.setCurrentItem(i);
                idleFor(1);
                ViewGroup page = (ViewGroup) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i).getView();
                for (int j = 0; j < page.getChildCount(); j++) {
                    names.add(((TextView) page.getChildAt(j)).getText().toString());
                }
            }
            // alice appears once on each gallery page, so there is one fewer than the page count.
            // For example, three pages give alice twice.
            assertEquals(pager.getAdapter().getCount() - 1, Collections.frequency(names, "alice"));
            // bob was already in the meeting on joining; guest0 and guest5 are the first and last
            // guests added.
            assertTrue(names.containsAll(List.of("bob", "guest0", "guest5")));
            // The page shown watches the videos on it, all but the local user's.
            ViewGroup shown = (ViewGroup) ((FragmentStatePagerAdapter) pager.getAdapter())
                .getItem(pager.getCurrentItem()).getView();
            List<String> onPage = new ArrayList<>();
            for (int j = 0; j < shown.getChildCount(); j++) {
                onPage.add(((TextView) shown.getChildAt(j)).getText().toString());
            }
            // List.remove(Object) drops only the first "alice", which is the single local entry on
            // the page.
            onPage.remove("alice");
            Collections.sort(onPage);
            // Both lists are sorted, so the order of the attendees on the page does not matter.
            assertEquals(onPage, watchedNames(confId));
            // On the large video a broadcast attendee is watched in high definition.
            pager.setCurrentItem(0);
            idleFor(1);
            // The engine's first attendee is the one set as the broadcast.
            int bob = MeetingEngine.findMeeting(confId).getAttendees().get(0).getUserId();
            assertTrue(MeetingEngine.setConfMode(confId, "MODE_TYPE_BROADCAST", bob));
            // watchedVideos maps a user id to the resolution the client asked for that video.
            assertTrue(waitFor(() -> "WATCH_RESOLUTION_HIGH".equals(MeetingEngine.watchedVideos().get(bob))));
            // Returns to free mode with no broadcast user, so later steps do not run under
            // broadcast.
            assertTrue(MeetingEngine.setConfMode(confId, "MODE_TYPE_FREE", 0));
            idleFor(1);

            click(toolbar, R.id.hwmconf_toolbar_detail);
            // The detail panel lives inside the toolbar and, once shown, holds the meeting ID and
            // a masked guest password.
            TextView details = toolbar.findViewById(R.id.hwmconf_toolbar_detail_page);
            assertEquals(View.VISIBLE, details.getVisibility());
            assertTrue(details.getText().toString().contains("Meeting ID: " + confId));
            assertTrue(details.getText().toString().contains("Guest password: ******"));

            click(toolbar, R.id.hwmconf_inmeeting_more_btn);
            // The more menu is the latest dialog the click opened.
            View more = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertNotNull(findText(more, "Rename"));
            // Recording and inviting are the host's and co-host's.
            assertNull(findText(more, "Start recording"));
            assertNull(findText(more, "Invite"));
        }
    }

    /** The host's requests show their dialogs; howling mutes; the host ending the meeting closes the screen. */
    @Test
    public void hostRequestsAndMeetingEnd() {
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup();
             ActivityController<InMeetingActivity> m = MeetingTestSupport.joinMeeting(c.get())) {
            View toolbar = m.get().findViewById(R.id.conf_toolbar);
            String confId = NativeSDK.getConfStateApi().getMeetingInfo().getConfId();
            // The mic is muted first so that the host's unmute request has an effect to show.
            click(toolbar, R.id.hwmconf_inmeeting_mic_btn);
            assertTrue(waitFor(() -> !NativeSDK.getDeviceMgrApi().getMicState()));
            assertTrue(MeetingEngine.inviteFromHost(confId, "mic"));
            // clickText returns false until a showing dialog has the button, so waitFor keeps
            // retrying until the request dialog appears.
            assertTrue(waitFor(() -> clickText("Unmute")));
            assertTrue(waitFor(() -> NativeSDK.getDeviceMgrApi().getMicState()));

            click(toolbar, R.id.hwmconf_inmeeting_video_btn);
            assertTrue(waitFor(() -> NativeSDK.getDeviceMgrApi().getCameraState() == DeviceStatus.DEVICE_OFF));
            assertTrue(MeetingEngine.inviteFromHost(confId, "camera"));
            assertTrue(waitFor(() -> clickText("Start video")));
            assertTrue(waitFor(() -> NativeSDK.getDeviceMgrApi().getCameraState() == DeviceStatus.DEVICE_ON));

            assertTrue(MeetingEngine.inviteFromHost(confId, "share"));
            // The share request is only checked for its dialog text; nothing is pressed.
            assertTrue(waitFor(() -> findShowing("The host invites you to share your screen.") != null));

            // Howling auto-mute is on by default: the meeting's start handed it to the SDK.
            assertTrue(MeetingEngine.detectHowling());
            // Howling detection turns the mic off in the SDK and then clears the mic button's
            // selection.
            assertTrue(waitFor(() -> !NativeSDK.getDeviceMgrApi().getMicState()));
            assertTrue(waitFor(() -> !toolbar.findViewById(R.id.hwmconf_inmeeting_mic_btn).isSelected()));

            assertTrue(MeetingEngine.endMeetingRemotely(confId));
            // An ended meeting finishes the screen and leaves the SDK out of the conference.
            assertTrue(waitFor(() -> m.get().isFinishing()));
            assertFalse(NativeSDK.getConfMgrApi().isInConf());
        }
    }

    /** The engine's notices of who speaks, the mic and network levels and the network's state reach the screen. */
    @Test
    public void speakerLevelsAndNetworkNotices() {
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup();
             ActivityController<InMeetingActivity> m = MeetingTestSupport.joinMeeting(c.get())) {
            View toolbar = m.get().findViewById(R.id.conf_toolbar);
            String confId = NativeSDK.getConfStateApi().getMeetingInfo().getConfId();
            // carol's user id identifies her in the speaking notices.
            int carol = MeetingEngine.addRemoteAttendee(confId, "carol");
            TextView tips = m.get().findViewById(R.id.bottom_tips);
            assertTrue(MeetingEngine.setRemoteSpeaking(confId, carol, true));
            // The bottom tip shows the speaker's name while carol speaks and is gone once she
            // stops.
            assertTrue(waitFor(() -> tips.getVisibility() == View.VISIBLE && "carol".contentEquals(tips.getText())));
            assertTrue(MeetingEngine.setRemoteSpeaking(confId, carol, false));
            assertTrue(waitFor(() -> tips.getVisibility() == View.GONE));

            // The open mic's input level and the network quality show as the level they are.
            View mic = toolbar.findViewById(R.id.hwmconf_inmeeting_mic_btn);
            View signal = toolbar.findViewById(R.id.hwmconf_toolbar_signal);
            // The level given to speakLocally appears as the level of the mic button's background
            // drawable, here 3.
            assertTrue(MeetingEngine.speakLocally(3));
            assertTrue(waitFor(() -> mic.getBackground() != null && mic.getBackground().getLevel() == 3));
            assertTrue(MeetingEngine.changeNetworkQuality(3));
            assertTrue(waitFor(() -> signal.getBackground() != null && signal.getBackground().getLevel() == 3));
            // Quality 3 shows on the signal icon without a warning; dropping to 1 brings the
            // poor-network toast.
            assertFalse(toastShown("Your network is poor."));
            assertTrue(MeetingEngine.changeNetworkQuality(1));
            assertTrue(waitFor(() -> signal.getBackground().getLevel() == 1 && toastShown("Your network is poor.")));

            click(toolbar, R.id.hwmconf_inmeeting_mic_btn);
            // A muted mic shows level 0 whatever was reported before.
            assertTrue(waitFor(() -> !NativeSDK.getDeviceMgrApi().getMicState() && mic.getBackground().getLevel() == 0));
            assertTrue(MeetingEngine.speakLocally(2));
            // Speech reported while muted triggers the speaking-while-muted toast.
            assertTrue(waitFor(() -> toastShown("You seem to be speaking while muted. Unmute to be heard.")));

            // Too little bandwidth turns the camera off and holds its button; recovery turns it back on.
            View camera = toolbar.findViewById(R.id.hwmconf_inmeeting_video_btn);
            assertEquals(DeviceStatus.DEVICE_ON, NativeSDK.getDeviceMgrApi().getCameraState());
            // Limited bandwidth turns the camera off, disables its button and shows a toast;
            // lifting the limit reverses all three.
            assertTrue(MeetingEngine.limitVideoBandwidth(true));
            assertTrue(waitFor(() -> NativeSDK.getDeviceMgrApi().getCameraState() == DeviceStatus.DEVICE_OFF
                && !camera.isEnabled() && toastShown("The network is poor. The camera cannot be turned on now.")));
            assertTrue(MeetingEngine.limitVideoBandwidth(false));
            assertTrue(waitFor(() -> NativeSDK.getDeviceMgrApi().getCameraState() == DeviceStatus.DEVICE_ON
                && camera.isEnabled() && toastShown("The network has recovered. Your camera is back on.")));

            // Lost media streams bring the reconnecting toast.
            assertTrue(MeetingEngine.loseMediaStreams(10));
            assertTrue(waitFor(() -> toastShown("Poor network. Reconnecting\u2026")));
        }
    }

    /** Rename from the more menu; the name reaches the engine and the nickname history. */
    @Test
    public void renameSelfFromMoreMenu() {
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup();
             ActivityController<InMeetingActivity> m = MeetingTestSupport.joinMeeting(c.get())) {
            String confId = NativeSDK.getConfStateApi().getMeetingInfo().getConfId();
            // The more menu opens first, then "Rename" is clicked in it.
            click(m.get().findViewById(R.id.conf_toolbar), R.id.hwmconf_inmeeting_more_btn);
            assertTrue(clickText("Rename"));
            idleFor(1);
            Dialog dialog = ShadowDialog.getLatestDialog();
            EditText input = findEdit(dialog.getWindow().getDecorView());
            // The rename field starts with the current name.
            assertEquals("alice", input.getText().toString());
            input.setText("Alice Cooper");
            dialog.findViewById(R.id.hwmconf_participant_item_rename_confirm).performClick();
            // Only the local attendee, not a remote one, must carry the new name in the engine.
            assertTrue(waitFor(() -> MeetingEngine.findMeeting(confId).getAttendees().stream()
                .anyMatch(a -> "Alice Cooper".equals(a.getName()) && !a.isRemote())));
            // The new name is expected first in the stored nickname list.
            assertEquals("Alice Cooper", CheckNickNameUtil.getNickNameListInPreference().get(0));
        }
    }

    /** Share the meeting from the more menu: copy the invitation, show the QR code. */
    @Test
    public void shareMeetingLinkCopyAndQrCode() throws Exception {
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup();
             ActivityController<InMeetingActivity> m = MeetingTestSupport.joinMeeting(c.get())) {
            // The engine's meeting record holds the ID, guest password and random part that the
            // invitation must contain.
            MeetingEngine.Meeting meeting = MeetingEngine.findMeeting(NativeSDK.getConfStateApi().getMeetingInfo().getConfId());
            View toolbar = m.get().findViewById(R.id.conf_toolbar);
            click(toolbar, R.id.hwmconf_inmeeting_more_btn);
            assertTrue(clickText("Share meeting"));
            idleFor(1);
            assertTrue(clickText("Copy"));
            idleFor(1);
            ClipboardManager clipboard = (ClipboardManager) m.get().getSystemService(Context.CLIPBOARD_SERVICE);
            String text = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
            assertTrue(text, text.contains("Meeting ID: " + meeting.getConfId()));
            assertTrue(text, text.contains("Password: " + meeting.getGuestPwd()));
            // The join link has the form "/j/" + conference id + "/" + the meeting's random value.
            assertTrue(text, text.contains("/j/" + meeting.getConfId() + "/" + meeting.getRandom()));

            // The more menu is opened again for the second share option.
            click(toolbar, R.id.hwmconf_inmeeting_more_btn);
            assertTrue(clickText("Share meeting"));
            idleFor(1);
            assertTrue(clickText("QR code"));
            idleFor(1);
            Dialog qr = ShadowDialog.getLatestDialog();
            assertTrue(qr instanceof AlertDialog && qr.isShowing());
            ImageView code = findImage(qr.getWindow().getDecorView());
            Bitmap image = ((BitmapDrawable) code.getDrawable()).getBitmap();
            // Copies the QR bitmap's ARGB pixels so that ZXing can decode them through a luminance
            // source and a hybrid binarizer.
            int[] pixels = new int[image.getWidth() * image.getHeight()];
            image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
            String scanned = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
            // The code decodes to a link ending in the same join path as the copied invitation.
            assertTrue(scanned, scanned.endsWith("/j/" + meeting.getConfId() + "/" + meeting.getRandom()));
        }
    }

    /** The host's live item shows the meeting's live address to copy, and starts and stops the live stream. */
    @Test
    public void cloudLiveFromMoreMenu() {
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup();
             ActivityController<InMeetingActivity> m = HostMeetingSteps.hostMeeting(c.get())) {
            // The live address ends with "/live/" followed by the conference id.
            String address = NativeSDK.getConfStateApi().getMeetingInfo().getLiveAddress();
            assertTrue(address, address.endsWith("/live/" + NativeSDK.getConfStateApi().getMeetingInfo().getConfId()));
            ClipboardManager clipboard = (ClipboardManager) m.get().getSystemService(Context.CLIPBOARD_SERVICE);
            // The same steps run twice: the first pass starts the stream and the second stops it.
            for (String button : new String[] {"Start live stream", "Stop live stream"}) {
                click(m.get().findViewById(R.id.conf_toolbar), R.id.hwmconf_inmeeting_more_btn);
                assertTrue(clickText("Live stream"));
                idleFor(1);
                Dialog live = ShadowDialog.getLatestDialog();
                assertNotNull(findText(live.getWindow().getDecorView(), address));
                // The clipboard is cleared so that the check sees this copy and not an earlier
                // one.
                clipboard.setText("");
                live.findViewById(R.id.copy_dialog_copy_btn).performClick();
                assertEquals(address, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
                assertTrue(clickText(button));
                // The SDK reports the live stream running exactly when the button pressed was the
                // start button.
                assertTrue(waitFor(() -> (NativeSDK.getConfStateApi().getConfCloudLive()
                    == CloudLiveStatus.CLOUD_LIVE_RUNNING) == button.equals("Start live stream")));
            }
        }
    }

    /** The host records from the more menu, sees it recording, stops it there; invite opens the contact picker. */
    @Test
    public void recordAndInviteFromMoreMenu() {
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup();
             ActivityController<InMeetingActivity> m = HostMeetingSteps.hostMeeting(c.get())) {
            View toolbar = m.get().findViewById(R.id.conf_toolbar);
            View badge = m.get().findViewById(R.id.recording_tips_wrapper);
            // The recording badge is not visible before recording starts.
            assertNotEquals(View.VISIBLE, badge.getVisibility());
            click(toolbar, R.id.hwmconf_inmeeting_more_btn);
            assertTrue(clickText("Start recording"));
            // Starting the recording must both reach the SDK's recording state and show the badge;
            // stopping must undo both.
            assertTrue(waitFor(() -> NativeSDK.getConfStateApi().getConfCloudRecord().getCloudRecordState()
                == CloudRecordState.CLOUD_RECORD_RUNNING && badge.getVisibility() == View.VISIBLE));
            click(toolbar, R.id.hwmconf_inmeeting_more_btn);
            assertTrue(clickText("Stop recording"));
            assertTrue(waitFor(() -> NativeSDK.getConfStateApi().getConfCloudRecord().getCloudRecordState()
                == CloudRecordState.CLOUD_RECORD_STOPPED && badge.getVisibility() != View.VISIBLE));

            click(toolbar, R.id.hwmconf_inmeeting_more_btn);
            assertTrue(clickText("Invite"));
            // The share popup's contacts entry, offered to the host, opens the picker.
            ShadowDialog.getLatestDialog().findViewById(R.id.contacts_invite).performClick();
            idleFor(1);
            // The picker is started for a result from the meeting activity, with the add-attendees
            // request code and an "addattendees" action in its URI query.
            ShadowActivity.IntentForResult picker = shadowOf(m.get()).getNextStartedActivityForResult();
            assertEquals(ParticipantAddHelper.REQUEST_CODE_ADD_ATTENDEES, picker.requestCode);
            assertEquals("addattendees", picker.intent.getData().getQueryParameter("action"));
        }
    }

    // ---- steps on the screen ----

    /** Names of the attendees whose videos the local client watches, sorted. */
    private static List<String> watchedNames(String confId) {
        // Goes through the engine's attendees in their order, keeps those whose user id has a
        // watched video, and sorts the names to match the sorted page list.
        List<String> watched = new ArrayList<>();
        for (MeetingEngine.Attendee attendee : MeetingEngine.findMeeting(confId).getAttendees()) {
            if (MeetingEngine.watchedVideos().containsKey(attendee.getUserId())) {
                watched.add(attendee.getName());
            }
        }
        Collections.sort(watched);
        return watched;
    }

    /** Clicks a toolbar button; clicks of one dispatcher closer than its 0.5 s throttle would be dropped. */
    private static void click(View toolbar, int id) {
        try {
            // Waits 600 ms, just over the 0.5 s throttle, before every click, so back-to-back
            // clicks are never dropped.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            // Restores the interrupt flag and still makes the click.
            Thread.currentThread().interrupt();
        }
        toolbar.findViewById(id).performClick();
        // Lets the click's follow-up work run before the caller checks anything.
        idleFor(1);
    }

    /** Whether a toast with this text has been shown. */
    private static boolean toastShown(String text) {
        // Counts only toasts with a custom view and matches the text of their toast_text view.
        // Toasts shown earlier in the test also count.
        return shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream().anyMatch(t -> t.getView() != null
            && text.contentEquals(((TextView) t.getView().findViewById(R.id.toast_text)).getText()));
    }

    /**
     * Searches dialogs newest first, skips those no longer showing, and returns the first view
     * with the text, or null when none has it.
     */
    private static View findShowing(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                View view = findText(dialogs.get(i).getWindow().getDecorView(), text);
                if (view != null) {
                    return view;
                }
            }
        }
        return null;
    }

    /** Clicks the clickable view around the text in the topmost showing dialog that has it. */
    private static boolean clickText(String text) {
        View view = findShowing(text);
        // Climbs to the first ancestor with a click listener; a view with none up to the root
        // gives null.
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        // Returns false when nothing was found, which lets waitFor retry until the dialog appears.
        return view != null && view.performClick();
    }

    private static EditText findEdit(View view) {
        // Depth first: the view itself is checked before its children, and the first EditText
        // found wins.
        return view instanceof EditText ? (EditText) view : (EditText) find(view, InMeetingJobsTest::findEdit);
    }

    private static ImageView findImage(View view) {
        // Only an ImageView with a content description counts; ImageViews without one are searched
        // past.
        return view instanceof ImageView && view.getContentDescription() != null ? (ImageView) view
            : (ImageView) find(view, InMeetingJobsTest::findImage);
    }

    /**
     * Applies search to each child in order and returns the first non-null result; a view that is
     * not a ViewGroup, or a group where nothing matches, gives null.
     */
    private static View find(View view, java.util.function.Function<View, View> search) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = search.apply(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
