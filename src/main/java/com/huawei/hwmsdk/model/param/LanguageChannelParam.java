/*
 * Holds the interpretation channel choice for listening and speaking, a role flag and an
 * original-voice option. Each setter returns this for chaining. The three enum fields stay null
 * until set, so readers of the getters must allow for null.
 */
package com.huawei.hwmsdk.model.param;

import com.huawei.hwmsdk.enums.ConfSupportLanguageType;
import com.huawei.hwmsdk.enums.IncludeOriginalVoiceType;

/**
 * Interpretation channels to listen and speak on.
 */
public class LanguageChannelParam {
    /**
     * False unless setIsInterpreter(true) is called.
     */
    private boolean isInterpreter;

    /**
     * Listen and speak channels are independent fields; nothing here requires them to differ or to
     * both be set.
     */
    private ConfSupportLanguageType listenChannel;

    private ConfSupportLanguageType speakChannel;

    /**
     * Null until set; the getter returns null for a fresh object.
     */
    private IncludeOriginalVoiceType includeOriginalVoice;

    public LanguageChannelParam setIsInterpreter(boolean isInterpreter) {
        this.isInterpreter = isInterpreter;
        return this;
    }

    public boolean getIsInterpreter() {
        return isInterpreter;
    }

    public LanguageChannelParam setListenChannel(ConfSupportLanguageType listenChannel) {
        this.listenChannel = listenChannel;
        return this;
    }

    public ConfSupportLanguageType getListenChannel() {
        return listenChannel;
    }

    public LanguageChannelParam setSpeakChannel(ConfSupportLanguageType speakChannel) {
        this.speakChannel = speakChannel;
        return this;
    }

    public ConfSupportLanguageType getSpeakChannel() {
        return speakChannel;
    }

    public LanguageChannelParam setIncludeOriginalVoice(IncludeOriginalVoiceType includeOriginalVoice) {
        this.includeOriginalVoice = includeOriginalVoice;
        return this;
    }

    public IncludeOriginalVoiceType getIncludeOriginalVoice() {
        return includeOriginalVoice;
    }
}
