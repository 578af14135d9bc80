/* Stand-in for the native SDK: listener interface that the native side calls back. */
package com.huawei.hwmsdk.jni.callback;

import com.huawei.hwmsdk.model.param.CorpConfigParam;

/**
 * Listener of private account events (config changes, company audit).
 */
public interface IHwmPrivateLoginNotifyCallback {
    void onConfigInfoChanged(String configResult);

    void onCorpConfigInfoChanged(CorpConfigParam param);

    void onJoinCorpAuditing();

    /**
     * The log-in state changed (e.g. a new access token after refreshAccessToken); read it with
     * getLoginStateInfo.
     */
    void onLoginStateInfoChanged();
}
