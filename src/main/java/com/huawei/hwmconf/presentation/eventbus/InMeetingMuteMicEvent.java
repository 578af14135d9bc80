/*
 * Carries a mute flag and a caller string, both fixed at construction, for an in-meeting
 * microphone mute change.
 */
package com.huawei.hwmconf.presentation.eventbus;

/**
 * 静音
 *
 */
public class InMeetingMuteMicEvent {

    private boolean mute;
    private String caller;

    public InMeetingMuteMicEvent(boolean mute, String caller) {
        this.mute = mute;
        this.caller = caller;
    }

    public boolean isMute() {
        return mute;
    }

    public String getCaller() {
        return caller;
    }
}
