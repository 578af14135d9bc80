/*
 * Records screen-share and data-conference telemetry through the handle from
 * Foundation.getUTHandle(), and does nothing when that handle is null. The start and receive
 * helpers tag each event with the current meeting's conference ID, read from NativeSDK's
 * conference state. On success they pass state 0 with reason 0; on failure they pass state 1 with
 * the caller's result code. addUTDataConfState forwards caller-supplied values unchanged.
 */
package com.huawei.hwmconf.sdk.model.dataconf;

import com.huawei.hwmconf.sdk.constant.DataConfConstant;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.model.result.MeetingInfo;

public class ConfShareUtHelper {

    public static void addRecvShareDataSuccessTrack() {
        if (Foundation.getUTHandle() != null) {
            Foundation.getUTHandle().addUTDataConfState(getConfId(),
                    DataConfConstant.DataConfStateType.HWM_RECEIVE_SCREEN_SHARE.getTypeCode(), 0, 0);
        }
    }

    public static void addStartShareScreenFailedTrack(int result) {
        if (Foundation.getUTHandle() != null) {
            Foundation.getUTHandle().addUTDataConfState(getConfId(),
                    DataConfConstant.DataConfStateType.HWM_START_SCREEN_SHARE.getTypeCode(), 1, result);
        }
    }

    public static void addStartShareScreenSuccessTrack() {
        if (Foundation.getUTHandle() != null) {
            Foundation.getUTHandle().addUTDataConfState(getConfId(),
                    DataConfConstant.DataConfStateType.HWM_START_SCREEN_SHARE.getTypeCode(), 0, 0);
        }
    }

    public static void addJoinDataConfFailedTrack() {
        if (Foundation.getUTHandle() != null) {
            Foundation.getUTHandle().addUTJoinDataConf("fail");
        }
    }

    /**
     * Falls back to an empty string when the native layer reports no meeting, so a missing meeting
     * still produces a non-null argument for the tracking call.
     */
    private static String getConfId() {
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        return (null != meetingInfo) ? meetingInfo.getConfId() : "";
    }


    public static void addUTDataConfState(String conferenceID, int type, int state, int reason) {
        if (Foundation.getUTHandle() != null) {
            Foundation.getUTHandle().addUTDataConfState(conferenceID, type, state, reason);
        }
    }
}
