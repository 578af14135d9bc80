/*
 * Builds a dialog that shows a title, a text to copy and a copy icon, placing its own inflated
 * layout at the top of the container inherited from BaseDialog. The title and text are set through
 * setters after construction. The icon's click listener is stored and attached to the icon view.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.copy;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.dialog.base.BaseDialog;
import com.huawei.hwmcommonui.utils.DensityUtil;
import com.mapp.hccommonui.R;

/**
 * 复制对话框
 */
public class CopyContentDialog extends BaseDialog {
    // 提示框中的内容
    private TextView mMessage;

    private TextView mTitle;

    // 复制图标
    private ImageView mCopyBtn;

    // 布局
    private LinearLayout mDialogLayout;

    // copy button点击事件
    private View.OnClickListener mCopyBtnClickListener;

    /**
     * Cancelable by default, with no cancel listener.
     */
    public CopyContentDialog(Context context) {
        this(context, true, null);
    }

    protected CopyContentDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        init();
    }

    /**
     * Runs from the constructor after mContext is set, so every setter below can rely on the views
     * found here.
     */
    private void init() {
        setContentView(mRootView);

        // Inflated with a null parent, so the layout root's own parameters are not applied. The
        // LayoutParams below set full width, wrapped height, 24dp margins left and right, a 20dp
        // top margin and no bottom margin.
        mDialogLayout =
                (LinearLayout) getLayoutInflater().inflate(R.layout.hwmconf_comui_dialog_copy, null);
        mMessage = mDialogLayout.findViewById(R.id.copy_dialog_message);
        mTitle = mDialogLayout.findViewById(R.id.copy_dialog_title);
        mCopyBtn = mDialogLayout.findViewById(R.id.copy_dialog_copy_btn);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(DensityUtil.dp2px(24.0F), DensityUtil.dp2px(20.0F), DensityUtil.dp2px(24.0F), 0);
        mDialogLayout.setLayoutParams(layoutParams);

        // Index 0 puts this layout before any child the container already holds.
        mDialogContainer.addView(mDialogLayout, 0);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * TextView.setTextSize(float) treats the value as sp.
     */
    public void setTitleSize(int sp) {
        mTitle.setTextSize(sp);
    }

    @Override
    public void setTitleColor(int color) {
        // Takes a colour resource id, not a colour value, and resolves it through the dialog
        // context's resources.
        mTitle.setTextColor(mContext.getResources().getColor(color));
    }

    public void setTitleGravity(int gravity) {
        mTitle.setGravity(gravity);
    }

    /**
     * Null or empty text hides the message view without clearing it, so getCopyContent still
     * returns the earlier text.
     */
    public void setCopyContent(String copyContent) {
        if (TextUtils.isEmpty(copyContent)) {
            mMessage.setVisibility(View.GONE);
        } else {
            mMessage.setText(copyContent);
            mMessage.setVisibility(View.VISIBLE);
        }
    }

    public String getCopyContent() {
        return mMessage.getText().toString();
    }

    public View.OnClickListener getCopyBtnClickListener() {
        return mCopyBtnClickListener;
    }

    public void setCopyBtnClickListener(View.OnClickListener copyBtnClickListener) {
        mCopyBtnClickListener = copyBtnClickListener;
        if (mCopyBtn != null) {
            mCopyBtn.setOnClickListener(mCopyBtnClickListener);
        }
    }

}
