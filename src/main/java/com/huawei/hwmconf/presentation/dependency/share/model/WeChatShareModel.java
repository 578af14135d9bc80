/*
 * Implements one app-specific entry of the share popup. It sends the invitation text as a
 * plain-text ACTION_SEND aimed at the single package in WECHAT_PACKAGE.
 */
package com.huawei.hwmconf.presentation.dependency.share.model;

import android.content.Context;
import android.content.Intent;

import com.huawei.hwmmobileconfui.R;

/**
 * Sends the invitation text to the WeChat app.
 */
public class WeChatShareModel extends BaseShareModel {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    @Override
    public int getPopupWinItemId() {
        return R.id.hwmconf_share_item_wechat;
    }

    @Override
    public int getPopupWinIconRes() {
        return R.drawable.hwmconf_share_wechat;
    }

    @Override
    public int getPopupWinItemNameRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_share_wechat;
    }

    @Override
    public void handleShareAction(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Naming the package skips the system chooser. If that package is not installed,
        // startActivity fails and ShareIntentHelper shows its toast instead.
        intent.setPackage(WECHAT_PACKAGE);
        intent.putExtra(Intent.EXTRA_TEXT, buildShareText());
        ShareIntentHelper.start(context, intent);
    }
}
