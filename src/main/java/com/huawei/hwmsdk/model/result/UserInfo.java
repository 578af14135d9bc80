package com.huawei.hwmsdk.model.result;

/**
 * A user found by a query.
 */
public class UserInfo {
}
