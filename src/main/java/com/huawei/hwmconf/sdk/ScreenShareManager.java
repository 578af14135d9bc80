package com.huawei.hwmconf.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.huawei.hwmconf.presentation.view.floatwindow.FloatWindowsManager;
import com.huawei.hwmconf.sdk.constant.DataConfConstant.ShareEvent;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.common.DataConfManager;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.SharingStopReason;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Sharing of the phone's own screen. After the user's MediaProjection consent the screen-share token
 * of the data conference is asked for; once the conference grants it, {@link ScreenRecorderService}
 * is bound and captures the screen into the conference until the token is given back or lost.
 * The capture service reads the screen size and the frame-buffer state kept here.
 */
public class ScreenShareManager {
    private static final String TAG = ScreenShareManager.class.getSimpleName();

    /** Longest side of the shared picture; larger screens are scaled down. */
    private static final int MAX_SHARE_EDGE = 1920;

    private static volatile ScreenShareManager instance;

    /** The MediaProjection consent result (the data intent of the consent activity). */
    public Intent mScreenInfoData;

    /** Size and density of the virtual display the screen is captured into. */
    public int mWidthPixels;

    public int mHeightPixels;

    public int mScreenDensity;

    /** Size and bytes per pixel of the last frame handed to the data conference. */
    public int mCurrentBufferWidth;

    public int mCurrentBufferHeight;

    public int mCurrentBufferBytesPixel;

    public volatile boolean mIsScreenSharing = false;

    /** While the sharer annotates, the captured picture stays still. */
    public volatile boolean mIsScreenAnnotating = false;

    private final ReadWriteLock mImageLock = new ReentrantReadWriteLock();

    private ScreenRecorderService mRecorderService;

