package com.huawei.hwmbiz.contact;

import com.huawei.hwmconf.sdk.util.Utils;

import java.io.File;

/**
 * Where downloaded avatars are kept: one folder per logged-in user below this path.
 */
public final class HeadPortraitConstant {
    public static final String AVATAR_CACHE_PATH = (Utils.getApp() != null
            ? Utils.getApp().getFilesDir().getPath() : System.getProperty("java.io.tmpdir"))
            + File.separator + "headportrait";

    private HeadPortraitConstant() {
    }
}
