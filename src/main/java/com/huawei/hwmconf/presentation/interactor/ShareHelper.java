/*
 * onClickShare toggles the share. If ScreenShareManager reports an own share, it stops it through
 * the SDK and turns the button off. Otherwise it launches the system screen-capture consent.
 * startShareScreen, given the granted result intent, starts the share and turns the button on.
 * After destroy, button updates and the consent request are skipped, but stop and start still
 * reach the SDK.
 */
package com.huawei.hwmconf.presentation.interactor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;

import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmconf.sdk.ScreenShareManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;

/**
 * Screen sharing from the in-meeting screen. A share click stops the own share, or asks Android
 * for screen capture (request 115); InMeetingActivity hands the granted result back to
 * startShareScreen.
 */
public class ShareHelper {
    private static final String TAG = ShareHelper.class.getSimpleName();

    /**
     * Request code of the screen-capture permission, as InMeetingActivity expects it.
     */
    public static final int REQUEST_CODE_SCREEN_CAPTURE = 115;

    /**
     * Set to null by destroy; every use checks it.
     */
    private InMeetingView mInMeetingView;

    public ShareHelper(InMeetingView inMeetingView) {
        mInMeetingView = inMeetingView;
    }

    /**
     * Only logs: no callback is registered, so removeListener has nothing to undo.
     */
    public void addListener() {
        HCLog.i(TAG, " addListener ");
    }

    public void removeListener() {
        HCLog.i(TAG, " removeListener ");
    }

    public void destroy() {
        mInMeetingView = null;
    }

    public void onClickShare() {
        if (ScreenShareManager.getInstance().isScreenSharing()) {
            HCLog.i(TAG, " stop own share ");
            // The button is turned off right after the stop request, without waiting for any
            // confirmation from the SDK.
            NativeSDK.getConfShareApi().stopShare();
            if (mInMeetingView != null) {
                mInMeetingView.updateShareBtn(false);
            }
            return;
        }
        checkPermissionForScreenShare();
    }

    public void checkPermissionForScreenShare() {
        // Without a view or its activity there is nothing to launch the consent screen from, so
        // the click does nothing.
        if (mInMeetingView == null || mInMeetingView.getActivity() == null) {
            return;
        }
        Activity activity = mInMeetingView.getActivity();
        MediaProjectionManager manager =
            (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (manager == null) {
            HCLog.e(TAG, " no MediaProjectionManager ");
            return;
        }
        activity.startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_CODE_SCREEN_CAPTURE);
    }

    /**
     * Takes the data intent of the granted capture result and hands it unchanged to
     * ScreenShareManager.
     */
    public void startShareScreen(Intent resultIntent) {
        HCLog.i(TAG, " startShareScreen ");
        ScreenShareManager.getInstance().startScreenShare(resultIntent);
        // Like the stop path, the button follows the request immediately.
        if (mInMeetingView != null) {
            mInMeetingView.updateShareBtn(true);
        }
    }
}
