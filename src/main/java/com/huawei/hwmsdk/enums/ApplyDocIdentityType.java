/*
 * Declares no constants, so no non-null value of this type exists.
 */
package com.huawei.hwmsdk.enums;

public enum ApplyDocIdentityType {
}
