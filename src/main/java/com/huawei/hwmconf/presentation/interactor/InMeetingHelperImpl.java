/*
 * Builds all eight helpers once in the constructor, each given the same InMeetingView. Each getter
 * returns the same instance every time, so listeners registered through a helper and its held view
 * stay with that one object. The fields are final, so helpers are never swapped. Registering and
 * tearing down listeners is left to callers, helper by helper.
 */
package com.huawei.hwmconf.presentation.interactor;

import com.huawei.hwmconf.presentation.view.InMeetingView;

/**
 * Creates every helper once, all bound to the same in-meeting view.
 */
public class InMeetingHelperImpl implements InMeetingHelper {
    private final ConfHelper confHelper;

    private final CallHelper callHelper;

    private final ShareHelper shareHelper;

    private final DeviceHelper deviceHelper;

    private final DataConfHelper dataConfHelper;

    private final CommonHelper commonHelper;

    private final WaitingRoomHelper waitingRoomHelper;

    private final ChatHelper chatHelper;

    /**
     * For DataConfHelper, ShareHelper and WaitingRoomHelper, construction only stores the view;
     * nothing is registered until their addListener.
     */
    public InMeetingHelperImpl(InMeetingView inMeetingView) {
        confHelper = new ConfHelper(inMeetingView);
        callHelper = new CallHelper(inMeetingView);
        shareHelper = new ShareHelper(inMeetingView);
        // The only field created through an implementation class; the getter exposes it by its
        // DeviceHelper interface.
        deviceHelper = new DeviceHelperImpl(inMeetingView);
        dataConfHelper = new DataConfHelper(inMeetingView);
        commonHelper = new CommonHelper(inMeetingView);
        waitingRoomHelper = new WaitingRoomHelper(inMeetingView);
        chatHelper = new ChatHelper(inMeetingView);
    }

    @Override
    public ConfHelper getConfHelper() {
        return confHelper;
    }

    @Override
    public CallHelper getCallHelper() {
        return callHelper;
    }

    @Override
    public ShareHelper getShareHelper() {
        return shareHelper;
    }

    @Override
    public DeviceHelper getDeviceHelper() {
        return deviceHelper;
    }

    @Override
    public DataConfHelper getDataConfHelper() {
        return dataConfHelper;
    }

    @Override
    public CommonHelper getCommonHelper() {
        return commonHelper;
    }

    @Override
    public WaitingRoomHelper getWaitingRoomHelper() {
        return waitingRoomHelper;
    }

    @Override
    public ChatHelper getChatHelper() {
        return chatHelper;
    }
}
