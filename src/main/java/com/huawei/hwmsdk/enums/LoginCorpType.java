package com.huawei.hwmsdk.enums;

/**
 * Kind of account: personal or corporate.
 */
public enum LoginCorpType {
    CORP_TYPE_PERSONAL;
}
