/*
 * Registers one share callback with the SDK share API and turns its events into strategy calls on
 * the held view. addListener and removeListener register and unregister that callback. destroy
 * only drops the view, after which the view-using events are ignored. The strategy is looked up at
 * each event, so the local role at event time decides what happens.
 */
package com.huawei.hwmconf.presentation.interactor;

import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.eventbus.DataShareState;
import com.huawei.hwmconf.presentation.eventbus.ShareNameState;
import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmconf.sdk.util.ConfShareUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfShareNotifyCallback;
import com.huawei.hwmsdk.enums.ShareConnectStatus;
import com.huawei.hwmsdk.enums.ShareWatchingStatus;
import com.huawei.hwmsdk.enums.SharingStopReason;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * Watching someone else's share: when another user's share connects the pages gain the data
 * page, when a share stops they go back to video.
 */
public class DataConfHelper {
    private static final String TAG = DataConfHelper.class.getSimpleName();

    /**
     * Set to null by destroy; every callback that uses the view checks it first.
     */
    private InMeetingView mInMeetingView;

    /**
     * One instance for the helper's life, so removeListener unregisters the same object that
     * addListener registered.
     */
    private final ConfShareNotifyCallback mConfShareNotifyCallback = new ConfShareNotifyCallback() {
        @Override
        public void onShareConnectStatusChanged(ShareConnectStatus shareConnectStatus) {
            HCLog.i(TAG, " onShareConnectStatusChanged " + shareConnectStatus);
            if (mInMeetingView == null) {
                return;
            }
            // Connection alone does not switch pages: startData runs only when
            // ConfShareUtil.isOtherSharing also holds at that moment.
            if (shareConnectStatus == ShareConnectStatus.SHARE_CONNECTED_SUCCESS && ConfShareUtil.isOtherSharing()) {
                ConfRoleStrategyFactory.getStrategy().startData(mInMeetingView);
            }
        }

        /**
         * Another user's share starting or ending while connected switches to or from the data page;
         * its content's first arrival is told to the data page.
         */
        @Override
        public void onWatchingShareStatusChanged(ShareWatchingStatus watchingStatus) {
            HCLog.i(TAG, " onWatchingShareStatusChanged " + watchingStatus);
            if (mInMeetingView == null) {
                return;
            }
            if (watchingStatus == ShareWatchingStatus.SHARE_WATCHING_STATUS_START) {
                // Fetched per event, so if the role changes between start and stop, the two calls
                // go to different strategies.
                ConfRoleStrategyFactory.getStrategy().startData(mInMeetingView);
            } else if (watchingStatus == ShareWatchingStatus.SHARE_WATCHING_STATUS_STOP) {
                ConfRoleStrategyFactory.getStrategy().stopData(mInMeetingView);
            } else if (watchingStatus == ShareWatchingStatus.SHARE_WATCHING_STATUS_RECV) {
                // Any other watching status is only logged.
                EventBus.getDefault().post(new DataShareState(DataShareState.State.RECV));
            }
        }

        /** The share page names the sharer; nobody sharing (an empty AttendeeInfo) clears the name. */
        @Override
        public void onSharingUserInfoChanged(AttendeeInfo attendeeInfo) {
            // Does not use the view, so it still runs after destroy. The name is both stored in
            // ConfUIConfig and posted as ShareNameState.
            ConfUIConfig.getInstance().setShareName(attendeeInfo.getName());
            EventBus.getDefault().post(new ShareNameState(attendeeInfo.getName()));
        }

        @Override
        public void onSharingStoppedNotify(SharingStopReason reason) {
            HCLog.i(TAG, " onSharingStoppedNotify " + reason);
            // Every stop reason leads to the same stopData call; the reason is only logged.
            if (mInMeetingView != null) {
                ConfRoleStrategyFactory.getStrategy().stopData(mInMeetingView);
            }
        }
    };

    /**
     * Registers nothing: no event arrives until addListener is called.
     */
    public DataConfHelper(InMeetingView inMeetingView) {
        mInMeetingView = inMeetingView;
    }

    public void addListener() {
        NativeSDK.getConfShareApi().addConfShareNotifyCallback(mConfShareNotifyCallback);
    }

    public void removeListener() {
        NativeSDK.getConfShareApi().removeConfShareNotifyCallback(mConfShareNotifyCallback);
    }

    /**
     * Leaves the callback registered; only removeListener unregisters it.
     */
    public void destroy() {
        mInMeetingView = null;
    }
}
