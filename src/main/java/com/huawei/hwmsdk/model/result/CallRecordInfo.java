package com.huawei.hwmsdk.model.result;

/**
 * Record of an ended call.
 */
public class CallRecordInfo {
}
