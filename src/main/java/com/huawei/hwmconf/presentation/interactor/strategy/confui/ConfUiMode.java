/*
 * Lists the conference UI modes, each with an int code and a text description. enumOf maps a code
 * back to its mode and falls back to MODE_UNKNOWN when no constant carries it.
 */
package com.huawei.hwmconf.presentation.interactor.strategy.confui;

/**
 * 会控 UI模式/类型 定义
 */
public enum ConfUiMode {

    MODE_MAIN_CONF(0, "主会议UI模式"),

    MODE_BREAK_OUT_CONF(1,"分组会议UI模式"),

    MODE_UNKNOWN(9999999,"default");

    private int value;
    private String description;

    ConfUiMode(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Scans values() in order, so 1 gives MODE_BREAK_OUT_CONF and 5 gives MODE_UNKNOWN.
     */
    public static ConfUiMode enumOf(int value) {
        for (ConfUiMode mode : ConfUiMode.values()) {
            if (mode.value == value) {
                return mode;
            }
        }
        return MODE_UNKNOWN;
    }

    public int getValue() {
        return this.value;
    }

    public String getDescription() {
        return this.description;
    }
}
