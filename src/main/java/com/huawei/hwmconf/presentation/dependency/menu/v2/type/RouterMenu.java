package com.huawei.hwmconf.presentation.dependency.menu.v2.type;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;

/**
 * An item of the settings page that opens another page, given by its router URL (may be empty
 * for items the page handles itself).
 */
public class RouterMenu extends BaseConfMenu {

    private final String route;

    public RouterMenu(int id, int textRes, String route) {
        super(id, 0, textRes);
        this.route = route;
    }

    public String getRoute() {
        return route;
    }
}
