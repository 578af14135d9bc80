package com.huawei.hwmconf.presentation.eventbus;

/**
 * Name of the attendee whose share is shown.
 */
public class ShareNameState {

    private final String name;

    public ShareNameState(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
