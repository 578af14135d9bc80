package com.huawei.hwmconf.sdk.util;

import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.model.result.SelfConstantInfo;

/**
 * Share checks used by the meeting screens.
 */
public final class ConfShareUtil {

    private ConfShareUtil() {
    }

    /**
     * True when another attendee (not this one) is sharing.
     */
    public static boolean isOtherSharing() {
        var sharer = NativeSDK.getConfShareApi().getSharingUserInfo();
        if (sharer == null || sharer.getUserId() == 0) {
            return false;
        }
        SelfConstantInfo self = NativeSDK.getConfStateApi().getSelfConstantInfo();
        return self == null || self.getUserId() != sharer.getUserId();
    }
}
