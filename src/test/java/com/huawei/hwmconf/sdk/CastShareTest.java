/*
 * Runs a cast share end to end on a client set to SmartRooms. The test joins a meeting and
 * registers a service binder so the cast share manager's bind reaches VisionScreenRecorderService.
 * It then starts and stops a screen cast, checking the data conference's token 1 owner, the
 * manager's sharing flag, the start and stop notices, and the unbound connection. A second cast of
 * type WIRED_HDMI goes through a recording handle set on TupConfig, which shows the capture calls
 * in order. The client type and the notice callback are set before the join so that the meeting
 * started afterwards sees them.
 */
package com.huawei.hwmconf.sdk;

import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.huawei.cloudlink.openapi.start.LauncherActivity;
import com.huawei.cloudlink.openapi.start.MeetingTestSupport;
import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmconf.sdk.dependency.ICastShareHandle;
import com.huawei.hwmconf.sdk.model.dataconf.entity.CastShareConfig;
import com.huawei.hwmconf.sdk.model.dataconf.entity.CastType;
import com.huawei.hwmconf.sdk.videocapture.VisionScreenRecorderService;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;
import com.huawei.hwmsdk.SdkPreInit;
import com.huawei.hwmsdk.callback.simple.PrivateConfShareNotifyCallback;
import com.huawei.hwmsdk.common.DataConfManager;
import com.huawei.hwmsdk.enums.ClientType;
import com.huawei.hwmsdk.enums.SharingStopReason;
import com.huawei.media.data.ConfInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Cast share: on a SmartRooms client (the client type its app id gives at SDK start) the data
 * conference runs as SmartRoomsDataConfService, and a cast share takes the screen-share token,
 * binds VisionScreenRecorderService and gives the token back when stopped.
 */
@RunWith(RobolectricTestRunner.class)
public class CastShareTest {

    @Test
    public void castShareStartsAndStopsThroughDataConf() throws Exception {
        // mClientType is private, so reflection writes CLIENT_SAMRTROOMS into the SdkPreInit
        // singleton before the meeting is joined.
        Field clientType = SdkPreInit.class.getDeclaredField("mClientType");
        clientType.setAccessible(true);
        clientType.set(SdkPreInit.getInstance(), ClientType.CLIENT_SAMRTROOMS);
        // The callback appends each notice in arrival order, and the whole list is compared once
        // the cast stops.
        List<String> notices = new ArrayList<>();
        PrivateNativeSDK.getPrivateConfShareApi().addPrivateConfShareNotifyCallback(
            new PrivateConfShareNotifyCallback() {
                @Override
                public void onCastShareStarted() {
                    notices.add("started");
                }

                @Override
                public void onCastShareStopped(SharingStopReason reason) {
                    notices.add("stopped " + reason);
                }
            });
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup();
             ActivityController<InMeetingActivity> m = MeetingTestSupport.joinMeeting(c.get())) {
            // The cast share works through the data conference, so the test waits until it has
            // been joined.
            assertTrue(waitFor(() -> DataConfManager.getIns().isDataConfJoined()));
            // A screen cast at 1280x720 and 15 frames per second.
            CastShareConfig config = new CastShareConfig();
            config.setCastType(CastType.SCREEN);
            config.setWidth(1280);
            config.setHeight(720);
            config.setFrameRate(15);
            Intent consent = new Intent("consent");
            // The bind intent carries the same consent intent and config under the manager's extra
            // keys as the ones passed to startCastShare below.
            Intent bind = new Intent(RuntimeEnvironment.getApplication(), VisionScreenRecorderService.class)
                .putExtra(CastShareManager.KEY_FOR_CAST_SHARE_INTENT, consent)
                .putExtra(CastShareManager.KEY_FOR_CAST_SHARE_CONFIG, config);
            // Robolectric hands a bound client the binder registered here, as Android would hand the
            // one onBind returns for the bind intent.
            ServiceController<VisionScreenRecorderService> service =
                Robolectric.buildService(VisionScreenRecorderService.class, bind).create();
            // Registering the binder from onBind for this component makes a later bindService to
            // it succeed with that binder.
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                bind.getComponent(), service.get().onBind(bind));

            CastShareManager.getInstance().startCastShare(consent, config);
            ConfInstance conf = DataConfManager.getIns().getConfInstance();
            // Starting is asynchronous, so the sharing flag is polled.
            assertTrue(waitFor(() -> CastShareManager.getInstance().isCastSharing()));
            // While casting, token 1 of the data conference is held by this client's own user id.
            assertEquals(DataConfManager.getIns().getUserId(), conf.getTokenOwner(1));
            assertTrue(waitFor(() -> notices.contains("started")));

            CastShareManager.getInstance().stopCastShare();
            // An owner of 0 means token 1 was given back after the stop.
            assertTrue(waitFor(() -> conf.getTokenOwner(1) == 0));
            assertFalse(CastShareManager.getInstance().isCastSharing());
            // An explicit stop is reported as TOKEN_SNATCHED like every event but a network error.
            assertEquals(List.of("started", "stopped TOKEN_SNATCHED"), notices);
            // Exactly one connection was unbound, the one made for the screen cast.
            assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
            // The service is destroyed before the wired cast so that it does not carry over into
            // it.
            service.destroy();

            // A wired cast is captured through the cast handle that the app set.
            List<String> captures = new ArrayList<>();
            // The handle is held statically by TupConfig, so it is cleared again at the end of the
            // test.
            TupConfig.setCastShareHandle(new RecordingCastHandle(captures));
            CastShareConfig hdmi = new CastShareConfig();
            hdmi.setCastType(CastType.WIRED_HDMI);
            hdmi.setWidth(1920);
            hdmi.setHeight(1080);
            // No consent intent is passed for the wired cast; capture goes through the handle set
            // above.
            CastShareManager.getInstance().startCastShare(null, hdmi);
            assertTrue(waitFor(() -> CastShareManager.getInstance().isCastSharing()));
            // Only the video start is recorded on start; no audio capture is started for this
            // cast.
            assertEquals(List.of("video WIRED_HDMI 1920x1080"), captures);
            CastShareManager.getInstance().stopCastShare();
            // The stop ends video capture and then audio capture, in that order.
            assertEquals(List.of("video WIRED_HDMI 1920x1080", "stop video", "stop audio"), captures);
            TupConfig.setCastShareHandle(null);
        }
    }

    /** Notes each capture call of the cast share. */
    private static final class RecordingCastHandle implements ICastShareHandle {
        /**
         * The list is owned by the test, which reads it after each step.
         */
        private final List<String> calls;

        RecordingCastHandle(List<String> calls) {
            this.calls = calls;
        }

        @Override
        public void startVideoCapture(CastType castType, String cameraId, int width, int height,
            HwmCallback<Void> callback) {
            // The callback is not invoked; only the type and size are recorded.
            calls.add("video " + castType + " " + width + "x" + height);
        }

        @Override
        public void restartVideoCapture(int width, int height) {
            calls.add("restart video " + width + "x" + height);
        }

        @Override
        public void stopVideoCapture() {
            calls.add("stop video");
        }

        @Override
        public void startAudioCapture(CastType castType, HwmCallback<Void> callback) {
            calls.add("audio " + castType);
        }

        @Override
        public void stopAudioCapture() {
            calls.add("stop audio");
        }
    }
}
