package com.huawei.hwmcommonui.ui.popup.navigation;

/**
 * Clicks on the navigation bar's back area and its sure text or image.
 */
public interface NavigationCallback {
    void onBackClick();

    void onSureClick();
}
