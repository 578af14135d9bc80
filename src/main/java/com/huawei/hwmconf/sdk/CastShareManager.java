/*
 * Runs a cast-share session inside a data conference. startCastShare stores the config and intent,
 * creates the sharing view and requests a share token. When the conference then reports
 * TYPE_START, handleCastShareStateChanged marks the session active, sets the sharing parameters,
 * starts capture and reports the start. Screen casting uses a bound recorder service, while
 * wireless and wired casting use the TupConfig capture handle for video and, if asked, audio. The
 * singleton owns the config, sharing flag, service binding and notify timer; stopping ends
 * capture, clears the flag, cancels the timer and reports a stop reason.
 */
package com.huawei.hwmconf.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.ImageFormat;
import android.os.IBinder;
import android.util.Size;

import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.hwmconf.sdk.constant.DataConfConstant;
import com.huawei.hwmconf.sdk.model.dataconf.entity.CastShareConfig;
import com.huawei.hwmconf.sdk.model.dataconf.entity.CastType;
import com.huawei.hwmconf.sdk.model.dataconf.entity.VideoCaptureType;
import com.huawei.hwmconf.sdk.model.device.RenderManager;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmconf.sdk.videocapture.VisionScreenRecorderService;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.utils.TimerUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.common.DataConfManager;
import com.huawei.hwmsdk.enums.ConfServerType;
import com.huawei.hwmsdk.enums.SharingStopReason;
import com.huawei.media.data.ConfInstance;

