package com.huawei.hwmconf.presentation.interactor;

import com.huawei.hwmconf.presentation.model.LargeViewDisplayMode;

/**
 * Told when the large view's display mode changes.
 */
public interface DisplayModeChangeCallBack {
    void onDisplayModeChanged(LargeViewDisplayMode oldDisplayMode, LargeViewDisplayMode currDisplayMode);
}
