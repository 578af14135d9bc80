package com.huawei.hwmconf.sdk.model.dataconf.entity;

/**
 * Names shared by the data-conference parameter messages.
 */
public final class MeetingCommonParam {
    private MeetingCommonParam() {
    }

    /**
     * Kind of a parameter-update notice of the data conference.
     */
    public enum UpdateParamMsgType {
        UC_COMPONENT_STATUS_UPDATE
    }
}
