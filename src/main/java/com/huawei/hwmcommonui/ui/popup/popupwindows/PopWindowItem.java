/*
 * A mutable row description whose setters return the item itself, so they can be chained.
 * PopupWindowBuilder reads the display name, text colour, icon, id, the enable flag and the
 * dismiss flag when it builds rows. The other fields are carried for the menu views that read
 * them. The checked flag changes the text only through getDisplayName.
 */
package com.huawei.hwmcommonui.ui.popup.popupwindows;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One row of a popup menu (PopupDialog or PopupWindowBuilder). Colours and backgrounds are
 * resource ids; 0 means "use the default".
 */
public class PopWindowItem {
    private final Context context;

    private String itemName;

    /**
     * Optional replacement for itemName while checked; see getDisplayName.
     */
    private String itemCheckedName;

    /**
     * Optional replacement for itemName while unchecked; see getDisplayName.
     */
    private String itemUnCheckedName;

    private String itemContextName;

    /**
     * 0 means unset: PopupWindowBuilder gives a row a view id only when this is non-zero.
     */
    private int id;

    /**
     * Drawable resource id. PopupWindowBuilder draws it at the row's start, but only when
     * hasItemIcon is also true.
     */
    private int itemImageRes;

    /**
     * A colour resource id, not a colour value. PopupWindowBuilder resolves it with getColor and
     * uses dark grey when it is 0.
     */
    private int textColor;

    private int itemLayoutRes;

    private boolean checked;

    /**
     * True by default, yet an icon is drawn only when itemImageRes is also set.
     */
    private boolean hasItemIcon = true;

    private boolean hasRightMark;

    private boolean hasWhiteRightMark;

    private boolean userProfile;

    /**
     * True by default, so a tap closes the popup before the callback runs. False keeps the popup
     * open.
     */
    private boolean dismissDialog = true;

    /**
     * PopupWindowBuilder copies this into the row's enabled state.
     */
    private boolean enable = true;

    /**
     * Starts empty rather than null.
     */
    private String popWindowItemType = "";

    private Drawable userProfileDrawable;

    private Object tag;

    public PopWindowItem(Context context, String itemName) {
        this.context = context;
        this.itemName = itemName;
    }

    /**
     * @param id the item's id, e.g. a language channel code
     */
    public PopWindowItem(Context context, String itemName, int id) {
        this(context, itemName);
        this.id = id;
    }

    public String getItemName() {
        return itemName;
    }

    public PopWindowItem setItemName(String itemName) {
        this.itemName = itemName;
        return this;
    }

    public PopWindowItem setItemCheckedName(String itemCheckedName) {
        this.itemCheckedName = itemCheckedName;
        return this;
    }

    public PopWindowItem setItemUnCheckedName(String itemUnCheckedName) {
        this.itemUnCheckedName = itemUnCheckedName;
        return this;
    }

    public PopWindowItem setItemContextName(String itemContextName) {
        this.itemContextName = itemContextName;
        return this;
    }

    /**
     * The text shown for the row: the checked or unchecked name when one is set, else the name.
     */
    public String getDisplayName() {
        // For example, a checked item with itemCheckedName "On" shows "On". A checked item with no
        // checked name, or an empty one, falls back to itemName.
        String name = checked ? itemCheckedName : itemUnCheckedName;
        return name == null || name.isEmpty() ? itemName : name;
    }

    public int getId() {
        return id;
    }

    public PopWindowItem setId(int id) {
        this.id = id;
        return this;
    }

    public int getItemImageRes() {
        return itemImageRes;
    }

    public PopWindowItem setItemImageRes(int itemImageRes) {
        this.itemImageRes = itemImageRes;
        return this;
    }

    public int getTextColor() {
        return textColor;
    }

    public PopWindowItem setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public int getItemLayoutRes() {
        return itemLayoutRes;
    }

    public PopWindowItem setItemLayoutRes(int itemLayoutRes) {
        this.itemLayoutRes = itemLayoutRes;
        return this;
    }

    public boolean isChecked() {
        return checked;
    }

    public PopWindowItem setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    public boolean isHasItemIcon() {
        return hasItemIcon;
    }

    public PopWindowItem setHasItemIcon(boolean hasItemIcon) {
        this.hasItemIcon = hasItemIcon;
        return this;
    }

    public boolean isHasRightMark() {
        return hasRightMark;
    }

    public PopWindowItem setHasRightMark(boolean hasRightMark) {
        this.hasRightMark = hasRightMark;
        return this;
    }

    public boolean isHasWhiteRightMark() {
        return hasWhiteRightMark;
    }

    public PopWindowItem setHasWhiteRightMark(boolean hasWhiteRightMark) {
        this.hasWhiteRightMark = hasWhiteRightMark;
        return this;
    }

    public PopWindowItem setUserProfile(boolean userProfile) {
        this.userProfile = userProfile;
        return this;
    }

    public Drawable getUserProfileDrawable() {
        return userProfileDrawable;
    }

    public PopWindowItem setUserProfileDrawable(Drawable userProfileDrawable) {
        this.userProfileDrawable = userProfileDrawable;
        return this;
    }

    public boolean isDismissDialog() {
        return dismissDialog;
    }

    public PopWindowItem setDismissDialog(boolean dismissDialog) {
        this.dismissDialog = dismissDialog;
        return this;
    }

    public boolean isEnable() {
        return enable;
    }

    public String getPopWindowItemType() {
        return popWindowItemType;
    }

    public PopWindowItem setPopWindowItemType(String popWindowItemType) {
        this.popWindowItemType = popWindowItemType;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public PopWindowItem setTag(Object tag) {
        this.tag = tag;
        return this;
    }
}
