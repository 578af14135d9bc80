package com.huawei.hwmcommonui.ui.popup.popupwindows;

/**
 * Row click of a PopupWindowBuilder menu.
 */
public interface PopupWindowItemCallBack {
    void onItemClicked(PopWindowItem popWindowItem, int position);
}
