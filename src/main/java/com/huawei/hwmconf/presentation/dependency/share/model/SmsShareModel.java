/*
 * Implements the SMS entry of the share popup. It opens a message compose screen holding the
 * invitation text and starts it through ShareIntentHelper.
 */
package com.huawei.hwmconf.presentation.dependency.share.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.huawei.hwmmobileconfui.R;

/**
 * Opens the SMS app with the invitation text.
 */
public class SmsShareModel extends BaseShareModel {

    @Override
    public int getPopupWinItemId() {
        return R.id.hwmconf_share_item_sms;
    }

    @Override
    public int getPopupWinIconRes() {
        return R.drawable.hwmconf_share_sms;
    }

    @Override
    public int getPopupWinItemNameRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_share_sms;
    }

    @Override
    public void handleShareAction(Context context) {
        // The smsto: URI carries no number, so the user picks the recipient. The text goes in the
        // sms_body extra that messaging apps read.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", buildShareText());
        ShareIntentHelper.start(context, intent);
    }
}
