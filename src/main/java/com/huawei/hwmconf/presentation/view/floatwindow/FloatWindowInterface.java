package com.huawei.hwmconf.presentation.view.floatwindow;

/**
 * A view that FloatWindowsManager places over other apps. Its size gives the window's layout
 * params; listeners are attached while it is shown and released when it is removed.
 */
public interface FloatWindowInterface {
    void addListener();

    void removeListener();

    int getViewWidth();

    int getViewHeight();

    /**
     * Stops timers and detaches from everything the view listens to; called before removal.
     */
    void onRelease();
}
