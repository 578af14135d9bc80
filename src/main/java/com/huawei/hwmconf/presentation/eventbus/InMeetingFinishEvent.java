package com.huawei.hwmconf.presentation.eventbus;

/**
 * Asks the in-meeting screen to finish; finishAndRouterOther is true when another page takes over.
 */
public class InMeetingFinishEvent {

    public final boolean finishAndRouterOther;

    public InMeetingFinishEvent(boolean finishAndRouterOther) {
        this.finishAndRouterOther = finishAndRouterOther;
    }
}
