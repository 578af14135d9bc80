/*
 * Dialog with a title, a time line and an optional second line, placed into the container that
 * BaseDialog provides. It can only be constructed from within its package, as
 * TextWithBadgeDialogBuilder does, and all of its content is set once in the constructor.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.recur;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.dialog.base.BaseDialog;
import com.mapp.hccommonui.R;

public class TextWithBadgeDialog extends BaseDialog {

    private String title;

    private String mConfTime;

    private String mPlusDay;

    private RelativeLayout mDialogLayout;

    private TextView mTitle;

    private TextView mConfTimeText;

    private TextView mPlusDayText;

    TextWithBadgeDialog(Context context, String title, String confTime, String plusDay) {
        super(context);
        setCancelable(true);
        this.title = title;
        this.mConfTime = confTime;
        this.mPlusDay = plusDay;
        this.mContext = context;
        init();
    }

    private void init() {
        setContentView(mRootView);
        mDialogLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.hwmconf_comui_dialog_cancel_sub_conf, null);
        mTitle = mDialogLayout.findViewById(R.id.base_dialog_title);
        mConfTimeText = mDialogLayout.findViewById(R.id.base_dialog_message);
        mPlusDayText = mDialogLayout.findViewById(R.id.base_dialog_message2);
        // Hides the container's existing first child and inserts this layout at index 0 so it
        // takes that place at the top.
        if (mDialogContainer.getChildCount() > 0) {
            mDialogContainer.getChildAt(0).setVisibility(View.GONE);
        }
        mDialogContainer.addView(mDialogLayout, 0);
        mTitle.setText(title);
        mConfTimeText.setText(mConfTime);

        // A null or empty plusDay removes the second line from the layout rather than showing it
        // blank.
        if (TextUtils.isEmpty(mPlusDay)) {
            mPlusDayText.setVisibility(View.GONE);
        } else {
            mPlusDayText.setVisibility(View.VISIBLE);
            mPlusDayText.setText(mPlusDay);
        }
    }

}
