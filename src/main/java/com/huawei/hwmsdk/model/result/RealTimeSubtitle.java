/*
 * Holds one subtitle entry: a user id and name, the subtitle text, its SubtitileLanguageType, and
 * whether it is a translation. Fields are set through setters that return this and are read back
 * unchanged.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.SubtitileLanguageType;

public class RealTimeSubtitle {
    /**
     * Reads 0 until set; name is stored separately and is not looked up from this id.
     */
    private int userId;

    /**
     * 用户名称
     */
    private String name;

    /**
     * 翻译字幕 或者 原语种字幕
     */
    private String msg;

    /**
     * 字幕语言
     */
    private SubtitileLanguageType languageType;

    /**
     * 是否是翻译字幕
     */
    private boolean isTranslate;

    public RealTimeSubtitle setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public int getUserId() {
        return userId;
    }

    public RealTimeSubtitle setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Null until set, so callers must handle a missing language type.
     */
    public RealTimeSubtitle setLanguageType(SubtitileLanguageType languageType) {
        this.languageType = languageType;
        return this;
    }

    public SubtitileLanguageType getLanguageType() {
        return languageType;
    }

    /**
     * Only records the flag; msg holds whichever text was set, so this flag and languageType are
     * what tell translated text from original text.
     */
    public RealTimeSubtitle setIsTranslate(boolean isTranslate) {
        this.isTranslate = isTranslate;
        return this;
    }

    public boolean getIsTranslate() {
        return isTranslate;
    }

    public RealTimeSubtitle setName(String name) {
        this.name = name;
        return this;
    }

    public String getName() {
        return name;
    }
}
