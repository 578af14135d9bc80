/*
 * Keeps the last dialog it showed in mDialog and forwards live changes to it while it exists. show
 * first closes a previous dialog that is still showing, through dismissDirectly, then builds a new
 * one from the current list, callbacks and the shared style. The dismiss callback set in show
 * clears mDialog only when mDialog still points to the dialog that closed. Without that check, a
 * dialog replaced by a later show could null out its successor.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.popuplayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;

import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmlogger.HCLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Builder of a PopupDialog menu sheet. The style is collected by the setters, and show(gravity)
 * builds the dialog from it; setters that change the list, selection or message count also reach
 * a dialog that is already shown.
 */
public class PopupLayout {
    private static final String TAG = PopupLayout.class.getSimpleName();

    private final Context mContext;

    private final int mThemeResId;

    private final PopupDialogStyle mStyle = new PopupDialogStyle();

    private List<PopWindowItem> mItemList;

    private PopupDialogItemCallBack mItemCallBack;

    private DismissListener mDismissListener;

    private Animation.AnimationListener mShowAnimationListener;

    private PopupDialog mDialog;

    public PopupLayout(Context context, int themeResId, List<PopWindowItem> itemList) {
        mContext = context;
        mThemeResId = themeResId;
        // A null list becomes an empty one, so show can call mItemList.size() without a null
        // check.
        mItemList = itemList == null ? new ArrayList<>() : itemList;
    }

    public PopupLayout setPopupDialogItemCallBack(PopupDialogItemCallBack callBack) {
        mItemCallBack = callBack;
        // Also reaches an open dialog, so the callback can be swapped while the sheet is shown.
        if (mDialog != null) {
            mDialog.setItemCallBack(callBack);
        }
        return this;
    }

    public PopupLayout setDismissListener(DismissListener dismissListener) {
        // Read only when a dialog closes, so a new listener applies to the next close, even for a
        // sheet already open.
        mDismissListener = dismissListener;
        return this;
    }

    public PopupLayout setShowMask(boolean showMask) {
        // The dim amount is worked out only in show, so changing this afterwards does not change
        // the dim of an open sheet.
        mStyle.setShowMask(showMask);
        return this;
    }

    public PopupLayout setBackgroundRes(int backgroundRes) {
        mStyle.setBackgroundRes(backgroundRes);
        return this;
    }

    public PopupLayout setmWidth(int width) {
        mStyle.setmWidth(width);
        return this;
    }

    public PopupLayout setmHeight(int height) {
        mStyle.setmHeight(height);
        return this;
    }

    public PopupLayout setItemList(List<PopWindowItem> itemList) {
        // Like the constructor, maps null to an empty list. The caller's list is kept by
        // reference, so the caller's later edits are seen by the next show.
        mItemList = itemList == null ? new ArrayList<>() : itemList;
        if (mDialog != null) {
            mDialog.setItemList(mItemList);
        }
        return this;
    }

    public PopupLayout setTitleText(String title) {
        mStyle.setTitleTextStr(title);
        return this;
    }

    public PopupLayout setFootText(String foot) {
        mStyle.setFootTextStr(foot);
        return this;
    }

    public PopupLayout setHasHeadLayout(boolean has) {
        mStyle.setHasHeadLayout(has);
        return this;
    }

    public PopupLayout setHasTitleLayout(boolean has) {
        mStyle.setHasTitleLayout(has);
        return this;
    }

    public PopupLayout setHasFootLayout(boolean has) {
        mStyle.setHasFootLayout(has);
        return this;
    }

    /**
     * The bottom part under the list (the style's root layout).
     */
    public PopupLayout setHasBottomLayout(boolean has) {
        mStyle.setHasRootLayout(has);
        return this;
    }

    public PopupLayout setEnableTouchEvent(boolean enable) {
        mStyle.setEnableTouchEvent(enable);
        return this;
    }

    public void setShowAnimationListener(Animation.AnimationListener listener) {
        mShowAnimationListener = listener;
        if (mDialog != null) {
            mDialog.setShowAnimationListener(listener);
        }
    }

    public void setMessageNum(int messageNum) {
        mStyle.setMessageNum(messageNum);
        if (mDialog != null) {
            mDialog.setMessageNum(messageNum);
        }
    }

    /**
     * Checks the row at this position and unchecks the others; -1 unchecks all.
     */
    public void setSelectItem(int position) {
        // Does nothing before show or after the sheet has closed. The position is not stored, so
        // the next show does not restore it.
        if (mDialog != null) {
            mDialog.updateSelectedItem(position);
        }
    }

    public PopupDialogStyle getPopupDialogStyle() {
        return mStyle;
    }

    /**
     * Builds and shows the sheet at this gravity (BOTTOM sheet, RIGHT side panel, ...).
     */
    public PopupDialog show(int gravity) {
        if (mDialog != null && mDialog.isShowing()) {
            // Android delivers a dialog's dismiss callback through a message, so the old dialog's
            // callback may run after mDialog already points to the new one; the identity check
            // below handles that.
            mDialog.dismissDirectly();
        }
        mDialog = new PopupDialog(mContext, mThemeResId, mItemList, mStyle);
        mDialog.setItemCallBack(mItemCallBack);
        mDialog.setWindowGravity(gravity);
        mDialog.setShowAnimationListener(mShowAnimationListener);
        // Captured so the callback can tell whether the dialog that closed is still the current
        // one.
        final PopupDialog shown = mDialog;
        mDialog.setOnDismissListener(dialog -> {
            // Only the current dialog clears mDialog. The caller's listener runs either way,
            // including for a sheet that a later show replaced.
            if (mDialog == shown) {
                mDialog = null;
            }
            if (mDismissListener != null) {
                mDismissListener.onDismiss();
            }
        });
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Removes the decor view's padding so the content can reach the window's edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            // The window behind the sheet is dimmed to 30% when the mask is on and not dimmed
            // otherwise.
            params.dimAmount = mStyle.isShowMask() ? 0.3f : 0f;
            window.setAttributes(params);
        }
        HCLog.i(TAG, "show popup gravity: " + gravity + " items: " + mItemList.size());
        mDialog.show();
        return mDialog;
    }

    public void dismiss() {
        if (mDialog != null) {
            // mDialog is not cleared here; the dismiss callback set in show clears it.
            mDialog.dismiss();
        }
    }

    /**
     * Closes without the hide animation.
     */
    public void clear() {
        if (mDialog != null) {
            mDialog.clear();
        }
    }

    /**
     * Told once the sheet has closed.
     */
    public interface DismissListener {
        void onDismiss();
    }
}
