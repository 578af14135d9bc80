/*
 * Holds one speaking attendee's name; setName stores it and returns this object so calls chain.
 */
package com.huawei.hwmsdk.model.result;

/**
 * An attendee who is speaking.
 */
public class ConfSpeaker {
    private String name;

    public ConfSpeaker setName(String name) {
        this.name = name;
        return this;
    }

    public String getName() {
        return name;
    }
}
