package com.huawei.hwmconf.presentation.eventbus;

import com.huawei.hwmsdk.enums.SDKERR;

/**
 * Posted when joining a meeting failed for good.
 */
public class JoinConfFailedState {

    private final SDKERR error;

    private final String message;

    public JoinConfFailedState(SDKERR error, String message) {
        this.error = error;
        this.message = message;
    }

    public SDKERR getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
