package com.huawei.hwmconf.presentation.dependency.share.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.Toast;

import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;

/**
 * Shows the meeting's join link as a QR code to scan with another phone.
 */
public class QRCodeShareModel extends BaseShareModel {
    private static final String TAG = QRCodeShareModel.class.getSimpleName();

    private static final int MODULE_PIXELS = 8;

    @Override
    public int getPopupWinItemId() {
        return R.id.hwmconf_share_item_qrcode;
    }

    @Override
    public int getPopupWinIconRes() {
        return R.drawable.hwmconf_share_qrcode;
    }

    @Override
    public int getPopupWinItemNameRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_share_qrcode;
    }

    /**
     * Encodes the join link (or, without a link, the invitation text) and shows it in a dialog
     * over the current screen.
     */
    @Override
    public void handleShareAction(Context context) {
        String content = getJoinLink();
        if (content.isEmpty()) {
            content = buildShareText();
        }
        boolean[][] code = content.isEmpty() ? null : QRCodeEncoder.encode(content);
        Activity activity = context instanceof Activity ? (Activity) context
                : HCActivityManager.getInstance().getCurActivity();
        if (code == null || activity == null) {
            HCLog.e(TAG, "cannot show QR code, content length " + content.length() + ", activity " + activity);
            ToastBuilder.showToast(context.getString(com.huawei.cloudlink.permission.R.string.hwmconf_share_no_app),
                    Toast.LENGTH_SHORT, Gravity.CENTER);
            return;
        }
        ImageView imageView = new ImageView(activity);
        imageView.setImageBitmap(QRCodeEncoder.toBitmap(code, MODULE_PIXELS));
        imageView.setContentDescription(content);
        String title = getConfInfo() != null && getConfInfo().getConfSubject() != null
                ? getConfInfo().getConfSubject()
                : activity.getString(com.huawei.cloudlink.permission.R.string.hwmconf_share_qrcode);
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(imageView)
                .setPositiveButton(com.huawei.cloudlink.permission.R.string.hwmconf_share_close,
                        (dialog, which) -> dialog.dismiss())
                .show();
    }
}
