package com.huawei.hwmsdk;

import com.huawei.hwmconf.sdk.ScreenShareManager;
import com.huawei.hwmconf.sdk.constant.DataConfConstant.ShareEvent;
import com.huawei.hwmsdk.common.DataConfManager;
import com.huawei.hwmsdk.common.SdkApi;
import com.huawei.hwmsdk.common.ShareView;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.ShareConnectStatus;
import com.huawei.hwmsdk.enums.ShareWatchingStatus;
import com.huawei.hwmsdk.jni.IHwmConfShare;
import com.huawei.hwmsdk.jni.callback.IHwmConfShareNotifyCallback;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

/**
 * Java front end of sharing. Watching shared content runs in the data conference
 * (DataConfManager), which also keeps the share listeners; who shares comes from the native side.
 */
public class IConfShare extends SdkApi {
    public IConfShare(long nativePointer) {
        super(nativePointer);
    }

    public void addConfShareNotifyCallback(IHwmConfShareNotifyCallback callback) {
        DataConfManager.getIns().addListener(callback);
    }

    public void removeConfShareNotifyCallback(IHwmConfShareNotifyCallback callback) {
        DataConfManager.getIns().removeListener(callback);
    }

    public ShareView getShareView() {
        return DataConfManager.getIns().getShareView();
    }

    public ShareWatchingStatus getWatchingShareStatus() {
        return DataConfManager.getIns().getWatchShareStatus();
    }

    /**
     * The remote attendee who shares; an empty AttendeeInfo (user id 0) when nobody does.
     */
    public AttendeeInfo getSharingUserInfo() {
        return DataConfManager.getIns().getShareUser();
    }

    /**
     * The local attendee, whose getIsSharing tells whether this client shares; an empty
     * AttendeeInfo outside a meeting.
     */
    public AttendeeInfo getSharingInfo() {
        AttendeeInfo info = parseObject(IHwmConfShare.getInstance().getSelfSharingInfo(), "attendeeInfo",
                AttendeeInfo.class);
        return info == null ? new AttendeeInfo() : info;
    }

    /**
     * Connected once the data conference is joined, until it is disconnected.
     */
    public ShareConnectStatus getShareConnectStatus() {
        DataConfManager manager = DataConfManager.getIns();
        return manager.isDataConfJoined() && !manager.isDisconnected()
                ? ShareConnectStatus.SHARE_CONNECTED_SUCCESS : ShareConnectStatus.SHARE_CONNECTED_FAILED;
    }

    /**
     * Marks the local client as sharing; refused while sharing is locked for attendees.
     */
    public SDKERR startShare() {
        return toSdkErr("startShare", System.currentTimeMillis(), IHwmConfShare.getInstance().setSelfSharing(true));
    }

    /**
     * Stops the local share: gives back the screen-share token (and stops the capture) or stops
     * the whiteboard of the data conference, and tells the meeting.
     */
    public SDKERR stopShare() {
        DataConfManager manager = DataConfManager.getIns();
        if (manager.isWhiteBoardSharing()) {
            manager.stopWhiteboardShare();
        } else {
            manager.releaseScreenShareToken();
            // The capture stops now, not on the release notice: a rejoin releases the conference
            // instance right after, and the notice queued for it is then never delivered.
            ScreenShareManager.getInstance().handleScreenShareStateChanged(ShareEvent.TYPE_NULL);
        }
        return toSdkErr("stopShare", System.currentTimeMillis(), IHwmConfShare.getInstance().setSelfSharing(false));
    }
}
