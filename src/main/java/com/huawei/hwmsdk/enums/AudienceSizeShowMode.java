/*
 * One constant only, AUDIENCE_SHOW_MODE, with ordinal 0.
 */
package com.huawei.hwmsdk.enums;

public enum AudienceSizeShowMode {
    AUDIENCE_SHOW_MODE;
}
