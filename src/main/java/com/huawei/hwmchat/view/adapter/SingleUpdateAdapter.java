package com.huawei.hwmchat.view.adapter;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * Adapter that can rebind one row in place instead of refreshing the whole list.
 */
public abstract class SingleUpdateAdapter extends BaseAdapter {
    /**
     * Rebinds the row of the given adapter position if it is on screen; a row off screen is bound
     * when it scrolls in.
     */
    public void updateSingle(ListView listView, int position) {
        if (listView == null) {
            return;
        }
        int listPosition = position + listView.getHeaderViewsCount();
        int first = listView.getFirstVisiblePosition();
        int last = listView.getLastVisiblePosition();
        if (listPosition < first || listPosition > last) {
            return;
        }
        View child = listView.getChildAt(listPosition - first);
        if (child != null) {
            getView(position, child, listView);
        }
    }
}