import java.util.TimerTask;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class CastShareManager {
    private static final String TAG = "CastShareManager";
    public static final String KEY_FOR_CAST_SHARE_INTENT = "KEY_FOR_CAST_SHARE_INTENT";
    public static final String KEY_FOR_CAST_SHARE_CONFIG = "KEY_FOR_CAST_SHARE_CONFIG";
    /**
     * Guards the check and set of mIsCastSharing in the start and stop internals; isCastSharing
     * reads without it, so the internals check the flag again after locking.
     */
    private final ReadWriteLock mCastLock = new ReentrantReadWriteLock();
    /**
     * Holds the config object as passed in; getCastShareConfig hands out a copy, so outside
     * callers change it only through changeCastShareConfig.
     */
    private CastShareConfig mCastShareConfig;
    private boolean mIsCastSharing = false;

    private CastShareManager() {
        HCLog.i(TAG, " new CastShareManager " + this);
    }

    /**
     * Set when a stop comes before onServiceConnected has delivered the service, so the late
     * connection is unbound at once; each new service start clears it.
     */
    private boolean mIsWaitingServiceStop = false;
    private VisionScreenRecorderService mScreenRecorderService;
    /**
     * Intent given to startCastShare and forwarded as an extra to the recorder service; it may be
     * null because startCastShare does not check it.
     */
    private Intent mCastShareIntent;
    /**
     * Result of bindService; unbinding runs only while this is true and then resets it, so a
     * repeated unbind is skipped.
     */
    private boolean mIsVisionScreenRecorderServiceBound;
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // With a null binder mScreenRecorderService stays null, so screen config changes are
            // skipped and a stop falls back to the waiting flag.
            if (service != null) {
                VisionScreenRecorderService.VisionScreenRecorderBinder binder =
                    (VisionScreenRecorderService.VisionScreenRecorderBinder)service;
                mScreenRecorderService = binder.getService();
                // A stop was requested while binding was pending, so the service is released as
                // soon as it arrives instead of being kept.
                if (mIsWaitingServiceStop) {
                    unbindVisionScreenRecorderService();
                }
            } else {
                HCLog.e(TAG, " onServiceConnected IBinder is null ");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Only drops the service reference; the bound flag keeps its value, so a later unbind
            // is still attempted.
            mScreenRecorderService = null;
        }
    };

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialization
     * makes that happen once.
     */
    private static class SingletonHolder {
        private static final CastShareManager INSTANCE = new CastShareManager();
    }

    /**
     * 获取单例
     *
     * @return 单例
     */
    public static CastShareManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public VideoCaptureType getVideoCaptureType() {
        // MCU servers get texture capture; any other server type gets an encoded stream.
        if (RenderManager.getIns().getConfServerType() == ConfServerType.MCU) {
            return VideoCaptureType.TEXTURE;
        } else {
            return VideoCaptureType.ENCODED_STREAM;
        }
    }

    /**
     * Only the request phase: mIsCastSharing stays false here and is set when TYPE_START reaches
     * handleCastShareStateChanged. Calls made while already sharing, or with a null config, are
     * ignored.
     */
    public void startCastShare(Intent data, CastShareConfig shareConfig) {
        if (isCastSharing()) {
            HCLog.w(TAG, " startCastScreen already sharing ");
            return;
        }

        if (shareConfig == null) {
            HCLog.w(TAG, " startCastScreen shareConfig is null ");
            return;
        }
        HCLog.i(TAG, "startCastShare: " + shareConfig);
        mCastShareConfig = shareConfig;
        mCastShareIntent = data;
        DataConfManager.getIns().setDataCodecVersion();
        // Creates the conference view at the requested size before asking for the token; with no
        // conference instance the view is skipped but the token is still requested.
        setDataConfAsViewCreate(mCastShareConfig);
        DataConfManager.getIns().requestScreenShareToken();
    }

    public void stopCastShare() {
        // Counts as an explicit stop, so the conference view and share token are released as well
        // as capture.
        stopCastShareInternal(DataConfConstant.ShareEvent.TYPE_STOP);
    }

    /**
     * Any event other than TYPE_START stops an active share; a start while active or a stop while
     * idle is ignored.
     */
    public void handleCastShareStateChanged(DataConfConstant.ShareEvent shareEvent) {
        if (shareEvent == DataConfConstant.ShareEvent.TYPE_START) {
            if (!isCastSharing()) {
                startCastShareInternal();
            }
        } else {
            if (isCastSharing()) {
                stopCastShareInternal(shareEvent);
            }
        }
    }

    public void changeCastShareConfig(CastShareConfig shareConfig) {
        if (shareConfig == null) {
            HCLog.e(TAG, " changeCastShareConfig shareConfig is null ");
            return;
        }

        if (!isCastSharing()) {
            HCLog.w(TAG, " changeCastShareConfig not sharing ");
            return;
        }

        HCLog.i(TAG, " changeCastShareConfig shareConfig " + shareConfig);

        // A missing old config reads as 0x0 at 0 fps with audio on, so any real size or rate in
        // the new config counts as changed.
        int oldWidth = mCastShareConfig != null ? mCastShareConfig.getWidth() : 0;
        int oldHeight = mCastShareConfig != null ? mCastShareConfig.getHeight() : 0;
        int oldFps = mCastShareConfig != null ? mCastShareConfig.getFrameRate() : 0;
        boolean oldShareAudio = mCastShareConfig == null || mCastShareConfig.isShareAudio();

        // The new config replaces the old one before any change is applied, so the locals above
        // are the only record of the old values.
        mCastShareConfig = shareConfig;

        if (oldFps != shareConfig.getFrameRate()) {
            setFps(shareConfig.getFrameRate());
        }

        changeResolution(shareConfig, oldWidth, oldHeight);

        // An audio toggle reaches only the screen recorder service; for other cast types it is
        // stored but running capture is not touched.
        if (oldShareAudio != shareConfig.isShareAudio() && shareConfig.getCastType() == CastType.SCREEN) {
            if (mScreenRecorderService != null) {
                mScreenRecorderService.changeScreenCastShareConfig(null, shareConfig.isShareAudio());
            }
        }
    }

    /**
     * Does nothing unless width or height differ. Example: going from 1280x720 to 1920x1080 on
     * WIRED_HDMI restarts the capture handle at 1920x1080 and then tells the conference the new
     * size; for SCREEN the service gets the new Size with null for audio.
     */
    private void changeResolution(CastShareConfig shareConfig, int oldWidth, int oldHeight) {
        if (oldWidth != shareConfig.getWidth() || oldHeight != shareConfig.getHeight()) {
            if (shareConfig.getCastType() == CastType.WIRELESS
                || shareConfig.getCastType() == CastType.WIRED_HDMI
                || shareConfig.getCastType() == CastType.WIRED_TYPEC) {
                restartVideoCapture(shareConfig.getWidth(), shareConfig.getHeight());
            } else if (shareConfig.getCastType() == CastType.SCREEN) {
                if (mScreenRecorderService != null) {
                    mScreenRecorderService.changeScreenCastShareConfig(new Size(shareConfig.getWidth(),
                        shareConfig.getHeight()), null);
                }
            }
            // The conference is told of the new size for every cast type, even when neither
            // capture branch matched.
            changeResolution(shareConfig.getWidth(), shareConfig.getHeight());
        }
    }

    private void startCastShareInternal() {
        HCLog.i(TAG, " enter startCastShare mIsCastSharing: " + mIsCastSharing);
        // The flag is checked again under the lock because the caller's check was made without it.
        mCastLock.writeLock().lock();
        try {
            if (!mIsCastSharing) {
                // Set before capture starts, so a capture failure callback that calls
                // stopCastShareInternal sees an active share and tears it down.
                mIsCastSharing = true;
                setCastShareParams();
                startCapture();
                // Screen casting reports its start at once; other cast types report through the
                // timer after 3000 ms.
                if (mCastShareConfig != null && mCastShareConfig.getCastType() == CastType.SCREEN) {
                    DataConfManager.getIns().notifyCastShareStarted();
                } else {
                    startNotifyTimer();
                }
            }
        } finally {
            mCastLock.writeLock().unlock();
        }
    }

    private void startCapture() {
        if (mCastShareConfig == null) {
            HCLog.e(TAG, " startCapture mCastShareConfig is null ");
            return;
        }
        HCLog.i(TAG, " startCapture mCastShareConfig : " + mCastShareConfig);
        // Cast types other than these four start no capture, yet the share stays marked active.
        if (mCastShareConfig.getCastType() == CastType.SCREEN) {
            startScreenProjectionService();
        } else if (mCastShareConfig.getCastType() == CastType.WIRELESS
            || mCastShareConfig.getCastType() == CastType.WIRED_HDMI
            || mCastShareConfig.getCastType() == CastType.WIRED_TYPEC) {
            startVideoCapture();
            startAudioCapture();
        }
    }

    private void startVideoCapture() {
        HCLog.i(TAG, " enter startVideoCapture ");
        if (mCastShareConfig == null) {
            HCLog.e(TAG, " startVideoCapture mCastShareConfig is null ");
            return;
        }
        // Without a capture handle no capture starts and no failure is reported.
        if (TupConfig.getCastShareHandle() != null) {
            TupConfig.getCastShareHandle().startVideoCapture(mCastShareConfig.getCastType(),
                mCastShareConfig.getCastCameraId(), mCastShareConfig.getWidth(), mCastShareConfig.getHeight(),
                new HwmCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {

                    }

                    @Override
                    public void onFailed(int reason, String message) {
                        // A failed video capture ends the whole share as an explicit stop, which
                        // also releases the view and token.
                        stopCastShareInternal(DataConfConstant.ShareEvent.TYPE_STOP);
                    }
                });
        }
        HCLog.i(TAG, " leave startVideoCapture ");
    }

    private void stopCapture() {
        HCLog.i(TAG, " stopCapture mCastShareConfig : " + mCastShareConfig);
        // Stops every capture path whatever the cast type; each stop call is guarded by its own
        // null check.
        stopScreenProjectionService();
        stopVideoCapture();
        stopAudioCapture();
    }

    private void restartVideoCapture(int width, int height) {
        HCLog.i(TAG, " enter restartVideoCapture width : " + width + " , height : " + height);
        if (TupConfig.getCastShareHandle() != null) {
            TupConfig.getCastShareHandle().restartVideoCapture(width, height);
        }
    }

    private void stopVideoCapture() {
        HCLog.i(TAG, " enter stopVideoCapture ");
        if (TupConfig.getCastShareHandle() != null) {
            TupConfig.getCastShareHandle().stopVideoCapture();
        }
    }

    private void startAudioCapture() {
        HCLog.i(TAG, " enter startAudioCapture ");
        // Audio starts only when the config asks for it; the failure callback below is empty, so
        // the share continues without audio.
        if (mCastShareConfig == null || !mCastShareConfig.isShareAudio()) {
            HCLog.i(TAG, " startAudioCapture not share audio ");
            return;
        }
        if (TupConfig.getCastShareHandle() != null) {
            TupConfig.getCastShareHandle().startAudioCapture(mCastShareConfig.getCastType(), new HwmCallback<Void>() {

                @Override
                public void onSuccess(Void result) {

                }

                @Override
                public void onFailed(int reason, String message) {

                }
            });
        }
        HCLog.i(TAG, " leave startAudioCapture ");
    }

    private void stopAudioCapture() {
        HCLog.i(TAG, " enter stopAudioCapture ");
        if (TupConfig.getCastShareHandle() != null) {
            TupConfig.getCastShareHandle().stopAudioCapture();
        }
    }

    public CastType getCastShareType() {
        return mCastShareConfig != null ? mCastShareConfig.getCastType() : null;
    }

    /**
     * The conference view and token are released only on TYPE_STOP; for other events only capture,
     * flag and timer are reset.
     */
    private void stopCastShareInternal(DataConfConstant.ShareEvent shareEvent) {
        mCastLock.writeLock().lock();
        try {
            if (mIsCastSharing) {
                if (shareEvent == DataConfConstant.ShareEvent.TYPE_STOP) {
                    releaseCastShareResource();
                }
                stopCapture();
                mIsCastSharing = false;
                // Only TYPE_NETWORK_ERROR maps to NETWORK_ERROR; every other event, TYPE_STOP
                // included, is reported as TOKEN_SNATCHED.
                SharingStopReason stopReason = (shareEvent == DataConfConstant.ShareEvent.TYPE_NETWORK_ERROR) ?
                    SharingStopReason.NETWORK_ERROR : SharingStopReason.TOKEN_SNATCHED;
                // Cancels a pending start notice so a share that has already stopped is never
                // reported as started.
                stopNotifyTimer();
                DataConfManager.getIns().notifyCastShareStopped(stopReason);
            }
        } finally {
            mCastLock.writeLock().unlock();
        }
    }

    private void setDataConfAsViewCreate(final CastShareConfig shareConfig) {
        ConfInstance conf = DataConfManager.getIns().getConfInstance();
        if (conf == null) {
            HCLog.i(TAG, " startDataConfAsShare conf is null ");
            return;
        }
        HCLog.i(TAG, " enter setDataConfAsViewCreate width: " + shareConfig.getWidth()
            + " height: " + shareConfig.getHeight());
        // The pixel depth passed is the bits per pixel of YUV_420_888, taken from ImageFormat.
        conf.asViewCreate(shareConfig.getWidth(), shareConfig.getHeight(), ImageFormat.getBitsPerPixel(ImageFormat.YUV_420_888));
    }

    private void releaseCastShareResource() {
        HCLog.i(TAG, " enter releaseCastShareResource ");
        ConfInstance conf = DataConfManager.getIns().getConfInstance();
        if (conf == null) {
            HCLog.i(TAG, " releaseCastShareResource conf is null ");
            return;
        }
        // Stops sharing before destroying the view, then gives the share token back.
        conf.asStop();
        conf.asViewDestroy();
        DataConfManager.getIns().releaseScreenShareToken();
    }

    private TimerUtil mNotifyTimer;

    private void startNotifyTimer() {
        HCLog.i(TAG, " enter startNotifyTimer ");
        // Cancels any earlier timer first so at most one start notice is pending.
        stopNotifyTimer();
        mNotifyTimer = new TimerUtil("cast_share_notify_timer");
        mNotifyTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer fires on its own thread, so the start notice is posted to the main
                // thread.
                HwmContext.getInstance().runOnMainThread(
                    () -> DataConfManager.getIns().notifyCastShareStarted());
            }
        }, 3000L);
    }

    private void stopNotifyTimer() {
        HCLog.i(TAG, " enter stopNotifyTimer ");
        if (mNotifyTimer != null) {
            // Purge and cancel drop queued tasks; setting null lets the next startNotifyTimer
            // build a fresh timer.
            mNotifyTimer.purge();
            mNotifyTimer.cancel();
            mNotifyTimer = null;
        }
    }

    private void setCastShareParams() {
        HCLog.i(TAG, " enter setCastShareParams ");
        ConfInstance conf = DataConfManager.getIns().getConfInstance();
        if (conf == null) {
            HCLog.i(TAG, " setCastShareParams conf is null ");
            return;
        }
        // Parameters are set before asStart so sharing begins with the configured cast type,
        // capture type and frame rate; with no config, asStart runs with none of them set.
        DataConfManager.getIns().setDataCodecVersion();
        if (mCastShareConfig != null) {
            setCastType(mCastShareConfig.getCastType());
            setCaptureType(mCastShareConfig.getCaptureType());
            setFps(mCastShareConfig.getFrameRate());
        }
        conf.asStart();
    }

    private void setCastType(CastType castType) {
        ConfInstance conf = DataConfManager.getIns().getConfInstance();
        if (conf == null || castType == null) {
            HCLog.i(TAG, " setCastType param is null.");
            return;
        }
        // Writes the cast type's numeric code through asSetParam under a fixed key; setCaptureType
        // and setFps follow the same pattern with their own keys.
        conf.asSetParam(44L, castType.getType());
    }

    private void setCaptureType(VideoCaptureType captureType) {
        ConfInstance conf = DataConfManager.getIns().getConfInstance();
        if (conf == null || captureType == null) {
            HCLog.i(TAG, " setCaptureType param is null.");
            return;
        }
        conf.asSetParam(43L, captureType.getType());
    }

    private void setFps(final int fps) {
        ConfInstance conf = DataConfManager.getIns().getConfInstance();
        if (conf == null) {
            HCLog.i(TAG, " setFps conf is null ");
            return;
        }
        conf.asSetParam(40L, fps);
    }

    private void changeResolution(int width, int height) {
        ConfInstance conf = DataConfManager.getIns().getConfInstance();
        if (conf == null) {
            HCLog.i(TAG, " changeResolution conf is null ");
            return;
        }
        conf.asResolutionChanged(width, height, 32, 1);
    }

    public boolean isCastSharing() {
        // Read without the lock, so a caller may see a value that changes right after.
        return mIsCastSharing;
    }

    /**
     * start VisionScreenRecorderService
     */
    private void startScreenProjectionService() {
        HCLog.i(TAG, " startScreenCaptureService ");
        mIsWaitingServiceStop = false;
        Context context = Utils.getApp();
        Intent intent = new Intent(context, VisionScreenRecorderService.class);
        // The projection intent and the config travel as extras, so the service sees the config
        // current at start; later changes go through changeScreenCastShareConfig.
        intent.putExtra(KEY_FOR_CAST_SHARE_INTENT, mCastShareIntent);
        intent.putExtra(KEY_FOR_CAST_SHARE_CONFIG, mCastShareConfig);
        // The binder arrives later in onServiceConnected, which is why mScreenRecorderService can
        // still be null when a stop comes.
        mIsVisionScreenRecorderServiceBound
            = context.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * stop VisionScreenRecorderService
     */
    private void stopScreenProjectionService() {
        HCLog.i(TAG, " stopScreenProjectionService ");
        Intent intent = new Intent(Utils.getApp(), VisionScreenRecorderService.class);
        // Unbinds now if connected, otherwise marks the stop as waiting for onServiceConnected;
        // stopService runs in both cases.
        if (mScreenRecorderService != null) {
            unbindVisionScreenRecorderService();
        } else {
            mIsWaitingServiceStop = true;
            HCLog.i(TAG, " stopScreenProjectionService mService is null , "
                + "waiting service stop ");
        }
        Utils.getApp().stopService(intent);
    }

    private void unbindVisionScreenRecorderService() {
        if (mIsVisionScreenRecorderServiceBound) {
            try {
                // An unbind error is logged, and the finally block clears the bound flag either
                // way so no second unbind is tried.
                Utils.getApp().unbindService(mServiceConnection);
            } catch (Exception e) {
                HCLog.e(TAG, " unbindVisionScreenRecorderService error : " + e);
            } finally {
                mIsVisionScreenRecorderServiceBound = false;
            }
        }
    }

    /**
     * Returns a field-by-field copy, or null before any share was requested; editing the copy does
     * not affect the manager.
     */
    public CastShareConfig getCastShareConfig() {
        if (mCastShareConfig == null) {
            return null;
        }

        CastShareConfig shareConfig = new CastShareConfig();
        shareConfig.setCastType(mCastShareConfig.getCastType());
        shareConfig.setCastCameraId(mCastShareConfig.getCastCameraId());
        shareConfig.setWidth(mCastShareConfig.getWidth());
        shareConfig.setHeight(mCastShareConfig.getHeight());
        shareConfig.setFrameRate(mCastShareConfig.getFrameRate());
        shareConfig.setShareAudio(mCastShareConfig.isShareAudio());
        shareConfig.setCaptureType(mCastShareConfig.getCaptureType());
        return shareConfig;
    }
}
