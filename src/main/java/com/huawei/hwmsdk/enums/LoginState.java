package com.huawei.hwmsdk.enums;

/**
 * Login state. The business layer indexes LoginInfoModel.LoginStatus with the ordinal and treats
 * ordinal 2 as logged in, so the order must stay.
 */
public enum LoginState {
    LOGIN_STATUS_UNLOGIN,
    LOGIN_STATUS_LOGINING,
    LOGIN_STATUS_LOGINED;
}
