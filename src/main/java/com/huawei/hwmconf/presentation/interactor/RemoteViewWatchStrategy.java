package com.huawei.hwmconf.presentation.interactor;

import com.huawei.hwmconf.presentation.util.InMeetingUtils;
import com.huawei.hwmconf.sdk.model.device.RenderManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.GeneralWatchResolutionLevel;
import com.huawei.hwmsdk.model.param.GeneralWatchItemParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the SDK which remote video the large window shows. A locked, broadcast or roll-called user
 * is watched in the large render window at the given resolution level; with none of them the list
 * is empty, which leaves the choice to the SDK (the active speaker).
 */
public final class RemoteViewWatchStrategy {
    private static final String TAG = RemoteViewWatchStrategy.class.getSimpleName();

    private RemoteViewWatchStrategy() {
    }

    public static void startWatchRequest(GeneralWatchResolutionLevel resolutionLevel) {
        int watchUserId = InMeetingUtils.getGeneralWatchUserId();
        List<GeneralWatchItemParam> watchItems = new ArrayList<>();
        if (watchUserId != 0) {
            watchItems.add(new GeneralWatchItemParam().setUserId(watchUserId)
                .setRender(RenderManager.getIns().getRemoteLargeRenderIndex()).setResolutionLevel(resolutionLevel));
        }
        HCLog.i(TAG, "startWatchRequest userId: " + watchUserId + " level: " + resolutionLevel);
        NativeSDK.getConfCtrlApi().generalWatch(watchItems);
    }
}
