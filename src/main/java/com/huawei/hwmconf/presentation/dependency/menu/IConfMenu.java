package com.huawei.hwmconf.presentation.dependency.menu;

/**
 * An item of a meeting menu (toolbar, more menu, settings page, participant list). The item is
 * told apart by its id; the texts are string resources, the checked/unchecked texts are shown
 * for items that toggle.
 */
public interface IConfMenu {

    int getId();

    int getImage();

    int getTextRes();

    int getUnCheckedText();

    int getCheckedText();
}
