/*
 * Carries a toolbar show flag, which setShow can change later, and an activity-destroyed flag that
 * is fixed at construction.
 */
package com.huawei.hwmconf.presentation.eventbus;

public class ToolbarState {
    private boolean isShow;
    private boolean isActivityDestroyed;

    public ToolbarState(boolean isShow, boolean isDestroyed) {
        this.isShow = isShow;
        this.isActivityDestroyed = isDestroyed;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean isActivityDestroyed() {
        return isActivityDestroyed;
    }
}
