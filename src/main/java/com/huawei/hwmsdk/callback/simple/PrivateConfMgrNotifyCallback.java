package com.huawei.hwmsdk.callback.simple;

import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.callback.IHwmPrivateConfMgrNotifyCallback;

/**
 * IHwmPrivateConfMgrNotifyCallback with every method empty, so a listener overrides only what it needs.
 */
public class PrivateConfMgrNotifyCallback implements IHwmPrivateConfMgrNotifyCallback {
    @Override
    public void onSiteInfoNotify(SDKERR result, String siteId, String siteUrl) {
    }
}
