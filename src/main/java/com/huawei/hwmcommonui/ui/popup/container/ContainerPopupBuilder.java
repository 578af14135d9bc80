/*
 * Fluent wrapper that creates a ContainerDialog for one content view at construction and forwards
 * settings to it. setLandscape tells both the dialog and the content view, so their orientation
 * stays in step. show styles the window, reloads the content so an orientation-dependent height
 * applies, shows the dialog and returns it for later control.
 */
package com.huawei.hwmcommonui.ui.popup.container;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ShowInterceptDialog;
import com.huawei.hwmlogger.HCLog;
import com.mapp.hccommonui.R;

public class ContainerPopupBuilder {

    private static final String TAG = ContainerPopupBuilder.class.getSimpleName();

    private Context mContext;
    private ContainerDialog containerPopup;
    private IContentView contentView;

    public ContainerPopupBuilder(Context context, IContentView contentView) {
        mContext = context;
        this.contentView = contentView;
        containerPopup = new ContainerDialog(mContext, contentView);
    }

    public ContainerPopupBuilder setEnableTouchEvent(boolean enable) {
        containerPopup.setEnableTouchEvent(enable);
        return this;
    }

    public ContainerPopupBuilder setLandscape(boolean isLandscape) {
        containerPopup.setLandscape(isLandscape);
        if (contentView != null) {
            contentView.setLandscape(isLandscape);
        }
        return this;
    }

    private void buildPopupDialog() {
        Window window = containerPopup.getWindow();
        // getWindow can be null, and then the window styling is skipped but the dialog is still
        // shown.
        if (window == null) {
            HCLog.e(TAG, "buildPopupDialog window is null");
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // Dims whatever lies behind the dialog to 30%.
        params.dimAmount = .3f;
        window.setAttributes(params);
        window.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.hwmconf_popdialog_background));
        // Removes the decor view's default padding so the container reaches the window edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
    }

    public ShowInterceptDialog show() {
        buildPopupDialog();
        // Loading again here picks up a setLandscape call made after construction.
        containerPopup.loadContentView();
        containerPopup.show();
        return containerPopup;
    }

    public void dismiss() {
        containerPopup.dismiss();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        containerPopup.setOnDismissListener(onDismissListener);
    }

    public void clear() {
        // The null check only guards the field, which the constructor always sets.
        if (containerPopup != null)
            containerPopup.clear();
    }
}
