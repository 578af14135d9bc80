package com.huawei.hwmsdk.common;

import com.huawei.hwmconf.sdk.model.device.RenderManager;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ConfServerType;
import com.huawei.hwmsdk.model.result.JoinConfResultInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;

/**
 * Sets up video rendering once a meeting is joined.
 */
public final class RenderHelper {
    private static final String TAG = "RenderHelper";

    private RenderHelper() {
    }

    /**
     * Creates the render windows for the meeting's server type (MCU when it is not known yet).
     * The camera may be turned on later, so an audio meeting gets them too.
     */
    public static void init(JoinConfResultInfo joinConfResultInfo) {
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        ConfServerType serverType = meetingInfo != null && meetingInfo.getConfServerType() != null
                ? meetingInfo.getConfServerType() : ConfServerType.MCU;
        HCLog.i(TAG, " init render mediaType: " + (joinConfResultInfo == null ? null : joinConfResultInfo.getMediaType())
                + " serverType: " + serverType);
        RenderManager.getIns().initVideoRender(Utils.getApp(), serverType);
    }
}
