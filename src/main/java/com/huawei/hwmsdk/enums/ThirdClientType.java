/*
 * Third-party client kinds in ordinal order: mobile, then pad.
 */
package com.huawei.hwmsdk.enums;

public enum ThirdClientType {
    THIRD_CLIENT_TYPE_MOBILE,
    THIRD_CLIENT_TYPE_PAD;
}
