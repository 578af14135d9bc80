/*
 * Groups settings-page items as a BaseConfMenu plus a list of children. Both the constructor and
 * the setter replace a null list with an empty ArrayList, so getChildMenus never returns null.
 */
package com.huawei.hwmconf.presentation.dependency.menu.v2.type;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled group of items on the settings page.
 */
public class MenuContainer extends BaseConfMenu {

    private List<IConfMenu> childMenus;

    public MenuContainer(int id, int textRes, List<IConfMenu> childMenus) {
        super(id, 0, textRes);
        // The caller's list is stored as given, not copied, so later changes to it show up in this
        // container.
        this.childMenus = childMenus == null ? new ArrayList<>() : childMenus;
    }

    public List<IConfMenu> getChildMenus() {
        return childMenus;
    }

    public void setChildMenus(List<IConfMenu> childMenus) {
        this.childMenus = childMenus == null ? new ArrayList<>() : childMenus;
    }
}
