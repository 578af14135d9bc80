package com.huawei.hwmfoundation.hook.uihook;

/**
 * Told by UiHook about page starts/closes and user clicks.
 */
public interface UiHookListener {
    void onPageStart(String pageName);

    void onPageClose(String pageName);

    void onViewClick(String pageName, String viewName);

    void onStatusViewClick(String pageName, String viewName, String status);
}
