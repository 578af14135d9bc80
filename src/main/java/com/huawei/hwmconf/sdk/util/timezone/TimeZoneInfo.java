package com.huawei.hwmconf.sdk.util.timezone;

/**
 * One entry of the time-zone table in the assets (hwmconf_usg_timezone*.json).
 */
public class TimeZoneInfo {
    /**
     * Numeric id as text, e.g. "56".
     */
    private String timeZoneID;

    /**
     * Offset label, e.g. "GMT+08:00".
     */
    private String timeZone;

    /**
     * Java/IANA zone id, e.g. "Asia/Shanghai".
     */
    private String timeZoneName;

    /**
     * Text shown to the user, e.g. "(GMT+08:00) Beijing".
     */
    private String timeZoneDesc;

    public String getTimeZoneID() {
        return timeZoneID;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getTimeZoneName() {
        return timeZoneName;
    }

    public String getTimeZoneDesc() {
        return timeZoneDesc;
    }
}
