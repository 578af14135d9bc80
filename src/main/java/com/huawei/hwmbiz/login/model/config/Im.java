/*
 * Holds one chat limit as an int, 0 when unset, set and read with no range check.
 */
package com.huawei.hwmbiz.login.model.config;

/**
 * Chat limits the server configures.
 */
public class Im {
    private int limitText;

    public int getLimitText() {
        return limitText;
    }

    public void setLimitText(int limitText) {
        this.limitText = limitText;
    }
}
