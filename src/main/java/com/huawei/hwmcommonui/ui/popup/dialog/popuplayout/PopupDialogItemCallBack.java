/*
 * Callback a popup sheet calls with the tapped row's item and its index.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.popuplayout;

import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;

/**
 * Row click of a PopupDialog.
 */
public interface PopupDialogItemCallBack {
    void onItemClicked(PopWindowItem popWindowItem, int position);
}
