/*
 * Runs a camera screen over android.hardware.Camera, stacking a preview surface, an image view for
 * the captured result, the capture layout at the bottom, and back and switch buttons at the top.
 * The host drives it with onResume, which picks a camera once and opens it unless a result is on
 * screen, and onPause, which discards an ongoing recording and releases the camera. Shutter events
 * from the capture layout call takePicture, startRecorder, stopRecorder and zoomCamera. Showing a
 * result releases the camera; cancel deletes the result and reopens the camera, while confirm
 * passes the video path or picture to the HCameraListener. The camera, recorder, result bitmaps
 * and video path are fields shared across these steps.
 */
package com.huawei.hwmmediapicker.media.takecamera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hwmmediapicker.R;
import com.huawei.hwmmediapicker.logger.MPLog;
import com.huawei.hwmmediapicker.media.takecamera.CameraDeviceState;
import com.huawei.hwmmediapicker.media.takecamera.listener.CaptureListener;
import com.huawei.hwmmediapicker.media.takecamera.listener.ErrorListener;
import com.huawei.hwmmediapicker.media.takecamera.listener.HCameraListener;
import com.huawei.hwmmediapicker.media.takecamera.listener.TypeListener;
import com.huawei.hwmmediapicker.media.takecamera.util.CameraUtil;
import com.huawei.hwmmediapicker.media.util.DensityUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * Camera screen: the preview of the back (else front) camera, the capture layout at the bottom,
 * back and switch-camera buttons at the top. A tap on the shutter takes a picture, a long press
 * records a video; the result is shown with cancel/confirm, and confirm hands it to the
 * HCameraListener. Uses android.hardware.Camera; when the camera delivers no picture data, the
 * last preview frame (or an empty frame of the preview size) is the picture.
 */
public class HICameraView extends FrameLayout implements SurfaceHolder.Callback {
    private static final String TAG = HICameraView.class.getSimpleName();

    /**
     * 1.6 Mbit/s, the starting value of mediaQuality until setMediaQuality changes it.
     */
    private static final int DEFAULT_BIT_RATE = 1600000;

    private final SurfaceView surfaceView;

    private final ImageView photoView;

    private final CaptureLayout captureLayout;

    private Camera camera;

    /**
     * Negative until onResume picks a camera; it then persists across pauses, so a camera chosen
     * with switchCamera is reopened after resume.
     */
    private int cameraId = -1;

    /**
     * Set while the SurfaceView's surface exists; openCamera and startRecorder attach the display
     * only then, and surfaceCreated attaches it to a camera opened earlier.
     */
    private boolean surfaceReady;

    /**
     * Newest preview buffer from the preview callback; frameFromPreview decodes it as NV21 for the
     * fallback picture and for the placeholder first frame of a video.
     */
    private byte[] lastPreviewFrame;

    private int previewWidth;

    private int previewHeight;

    private MediaRecorder mediaRecorder;

    private String saveVideoPath;

    /**
     * Path of the current recording; it stays set while a kept video is shown, and confirmResult
     * treats a non-null value as a video result until deleteVideo clears it.
     */
    private String videoFilePath;

    private int mediaQuality = DEFAULT_BIT_RATE;

    /**
     * Copy of the shutter's feature mode, so takePicture and startRecorder refuse the action the
     * mode excludes.
     */
    private int features = CaptureButton.BUTTON_STATE_BOTH;

    private Bitmap captureBitmap;

    /**
     * Preview frame grabbed when recording starts, replaced by the video's own first frame when
     * that can be read.
     */
    private Bitmap firstFrame;

    private HCameraListener hCameraListener;

    private ErrorListener errorListener;

    private BackListener backListener;

    public HICameraView(Context context) {
        this(context, null);
    }

