package com.huawei.media.mcuvideo.capture;

import android.hardware.Camera;

import com.huawei.media.mcuvideo.LogUtils;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Common state of a Camera1 capture for the media engine: the camera, the ids that tie it to the
 * native capture object, and the camera settings shared by the capture kinds.
 */
public abstract class VideoCaptureBase {
    private static final String TAG = "hme_engine_java[Base]";

    /** Guards the camera against the engine's threads and the capture's own looper and GL queue. */
    protected final ReentrantLock captureSysLock = new ReentrantLock();

    protected int captureID = -1;

    /** Native capture object that receives the frames; 0 once destroyed. */
    protected long nativeContext = 0;

    protected Camera camera = null;

    protected boolean isRunning = false;

    /**
     * Turns the torch on or off; 0 on success, -1 when the camera has no torch or is not open.
     */
    protected int controlFlashLight(boolean swOn) {
        captureSysLock.lock();
        try {
            if (camera == null) {
                LogUtils.e(TAG, "controlFlashLight camera is null");
                return -1;
            }
            Camera.Parameters parameters = camera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            String mode = swOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
            if (modes == null || !modes.contains(mode)) {
                LogUtils.e(TAG, "controlFlashLight flash mode not supported: " + mode);
                return -1;
            }
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
            return 0;
        } catch (RuntimeException e) {
            LogUtils.e(TAG, "controlFlashLight failed: " + e.getMessage());
            return -1;
        } finally {
            captureSysLock.unlock();
        }
    }

    /**
     * Sets preview format, the supported size nearest to width x height, and the supported frame-rate
     * range that best covers fps. 0 on success, -1 on failure.
     */
    protected int setParam(int pixelFormat, int width, int height, int fps) {
        if (camera == null) {
            LogUtils.e(TAG, "setParam camera is null");
            return -1;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewFormat(pixelFormat);
            Camera.Size size = nearestSize(parameters.getSupportedPreviewSizes(), width, height);
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
            } else {
                parameters.setPreviewSize(width, height);
            }
            int[] range = bestFpsRange(parameters.getSupportedPreviewFpsRange(), fps * 1000);
            if (range != null) {
                parameters.setPreviewFpsRange(range[0], range[1]);
            }
            camera.setParameters(parameters);
            LogUtils.i(TAG, "setParam " + width + "x" + height + "@" + fps + " format " + pixelFormat);
            return 0;
        } catch (RuntimeException e) {
            LogUtils.e(TAG, "setParam failed: " + e.getMessage());
            return -1;
        }
    }

    private static Camera.Size nearestSize(List<Camera.Size> sizes, int width, int height) {
        if (sizes == null) {
            return null;
        }
        Camera.Size best = null;
        long bestDiff = Long.MAX_VALUE;
        for (Camera.Size size : sizes) {
            long diff = Math.abs((long) size.width * size.height - (long) width * height)
                    + Math.abs(size.width - width) + Math.abs(size.height - height);
            if (diff < bestDiff) {
                bestDiff = diff;
                best = size;
            }
        }
        return best;
    }

    /** The range whose top is closest above (or at) the wanted rate, with the lowest bottom. */
    private static int[] bestFpsRange(List<int[]> ranges, int fpsMilli) {
        if (ranges == null || ranges.isEmpty()) {
            return null;
        }
        int[] best = null;
        for (int[] range : ranges) {
            if (range.length < 2) {
                continue;
            }
            if (best == null) {
                best = range;
                continue;
            }
            boolean covers = range[1] >= fpsMilli;
            boolean bestCovers = best[1] >= fpsMilli;
            if (covers && (!bestCovers || range[1] < best[1] || (range[1] == best[1] && range[0] < best[0]))) {
                best = range;
            } else if (!covers && !bestCovers && range[1] > best[1]) {
                best = range;
            }
        }
        return best;
    }
}
