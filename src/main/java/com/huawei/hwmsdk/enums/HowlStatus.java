/*
 * A single constant, IN_CALL_DETECT_HOWLS, with ordinal 0.
 */
package com.huawei.hwmsdk.enums;

public enum HowlStatus {
    IN_CALL_DETECT_HOWLS;
}
