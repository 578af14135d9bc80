package com.huawei.hwmconf.presentation.eventbus;

/**
 * Posted when an incoming call or meeting starts ringing (true) or is over (false).
 */
public class IncomingState {

    private final boolean isIncoming;

    public IncomingState(boolean isIncoming) {
        this.isIncoming = isIncoming;
    }

    public boolean isIncoming() {
        return isIncoming;
    }
}
