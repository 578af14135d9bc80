/* Stand-in for the native SDK: listener interface that the native side calls back. */
package com.huawei.hwmsdk.jni.callback;

import com.huawei.hwmsdk.enums.SDKERR;

/**
 * Listener of site (server) information of the private meeting manager.
 */
public interface IHwmPrivateConfMgrNotifyCallback {
    void onSiteInfoNotify(SDKERR result, String siteId, String siteUrl);
}
