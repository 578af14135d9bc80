/*
 * Shows a narrow dark pad with one button while sharing or annotating over other apps. The type
 * picks both the button's label and its action, and a null type counts as screen share. The button
 * stops the share or the annotation through the SDK, then asks FloatWindowsManager to remove the
 * pad. A tap elsewhere on the pad returns to the meeting, and dragging comes from the base class.
 * There are no SDK listeners, and onRelease only logs.
 */
package com.huawei.hwmconf.presentation.view.floatwindow;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.common.DataConfManager;

/**
 * Narrow pad at the screen edge while sharing or annotating over other apps: one button stops the
 * screen share (or the annotation), a tap elsewhere returns to the meeting.
 */
public class ControlPadFloatWindowView extends BaseFloatWindowView {
    private static final String TAG = ControlPadFloatWindowView.class.getSimpleName();

    private final ControlPadFloatType mType;

    private final int mViewWidth;

    private final int mViewHeight;

    public ControlPadFloatWindowView(Context context, ControlPadFloatType type) {
        super(context);
        // A null type falls back to SCREEN_SHARE, so mType is never null in the later checks.
        mType = type == null ? ControlPadFloatType.SCREEN_SHARE : type;
        mViewWidth = context.getResources().getDimensionPixelSize(R.dimen.hwmconf_float_pad_width);
        mViewHeight = context.getResources().getDimensionPixelSize(R.dimen.hwmconf_float_pad_height);
        setBackgroundColor(Color.DKGRAY);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        TextView stopBtn = new TextView(context);
        stopBtn.setTextColor(Color.WHITE);
        stopBtn.setGravity(Gravity.CENTER);
        // The label follows the same type test as onClickStop, so the text always matches what the
        // button does.
        stopBtn.setText(mType == ControlPadFloatType.ANNOTATION ? R.string.hwmconf_annot_exit
            : R.string.hwmconf_stop_share);
        stopBtn.setOnClickListener(v -> onClickStop());
        content.addView(stopBtn, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void onClickStop() {
        HCLog.i(TAG, "click stop, type: " + mType);
        if (mType == ControlPadFloatType.ANNOTATION) {
            // The stop results are not checked; the pad is removed in either case.
            DataConfManager.getIns().stopAnnotation();
        } else {
            NativeSDK.getConfShareApi().stopShare();
        }
        // The removal goes through the manager with the application context rather than the view's
        // own context.
        FloatWindowsManager.getInstance().removeControlPadFloatWindow(Utils.getApp());
    }

    @Override
    void onSingleTap() {
        ConfRouter.returnToConf();
    }

    @Override
    public void addListener() {
    }

    @Override
    public void removeListener() {
    }

    @Override
    public int getViewWidth() {
        return mViewWidth;
    }

    @Override
    public int getViewHeight() {
        return mViewHeight;
    }

    @Override
    public void onRelease() {
        HCLog.i(TAG, "onRelease");
    }
}
