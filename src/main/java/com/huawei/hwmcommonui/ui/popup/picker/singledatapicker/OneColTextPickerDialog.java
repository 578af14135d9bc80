/*
 * Bottom-anchored single-column picker dialog that lists strings and reports the chosen one, with
 * a text label beside the column that is shown only for all-digit entries. The constructor builds
 * the dialog and seeds the picker, unless context or callback is null, in which case nothing is
 * built and show and setCancelable do nothing. PickerView selection updates mCurrentIndex, and a
 * tap on the confirm view reports the item at that index; any click handled here then dismisses
 * and destroys the dialog.
 */
package com.huawei.hwmcommonui.ui.popup.picker.singledatapicker;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.picker.timepicker.PickerView;
import com.mapp.hccommonui.R;

import java.util.List;

public class OneColTextPickerDialog implements View.OnClickListener, PickerView.OnSelectListener {
    private Dialog mPickerDialog;

    private Context mContext;

    private List<String> mDataList;

    private int mCurrentIndex;

    private Callback mCallback;

    private TextView mPickerRightText;

    private PickerView mPicker;

    private TextView mChooseTitle;

    private TextView mChooseConfirm;

    /**
     * True only when the constructor got a context and callback and built the dialog; canShow also
     * requires that the dialog has not been destroyed.
     */
    private boolean mCanDialogShow;

    public OneColTextPickerDialog(Context context, List<String> data, int currentIndex, Callback callback) {
        if (context == null || callback == null) {
            mCanDialogShow = false;
            return;
        }
        mDataList = data;
        mCurrentIndex = currentIndex;
        mContext = context;
        mCallback = callback;
        initView();
        initData();
        mCanDialogShow = true;
    }

    private void initView() {
        mPickerDialog = new Dialog(mContext, R.style.hwmconf_data_picker);
        mPickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPickerDialog.setContentView(R.layout.hwmconf_comui_one_column_picker_with_text);

        // Full width, content height and bottom gravity make the dialog sit as a sheet along the
        // screen bottom.
        Window window = mPickerDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        mChooseTitle = mPickerDialog.findViewById(R.id.choose_title);
        mChooseTitle.setOnClickListener(this);
        mChooseConfirm = mPickerDialog.findViewById(R.id.choose_confirm);
        mChooseConfirm.setOnClickListener(this);
        mPicker = mPickerDialog.findViewById(R.id.data_picker);
        mPicker.setOnSelectListener(this);
        mPickerRightText = mPickerDialog.findViewById(R.id.picker_right_text);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the confirm ids report a choice; a tap on the title falls through to dismissal
        // without calling back, acting as cancel.
        if (id == R.id.tv_confirm || id == R.id.choose_confirm) {
            if (mCallback != null) {
                mCallback.onSelected(mDataList.get(mCurrentIndex), mCurrentIndex);
            }
        }
        if (mPickerDialog != null && mPickerDialog.isShowing()) {
            mPickerDialog.dismiss();
        }
        destroy();
    }

    @Override
    public void onSelect(View v, String text, int index) {
        mCurrentIndex = index;

        String rightText = mPickerRightText.getText().toString();
        // The side label follows the newly selected entry: e.g. "15" shows it, while "Never" hides
        // it with INVISIBLE so the column keeps its place.
        if ((index >= 0) && (index < mDataList.size())) {
            if (!TextUtils.isDigitsOnly(mDataList.get(index))) {
                mPickerRightText.setVisibility(View.INVISIBLE);
            } else {
                mPickerRightText.setVisibility(View.VISIBLE);
                mPickerRightText.setText(rightText);
            }
        }
    }

    private void initData() {
        mPicker.setDataList(mDataList);
        mPicker.setSelected(mCurrentIndex, null);
    }

    public void show() {
        if (canShow()) {
            mPickerDialog.show();
        }
    }

    public void setTitle(String title) {
        mChooseTitle.setText(title);
    }

    public void setRightText(String text) {
        if (mDataList == null) {
            return;
        }

        // Applies only when the current index lies inside the list; the label is set, then shown
        // only if the current entry is all digits, and GONE otherwise.
        if (mCurrentIndex >= 0 && mCurrentIndex < mDataList.size()) {
            mPickerRightText.setText(text);

            if (!TextUtils.isDigitsOnly(mDataList.get(mCurrentIndex))) {
                mPickerRightText.setVisibility(View.GONE);
            } else {
                mPickerRightText.setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean canShow() {
        return mCanDialogShow && mPickerDialog != null;
    }

    public void setCancelable(boolean flag) {
        if (canShow()) {
            mPickerDialog.setCancelable(flag);
        }
    }

    /**
     * Nulls the dialog after dismissing so canShow turns false and later show calls do nothing; a
     * second destroy is skipped by the null check.
     */
    public void destroy() {
        if (mPickerDialog != null) {
            mPickerDialog.dismiss();
            mPickerDialog = null;
            mPicker.onDestroy();
        }
    }

    public interface Callback {
        void onSelected(String text, int index);
    }
}
