package com.huawei.hwmconf.presentation.interactor;

/**
 * The bundle of helpers that carry out the in-meeting screen's actions, one per concern.
 */
public interface InMeetingHelper {
    ConfHelper getConfHelper();

    CallHelper getCallHelper();

    ShareHelper getShareHelper();

    DeviceHelper getDeviceHelper();

    DataConfHelper getDataConfHelper();

    CommonHelper getCommonHelper();

    WaitingRoomHelper getWaitingRoomHelper();

    ChatHelper getChatHelper();
}
