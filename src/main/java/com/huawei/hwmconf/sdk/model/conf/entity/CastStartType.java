package com.huawei.hwmconf.sdk.model.conf.entity;

/**
 * How a cast share was started; reported by name with the cast statistics.
 */
public enum CastStartType {
    QR_CODE,
    CAST_CODE
}
