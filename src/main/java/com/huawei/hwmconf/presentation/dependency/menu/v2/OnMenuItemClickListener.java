package com.huawei.hwmconf.presentation.dependency.menu.v2;

import android.widget.CompoundButton;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;

/**
 * Set by the embedding app (ConfUI.setOnMenuItemClickListener) to handle the menu items it added
 * itself; built-in items never reach it.
 */
public interface OnMenuItemClickListener {

    /**
     * A custom item of the more menu or a custom router item of the settings page was clicked.
     */
    void onCustomMenuItemClick(IConfMenu menu, ConfInfo confInfo);

    /**
     * A custom switch of the settings page was toggled; its id is the menu id and its checked
     * state the new value.
     */
    void onCustomMenuItemClick(CompoundButton switchView, ConfInfo confInfo);
}
