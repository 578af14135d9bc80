package com.huawei.hwmbiz.util;

import android.text.TextUtils;

import com.huawei.hwmsdk.model.result.ConfBaseInfo;

/**
 * Questions about a meeting's base info.
 */
public final class ConfInfoUtil {
    private ConfInfoUtil() {
    }

    /**
     * Whether the local user created the meeting: only its creator is given the host password.
     */
    public static boolean isCreator(ConfBaseInfo baseInfo) {
        return baseInfo != null && !TextUtils.isEmpty(baseInfo.getHostPwd());
    }
}
