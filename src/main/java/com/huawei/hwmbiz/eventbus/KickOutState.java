package com.huawei.hwmbiz.eventbus;

import com.huawei.hwmsdk.enums.KickoutReason;

/**
 * Sticky event: the account was logged out by the server.
 */
public class KickOutState {
    private final String source;

    private final KickoutReason reason;

    public KickOutState(String source, KickoutReason reason) {
        this.source = source;
        this.reason = reason;
    }

    public KickoutReason getReason() {
        return reason;
    }
}
