/*
 * One notice kind for user corporate info: USER_JOIN_THE_CORP.
 */
package com.huawei.hwmsdk.enums;

public enum UserCorpInfoNotifyType {
    USER_JOIN_THE_CORP;
}
