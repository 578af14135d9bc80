/*
 * Wraps the speaking attendees' list; getSpeakers returns the stored reference itself.
 */
package com.huawei.hwmsdk.model.result;

import java.util.List;

/**
 * Attendees who are speaking.
 */
public class SpeakerList {
    private List<ConfSpeaker> speakers;

    public List<ConfSpeaker> getSpeakers() {
        return speakers;
    }
}
