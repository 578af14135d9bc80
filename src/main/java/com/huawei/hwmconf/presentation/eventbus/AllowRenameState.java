package com.huawei.hwmconf.presentation.eventbus;

/**
 * Mutable event payload: setAllow can change the flag after construction.
 */
public class AllowRenameState {

    private boolean isAllow;

    /**
     * construct
     */
    public AllowRenameState(boolean isAllow) {
        this.isAllow = isAllow;
    }

    /**
     * is allow rename
     */
    public boolean isAllow() {
        return isAllow;
    }

    /**
     * set whether rename is allowed
     */
    public void setAllow(boolean isAllow) {
        this.isAllow = isAllow;
    }
}
