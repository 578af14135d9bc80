/*
 * Runs TakeCameraActivity under Robolectric in capture-only mode twice. With no camera registered,
 * the screen must finish at once. With one back camera, a click on the capture button and a 300 ms
 * idle of the main looper must show the confirm button; a click on confirm then posts exactly one
 * still-picture CameraEvent and finishes the screen. The nested subscriber collects events from
 * the default EventBus, and the recursive view search finds the capture button by type.
 */
package com.huawei.hwmmediapicker.media.takecamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.hwmmediapicker.R;
import com.huawei.hwmmediapicker.media.CameraEvent;
import com.huawei.hwmmediapicker.media.MediaConstant;
import com.huawei.hwmmediapicker.media.MediaModel;
import com.huawei.hwmmediapicker.media.takecamera.view.CaptureButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** First half: the capture screen takes a picture, and its confirm posts the CameraEvent. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TakeCameraActivityTest {

    /** Subscriber of the capture results, as the callers of TakeCameraActivity are. */
    public static class Results {
        final List<CameraEvent> events = new ArrayList<>();

        @Subscribe
        public void onCameraEvent(CameraEvent event) {
            events.add(event);
        }
    }

    @Test
    public void pictureTakenAndConfirmedReachesSubscriber() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, TakeCameraActivity.class)
            .putExtra("cameraMode", MediaConstant.CameraMode.ONLY_CAPTURE);

        // No camera on the device: the screen closes at once.
        try (ActivityController<TakeCameraActivity> none = Robolectric.buildActivity(TakeCameraActivity.class, intent)
            .setup()) {
            // This block must run before addCameraInfo below, while the shadow still reports no
            // camera.
            assertTrue(none.get().isFinishing());
        }

        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        // Registers camera id 0 as back-facing; without it the second activity would finish like
        // the first.
        ShadowCamera.addCameraInfo(0, back);
        Results results = new Results();
        // Registered before setup() so nothing posted while the screen opens is missed, and
        // removed in finally even when an assertion fails.
        EventBus.getDefault().register(results);
        try (ActivityController<TakeCameraActivity> controller = Robolectric.buildActivity(TakeCameraActivity.class,
            intent).setup()) {
            TakeCameraActivity activity = controller.get();
            assertFalse(activity.isFinishing());
            View cameraView = activity.findViewById(R.id.camera_view);
            View confirm = activity.findViewById(R.id.mediapicker_capture_confirm_btn);
            assertEquals(View.GONE, confirm.getVisibility());

            find(cameraView, CaptureButton.class).performClick();
            // Advances the paused main looper by 300 ms so the work the capture posted runs before
            // the visibility checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertEquals(View.VISIBLE, confirm.getVisibility());
            assertTrue(confirm.isClickable());
            // Taking the picture alone delivers nothing; only confirm posts.
            assertTrue(results.events.isEmpty());

            confirm.performClick();
            assertEquals(1, results.events.size());
            List<MediaModel> models = results.events.get(0).getModels();
            assertEquals(1, models.size());
            assertFalse(models.get(0).isVideo());
            File picture = new File(models.get(0).getPath());
            assertTrue(picture.isFile());
            // Robolectric gives no JPEG: the preview frame is the picture, turned by the camera's 90 degrees.
            byte[] jpeg = Files.readAllBytes(picture.toPath());
            Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
            assertTrue(saved.getWidth() > 0 && saved.getWidth() < saved.getHeight());
            assertTrue(activity.isFinishing());
        } finally {
            EventBus.getDefault().unregister(results);
        }
    }

    /**
     * Depth-first search that returns the view itself if it matches, else the first match among
     * its descendants in child order, or null; a null result here would make performClick above
     * throw NullPointerException.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
