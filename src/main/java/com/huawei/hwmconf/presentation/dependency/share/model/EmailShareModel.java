/*
 * Implements the email entry of the share popup. It builds a mailto SENDTO intent, fills subject
 * and body from the ConfInfo, and starts it through ShareIntentHelper.
 */
package com.huawei.hwmconf.presentation.dependency.share.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.huawei.hwmmobileconfui.R;

/**
 * Opens the mail app with the meeting subject and the invitation text.
 */
public class EmailShareModel extends BaseShareModel {

    @Override
    public int getPopupWinItemId() {
        return R.id.hwmconf_share_item_email;
    }

    @Override
    public int getPopupWinIconRes() {
        return R.drawable.hwmconf_share_email;
    }

    @Override
    public int getPopupWinItemNameRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_share_email;
    }

    @Override
    public void handleShareAction(Context context) {
        // A bare mailto: URI with ACTION_SENDTO offers only mail apps and leaves the recipient for
        // the user to fill in.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        // The subject is skipped without a ConfInfo or subject; the body is always set, even when
        // empty.
        if (getConfInfo() != null && getConfInfo().getConfSubject() != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, getConfInfo().getConfSubject());
        }
        intent.putExtra(Intent.EXTRA_TEXT, buildShareText());
        ShareIntentHelper.start(context, intent);
    }
}
