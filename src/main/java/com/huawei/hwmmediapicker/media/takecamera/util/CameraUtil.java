/*
 * Helpers for the capture screen: finding cameras by the direction they face through the legacy
 * android.hardware.Camera API, and inserting a captured file into the MediaStore so it appears in
 * the gallery. getCameraDeviceState calls findCamera once for the back direction and once for the
 * front.
 */
package com.huawei.hwmmediapicker.media.takecamera.util;

import android.content.ContentValues;
import android.content.Context;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.huawei.hwmmediapicker.logger.MPLog;
import com.huawei.hwmmediapicker.media.takecamera.CameraDeviceState;

import java.io.File;
import java.util.Locale;

/**
 * Camera and gallery helpers of the capture screen.
 */
public final class CameraUtil {
    private static final String TAG = CameraUtil.class.getSimpleName();

    private CameraUtil() {
    }

    /**
     * Which cameras the device has.
     */
    public static CameraDeviceState getCameraDeviceState() {
        // A direction counts as present when findCamera returns an id of 0 or more.
        return CameraDeviceState.getState(findCamera(Camera.CameraInfo.CAMERA_FACING_BACK) >= 0,
                findCamera(Camera.CameraInfo.CAMERA_FACING_FRONT) >= 0);
    }

    /**
     * Id of the first camera facing this way, or -1.
     */
    public static int findCamera(int facing) {
        int count = Camera.getNumberOfCameras();
        // getCameraInfo refills this one object for each id.
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Ids run from 0 to count - 1 and the lowest match wins: with cameras 0 back, 1 front and
        // 2 back, findCamera(back) returns 0.
        for (int id = 0; id < count; id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                return id;
            }
        }
        return -1;
    }

    /**
     * Registers a saved photo or video (by its extension) in the MediaStore, so the gallery lists
     * it under this display name.
     */
    public static Uri saveToGallery(Context context, String path, String displayName) {
        // Returns null without touching the MediaStore when there is no context, the path is
        // empty, or it names no regular file (a directory fails isFile).
        if (context == null || TextUtils.isEmpty(path) || !new File(path).isFile()) {
            MPLog.e(TAG, "saveToGallery: no file");
            return null;
        }
        // The type comes from the extension alone: "clip.MP4" is a video because the path is
        // lowercased first, and any other extension is stored as a JPEG image.
        boolean isVideo = path.toLowerCase(Locale.ENGLISH).endsWith(".mp4");
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, isVideo ? "video/mp4" : "image/jpeg");
        values.put(MediaStore.MediaColumns.DATA, path);
        // DATE_MODIFIED is in seconds, so the millisecond clock is divided by 1000.
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        Uri table = isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try {
            // insert returns the new row's URI; an exception from the provider is logged and also
            // gives null.
            return context.getContentResolver().insert(table, values);
        } catch (RuntimeException e) {
            MPLog.e(TAG, "saveToGallery failed: " + e.getMessage());
            return null;
        }
    }
}
