/*
 * Records an attendee's interpretation state: whether they are an interpreter, whether they have
 * confirmed, whether they hear the original voice, and which language channels they listen to and
 * speak on. Setters assign one field and return this object for chaining.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ConfSupportLanguageType;

/**
 * Interpretation state of an attendee.
 */
public class InterpreterInfo {
    private boolean isInterpreter;

    /**
     * hasConfirm and isListenOriginalVoice have no setters in this class, so a new object reads
     * false for both.
     */
    private boolean hasConfirm;

    private boolean isListenOriginalVoice;

    /**
     * Both channel fields are null until their setters are called.
     */
    private ConfSupportLanguageType listenChannel;

    private ConfSupportLanguageType speakChannel;

    public InterpreterInfo setIsInterpreter(boolean isInterpreter) {
        this.isInterpreter = isInterpreter;
        return this;
    }

    public boolean getIsInterpreter() {
        return isInterpreter;
    }

    public boolean getHasConfirm() {
        return hasConfirm;
    }

    public boolean getIsListenOriginalVoice() {
        return isListenOriginalVoice;
    }

    public InterpreterInfo setListenChannel(ConfSupportLanguageType listenChannel) {
        this.listenChannel = listenChannel;
        return this;
    }

    public ConfSupportLanguageType getListenChannel() {
        return listenChannel;
    }

    public InterpreterInfo setSpeakChannel(ConfSupportLanguageType speakChannel) {
        this.speakChannel = speakChannel;
        return this;
    }

    public ConfSupportLanguageType getSpeakChannel() {
        return speakChannel;
    }
}
