package com.huawei.hwmconf.sdk.util;

import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

/**
 * Role checks for this attendee (the *Self methods, from the SDK's self role) and for others.
 * In a webinar the attendee role stands for a guest (panelist) and audience for the viewers.
 */
public final class ConfRoleUtil {

    private ConfRoleUtil() {
    }

    public static boolean isHostOrCoHostSelf() {
        return isHostOrCoHost(NativeSDK.getConfStateApi().getSelfRole());
    }

    public static boolean isAudienceSelf() {
        return NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_AUDIENCE;
    }

    public static boolean isGuestSelf() {
        return NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_ATTENDEE;
    }

    public static boolean isHostOrCoHost(AttendeeInfo attendeeInfo) {
        return attendeeInfo != null && isHostOrCoHost(attendeeInfo.getRole());
    }

    public static boolean isAudience(AttendeeInfo attendeeInfo) {
        return attendeeInfo != null && attendeeInfo.getRole() == ConfRole.ROLE_AUDIENCE;
    }

    private static boolean isHostOrCoHost(ConfRole role) {
        return role == ConfRole.ROLE_HOST || role == ConfRole.ROLE_COHOST;
    }
}
