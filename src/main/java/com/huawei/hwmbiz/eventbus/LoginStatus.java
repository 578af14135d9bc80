package com.huawei.hwmbiz.eventbus;

/**
 * Sticky event: the login state reported by the SDK, as the ordinal of its LoginState.
 */
public class LoginStatus {
    private final int loginstatus;

    public LoginStatus(int loginstatus) {
        this.loginstatus = loginstatus;
    }

    public int getLoginstatus() {
        return loginstatus;
    }
}
