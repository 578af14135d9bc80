/*
 * Enumerates cast sources, each with a numeric code and a Chinese display description, and maps
 * codes back to constants.
 */
package com.huawei.hwmconf.sdk.model.dataconf.entity;

public enum CastType {

    UNKNOWN(-1, "未知"),

    WIRED_HDMI(0, "有线投屏HDMI"),

    WIRED_TYPEC(1, "有线投屏TYPEC"),

    /**
     * 无线投屏
     */
    WIRELESS(2, "无线投屏"),

    /**
     * 屏幕
     */
    SCREEN(3, "屏幕"),

    /**
     * 应用共享
     */
    APP(4, "应用");

    private int type;

    private String description;


    CastType(int type, String description) {
        this.type = type;
        this.description = description;
    }

    public int getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Scans the constants in order for a matching code. For example, 2 gives WIRELESS, and a code
     * with no match, such as 7, gives UNKNOWN.
     */
    public static CastType valueOf(int type) {
        CastType ret = UNKNOWN;
        for (CastType item : CastType.values()) {
            if (item.type == type) {
                ret = item;
                break;
            }
        }
        return ret;
    }
}
