package com.huawei.hwmbiz.eventbus;

import com.huawei.hwmsdk.enums.UserCorpInfoNotifyType;

/**
 * Event: the server told the logged-in user about a change of its company.
 */
public class EnterprisePushMessageState {
    private final boolean isRegisterCorp;

    private final UserCorpInfoNotifyType type;

    public EnterprisePushMessageState(boolean isRegisterCorp, UserCorpInfoNotifyType type) {
        this.isRegisterCorp = isRegisterCorp;
        this.type = type;
    }

    public boolean isRegisterCorp() {
        return isRegisterCorp;
    }

    public UserCorpInfoNotifyType getType() {
        return type;
    }
}
