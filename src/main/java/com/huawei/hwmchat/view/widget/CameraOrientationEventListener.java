/*
 * Turns device-sensor orientation changes into camera orientation updates for the native SDK.
 * Sensor events are only a trigger: an event is dropped while video is floating, when the degree
 * is unknown, when it stays in the same orientation bucket as the last event, or when it maps to
 * the rotation already applied. Otherwise checkRotation reads the real display rotation and, if
 * that changed, keeps the screen on and sends either that rotation or one combined with the fixed
 * rotation, depending on the auto camera-direction setting.
 */
package com.huawei.hwmchat.view.widget;

import android.content.Context;
import android.view.OrientationEventListener;

import com.huawei.hwmconf.presentation.util.RotationUtil;
import com.huawei.hwmconf.presentation.view.floatwindow.FloatWindowsManager;
import com.huawei.hwmconf.sdk.model.conf.entity.DisplayRotation;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.DeviceOrient;

public class CameraOrientationEventListener extends OrientationEventListener {

    private static final String TAG = CameraOrientationEventListener.class.getSimpleName();

    private int mLastDegree = -1;

    /**
     * Last display rotation sent to the SDK. It is -1 until checkRotation first runs, so the first
     * real rotation always differs.
     */
    private int mMyVideoRotation = -1;

    private Context mContext;

    public CameraOrientationEventListener(Context context) {
        super(context);
        mContext = context;
    }

    public CameraOrientationEventListener(Context context, int rate) {
        super(context, rate);
        mContext = context;
    }

    @Override
    public void onOrientationChanged(int degree) {
        if (FloatWindowsManager.getInstance().isVideoFloatMode()) {
            return;
        }
        if (-1 == degree) {
            return;
        }

        int segment = LayoutUtil.getOrientation(mLastDegree);
        int orientation = LayoutUtil.getOrientation(degree);

        // Saved before the early returns, so the next event is compared with this degree even when
        // this one is dropped.
        mLastDegree = degree;

        if ((segment == orientation) && (orientation != OrientationEventListener.ORIENTATION_UNKNOWN)) {
            return;
        }

        int curRotation = RotationUtil.getRotation(degree);
        if (curRotation == mMyVideoRotation) {
            return;
        }

        checkRotation();
    }

    private int getCurrentRotation() {
        // Max with 0 keeps the initial -1 from lowering the sum. A sum above the ROTATION_270
        // index is reduced by 4 so the result stays within the rotation index range.
        int currentRotate = RotationUtil.getFixedRotation() + Math.max(mMyVideoRotation, 0);
        //超过270°时回绕到0~270°范围内
        if (currentRotate > DisplayRotation.ROTATION_270.getIndex()) {
            currentRotate = currentRotate - 4;
        }
        return currentRotate;
    }

    private void mobileOrientationChanged(int orient) {

        HCLog.i(TAG, " mobileOrientationChanged orient " + orient);

        NativeSDK.getDeviceMgrApi().modifyCameraOrient(DeviceOrient.enumOf(orient));
    }

    /**
     * Public so callers can force a resync. It sends nothing when the display rotation equals the
     * last value sent.
     */
    public void checkRotation() {
        int rotation = LayoutUtil.getDisplayRotation(mContext);
        if (rotation != mMyVideoRotation) {
            if (HCActivityManager.getInstance().getCurActivity() != null) {
                LayoutUtil.setKeepScreenOn(HCActivityManager.getInstance().getCurActivity());
            }
            mMyVideoRotation = rotation;
            HCLog.i(TAG, "check rotation:" + mMyVideoRotation);

            if (RotationUtil.isAutoCameraDirection()) {
                mobileOrientationChanged(mMyVideoRotation);
            } else {
                mobileOrientationChanged(getCurrentRotation());
            }
        }
    }

}
