package com.huawei.hwmconf.presentation.eventbus;

/**
 * Asks the meeting screens to leave for another page because of an error code of the SDK.
 */
public class GoRouteOtherActivityNotify {

    private final int errorCode;

    public GoRouteOtherActivityNotify(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
