package com.huawei.cloudlink.openapi.model;

/**
 * What the user is doing: in a call, in a meeting or nothing.
 */
public enum HWMUserState {
    HWM_STATE_IDLE("idle"),
    HWM_STATE_IN_CALL("in call"),
    HWM_STATE_IN_CONF("in meeting");

    private final String description;

    HWMUserState(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
