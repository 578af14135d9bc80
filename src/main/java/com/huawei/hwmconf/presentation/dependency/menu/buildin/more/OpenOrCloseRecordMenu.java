/*
 * Builds the record toggle entry from fixed resources through BaseConfMenu, with no logic of its
 * own.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.more;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

/**
 * More-menu item that starts or stops the cloud recording.
 */
@OpenSdkClass(name = "OpenOrCloseRecordMenu")
public class OpenOrCloseRecordMenu extends BaseConfMenu {

    public OpenOrCloseRecordMenu() {
        // No icon. The record title comes first, then the start text shown while unchecked and the
        // stop text shown while checked.
        super(R.id.hwmconf_inmeeting_recording_start,
                0,
                com.huawei.cloudlink.permission.R.string.hwmconf_menu_record,
                com.huawei.cloudlink.permission.R.string.hwmconf_menu_record_start,
                com.huawei.cloudlink.permission.R.string.hwmconf_menu_record_stop);
    }
}
