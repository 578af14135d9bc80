package com.huawei.hwmconf.presentation.dependency.menu.v2.type;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;

/**
 * An item of the settings page that shows its current choice as text on the right; a click
 * offers the other choices.
 */
public class TextMenu extends BaseConfMenu {

    private final int rightTextRes;

    public TextMenu(int id, int textRes, int rightTextRes) {
        super(id, 0, textRes);
        this.rightTextRes = rightTextRes;
    }

    public int getRightTextRes() {
        return rightTextRes;
    }
}
