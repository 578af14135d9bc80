/*
 * Passes fixed resources to BaseConfMenu and has no behavior of its own.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.more;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

/**
 * More-menu item that starts or stops the live stream of the meeting.
 */
@OpenSdkClass(name = "CloudLiveMenu")
public class CloudLiveMenu extends BaseConfMenu {

    public CloudLiveMenu() {
        // No icon (0). The title comes first, then the start text for the unchecked state and the
        // stop text for the checked state, in BaseConfMenu's argument order.
        super(R.id.hwmconf_inmeeting_cloud_live,
                0,
                com.huawei.cloudlink.permission.R.string.hwmconf_live,
                com.huawei.cloudlink.permission.R.string.hwmconf_live_start,
                com.huawei.cloudlink.permission.R.string.hwmconf_live_stop);
    }
}
