/*
 * Shows the meeting's join details as a QR code in a dialog. handleShareAction picks the content,
 * encode turns it into a ZXing BitMatrix, and toBitmap scales that to a black-on-white Bitmap. The
 * dialog is titled with the meeting subject. A failed encode or a missing Activity ends in a log
 * line and a toast instead.
 */
package com.huawei.hwmconf.presentation.dependency.share.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;

import java.util.Collections;

/**
 * Shows the meeting's join link as a QR code to scan with another phone.
 */
public class QRCodeShareModel extends BaseShareModel {
    private static final String TAG = QRCodeShareModel.class.getSimpleName();

    /**
     * Pixel size of one module edge. A matrix 37 modules wide, counting its quiet zone, becomes a
     * 296-pixel-wide bitmap.
     */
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
        // getJoinLink returns "" rather than null, so this check is enough to fall back to the
        // full invitation text.
        if (content.isEmpty()) {
            content = buildShareText();
        }
        // Empty content is not encoded; code stays null and takes the failure branch below.
        BitMatrix code = content.isEmpty() ? null : encode(content);
        // A dialog needs an Activity. A non-Activity context falls back to HCActivityManager's
        // current Activity, which may itself be null.
        Activity activity = context instanceof Activity ? (Activity) context
                : HCActivityManager.getInstance().getCurActivity();
        if (code == null || activity == null) {
            HCLog.e(TAG, "cannot show QR code, content length " + content.length() + ", activity " + activity);
            ToastBuilder.showToast(context.getString(com.huawei.cloudlink.permission.R.string.hwmconf_share_no_app),
                    Toast.LENGTH_SHORT, Gravity.CENTER);
            return;
        }
        ImageView imageView = new ImageView(activity);
        imageView.setImageBitmap(toBitmap(code));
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

    private static BitMatrix encode(String content) {
        try {
            // Width and height 0 let ZXing use the natural matrix size with its default margin.
            // The UTF-8 hint lets non-ASCII subjects encode.
            return new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 0, 0,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        } catch (WriterException | IllegalArgumentException e) {
            HCLog.e(TAG, "encode QR code failed: " + e.getMessage());
            return null;
        }
    }

    /** Paints the code's modules (with its quiet zone) black on white, MODULE_PIXELS each. */
    private static Bitmap toBitmap(BitMatrix code) {
        Bitmap bitmap = Bitmap.createBitmap(code.getWidth() * MODULE_PIXELS, code.getHeight() * MODULE_PIXELS,
                Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // Integer division maps each pixel to its module: with 8-pixel modules, x 0 to 7
                // reads module 0 and x 8 reads module 1.
                if (code.get(x / MODULE_PIXELS, y / MODULE_PIXELS)) {
                    bitmap.setPixel(x, y, Color.BLACK);
                }
            }
        }
        return bitmap;
    }
}
