package com.huawei.hwmconf.presentation.interactor;

import com.huawei.hwmconf.presentation.model.LargeViewDisplayMode;
import com.huawei.hwmlogger.HCLog;

/**
 * Decides what the large (share) view shows as its second layer. Each factor event re-evaluates
 * the mode; the callback hears of every change, and of every cover-image change even when the
 * mode stays.
 */
public class LargeViewDisplayStrategyImpl {
    private static final String TAG = LargeViewDisplayStrategyImpl.class.getSimpleName();

    /**
     * Things that can change the display mode.
     */
    public enum FactorEventType {
        MODE_VIEW_INIT,
        MODE_COVER_IMAGE_CHANGED
    }

    /**
     * What the second layer (the small remote window) shows.
     */
    public enum SecondLayerMode {
        MODE_DISPLAY_VIDEO,
        MODE_DISPLAY_AVATAR
    }

    private final DisplayModeChangeCallBack callBack;

    private LargeViewDisplayMode currentMode = LargeViewDisplayMode.MODE_NONE;

    public LargeViewDisplayStrategyImpl(DisplayModeChangeCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Re-evaluates the mode for an event. The data is the new mode when the caller knows it
     * (a LargeViewDisplayMode), otherwise null keeps the mode and only re-announces it.
     */
    public void updateFactorEvent(FactorEventType eventType, Object data) {
        LargeViewDisplayMode oldMode = currentMode;
        if (data instanceof LargeViewDisplayMode) {
            currentMode = (LargeViewDisplayMode) data;
        } else if (eventType == FactorEventType.MODE_VIEW_INIT && currentMode == LargeViewDisplayMode.MODE_NONE) {
            currentMode = LargeViewDisplayMode.MODE_VIDEO;
        }
        HCLog.i(TAG, "updateFactorEvent " + eventType + " mode " + oldMode + " -> " + currentMode);
        if (callBack != null && (oldMode != currentMode || eventType == FactorEventType.MODE_COVER_IMAGE_CHANGED)) {
            callBack.onDisplayModeChanged(oldMode, currentMode);
        }
    }
}
