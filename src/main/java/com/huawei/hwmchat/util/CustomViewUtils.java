/*
 * Trims the action menu of a text selection. It keeps only the leading items of an ActionMode's
 * menu, then drops the first item titled with one of two share labels. The edit-text entry keeps
 * four items and the web-view entry keeps three, and both return the ActionMode they were given.
 */
package com.huawei.hwmchat.util;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.huawei.hwmlogger.HCLog;

import java.util.ArrayList;
import java.util.List;

public class CustomViewUtils {
    private static final String TAG = CustomViewUtils.class.getSimpleName();

    public CustomViewUtils() {
        HCLog.i(TAG, " CustomViewUtils ");
    }


    public static ActionMode resolveEditTextActionMode(ActionMode actionMode) {

        return resolveActionMode(actionMode, 4);
    }

    public static ActionMode resolveWebViewActionMode(ActionMode actionMode) {

        return resolveActionMode(actionMode, 3);
    }

    /**
     * Synchronized on the class, so two menus are never trimmed at the same time. The items are
     * copied to a list first, so removal by id works from fixed positions. For example, with six
     * items and dstCount 4, items 4 and 5 of the copy are removed. Any exception, such as from a
     * null title, is only logged.
     */
    private static synchronized ActionMode resolveActionMode(ActionMode actionMode, int dstCount) {
        if (actionMode != null) {
            try {
                Menu menu = actionMode.getMenu();
                List<MenuItem> items = new ArrayList<>();
                for (int i = 0; i < menu.size(); i++) {
                    items.add(menu.getItem(i));
                }

                if (menu.size() > dstCount) {
                    for (int i = dstCount; i < items.size(); i++) {
                        menu.removeItem(items.get(i).getItemId());
                    }
                }

                for (int i = 0; i < menu.size(); i++) {
                    MenuItem item = menu.getItem(i);
                    String title = item.getTitle().toString();
                    // Only the first matching item is removed. The loop breaks right away because
                    // the removal shifts the indices of the menu it walks.
                    if ("分享".equalsIgnoreCase(title) || "share".equalsIgnoreCase(title)) {
                        menu.removeItem(item.getItemId());
                        break;
                    }
                }
            } catch (Exception e) {
                HCLog.e(TAG, "resolveActionMode error " + e.toString());
            }
        }
        return actionMode;
    }
}
