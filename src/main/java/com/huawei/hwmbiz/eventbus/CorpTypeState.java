package com.huawei.hwmbiz.eventbus;

import com.huawei.hwmsdk.enums.LoginCorpType;

/**
 * Sticky event: the company type of the logged-in account.
 */
public class CorpTypeState {
    private final LoginCorpType type;

    public CorpTypeState(LoginCorpType type) {
        this.type = type;
    }

    public LoginCorpType getType() {
        return type;
    }

    /**
     * A personal (free, company-less) account.
     */
    public boolean isPersonalUser() {
        return type == LoginCorpType.CORP_TYPE_PERSONAL;
    }
}
