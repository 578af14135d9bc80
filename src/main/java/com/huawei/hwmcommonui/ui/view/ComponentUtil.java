/*
 * Checks its arguments, then posts a change to a component view's visibility onto the activity's
 * UI thread.
 */
package com.huawei.hwmcommonui.ui.view;

import android.app.Activity;
import android.view.View;

import com.huawei.hwmlogger.HCLog;

/**
 * Shows or hides a page component on the UI thread of its activity.
 */
public final class ComponentUtil {
    private static final String TAG = ComponentUtil.class.getSimpleName();

    private ComponentUtil() {
    }

    public static void setComponentVisibility(Activity activity, ComponentHelper helper, int visibility) {
        // A null argument, or a helper without a view, is logged and ignored rather than throwing.
        if (activity == null || helper == null || helper.getComponentView() == null) {
            HCLog.e(TAG, "setComponentVisibility param is null");
            return;
        }
        View view = helper.getComponentView();
        activity.runOnUiThread(() -> view.setVisibility(visibility));
    }
}
