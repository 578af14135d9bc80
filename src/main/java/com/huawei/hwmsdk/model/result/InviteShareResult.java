package com.huawei.hwmsdk.model.result;

/**
 * Result of an invitation to share.
 */
public class InviteShareResult {
}
