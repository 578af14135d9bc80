package com.huawei.hwmconf.presentation.dependency.menu.v2.type;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;

/**
 * An on/off item of the settings page; isChecked is its state when the page is built.
 */
public class SwitchMenu extends BaseConfMenu {

    private final boolean isChecked;

    public SwitchMenu(int id, int textRes, boolean isChecked) {
        super(id, 0, textRes);
        this.isChecked = isChecked;
    }

    public boolean isChecked() {
        return isChecked;
    }
}
