package com.huawei.hwmconf.presentation.interactor;

import android.content.Context;

import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;

/**
 * A more-menu entry that carries the menu id the presenter dispatches on and whether the entry
 * is currently on (raised hand, recording).
 */
class MoreMenuItem extends PopWindowItem {
    private final int menuId;

    private final boolean checked;

    MoreMenuItem(Context context, String text, int menuId, boolean checked) {
        super(context, text);
        this.menuId = menuId;
        this.checked = checked;
    }

    @Override
    public int getId() {
        return menuId;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }
}
