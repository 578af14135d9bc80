/*
 * Shows a dialog with a progress bar, a percentage label, a downloaded-files counter and a cancel
 * button. Every constructor ends in the two-argument one, which inflates the layout and caches the
 * views, so the setters can be called right after construction. Callers push progress and file
 * counts in through the setters and attach their own cancel handling; the dialog keeps no progress
 * state of its own.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.progressbar;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ShowInterceptDialog;
import com.huawei.hwmconf.sdk.util.Utils;
import com.mapp.hccommonui.R;

public class ProgressBarDialog extends ShowInterceptDialog {
    private TextView textProgressPercentage;

    private ProgressBar progressBar;

    private TextView textDownloadedFileNumber;

    private Button btnCancel;

    public ProgressBarDialog(Context context) {
        this(context, R.style.hwmconf_mBaseDoalogTheme);
    }

    public ProgressBarDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    /**
     * Builds with the default theme first, then applies the cancel flag and listener, so init has
     * already run when they are set.
     */
    public ProgressBarDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener onCancelListener) {
        this(context, R.style.hwmconf_mBaseDoalogTheme);
        setCancelable(cancelable);
        setOnCancelListener(onCancelListener);
    }

    private void init() {
        // A transparent window background means only the inflated layout's own drawing shows
        // around the content.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        View view = getLayoutInflater().inflate(R.layout.hwmconf_progressbar_dialog, null);
        setContentView(view);
        textProgressPercentage = view.findViewById(R.id.text_progress_percentage);
        progressBar = view.findViewById(R.id.progressbar);
        textDownloadedFileNumber = view.findViewById(R.id.text_file_number_downloaded);
        btnCancel = view.findViewById(R.id.hwmconf_dialog_button_left);
    }

    /**
     * @param progress - progressbar值
     */
    public void setProgress(int progress) {
        // The label and the bar get the same value, e.g. 45 shows as "45%" with the bar at 45.
        textProgressPercentage.setText(progress + "%");
        progressBar.setProgress(progress);
    }

    /**
     * @param current - 已下载文件数
     * @param total   - 总文件数
     */
    public void setDownloadedFileNumber(int current, int total) {
        String downloaded = Utils.getResContext()
                .getString(com.huawei.cloudlink.permission.R.string.hwmconf_dynamic_resource_downloaded);
        textDownloadedFileNumber.setText(String.format(downloaded, current, total));
    }

    /**
     * @param onClickListener 取消监听器
     */
    public void setCancelButtonListener(View.OnClickListener onClickListener) {
        btnCancel.setOnClickListener(onClickListener);
    }
}
