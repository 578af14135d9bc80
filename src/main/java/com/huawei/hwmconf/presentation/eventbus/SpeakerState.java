package com.huawei.hwmconf.presentation.eventbus;

/**
 * Whether anyone is speaking in the meeting.
 */
public class SpeakerState {

    private final boolean hasSpeaker;

    public SpeakerState(boolean hasSpeaker) {
        this.hasSpeaker = hasSpeaker;
    }
}
