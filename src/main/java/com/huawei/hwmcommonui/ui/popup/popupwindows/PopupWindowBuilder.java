/*
 * Setters only store options. Each showAtLocation or showAsDropDown calls build, which closes any
 * popup this builder still shows and makes a new PopupWindow from the current options, so changes
 * apply at the next show. The menu is code-built TextViews in a vertical LinearLayout: the rows
 * sit in a ScrollView between the optional head and the optional cancel row. dismissPop always
 * clears mPopupWindow, so isShow is false afterwards.
 */
package com.huawei.hwmcommonui.ui.popup.popupwindows;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmlogger.HCLog;
import com.mapp.hccommonui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu in an android PopupWindow: optional head text, the rows, and an optional cancel row at
 * the bottom. A row tap closes the menu and reports the row.
 */
public class PopupWindowBuilder {
    private static final String TAG = PopupWindowBuilder.class.getSimpleName();

    private final Context mContext;

    /**
     * Kept by reference and read only when build runs.
     */
    private List<PopWindowItem> mItemList = new ArrayList<>();

    private PopupWindowItemCallBack mCallBack;

    /**
     * Passed to the PopupWindow. With setOutsideDark, the dim frame covers only as much as these
     * sizes allow, so with WRAP_CONTENT it just wraps the menu and a full-screen dim needs
     * MATCH_PARENT.
     */
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;

    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    private boolean hasHeadLayout;

    private boolean hasRootLayout;

    private boolean outsideDark;

    private boolean largeTitle;

    /**
     * True by default; passed to setOutsideTouchable so a tap outside the window can close it.
     */
    private boolean outsideCancel = true;

    private String headStr;

    private PopupWindow mPopupWindow;

    public PopupWindowBuilder(Context context) {
        mContext = context;
    }

    public PopupWindowBuilder setItemList(List<PopWindowItem> itemList) {
        mItemList = itemList == null ? new ArrayList<>() : itemList;
        return this;
    }

    public PopupWindowBuilder setPopupWindowItemCallBack(PopupWindowItemCallBack callBack) {
        mCallBack = callBack;
        return this;
    }

    public PopupWindowBuilder setmWidth(int width) {
        mWidth = width;
        return this;
    }

    public PopupWindowBuilder setmHeight(int height) {
        mHeight = height;
        return this;
    }

    public PopupWindowBuilder setHasHeadLayout(boolean has) {
        hasHeadLayout = has;
        return this;
    }

    public PopupWindowBuilder setHeadStr(String head) {
        headStr = head;
        return this;
    }

    public PopupWindowBuilder setHasRootLayout(boolean has) {
        hasRootLayout = has;
        return this;
    }

    /**
     * Dims the area around the menu; a tap there closes it.
     */
    public PopupWindowBuilder setOutsideDark(boolean dark) {
        outsideDark = dark;
        return this;
    }

    public PopupWindowBuilder setLargeTitle(boolean large) {
        largeTitle = large;
        return this;
    }

    public PopupWindowBuilder setOutsideCancel(boolean cancel) {
        outsideCancel = cancel;
        return this;
    }

    public PopupWindowBuilder showAtLocation(View parent, int gravity, int x, int y) {
        // A null parent only logs. Because build is not reached, any popup that is already open
        // stays as it is.
        if (parent == null) {
            HCLog.e(TAG, "showAtLocation parent is null");
            return this;
        }
        build().showAtLocation(parent, gravity, x, y);
        return this;
    }

    public PopupWindowBuilder showAsDropDown(View anchor, int x, int y, int gravity) {
        // Same as showAtLocation: a null anchor only logs, and an open popup is left alone.
        if (anchor == null) {
            HCLog.e(TAG, "showAsDropDown anchor is null");
            return this;
        }
        build().showAsDropDown(anchor, x, y, gravity);
        return this;
    }

    public boolean isShow() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public void dismissPop() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        // Cleared even when an outside tap already closed the window, so isShow and the next build
        // start fresh.
        mPopupWindow = null;
    }

    private PopupWindow build() {
        // Closes a popup still showing from an earlier show before replacing it.
        dismissPop();
        LinearLayout menu = new LinearLayout(mContext);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        // The head row appears only when both the flag and the text are set.
        if (hasHeadLayout && headStr != null) {
            TextView head = createRow(headStr, Color.GRAY);
            head.setTextSize(largeTitle ? 18 : 14);
            head.setGravity(Gravity.CENTER);
            menu.addView(head);
        }
        LinearLayout rows = new LinearLayout(mContext);
        rows.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < mItemList.size(); i++) {
            final PopWindowItem item = mItemList.get(i);
            final int position = i;
            // The item colour is a resource id; 0 means the default dark grey.
            int color = item.getTextColor() != 0
                    ? mContext.getResources().getColor(item.getTextColor()) : Color.DKGRAY;
            TextView row = createRow(item.getDisplayName(), color);
            // 0 means no id, so the row keeps its default view id.
            if (item.getId() != 0) {
                row.setId(item.getId());
            }
            if (item.isHasItemIcon() && item.getItemImageRes() != 0) {
                // The relative start side puts the icon on the right in right-to-left layouts.
                row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getItemImageRes(), 0, 0, 0);
                row.setCompoundDrawablePadding(DensityUtil.dp2px(12));
            }
            row.setEnabled(item.isEnable());
            // Each row captures its own item and position. When dismissDialog is true, the popup
            // closes before the callback, so a callback that opens a new popup from this builder
            // is not closed by it.
            row.setOnClickListener(v -> {
                if (item.isDismissDialog()) {
                    dismissPop();
                }
                if (mCallBack != null) {
                    mCallBack.onItemClicked(item, position);
                }
            });
            rows.addView(row);
        }
        // Only the rows are inside the ScrollView; the head and the cancel row are outside the
        // scrolled area.
        ScrollView scroll = new ScrollView(mContext);
        scroll.addView(rows);
        menu.addView(scroll);
        if (hasRootLayout) {
            TextView cancel = createRow(mContext.getString(R.string.hwmconf_cancel_text), Color.DKGRAY);
            cancel.setGravity(Gravity.CENTER);
            cancel.setOnClickListener(v -> dismissPop());
            menu.addView(cancel);
        }

        View content = menu;
        if (outsideDark) {
            // A full-size dim frame with the menu at its bottom; a tap on the dim part closes.
            LinearLayout frame = new LinearLayout(mContext);
            frame.setOrientation(LinearLayout.VERTICAL);
            frame.setGravity(Gravity.BOTTOM);
            frame.setBackgroundColor(0x4D000000);
            frame.setOnClickListener(v -> dismissPop());
            // Makes the menu take its own taps, so a tap on its empty parts does not reach the
            // frame's listener and close the popup.
            menu.setClickable(true);
            frame.addView(menu, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            content = frame;
        }
        // The last argument makes the window focusable, so it receives key events such as back.
        mPopupWindow = new PopupWindow(content, mWidth, mHeight, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(outsideCancel);
        return mPopupWindow;
    }

    private TextView createRow(String text, int color) {
        TextView row = new TextView(mContext);
        row.setText(text);
        row.setTextColor(color);
        row.setTextSize(16);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // Every row, including the head and the cancel row, is at least 48dp tall and has 16dp
        // side padding, converted to px by DensityUtil.
        row.setMinHeight(DensityUtil.dp2px(48));
        row.setPadding(DensityUtil.dp2px(16), 0, DensityUtil.dp2px(16), 0);
        return row;
    }
}
