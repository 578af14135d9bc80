/*
 * Fluent wrapper around one SharePopupDialog made in the constructor. Each setter forwards to the
 * dialog and returns the builder. show() lays out the items and displays the dialog, and dismiss()
 * closes it only while it is showing.
 */
package com.huawei.hwmcommonui.ui.popup.share;

import android.content.Context;
import android.view.View;

import com.huawei.hwmcommonui.ui.dependency.IShareModel;

import java.util.List;

/**
 * Builds the invite/share sheet. The items are laid out when show() is called, after the
 * contacts row and orientation are known.
 */
public class SharePopupBuilder {
    private final SharePopupDialog dialog;

    public SharePopupBuilder(Context context) {
        dialog = new SharePopupDialog(context);
    }

    public SharePopupBuilder addShareItems(List<IShareModel> shareModels) {
        dialog.addItems(shareModels);
        return this;
    }

    public SharePopupBuilder setContactsShow(boolean show) {
        dialog.setContactsShow(show);
        return this;
    }

    public SharePopupBuilder setLandscape(boolean landscape) {
        dialog.setLandscape(landscape);
        return this;
    }

    public SharePopupBuilder setContactsOnClickListener(View.OnClickListener listener) {
        dialog.setContactsOnClickListener(listener);
        return this;
    }

    public SharePopupBuilder setSharePopupItemClickHook(SharePopupDialog.SharePopupItemClickHook hook) {
        dialog.setSharePopupItemClickHook(hook);
        return this;
    }

    public SharePopupDialog show() {
        // loadShareItems runs before the dialog is shown, so the grid is laid out from the
        // contacts, landscape and item settings already passed in. The same dialog is returned so
        // the caller can keep hold of it.
        dialog.loadShareItems();
        dialog.show();
        return dialog;
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