    public HICameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(context);
        // Registering this view as the surface callback is what keeps surfaceReady in step with
        // the surface.
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        photoView = new ImageView(context);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        photoView.setBackgroundColor(Color.BLACK);
        photoView.setVisibility(GONE);
        addView(photoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        captureLayout = new CaptureLayout(context);
        LayoutParams captureParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        captureParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        captureParams.bottomMargin = DensityUtil.dp2px(24);
        addView(captureLayout, captureParams);

        int iconPadding = DensityUtil.dp2px(16);
        TextView back = new TextView(context);
        back.setText("\u2715");
        back.setTextColor(Color.WHITE);
        back.setTextSize(22);
        back.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        back.setOnClickListener(v -> {
            if (backListener != null) {
                backListener.onBack();
            }
        });
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));

        TextView switchCamera = new TextView(context);
        switchCamera.setText("\u21BB");
        switchCamera.setTextColor(Color.WHITE);
        switchCamera.setTextSize(22);
        switchCamera.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        switchCamera.setOnClickListener(v -> switchCamera());
        addView(switchCamera, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        initCaptureListener();
    }

    public void setSaveVideoPath(String path) {
        // Must be set before recording, since startRecorder refuses to start while it is null; a
        // failed mkdirs is only logged.
        saveVideoPath = path;
        File dir = new File(path);
        if (!dir.exists() && !dir.mkdirs()) {
            MPLog.e(TAG, "create video dir failed");
        }
    }

    /**
     * 257 pictures only, 258 videos only, 259 both.
     */
    public void setFeatures(int state) {
        features = state;
        captureLayout.setButtonFeatures(state);
    }

    /**
     * Video bit rate in bits per second.
     */
    public void setMediaQuality(int quality) {
        mediaQuality = quality;
    }

    public void showTips() {
        captureLayout.setTip(getContext().getString(R.string.mediapicker_capture_tip));
    }

    public void setBackListener(BackListener listener) {
        backListener = listener;
    }

    public void setErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    public void setHCameraListener(HCameraListener listener) {
        hCameraListener = listener;
    }

    /**
     * Opens the camera and starts the preview; returns which cameras exist (CAMERA_NONE: nothing
     * was opened).
     */
    public CameraDeviceState onResume() {
        CameraDeviceState state = CameraUtil.getCameraDeviceState();
        if (state == CameraDeviceState.CAMERA_NONE) {
            return state;
        }
        // The camera is chosen only on the first resume: the front camera only when the device
        // state is CAMERA_FRONT, the back camera otherwise.
        if (cameraId < 0) {
            cameraId = state == CameraDeviceState.CAMERA_FRONT
                    ? CameraUtil.findCamera(Camera.CameraInfo.CAMERA_FACING_FRONT)
                    : CameraUtil.findCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
        }
        // While a picture or video awaits confirmation the camera stays closed; discardResult
        // opens it again.
        if (photoView.getVisibility() != VISIBLE) {
            openCamera();
        }
        return state;
    }

    public void onPause() {
        // A recording in progress when pausing is discarded, because stopRecorder(false) deletes
        // its file.
        if (mediaRecorder != null) {
            stopRecorder(false);
        }
        releaseCamera();
    }

    private void openCamera() {
        // Repeated calls do nothing while a camera is open, so onResume and discardResult can both
        // call it.
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open(cameraId);
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = parameters.getPreviewSize();
            if (size != null) {
                previewWidth = size.width;
                previewHeight = size.height;
            }
            camera.setDisplayOrientation(getCameraRotation());
            // Keeps the newest frame for the fallback picture and the video placeholder.
            camera.setPreviewCallback((data, cam) -> lastPreviewFrame = data);
            // Without a surface the preview starts with no display; surfaceCreated later stops it,
            // attaches the holder and restarts it.
            if (surfaceReady) {
                camera.setPreviewDisplay(surfaceView.getHolder());
            }
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            MPLog.e(TAG, "open camera failed: " + e.getMessage());
            // Releasing what was opened leaves camera null, so the next openCamera tries again
            // from scratch.
            releaseCamera();
            if (errorListener != null) {
                errorListener.onError();
            }
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void switchCamera() {
        int front = CameraUtil.findCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
        int back = CameraUtil.findCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
        // Toggles from the back camera to the front one, and from anything else to the back one;
        // with back 0 and front 1, id 0 gives 1 and id 1 gives 0.
        int next = cameraId == back ? front : back;
        // Nothing happens when the target camera is missing (negative id), equals the current one,
        // or a recording holds the camera.
        if (next < 0 || next == cameraId || mediaRecorder != null) {
            return;
        }
        releaseCamera();
        cameraId = next;
        openCamera();
    }

    /**
     * Rotation applied to pictures and passed to the recorder as its orientation hint.
     */
    private int getSensorOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info.orientation % 360;
    }

    private int getCameraRotation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // The front preview is mirrored, so its rotation is taken the other way: a front sensor at
        // 270 gives (360 - 270) % 360 = 90, and the outer % 360 turns 0 into 0 instead of 360; a
        // back sensor at 90 stays 90.
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (360 - info.orientation % 360) % 360 : info.orientation % 360;
    }

    private void initCaptureListener() {
        captureLayout.setCaptureListener(new CaptureListener() {
            @Override
            public void takePictures() {
                takePicture();
            }

            @Override
            public void recordShort(long time) {
                stopRecorder(false);
                captureLayout.resetCaptureLayout();
                captureLayout.setTextWithAnimation(getContext().getString(R.string.mediapicker_record_too_short));
            }

            @Override
            public void recordStart() {
                startRecorder();
            }

            @Override
            public void recordEnd(long time) {
                stopRecorder(true);
            }

            @Override
            public void recordZoom(float zoom) {
                zoomCamera(zoom);
            }

            @Override
            public void recordError() {
                if (errorListener != null) {
                    errorListener.onError();
                }
            }
        });
        captureLayout.setTypeListener(new TypeListener() {
            @Override
            public void cancel() {
                discardResult();
            }

            @Override
            public void confirm() {
                confirmResult();
            }
        });
    }

    private void takePicture() {
        // Also rejects taps while the camera is closed, such as when a result is already shown.
        if (camera == null || features == CaptureButton.BUTTON_STATE_ONLY_RECORDER) {
            MPLog.e(TAG, "takePicture: camera not ready");
            return;
        }
        try {
            // Only the JPEG callback is used; the shutter and raw callbacks are null.
            camera.takePicture(null, null, (data, cam) -> onPictureTaken(data));
        } catch (RuntimeException e) {
            MPLog.e(TAG, "takePicture failed: " + e.getMessage());
            if (errorListener != null) {
                errorListener.onError();
            }
        }
    }

    private void onPictureTaken(byte[] data) {
        // Missing data or bytes that do not decode fall back to the preview frame, which
        // frameFromPreview has already rotated, so only a decoded JPEG is rotated here.
        Bitmap bitmap = data == null || data.length == 0 ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            bitmap = frameFromPreview();
        } else {
            bitmap = rotate(bitmap, getSensorOrientation());
        }
        captureBitmap = bitmap;
        // The camera is released while the result is shown and reopened only by discardResult.
        releaseCamera();
        photoView.setImageBitmap(captureBitmap);
        photoView.setVisibility(VISIBLE);
        captureLayout.startTypeBtnAnimator();
    }

    /**
     * The last preview frame, or an empty frame of the preview size when none arrived.
     */
    private Bitmap frameFromPreview() {
        // 640x480 is assumed when the preview size was never read.
        int width = previewWidth > 0 ? previewWidth : 640;
        int height = previewHeight > 0 ? previewHeight : 480;
        Bitmap bitmap = null;
        // An NV21 frame needs width * height * 3 / 2 bytes, which is 460800 for 640x480; a shorter
        // buffer is not decoded.
        if (lastPreviewFrame != null && lastPreviewFrame.length >= width * height * 3 / 2) {
            YuvImage yuv = new YuvImage(lastPreviewFrame, ImageFormat.NV21, width, height, null);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (yuv.compressToJpeg(new Rect(0, 0, width, height), 90, out)) {
                byte[] jpeg = out.toByteArray();
                bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
            }
        }
        if (bitmap == null) {
            // When nothing decodes, a black frame of that size is returned, so callers always get
            // a bitmap.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.BLACK);
        }
        return rotate(bitmap, getSensorOrientation());
    }

    private static Bitmap rotate(Bitmap bitmap, int degrees) {
        // Returns the same bitmap for 0 degrees, else a new filtered copy; 90 or 270 degrees swap
        // width and height.
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private void startRecorder() {
        if (camera == null || saveVideoPath == null || features == CaptureButton.BUTTON_STATE_ONLY_CAPTURE) {
            MPLog.e(TAG, "startRecorder: not ready");
            return;
        }
        // Grabbed before the camera is unlocked and handed to the recorder; it is kept as the
        // video's thumbnail if the file's first frame cannot be read later.
        firstFrame = frameFromPreview();
        videoFilePath = saveVideoPath + File.separator + "video_" + System.currentTimeMillis() + ".mp4";
        mediaRecorder = new MediaRecorder();
        try {
            // The camera must be unlocked before setCamera so the recorder can use it;
            // stopRecorder locks it again.
            camera.unlock();
            mediaRecorder.setCamera(camera);
            try {
                // Sources must be set before the output format and encoders after it, as
                // MediaRecorder requires; a failure here is taken as a missing microphone
                // permission.
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            } catch (RuntimeException e) {
                MPLog.e(TAG, "no audio permission");
                // Releases the recorder, relocks the camera and clears the path before the
                // permission error is reported.
                stopRecorder(false);
                if (errorListener != null) {
                    errorListener.onAudioPermissionError();
                }
                return;
            }
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // The recorder's default size is used when the preview size is unknown.
            if (previewWidth > 0 && previewHeight > 0) {
                mediaRecorder.setVideoSize(previewWidth, previewHeight);
            }
            mediaRecorder.setVideoEncodingBitRate(mediaQuality);
            mediaRecorder.setOrientationHint(getSensorOrientation());
            if (surfaceReady) {
                mediaRecorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
            }
            mediaRecorder.setOutputFile(videoFilePath);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            MPLog.e(TAG, "start recorder failed: " + e.getMessage());
            // Any setup failure also goes through stopRecorder(false), so the recorder is released
            // and the camera relocked.
            stopRecorder(false);
            if (errorListener != null) {
                errorListener.onError();
            }
        }
    }

    /**
     * Stops recording; with keep the video is shown for confirmation, else its file is deleted.
     */
    private void stopRecorder(boolean keep) {
        if (mediaRecorder != null) {
            try {
                // stop throws when the recording holds no valid data, for example when it is
                // stopped right after starting; the file is then treated as discarded.
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                MPLog.e(TAG, "stop recorder: " + e.getMessage());
                keep = false;
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (camera != null) {
            try {
                // Takes the camera back from the recorder; this runs even when no recorder
                // existed.
                camera.lock();
            } catch (RuntimeException e) {
                MPLog.e(TAG, "lock camera: " + e.getMessage());
            }
        }
        if (!keep) {
            deleteVideo();
            return;
        }
        // Prefers the video's first frame and keeps the start-time preview frame when reading
        // fails.
        Bitmap frame = readFirstFrame(videoFilePath);
        if (frame != null) {
            firstFrame = frame;
        }
        // As with a picture result, the camera is closed while the video awaits confirmation.
        releaseCamera();
        photoView.setImageBitmap(firstFrame);
        photoView.setVisibility(VISIBLE);
    }

    private static Bitmap readFirstFrame(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            MPLog.e(TAG, "read first frame failed: " + e.getMessage());
            return null;
        } finally {
            // The release is guarded on its own, so its failure does not override the frame being
            // returned.
            try {
                retriever.release();
            } catch (IOException | RuntimeException e) {
                MPLog.e(TAG, "release retriever failed");
            }
        }
    }

    private void zoomCamera(float distance) {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            if (!parameters.isZoomSupported()) {
                return;
            }
            // One zoom step per 20 dp of upward drag, capped at the maximum: at density 3, 20 dp
            // is 60 px, so a 150 px drag gives 150 / 60 = 2 after truncation.
            int zoom = Math.min(parameters.getMaxZoom(), (int) (distance / DensityUtil.dp2px(20)));
            parameters.setZoom(zoom);
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            MPLog.e(TAG, "zoom failed: " + e.getMessage());
        }
    }

    private void deleteVideo() {
        if (videoFilePath != null) {
            File file = new File(videoFilePath);
            if (file.exists() && !file.delete()) {
                MPLog.e(TAG, "delete video failed");
            }
            // Clearing the path makes confirmResult stop treating the result as a video.
            videoFilePath = null;
        }
    }

    private void discardResult() {
        deleteVideo();
        captureBitmap = null;
        firstFrame = null;
        photoView.setImageBitmap(null);
        photoView.setVisibility(GONE);
        captureLayout.resetCaptureLayout();
        // Reopens the camera that was released when the result was shown.
        openCamera();
    }

    private void confirmResult() {
        if (hCameraListener == null) {
            return;
        }
        // A video path wins over a picture; neither result is cleared here.
        if (videoFilePath != null) {
            hCameraListener.recordSuccess(videoFilePath, firstFrame);
        } else if (captureBitmap != null) {
            hCameraListener.captureSuccess(captureBitmap);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        // A camera opened before the surface existed is restarted with the new holder as its
        // display.
        if (camera != null) {
            try {
                camera.stopPreview();
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (IOException | RuntimeException e) {
                MPLog.e(TAG, "set preview display failed: " + e.getMessage());
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        MPLog.d(TAG, "surfaceChanged " + width + "x" + height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared; the camera is released by onPause, not here.
        surfaceReady = false;
    }

    /**
     * The back button was tapped.
     */
    public interface BackListener {
        void onBack();
    }
}
