/*
 * An enum with no constants, so only null can hold its type.
 */
package com.huawei.hwmsdk.enums;

public enum Timezone {
}
