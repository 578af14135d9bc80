/* Stand-in for the native SDK: JNI entry of the share API, answered by MeetingEngine. */
package com.huawei.hwmsdk.jni;

import static com.huawei.hwmsdk.jni.MeetingEngine.*;

/**
 * Who shares in the meeting; the shared content itself goes through the data conference.
 */
public final class IHwmConfShare {
    private static final IHwmConfShare INSTANCE = new IHwmConfShare();

    private IHwmConfShare() {
    }

    public static IHwmConfShare getInstance() {
        return INSTANCE;
    }

    public String getSelfSharingInfo() {
        synchronized (MeetingEngine.class) {
            return wrap("attendeeInfo", self == null ? null : attendee(self));
        }
    }

    /**
     * Marks the local client as sharing or not; only one attendee shares at a time.
     */
    public int setSelfSharing(boolean sharing) {
        synchronized (MeetingEngine.class) {
            int ret = check(false);
            if (ret != OK) {
                return ret;
            }
            if (sharing && "MODE_NOT_SUPPORT_SHARE".equals(selfShareMode())) {
                return com.huawei.hwmsdk.enums.SDKERR.SDK_REQUEST_OPERATE_NEED_PERMISSION.getValue();
            }
            for (Attendee a : current.attendees) {
                a.sharing = sharing && a == self;
            }
            notifyAttendees();
            return OK;
        }
    }
}
