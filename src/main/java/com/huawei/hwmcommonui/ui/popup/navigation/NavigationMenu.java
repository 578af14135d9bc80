package com.huawei.hwmcommonui.ui.popup.navigation;

import android.view.View;

/**
 * An icon menu shown at the end of the navigation bar.
 */
public class NavigationMenu {
    private final int menuId;

    private final int iconResId;

    private final MenuClickListener clickListener;

    private Object tag;

    public NavigationMenu(int menuId, int iconResId, MenuClickListener clickListener) {
        this.menuId = menuId;
        this.iconResId = iconResId;
        this.clickListener = clickListener;
    }

    public int getMenuId() {
        return menuId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public MenuClickListener getClickListener() {
        return clickListener;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Gets the clicked icon and its menu id.
     */
    public interface MenuClickListener {
        void onClick(View view, int menuId);
    }
}
