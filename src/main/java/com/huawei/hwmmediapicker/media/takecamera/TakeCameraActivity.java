/*
 * Runs a full-screen portrait camera screen around an HICameraView and reports its result through
 * EventBus. The intent's camera mode picks a feature value for the view. The view's capture and
 * record callbacks save files, add them to the gallery, post a CameraEvent with one MediaModel and
 * close the activity. Errors and failed picture saves post a CameraEvent with null instead.
 * onResume and onPause pass the lifecycle on to the view, and the activity closes if the view
 * reports no usable camera.
 */
package com.huawei.hwmmediapicker.media.takecamera;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.huawei.hwmmediapicker.R;
import com.huawei.hwmmediapicker.logger.MPLog;
import com.huawei.hwmmediapicker.media.CameraEvent;
import com.huawei.hwmmediapicker.media.MediaConfig;
import com.huawei.hwmmediapicker.media.MediaConstant;
import com.huawei.hwmmediapicker.media.MediaModel;
import com.huawei.hwmmediapicker.media.takecamera.listener.ErrorListener;
import com.huawei.hwmmediapicker.media.takecamera.listener.HCameraListener;
import com.huawei.hwmmediapicker.media.takecamera.util.CameraUtil;
import com.huawei.hwmmediapicker.media.takecamera.view.HICameraView;
import com.huawei.hwmmediapicker.media.util.FileUtil;
import com.huawei.hwmmediapicker.mediapicker.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 拍照录像Activity
 */
public class TakeCameraActivity extends BaseActivity {

    /**
     * log标签
     */
    private static final String TAG = TakeCameraActivity.class.getSimpleName();

    private HICameraView cameraView;

    /**
     * Value passed to HICameraView.setFeatures; it stays 0 unless initParamsFromIntent sets it.
     */
    private int feature;

    @Override
    public void initParamsFromIntent(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // A missing extra gives a null mode, which takes the last branch and yields 259. An extra
        // of another type fails the cast, is logged, and leaves feature at 0.
        try {
            MediaConstant.CameraMode cameraMode = (MediaConstant.CameraMode) intent.getSerializableExtra("cameraMode");
            MPLog.i(TAG, "get camera mode" + cameraMode);
            if (cameraMode == MediaConstant.CameraMode.ONLY_RECORDER) {
                feature = 258;
            } else if (cameraMode == MediaConstant.CameraMode.ONLY_CAPTURE) {
                feature = 257;
            } else {
                feature = 259;
            }

        } catch (Exception e) {
            MPLog.e(TAG, e.toString());
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.mediapicker_activity_take_camera;
    }

    @Override
    public void initView() {
        // 设置全屏，隐藏通知栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 强制为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        cameraView = findViewById(R.id.camera_view);
        cameraView.setSaveVideoPath(MediaConfig.getCameraDir(getApplication()));
        cameraView.setFeatures(feature);
        cameraView.setMediaQuality(1600000);
        // 拍照和录像都支持时显示提示
        if (feature == 259) {
            cameraView.showTips();
        }

        // 返回按钮监听
        cameraView.setBackListener(this::onBackPressed);

        // Both error kinds are reported the same way, as a CameraEvent with null media.
        cameraView.setErrorListener(new ErrorListener() {
            @Override
            public void onError() {
                // 发生错误时通知空结果
                EventBus.getDefault().post(new CameraEvent(null));
            }

            @Override
            public void onAudioPermissionError() {
                // 发生错误时通知空结果
                EventBus.getDefault().post(new CameraEvent(null));
            }
        });

        // HICameraView监听
        initHCameraListener();
    }

    @Override
    public void initNavigation() {

    }

    private void initHCameraListener() {
        cameraView.setHCameraListener(new HCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                MPLog.i(TAG, "Camera captureSuccess");

                // 图片保存
                String savePath = saveBitmap(bitmap, ".jpg");
                // saveBitmap signals failure with an empty string rather than null.
                if (savePath.isEmpty()) {
                    MPLog.e(TAG, "save picture failed");
                    // 保存失败时通知空结果
                    EventBus.getDefault().post(new CameraEvent(null));
                    return;
                }
                // The gallery name is built from a fresh timestamp, so it can differ from the
                // saved file's name.
                CameraUtil.saveToGallery(getApplicationContext(), savePath,
                        "picture_" + System.currentTimeMillis() + ".jpg");

                // A picture result carries orientation 0, the saved path and an empty thumbnail
                // path; subscribers receive this single-item list.
                List<MediaModel> medias = new ArrayList<>();
                MediaModel media = new MediaModel();
                media.setOri(0);
                media.setPath(savePath);
                media.setThumbnailPath("");
                medias.add(media);

                EventBus.getDefault().post(new CameraEvent(medias));
                finish();
            }

            @Override
            public void recordSuccess(String filePath, Bitmap bitmap) {
                MPLog.i(TAG, "Camera recordSuccess");
                CameraUtil.saveToGallery(getApplicationContext(), filePath,
                        "video_" + System.currentTimeMillis() + ".mp4");
                // 缩略图保存
                String thumbnailPath = saveBitmap(bitmap, ".png");

                List<MediaModel> medias = new ArrayList<>();
                MediaModel media = new MediaModel();
                media.setOri(0);
                media.setPath(filePath);
                media.setThumbnailPath(thumbnailPath);
                media.setVideo(true);
                medias.add(media);

                EventBus.getDefault().post(new CameraEvent(medias));
                finish();
            }
        });
    }

    @Override
    public void setPresenter() {

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Applied on every start, so the layout stays full screen with hidden navigation each time
        // the activity returns to the foreground. Sticky immersive mode lets the bars reappear
        // only briefly after a swipe.
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (cameraView != null) {
            // Only CAMERA_NONE ends the screen; devices with only a back or only a front camera
            // keep running.
            CameraDeviceState deviceState = cameraView.onResume();
            if (deviceState == CameraDeviceState.CAMERA_NONE) {
                String message = deviceState.getDescription();
                MPLog.e(TAG, message);
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (cameraView != null) {
            cameraView.onPause();
        }
    }

    /**
     * Save the picture to a file.
     */
    private String saveBitmap(Bitmap bitmap, String postFix) {
        // The name is the current time in milliseconds plus postFix, such as picture_<millis>.jpg,
        // placed in the camera directory that is also given to the view for videos. Returns the
        // full path, or an empty string when FileUtil.saveBitmap reports failure.
        String imageName = "picture_" + System.currentTimeMillis() + postFix;
        String imageSavePath = MediaConfig.getCameraDir(getApplication()) + File.separator + imageName;
        boolean isSaved = FileUtil.saveBitmap(bitmap, imageSavePath);

        return isSaved ? imageSavePath : "";
    }
}
