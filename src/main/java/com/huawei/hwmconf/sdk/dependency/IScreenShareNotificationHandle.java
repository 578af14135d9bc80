package com.huawei.hwmconf.sdk.dependency;

import com.huawei.hwmfoundation.foregroundservice.entity.Message;

/**
 * Supplies the notification shown while the screen is shared (the screen-record service is a
 * foreground service and needs one).
 */
public interface IScreenShareNotificationHandle {

    /**
     * Builds the notification content, or returns null when it cannot be built.
     */
    Message configNotification();

    /**
     * True when the embedding app decides itself whether screenshots of the meeting are allowed.
     */
    default boolean isThirdPartyControlScreenshot() {
        return false;
    }
}
