package com.huawei.hwmconf.sdk.util;

import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.model.result.MeetingInfo;

/**
 * Checks on the kind of the current meeting.
 */
public final class ConfTypeUtil {

    private ConfTypeUtil() {
    }

    /**
     * True when the current meeting is a webinar; false outside a meeting.
     */
    public static boolean isWebinar() {
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        return meetingInfo != null && meetingInfo.getIsWebinar();
    }
}
