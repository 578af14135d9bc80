package com.huawei.hwmconf.sdk.model.conf.entity;

/**
 * Stage of a meeting vote as told by the IM notice.
 */
public enum VoteState {
    BEGIN,
    END,
    PUBLICIZE
}
