package com.huawei.hwmconf.sdk.common;

/**
 * Receives the UI message codes that ConfMsgHandler hands out (see ConfMsgHandler).
 */
public interface IViewDataObserver {

    /**
     * Called on the main thread with the code it registered for and the code's data (may be null).
     */
    void viewDataChanged(int command, Object data);
}
