/*
 * Builds a horizontal overlay toolbar for annotating a shared screen and adds it to the
 * WindowManager when first asked. Each tool calls DataConfManager and only logs the SDKERR it
 * returns. mToolbar is the one piece of state: non-null means the window was added, and both
 * showAnnotationToolbar and destroy test it first. Exit stops annotating, asks FloatWindowsManager
 * to drop this manager, and then creates the screen share float window again.
 */
package com.huawei.hwmconf.presentation.view.floatwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hwmconf.sdk.model.dataconf.entity.AnnotationToolType;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.common.DataConfManager;
import com.huawei.hwmsdk.enums.SDKERR;

/**
 * Annotation toolbar over other apps while the own screen is shared: pen, eraser, clear, and exit,
 * which stops annotating and brings back the screen share float window.
 */
public class AnnotationWinManager {
    private static final String TAG = AnnotationWinManager.class.getSimpleName();

    private final Context mContext;

    private final WindowManager mWindowManager;

    private LinearLayout mToolbar;

    public AnnotationWinManager() {
        // The context comes from Utils.getApp rather than from a caller, so the constructor takes
        // no arguments; the window service is looked up from it once and reused for adding and
        // removing.
        mContext = Utils.getApp();
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Adds the toolbar window once; later calls leave it as it is.
     */
    public void showAnnotationToolbar() {
        if (mToolbar != null) {
            return;
        }
        mToolbar = new LinearLayout(mContext);
        mToolbar.setOrientation(LinearLayout.HORIZONTAL);
        mToolbar.setBackgroundColor(Color.DKGRAY);
        // addTool appends to mToolbar, so the LinearLayout must exist first; buttons appear left
        // to right in call order: pen, eraser, clear, exit.
        addTool(R.string.hwmconf_annot_pen, () -> setTool(AnnotationToolType.ANNO_TOOL_TYPE_PEN));
        addTool(R.string.hwmconf_annot_eraser, () -> setTool(AnnotationToolType.ANNO_TOOL_TYPE_ERASER));
        addTool(R.string.hwmconf_annot_clear, () -> {
            SDKERR result = DataConfManager.getIns().clearAnnotation();
            HCLog.i(TAG, "clearAnnotation: " + result);
        });
        addTool(R.string.hwmconf_annot_exit, this::exitAnnotation);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // From Android 8.0 (API 26), windows drawn over other apps must use
        // TYPE_APPLICATION_OVERLAY; older releases use TYPE_PHONE.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        // Not focusable keeps key input with the app underneath, and not touch modal lets touches
        // outside the toolbar's bounds reach the windows behind it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        try {
            mWindowManager.addView(mToolbar, params);
        } catch (WindowManager.BadTokenException | WindowManager.InvalidDisplayException e) {
            HCLog.e(TAG, "showAnnotationToolbar failed: " + e.getMessage());
            // Clearing the field on failure keeps null meaning "no window", so a later
            // showAnnotationToolbar builds and tries again.
            mToolbar = null;
        }
    }

    private void addTool(int textRes, Runnable action) {
        TextView tool = new TextView(mContext);
        tool.setText(textRes);
        tool.setTextColor(Color.WHITE);
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_10);
        tool.setPadding(padding, padding, padding, padding);
        // Each TextView gets its own lambda, so a click runs only the action passed with that
        // label.
        tool.setOnClickListener(v -> action.run());
        mToolbar.addView(tool);
    }

    private void setTool(AnnotationToolType type) {
        SDKERR result = DataConfManager.getIns().setToolType(type);
        HCLog.i(TAG, "setToolType " + type + ": " + result);
    }

    private void exitAnnotation() {
        // The stop result is only logged; the toolbar is removed and the share window is created
        // whether or not the SDK call succeeded.
        SDKERR result = DataConfManager.getIns().stopAnnotation();
        HCLog.i(TAG, "stopAnnotation: " + result);
        FloatWindowsManager.getInstance().removeAnnotToolbarManager();
        FloatWindowsManager.getInstance().createScreenShareFloatWindow(mContext);
    }

    /**
     * Removes the toolbar window if it is shown.
     */
    public void destroy() {
        // Calling destroy without a shown toolbar, or twice, does nothing.
        if (mToolbar == null) {
            return;
        }
        try {
            // The WindowManager throws IllegalArgumentException for a view it does not hold; that
            // case is logged and destroy still finishes.
            mWindowManager.removeViewImmediate(mToolbar);
        } catch (IllegalArgumentException e) {
            HCLog.e(TAG, "destroy: toolbar not attached");
        }
        // Cleared even after the exception, so the next showAnnotationToolbar starts from a fresh
        // toolbar.
        mToolbar = null;
    }
}
