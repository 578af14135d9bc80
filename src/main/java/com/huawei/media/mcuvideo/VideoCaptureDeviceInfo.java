package com.huawei.media.mcuvideo;

import android.hardware.Camera;

import com.huawei.media.mcuvideo.capture.VideoCaptureSurfaceTextureImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The cameras of the device as the media engine sees them, and the opening of one of them as a
 * capture that hands its frames to the engine's native capture object.
 */
public class VideoCaptureDeviceInfo {
    private static final String TAG = "hme_engine_java[DevInfo]";

    private final List<AndroidVideoCaptureDevice> deviceList = new ArrayList<>();

    /**
     * One camera: its index for Camera.open, the name the engine knows it by, where it faces and how
     * its image is turned.
     */
    public static class AndroidVideoCaptureDevice {
        public final int index;

        public final String deviceUniqueName;

        public final boolean frontFacing;

        public final int orientation;

        AndroidVideoCaptureDevice(int index, String deviceUniqueName, boolean frontFacing, int orientation) {
            this.index = index;
            this.deviceUniqueName = deviceUniqueName;
            this.frontFacing = frontFacing;
            this.orientation = orientation;
        }
    }

    /**
     * Lists the cameras; returns their number.
     */
    public int init() {
        deviceList.clear();
        int count = Camera.getNumberOfCameras();
        for (int i = 0; i < count; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            boolean front = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            String name = "Camera " + i + (front ? ", Facing front" : ", Facing back") + ", Orientation "
                    + info.orientation;
            deviceList.add(new AndroidVideoCaptureDevice(i, name, front, info.orientation));
        }
        LogUtils.i(TAG, "init cameras: " + deviceList.size());
        return deviceList.size();
    }

    public String getDeviceUniqueName(int deviceNumber) {
        if (deviceNumber < 0 || deviceNumber >= deviceList.size()) {
            return null;
        }
        return deviceList.get(deviceNumber).deviceUniqueName;
    }

    /**
     * Opens the named camera as capture {@code id} feeding the native object {@code context};
     * null when there is no such camera or it cannot be opened.
     */
    public VideoCapture allocateCamera(int id, long context, String deviceUniqueName) {
        for (AndroidVideoCaptureDevice device : deviceList) {
            if (device.deviceUniqueName.equals(deviceUniqueName)) {
                try {
                    Camera camera = Camera.open(device.index);
                    LogUtils.i(TAG, "allocateCamera " + deviceUniqueName);
                    return new VideoCaptureSurfaceTextureImpl(id, context, camera, device);
                } catch (RuntimeException e) {
                    LogUtils.e(TAG, "allocateCamera failed to open " + deviceUniqueName + ": " + e.getMessage());
                    return null;
                }
            }
        }
        LogUtils.e(TAG, "allocateCamera no camera named " + deviceUniqueName);
        return null;
    }
}
