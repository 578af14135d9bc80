/*
 * A plain holder of flags, texts and views with no logic and no checks: every value is kept
 * exactly as set. PopupLayout keeps one instance, fills it through its setters and passes that
 * same object to each PopupDialog it builds. It also hands the instance out through
 * getPopupDialogStyle, so callers can set the fields that PopupLayout has no setter for.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.popuplayout;

import android.view.View;

import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;

/**
 * Look of a popup sheet: size, mask, title, foot, head/bottom parts and the custom views the
 * dialog inflates for the landscape interpretation panel. Sizes of -3 mean "not set".
 */
public class PopupDialogStyle {
    /**
     * Width in px or a LayoutParams constant. The starting -3 matches neither MATCH_PARENT (-1)
     * nor WRAP_CONTENT (-2).
     */
    private int mWidth = -3;

    /**
     * Same convention as mWidth: px, a LayoutParams constant, or -3.
     */
    private int mHeight = -3;

    /**
     * PopupLayout.show turns this into a window dim amount of 0.3 when true and 0 when false.
     */
    private boolean showMask;

    /**
     * Starts true, unlike the other flags here, which start false.
     */
    private boolean enableTouchEvent = true;

    /**
     * A drawable resource id; the default 0 is not a valid resource id.
     */
    private int backgroundRes;

    private boolean hasTitleLayout;

    private boolean hasFootLayout;

    private boolean hasHeadLayout;

    /**
     * Set through PopupLayout.setHasBottomLayout.
     */
    private boolean hasRootLayout;

    private String titleTextStr;

    private String footTextStr;

    /**
     * PopupLayout.setMessageNum stores this and also pushes it to a dialog that is already shown.
     */
    private int messageNum;

    /**
     * Null unless a profile row is set.
     */
    private PopWindowItem profileItem;

    private View customTitleLayout;

    private View customBottomLayout;

    public int getmWidth() {
        return mWidth;
    }

    public void setmWidth(int width) {
        mWidth = width;
    }

    public int getmHeight() {
        return mHeight;
    }

    public void setmHeight(int height) {
        mHeight = height;
    }

    public boolean isShowMask() {
        return showMask;
    }

    public void setShowMask(boolean showMask) {
        this.showMask = showMask;
    }

    public boolean isEnableTouchEvent() {
        return enableTouchEvent;
    }

    public void setEnableTouchEvent(boolean enableTouchEvent) {
        this.enableTouchEvent = enableTouchEvent;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    public boolean isHasTitleLayout() {
        return hasTitleLayout;
    }

    public void setHasTitleLayout(boolean hasTitleLayout) {
        this.hasTitleLayout = hasTitleLayout;
    }

    public boolean isHasFootLayout() {
        return hasFootLayout;
    }

    public void setHasFootLayout(boolean hasFootLayout) {
        this.hasFootLayout = hasFootLayout;
    }

    public boolean isHasHeadLayout() {
        return hasHeadLayout;
    }

    public void setHasHeadLayout(boolean hasHeadLayout) {
        this.hasHeadLayout = hasHeadLayout;
    }

    public boolean isHasRootLayout() {
        return hasRootLayout;
    }

    public void setHasRootLayout(boolean hasRootLayout) {
        this.hasRootLayout = hasRootLayout;
    }

    public String getTitleTextStr() {
        return titleTextStr;
    }

    public void setTitleTextStr(String titleTextStr) {
        this.titleTextStr = titleTextStr;
    }

    public String getFootTextStr() {
        return footTextStr;
    }

    public void setFootTextStr(String footTextStr) {
        this.footTextStr = footTextStr;
    }

    public int getMessageNum() {
        return messageNum;
    }

    public void setMessageNum(int messageNum) {
        this.messageNum = messageNum;
    }

    public PopWindowItem getProfileItem() {
        return profileItem;
    }

    /**
     * A person's head and name above the items (the title text is the name); the title bar is then
     * left out.
     */
    public void setProfileItem(PopWindowItem profileItem) {
        this.profileItem = profileItem;
    }

    public View getCustomTitleLayout() {
        return customTitleLayout;
    }

    public void setCustomTitleLayout(View customTitleLayout) {
        this.customTitleLayout = customTitleLayout;
    }

    public View getCustomBottomLayout() {
        return customBottomLayout;
    }

    public void setCustomBottomLayout(View customBottomLayout) {
        this.customBottomLayout = customBottomLayout;
    }
}
