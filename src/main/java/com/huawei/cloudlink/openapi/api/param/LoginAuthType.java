package com.huawei.cloudlink.openapi.api.param;

/**
 * How a LoginParam authenticates: account and password, or an access token of a Huawei account.
 */
public enum LoginAuthType {
    Account_And_Password,
    Huawei_Account_Accessoken
}