    private boolean mIsBound = false;

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            HCLog.i(TAG, " onServiceConnected ");
            if (!(service instanceof ScreenRecorderService.MyBinder)) {
                return;
            }
            mRecorderService = ((ScreenRecorderService.MyBinder) service).getService();
            if (mIsScreenSharing) {
                mRecorderService.startProjection();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            HCLog.i(TAG, " onServiceDisconnected ");
            mRecorderService = null;
        }
    };

    private ScreenShareManager() {
    }

    public static ScreenShareManager getInstance() {
        if (instance == null) {
            synchronized (ScreenShareManager.class) {
                if (instance == null) {
                    instance = new ScreenShareManager();
                }
            }
        }
        return instance;
    }

    /**
     * Starts sharing the screen with the user's MediaProjection consent: the meeting is told that
     * this client shares and the data conference is asked for the screen-share token.
     */
    public void startScreenShare(Intent screenInfoData) {
        if (screenInfoData == null) {
            HCLog.e(TAG, " startScreenShare without consent data ");
            return;
        }
        mScreenInfoData = screenInfoData;
        SDKERR result = NativeSDK.getConfShareApi().startShare();
        if (result != SDKERR.SDKERR_SUCCESS) {
            HCLog.e(TAG, " startScreenShare refused: " + result);
            mScreenInfoData = null;
            return;
        }
        DataConfManager.getIns().requestScreenShareToken();
    }

    public boolean isScreenSharing() {
        return mIsScreenSharing;
    }

    public boolean isScreenAnnotating() {
        return mIsScreenAnnotating;
    }

    public ReadWriteLock getImageLock() {
        return mImageLock;
    }

    /**
     * The data conference's answer about the own screen share: granted (start), or ended for a reason.
     */
    public void handleScreenShareStateChanged(ShareEvent shareEvent) {
        HCLog.i(TAG, " handleScreenShareStateChanged " + shareEvent);
        if (shareEvent == ShareEvent.TYPE_START) {
            startCapture();
            return;
        }
        if (!mIsScreenSharing) {
            if (mScreenInfoData != null) {
                mScreenInfoData = null;
                NativeSDK.getConfShareApi().stopShare();
            }
            return;
        }
        stopCapture();
        if (shareEvent == ShareEvent.TYPE_NETWORK_ERROR) {
            DataConfManager.getIns().notifyStopScreenShare(SharingStopReason.NETWORK_ERROR);
        } else {
            DataConfManager.getIns().notifyStopScreenShare(SharingStopReason.TOKEN_SNATCHED);
        }
        // The meeting learns that this client no longer shares (a repeat after the user's own stop
        // changes nothing).
        NativeSDK.getConfShareApi().stopShare();
    }

    /**
     * The sharer starts drawing on the shared screen: the capture holds the picture still.
     */
    public void asBeginAnnot() {
        mImageLock.writeLock().lock();
        try {
            mIsScreenAnnotating = true;
        } finally {
            mImageLock.writeLock().unlock();
        }
        DataConfManager.getIns().annotSetParam(27L, 1L);
    }

    public void asEndAnnot() {
        DataConfManager.getIns().annotSetParam(27L, 0L);
        mImageLock.writeLock().lock();
        try {
            mIsScreenAnnotating = false;
        } finally {
            mImageLock.writeLock().unlock();
        }
    }

    /**
     * Whether the phone's playback sound is shared along with the screen.
     */
    public void setInAudioShare(boolean isInAudioShare) {
        if (mRecorderService != null) {
            mRecorderService.setInAudioShare(isInAudioShare);
        }
    }

    /**
     * Reads the screen size into the capture size: the real display size, scaled down so the longer
     * side is at most 1920, with even sides.
     */
    public void adjustDisplayMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            metrics = Utils.getApp().getResources().getDisplayMetrics();
        }
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        int longest = Math.max(width, height);
        if (longest > MAX_SHARE_EDGE) {
            width = width * MAX_SHARE_EDGE / longest;
            height = height * MAX_SHARE_EDGE / longest;
        }
        mWidthPixels = width & ~1;
        mHeightPixels = height & ~1;
        mScreenDensity = metrics.densityDpi;
    }

    /**
     * True when a captured picture of the given size no longer matches the screen, i.e. the screen
     * turned since the capture was set up.
     */
    public boolean screenRotated(int width, int height) {
        adjustDisplayMetrics();
        return width != mWidthPixels || height != mHeightPixels;
    }

    private void startCapture() {
        if (mScreenInfoData == null) {
            HCLog.e(TAG, " startCapture without consent data, give the token back ");
            DataConfManager.getIns().releaseScreenShareToken();
            return;
        }
        adjustDisplayMetrics();
        mIsScreenSharing = true;
        if (mRecorderService != null) {
            mRecorderService.startProjection();
        } else if (!mIsBound) {
            Context app = Utils.getApp();
            mIsBound = app.bindService(new Intent(app, ScreenRecorderService.class), mConnection,
                    Context.BIND_AUTO_CREATE);
            HCLog.i(TAG, " bind ScreenRecorderService: " + mIsBound);
        }
        DataConfManager.getIns().notifyStartScreenShare();
        // The floating share toolbar (stop, audio, annotate) stays over other apps while sharing.
        HwmContext.getInstance().runOnMainThread(() -> {
            if (mIsScreenSharing && FloatWindowsManager.getInstance().checkPermission(Utils.getApp())) {
                FloatWindowsManager.getInstance().createScreenShareFloatWindow(Utils.getApp());
            }
        });
    }

    private void stopCapture() {
        mImageLock.writeLock().lock();
        try {
            mIsScreenSharing = false;
            mIsScreenAnnotating = false;
        } finally {
            mImageLock.writeLock().unlock();
        }
        mCurrentBufferWidth = 0;
        mCurrentBufferHeight = 0;
        mCurrentBufferBytesPixel = 0;
        if (mRecorderService != null) {
            mRecorderService.stopProjection();
        }
        if (mIsBound) {
            Utils.getApp().unbindService(mConnection);
            mIsBound = false;
            mRecorderService = null;
        }
        mScreenInfoData = null;
        HwmContext.getInstance().runOnMainThread(
            () -> FloatWindowsManager.getInstance().removeAllScreenShareFloatWindow(Utils.getApp()));
    }
}
