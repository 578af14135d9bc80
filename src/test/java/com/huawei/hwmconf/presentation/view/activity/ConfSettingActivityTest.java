/*
 * Drives the meeting settings screen end to end under Robolectric. Each test builds the launcher,
 * has HostMeetingSteps host a meeting as alice, opens settings from the more menu and builds
 * ConfSettingActivity from the intent the app started. MeetingEngine's static calls change the
 * meeting from the server's side: they add an attendee, set the server type and end the meeting.
 * MeetingTestSupport.waitFor then polls until the SDK state or a view follows. Both controllers
 * sit in try-with-resources, so they are closed in reverse order when a test ends.
 */
package com.huawei.hwmconf.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.huawei.cloudlink.openapi.start.LauncherActivity;
import com.huawei.cloudlink.openapi.start.MeetingTestSupport;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.MeetingEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The host opens the meeting settings from the more menu and turns off "allow rename"; only a
 * switch the user presses is sent to the SDK. The host lets everyone record: the meeting screen's
 * recording tip follows a participant's local recording; the waiting-room row follows the meeting.
 * A host who hands the host role over keeps no host-only row; a screen opened as the meeting ends
 * closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfSettingActivityTest {

    @Test
    public void hostTurnsOffRenameAndTheSdkHasIt() {
        // The launcher comes first because hostMeeting logs in through it. The meeting controller
        // is opened second and so is closed before the launcher.
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup();
             ActivityController<InMeetingActivity> m = HostMeetingSteps.hostMeeting(c.get())) {
            HostMeetingSteps.clickMoreMenu(m.get(), R.string.hwmconf_more_setting);
            // nextStarted waits for the started intent and consumes it, so each later call returns
            // the intent started after this one.
            Intent settings = HostMeetingSteps.nextStarted();
            // Guards that the menu entry launched the settings screen and not some other activity.
            assertEquals(ConfSettingActivity.class.getName(), settings.getComponent().getClassName());
            try (ActivityController<ConfSettingActivity> s =
                     Robolectric.buildActivity(ConfSettingActivity.class, settings).setup()) {
                CompoundButton rename = s.get().findViewById(R.id.hwmconf_confsetting_allow_rename);
                // A freshly hosted meeting allows renaming, so the switch starts checked.
                assertTrue(rename.isChecked());
                // Set from code, as the SDK's notifications do: not sent to the SDK.
                rename.setChecked(false);
                // Gives any listener time to reach the SDK; the next check proves the unpressed
                // change sent nothing.
                MeetingTestSupport.idleFor(1);
                // The SDK still allows renaming, because the programmatic setChecked(false) made
                // no SDK call.
                assertTrue(NativeSDK.getConfStateApi().getConfIsAllowRename());
                // The switch is checked again first so that the click below toggles it from true
                // to false. setPressed(true) before performClick makes the change look like a
                // finger press.
                rename.setChecked(true);
                rename.setPressed(true);
                rename.performClick();
                // waitFor polls until the SDK reports renaming off and returns false on timeout,
                // which fails the assert.
                assertTrue(MeetingTestSupport.waitFor(() -> !NativeSDK.getConfStateApi().getConfIsAllowRename()));
                // Once the SDK has confirmed, the switch stays unchecked, so no notification
                // flipped it back.
                assertFalse(rename.isChecked());
            }
        }
    }

    @Test
    public void recordPermissionAndWaitingRoomRowFollowTheMeeting() {
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup();
             ActivityController<InMeetingActivity> m = HostMeetingSteps.hostMeeting(c.get())) {
            // The conference id keys every MeetingEngine call in this test.
            String confId = NativeSDK.getConfStateApi().getMeetingInfo().getConfId();
            // addRemoteAttendee returns carol's user id, which the recording calls below target.
            int carol = MeetingEngine.addRemoteAttendee(confId, "carol");
            // The waiting room is offered on the multi-stream server only.
            MeetingEngine.setServerType(confId, "MMR");
            // Only the host may record locally until the host lets everyone.
            assertFalse(MeetingEngine.setRemoteLocalRecording(confId, carol, true));
            // The server type and carol are set up before the settings screen is built, so the
            // screen opens with the waiting-room row already offered.
            HostMeetingSteps.clickMoreMenu(m.get(), R.string.hwmconf_more_setting);
            try (ActivityController<ConfSettingActivity> s =
                     Robolectric.buildActivity(ConfSettingActivity.class, HostMeetingSteps.nextStarted()).setup()) {
                View settings = s.get().getWindow().getDecorView();
                // Clicking the current "only one" label opens the chooser of who may record.
                HostMeetingSteps.clickText(settings, s.get().getString(R.string.hwmconf_record_onlyone));
                // The chooser is a PopupWindow and not a dialog, so it is reached through the
                // application shadow's latest popup.
                HostMeetingSteps.clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                    s.get().getString(R.string.hwmconf_record_everyone));
                // The settings row shows the "everyone" label only after the new permission has
                // come back from the SDK.
                assertTrue(MeetingTestSupport.waitFor(() -> MeetingTestSupport.findText(settings,
                    s.get().getString(R.string.hwmconf_record_everyone)) != null));

                View tip = m.get().findViewById(R.id.recording_tips_wrapper);
                // The same request that was refused above now succeeds because everyone may
                // record.
                assertTrue(MeetingEngine.setRemoteLocalRecording(confId, carol, true));
                // The tip lives on the meeting screen, which stays alive under the settings
                // screen, so both activities follow the same meeting.
                assertTrue(MeetingTestSupport.waitFor(() -> tip.getVisibility() == View.VISIBLE));
                assertTrue(MeetingEngine.setRemoteLocalRecording(confId, carol, false));
                assertTrue(MeetingTestSupport.waitFor(() -> tip.getVisibility() != View.VISIBLE));

                View waitingRoom = s.get().findViewById(R.id.hwmconf_confsetting_enable_waiting_room);
                // The row is shown because the server type was set to MMR before the settings
                // screen opened.
                assertTrue(waitingRoom.isShown());
                // Turning support off hides the row and turning it back on shows it again, each
                // time with no reopening of the screen.
                assertTrue(MeetingEngine.setWaitingRoomSupport(confId, false));
                assertTrue(MeetingTestSupport.waitFor(() -> !waitingRoom.isShown()));
                assertTrue(MeetingEngine.setWaitingRoomSupport(confId, true));
                assertTrue(MeetingTestSupport.waitFor(waitingRoom::isShown));
            }
        }
    }

    @Test
    public void hostHandsOverAndKeepsNoHostRow() {
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup();
             ActivityController<InMeetingActivity> m = HostMeetingSteps.hostMeeting(c.get())) {
            String confId = NativeSDK.getConfStateApi().getMeetingInfo().getConfId();
            // carol is the attendee who receives the host role.
            int carol = MeetingEngine.addRemoteAttendee(confId, "carol");
            // MMR makes the waiting-room switch present, so it can be pressed.
            MeetingEngine.setServerType(confId, "MMR");
            HostMeetingSteps.clickMoreMenu(m.get(), R.string.hwmconf_more_setting);
            try (ActivityController<ConfSettingActivity> s =
                     Robolectric.buildActivity(ConfSettingActivity.class, HostMeetingSteps.nextStarted()).setup()) {
                CompoundButton waitingRoom = s.get().findViewById(R.id.hwmconf_confsetting_enable_waiting_room);
                // Both callbacks are empty; the test watches the outcome on the screen instead.
                NativeSDK.getConfCtrlApi().grantHostRole(carol, new SdkCallback<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                    }

                    @Override
                    public void onFailed(SDKERR error) {
                    }
                });
                // Pressed before the role change arrives: refused, so the switch goes back.
                waitingRoom.setPressed(true);
                // The click comes right after the grant with no idling, so the screen still shows
                // host rows while the SDK refuses the request.
                waitingRoom.performClick();
                // The switch went back to unchecked and the SDK's waiting room stayed closed.
                assertFalse(waitingRoom.isChecked());
                assertFalse(NativeSDK.getConfStateApi().getConfIsOpenWaitingRoom());
                // After the role change is handled, the lock-meeting row is removed from the
                // hierarchy, not just hidden.
                assertTrue(MeetingTestSupport.waitFor(
                    () -> s.get().findViewById(R.id.hwmconf_confsetting_lock_meeting) == null));
                // The waiting-room row and the chat-settings row stay in the layout but are no
                // longer shown. findText must still find the chat text, or the call throws.
                assertFalse(s.get().findViewById(R.id.hwmconf_confsetting_enable_waiting_room).isShown());
                assertFalse(MeetingTestSupport.findText(s.get().getWindow().getDecorView(),
                    s.get().getString(R.string.hwmconf_chat_settings)).isShown());
            }
        }
    }

    @Test
    public void settingsOpenedAsTheMeetingEndsClose() {
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup();
             ActivityController<InMeetingActivity> m = HostMeetingSteps.hostMeeting(c.get())) {
            String confId = NativeSDK.getConfStateApi().getMeetingInfo().getConfId();
            HostMeetingSteps.clickMoreMenu(m.get(), R.string.hwmconf_more_setting);
            // The intent is taken before the meeting ends, so the settings activity is created
            // only after the end.
            Intent settings = HostMeetingSteps.nextStarted();
            assertTrue(MeetingEngine.endMeetingRemotely(confId));
            try (ActivityController<ConfSettingActivity> s =
                     Robolectric.buildActivity(ConfSettingActivity.class, settings).setup()) {
                // The activity has already begun finishing right after setup.
                assertTrue(s.get().isFinishing());
            }
        }
    }
}
