/*
 * Pairs the main meeting's information with the allow-return setting for an attendee who is in a
 * breakout room.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.AllowReturnType;

/**
 * Information of a breakout room the attendee is in.
 */
public class ConfInfoInBreakoutConf {
    private BreakoutMainConfInfo mainConfInfo;

    /**
     * No setter exists in this class, so this reads null on a new object.
     */
    private AllowReturnType allowReturn;

    public ConfInfoInBreakoutConf setMainConfInfo(BreakoutMainConfInfo mainConfInfo) {
        this.mainConfInfo = mainConfInfo;
        return this;
    }

    public BreakoutMainConfInfo getMainConfInfo() {
        return mainConfInfo;
    }

    public AllowReturnType getAllowReturn() {
        return allowReturn;
    }
}
