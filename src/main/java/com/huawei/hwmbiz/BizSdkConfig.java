package com.huawei.hwmbiz;

import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;

/**
 * What the host app configures for the business layer: whether AI/background models are
 * downloaded at run time, and the optional handlers it wants to be told through.
 */
public class BizSdkConfig {
    /**
     * Told when the user has left a meeting.
     */
    public interface ClmNotifyHandler {
        void onLeaveConf(int result);
    }

    /**
     * Builds the link that is shared to invite guests to a meeting.
     */
    public interface ConfLinkHandle {
        String buildConfLink(ConfInfo confInfo);
    }

    /**
     * Told when company permissions change.
     */
    public interface BizNotificationHandler {
        void onRecordPermissionChanged(boolean hasRecordPerm);

        void onBookConfSmsPermissionChanged(boolean isSmsEnable);
    }

    private boolean resourceDynamicDownload;

    private ClmNotifyHandler clmNotifyHandler;

    private ConfLinkHandle confLinkHandle;

    private BizNotificationHandler bizNotificationHandler;

    public boolean isResourceDynamicDownload() {
        return resourceDynamicDownload;
    }

    public ClmNotifyHandler getClmNotifyHandler() {
        return clmNotifyHandler;
    }

    public ConfLinkHandle getConfLinkHandle() {
        return confLinkHandle;
    }

    public BizNotificationHandler getBizNotificationHandler() {
        return bizNotificationHandler;
    }
}
