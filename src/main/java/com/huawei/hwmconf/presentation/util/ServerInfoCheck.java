/*
 * Applies cached login settings to the native layers. Subscribing reads the settings, then pushes
 * the server address and port to the network API and the TLS verification mode and CA path to the
 * private network API, and finally emits true. A null context emits false instead. Nothing runs
 * until subscription.
 */
package com.huawei.hwmconf.presentation.util;

import android.app.Application;

import com.huawei.hwmbiz.Login;
import com.huawei.hwmbiz.login.cache.LoginSettingCache;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.VerifyMode;
import com.huawei.hwmsdk.model.param.VerifyParam;
import com.huawei.hwmsdk.model.result.ServerInfo;

import io.reactivex.rxjava3.core.Observable;

public class ServerInfoCheck {
    private static volatile ServerInfoCheck mInstance = null;
    private static final String TAG = ServerInfoCheck.class.getSimpleName();

    /**
     * Created lazily under the class lock.
     */
    public static synchronized ServerInfoCheck getInstance() {
        if (mInstance == null) {
            mInstance = new ServerInfoCheck();
        }
        return mInstance;
    }

    public Observable<Boolean> setServerInfo(Application context) {
        // Observable.create defers the work, so every subscription repeats the lookup and both
        // native calls.
        return Observable.create(source -> {
            if (context == null) {
                source.onNext(false);
                return;
            }
            LoginSettingCache.getInstance(context).getCacheDataAsyncBlock()
                    .subscribe(newSetting -> {
                        HCLog.i(TAG, "setServerInfo addr: " + StringUtil.formatString(newSetting.getServerAddress())
                                + ", port: " + StringUtil.formatString(newSetting.getServerPort()));

                        HCLog.i(TAG, "setServerInfo isSupportCACertCheck: " + newSetting.getIsSupportCACertCheck());
                        ServerInfo serverInfo = new ServerInfo();
                        serverInfo.setServerAddr(newSetting.getServerAddress());
                        // The port is stored as a string. A non-numeric value throws inside this
                        // lambda, which RxJava's lambda subscriber routes to the error handler
                        // below.
                        serverInfo.setServerPort(Integer.valueOf(newSetting.getServerPort()));
                        NativeSDK.getNetworkApi().setServerAddress(serverInfo);

                        VerifyParam verifyParam = new VerifyParam();
                        // A value of 1 selects server verification, and any other number selects
                        // none. For example, "0" gives VERIFY_MODE_NONE.
                        verifyParam.setVerifyMode(Integer.valueOf(newSetting.getIsSupportCACertCheck()) == 1
                                        ? VerifyMode.VERIFY_MODE_SERVER : VerifyMode.VERIFY_MODE_NONE);
                        // A null CA path is passed as an empty string.
                        verifyParam.setCertPath(
                                Login.getServerCaHandle().getCaPath() == null ? "" : Login.getServerCaHandle().getCaPath());
                        PrivateNativeSDK.getPrivateNetworkApi().setTlsVerify(verifyParam);
                        // Emitted only after both native calls return.
                        source.onNext(true);
                    }, throwable -> {
                        // Failures are only logged, so the outer source receives neither a value
                        // nor an error.
                        HCLog.e(TAG, "[setServerInfo]: " + throwable.toString());
                    });
        });
    }

}
