package com.huawei.hwmcommonui.ui.dependency;

import android.content.Context;

/**
 * One target of the invite/share sheet: its cell id, icon and name, and the action it runs.
 */
public interface IShareModel {
    int getPopupWinItemId();

    int getPopupWinIconRes();

    int getPopupWinItemNameRes();

    void handleShareAction(Context context);
}
