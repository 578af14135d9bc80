/*
 * Runs one Robolectric test through two meeting joins and then through the media engine's camera
 * capture. The first join, to an MMR server, must leave render windows set up: the local and
 * remote large indexes differ, gallery windows are handed out per user, and the mirror type has
 * reached the camera manager. Ending that meeting remotely and waiting for video to shut down lets
 * a second join set up its own windows. After both meetings close, two shadow cameras are
 * registered, and the front one is allocated and started under handle 77. Frames are then pushed
 * into its surface texture by reflection until the bridge has counted at least two, and the
 * capture is stopped and destroyed. The steps must run in this order: permissions before the
 * joins, cameras registered before the device list is read.
 */
package com.huawei.hwmconf.sdk.model.device;

import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.SurfaceView;

import com.huawei.cloudlink.openapi.start.LauncherActivity;
import com.huawei.cloudlink.openapi.start.MeetingTestSupport;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ConfServerType;
import com.huawei.hwmsdk.jni.IHwmDeviceMgr;
import com.huawei.hwmsdk.jni.IHwmPrivateDeviceMgr;
import com.huawei.hwmsdk.jni.MeetingEngine;
import com.huawei.media.mcuvideo.JNIBridge;
import com.huawei.media.mcuvideo.VideoCapture;
import com.huawei.media.mcuvideo.VideoCaptureDeviceInfo;
import com.huawei.media.mcuvideo.gip.GLCameraProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * A join sets up the engine's render windows (MMR proxy) and the front-camera mirror; the media
 * engine's camera capture opens Robolectric's camera and hands its frames to the engine.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoRenderCaptureTest {

    @Test
    public void renderWindowsMirrorAndCameraCapture() throws Exception {
        // Audio and camera permissions are granted before any activity is built, so the join done
        // while the controllers are set up already has them.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // Try-with-resources closes the meeting controller before the launcher controller, so both
        // activities are gone before the camera part below runs.
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup();
             ActivityController<InMeetingActivity> m = MeetingTestSupport.joinMeeting(c.get(), "MMR")) {
            RenderManager render = RenderManager.getIns();
            assertTrue(render.isVideoInit());
            assertEquals(ConfServerType.MMR, render.getConfServerType());
            // A negative local index would mean no local window was assigned.
            assertTrue(render.getLocalRenderIndex() >= 0);
            assertNotEquals(render.getLocalRenderIndex(), render.getRemoteLargeRenderIndex());
            SurfaceView remote = NativeSDK.getRenderApi().getRemoteMajorView();
            // assertSame checks identity: the render API's remote major view must be the very
            // SurfaceView object stored at the remote large index, not merely an equal one.
            assertSame(remote, render.getSurfaceViewFromIndex(render.getRemoteLargeRenderIndex()));
            // A non-null value shows that a video window setting was passed down to the private
            // device manager during the join.
            assertNotNull(IHwmPrivateDeviceMgr.getInstance().getSetting("setVideoWindow1"));
            // A gallery window is handed out once per user until the windows run out.
            SurfaceView first = render.getNormalSurfaceView(101);
            assertNotNull(first);
            // A second user, 102, must get a different view from user 101.
            assertNotEquals(first, render.getNormalSurfaceView(102));
            // The mirror setting (on unless switched off) reached the front camera.
            assertEquals("MIRROR_LEFT_RIGHT", IHwmDeviceMgr.getInstance().getCameraMirrorType());

            // The meeting ends; the next one in this process gets render windows of its own.
            assertTrue(MeetingEngine.endMeetingRemotely(NativeSDK.getConfStateApi().getMeetingInfo().getConfId()));
            // waitFor polls until video is no longer initialised. Joining again before that could
            // read state left over from the first meeting.
            assertTrue(waitFor(() -> !render.isVideoInit()));
            try (ActivityController<InMeetingActivity> next = MeetingTestSupport.joinMeeting(c.get())) {
                // This join passes no server type, and the render manager must now report MCU
                // rather than the stale MMR value from the first meeting.
                assertEquals(ConfServerType.MCU, render.getConfServerType());
                assertTrue(render.getLocalRenderIndex() >= 0);
                assertTrue(render.getRemoteLargeRenderIndex() >= 0);
            }
        }

        // The media engine lists the cameras and opens the front one as its capture.
        Camera.CameraInfo back = new Camera.CameraInfo();
        // Camera id 0 is the back camera and id 1 the front one. The index 1 used below for the
        // name and the allocation relies on this numbering.
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        VideoCaptureDeviceInfo devices = new VideoCaptureDeviceInfo();
        // init returns the number of cameras it found, which is 2 because exactly two were
        // registered above.
        assertEquals(2, devices.init());
        String frontName = devices.getDeviceUniqueName(1);
        assertTrue(frontName.contains("Facing front"));
        // Allocation also matches on the unique name, so a valid id with an unknown name gives
        // null.
        assertNull(devices.allocateCamera(1, 77L, "no such camera"));
        // Handle 77 is the key under which JNIBridge later counts frames and records failures for
        // this capture.
        VideoCapture capture = devices.allocateCamera(1, 77L, frontName);
        // A return value of 0 means the capture started.
        assertEquals(0, capture.startCapture(640, 480, 15, 15));

        // The camera previews into the processor's texture; each frame it signals reaches the engine.
        Field process = capture.getClass().getDeclaredField("cameraProcess");
        process.setAccessible(true);
        SurfaceTexture texture = ((GLCameraProcess) process.get(capture)).getSharedSurfaceTexture();
        // postEventFromNative is a private static SurfaceTexture method. Invoking it with a weak
        // reference to the texture delivers a frame-available event, just as if the camera had
        // produced a frame.
        Method frameAvailable = SurfaceTexture.class.getDeclaredMethod("postEventFromNative", WeakReference.class);
        frameAvailable.setAccessible(true);
        // Each poll posts one more frame and then reads the count. Requiring at least two shows
        // that frames keep arriving after the first one.
        assertTrue(waitFor(() -> {
            try {
                frameAvailable.invoke(null, new WeakReference<>(texture));
            } catch (ReflectiveOperationException e) {
                // The lambda cannot throw checked exceptions, so a reflection failure is rethrown
                // as an AssertionError that fails the test.
                throw new AssertionError(e);
            }
            return JNIBridge.getFrameCount(77L) >= 2;
        }));
        assertEquals(0, capture.stopCapture());
        // A stopped capture cannot be restarted.
        assertEquals(-1, capture.restartCapture());
        assertEquals(0, capture.destroyCapture());
        // A last failure of 0 for handle 77 means the engine recorded no error over the whole
        // start, frame, stop and destroy sequence.
        assertFalse(JNIBridge.getLastFailure(77L) != 0);
    }
}
