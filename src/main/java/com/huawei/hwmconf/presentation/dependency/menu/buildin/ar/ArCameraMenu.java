/*
 * Supplies the camera entry of the AR conference menu with a fixed view id and the toolbar camera
 * icon. The same camera label string is returned as the plain, unchecked and checked text, so the
 * label never changes with state.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.ar;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmmobileconfui.R;

public class ArCameraMenu implements IConfMenu {

    @Override
    public int getId() {
        return R.id.hwmconf_inmeeting_ar_camera_menu;
    }

    @Override
    public int getImage() {
        return R.drawable.hwmconf_toolbar_btn_camera;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_camera_str;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_camera_str;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_camera_str;
    }
}
