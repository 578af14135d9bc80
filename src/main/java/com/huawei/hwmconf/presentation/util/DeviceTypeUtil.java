package com.huawei.hwmconf.presentation.util;

import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.enums.ClientDeviceType;

/**
 * Pictures for attendees by the kind of device they joined from; -1 where the kind has none
 * (phones and unknown devices show the person's own avatar).
 */
public final class DeviceTypeUtil {

    private DeviceTypeUtil() {
    }

    /**
     * Avatar for the participant list.
     */
    public static int getDeviceTypeHead(ClientDeviceType deviceType) {
        if (deviceType == null) {
            return -1;
        }
        switch (deviceType) {
            case CLIENT_DEVICE_DESKTOP:
                return R.drawable.hwmconf_device_head_desktop;
            case CLIENT_DEVICE_PAD:
                return R.drawable.hwmconf_device_head_pad;
            case CLIENT_DEVICE_PSTN:
                return R.drawable.hwmconf_device_head_phone;
            case CLIENT_DEVICE_TYPE_THIRD:
                return R.drawable.hwmconf_device_head_room;
            default:
                return -1;
        }
    }

    /**
     * Small device icon shown next to the name.
     */
    public static int getDeviceTypeIcon(ClientDeviceType deviceType) {
        if (deviceType == null) {
            return -1;
        }
        switch (deviceType) {
            case CLIENT_DEVICE_DESKTOP:
                return R.drawable.hwmconf_device_icon_desktop;
            case CLIENT_DEVICE_PAD:
                return R.drawable.hwmconf_device_icon_pad;
            case CLIENT_DEVICE_PSTN:
                return R.drawable.hwmconf_device_icon_phone;
            case CLIENT_DEVICE_TYPE_THIRD:
                return R.drawable.hwmconf_device_icon_room;
            default:
                return -1;
        }
    }
}
