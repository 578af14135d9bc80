package com.huawei.hwmchat.view.widget;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import com.huawei.hwmlogger.HCLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Small list popup shown over a message (e.g. "Copy"). It opens above the anchor when the anchor
 * sits low on the screen, keeping clear of the navigation bar.
 */
public class PopupWindowList {
    private static final String TAG = PopupWindowList.class.getSimpleName();

    private final Context mContext;

    private final ListPopupWindow mPopupWindow;

    private final List<String> mItems = new ArrayList<>();

    private View mAnchorView;

    private int mNativeBarHeight;

    private AdapterView.OnItemClickListener mItemClickListener;

    public PopupWindowList(Context context) {
        mContext = context;
        mPopupWindow = new ListPopupWindow(context);
        mPopupWindow.setOnItemClickListener((parent, view, position, id) -> {
            // The listener may be set after show(); it is read at click time.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(parent, view, position, id);
            }
        });
    }

    public void setNativeBarHeight(int nativeBarHeight) {
        mNativeBarHeight = nativeBarHeight;
    }

    public void setAnchorView(View anchorView) {
        mAnchorView = anchorView;
        mPopupWindow.setAnchorView(anchorView);
    }

    public void setPopupWindowWidth(int width) {
        mPopupWindow.setWidth(width);
    }

    public void setItemData(List<String> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
    }

    public void setModal(boolean modal) {
        mPopupWindow.setModal(modal);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void show() {
        if (mAnchorView == null || mItems.isEmpty()) {
            HCLog.w(TAG, " show without anchor or items ");
            return;
        }
        mPopupWindow.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, mItems));
        int[] location = new int[2];
        mAnchorView.getLocationOnScreen(location);
        int screenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
        int anchorTop = location[1] - mNativeBarHeight;
        // Anchor in the lower half: open above it, over the bubble's top edge.
        if (anchorTop > (screenHeight - mNativeBarHeight) / 2) {
            mPopupWindow.setVerticalOffset(-mAnchorView.getHeight());
        } else {
            mPopupWindow.setVerticalOffset(0);
        }
        mPopupWindow.show();
    }

    public void hide() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
