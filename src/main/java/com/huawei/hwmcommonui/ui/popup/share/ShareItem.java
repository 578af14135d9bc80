/*
 * Immutable holder of one share grid cell: an id, an icon resource, a description and the click
 * listener that ShareItemClickListener forwards a click to; a null listener makes the cell's click
 * do nothing.
 */
package com.huawei.hwmcommonui.ui.popup.share;

import android.view.View;

/**
 * One cell of the share grid.
 */
public class ShareItem {
    private final int id;

    private final int iconRes;

    private final String desc;

    private final View.OnClickListener listener;

    public ShareItem(int id, int iconRes, String desc, View.OnClickListener listener) {
        this.id = id;
        this.iconRes = iconRes;
        this.desc = desc;
        this.listener = listener;
    }

    public int getId() {
        return id;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getDesc() {
        return desc;
    }

    public View.OnClickListener getListener() {
        return listener;
    }
}
