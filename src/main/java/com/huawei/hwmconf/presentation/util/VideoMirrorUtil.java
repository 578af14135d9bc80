/*
 * Sets the front camera's mirroring through the device manager. True selects left-right mirroring
 * and false selects none.
 */
package com.huawei.hwmconf.presentation.util;

import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.CameraMirrorType;
import com.huawei.hwmsdk.enums.CameraPosition;
import com.huawei.hwmsdk.enums.SDKERR;

public class VideoMirrorUtil {
    public static final String TAG = VideoMirrorUtil.class.getSimpleName();

    public static SDKERR controlCameraMirrorType(boolean isMine) {
        HCLog.i(TAG, " controlCameraMirrorType. isEnableMirror = " + isMine);
        SDKERR result = NativeSDK.getDeviceMgrApi().setCameraMirrorType(CameraPosition.CAMERA_POSITION_FRONT
                , isMine ? CameraMirrorType.MIRROR_LEFT_RIGHT : CameraMirrorType.MIRROR_NONE);
        // A failure is logged and then returned unchanged, so callers can react to the specific
        // error code.
        if (result != SDKERR.SDKERR_SUCCESS) {
            HCLog.e(TAG, " setCameraMirrorType is failed, result: " + result);
        }
        return result;
    }
}
