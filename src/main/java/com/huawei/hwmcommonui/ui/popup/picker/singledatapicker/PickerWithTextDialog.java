/*
 * Bottom-anchored picker dialog with one string column framed by a left and a right text label,
 * reporting the chosen string and its index to a Callback. Construction builds the dialog and
 * loads the list unless context or callback is null, in which case nothing is built and show and
 * setCancelable do nothing. Scrolling only records the index; the confirm view reports it, and any
 * click handled here closes and destroys the dialog, so after that the instance cannot be shown
 * again.
 */
package com.huawei.hwmcommonui.ui.popup.picker.singledatapicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.picker.timepicker.PickerView;
import com.mapp.hccommonui.R;

import java.util.List;

public class PickerWithTextDialog implements View.OnClickListener, PickerView.OnSelectListener {

    private Dialog mPickerDialog;

    private Context mContext;

    private List<String> mDataList;

    private int mCurrentIndex;

    private Callback mCallback;

    private TextView mPickerLeftText;

    private TextView mPickerRightText;

    private PickerView mIntervalPicker;

    private TextView mChooseTitle;

    private TextView mChooseConfirm;

    private boolean mCanDialogShow;

    public PickerWithTextDialog(Context context, List<String> data, int currentIndex, Callback callback) {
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
        mPickerDialog.setContentView(R.layout.hwmconf_comui_picker_cycle_interval);

        // A full-width, content-height window at bottom gravity shows the picker as a bottom
        // sheet.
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
        mIntervalPicker = mPickerDialog.findViewById(R.id.interval_picker);
        mIntervalPicker.setOnSelectListener(this);
        mPickerLeftText = mPickerDialog.findViewById(R.id.picker_left_text);
        mPickerRightText = mPickerDialog.findViewById(R.id.picker_right_text);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The callback reads the list at mCurrentIndex, which starts at the constructor's index
        // and moves with each selection; a title tap skips this and only closes.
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
        // Only the index is stored; the labels stay as set by setLeftText and setRightText.
        mCurrentIndex = index;
    }

    /**
     * Loads the list into the picker and selects the start index so the column opens on it.
     */
    private void initData() {
        mIntervalPicker.setDataList(mDataList);
        mIntervalPicker.setSelected(mCurrentIndex, null);
    }

    public void show() {
        if (canShow()) {
            mPickerDialog.show();
        }
    }

    public void setTitle(String title) {
        mChooseTitle.setText(title);
    }

    public void setLeftText(String text) {
        mPickerLeftText.setText(text);
    }

    public void setRightText(String text) {
        mPickerRightText.setText(text);
    }

    /**
     * Both checks are needed: the constructor may have skipped building, and destroy clears the
     * dialog.
     */
    private boolean canShow() {
        return mCanDialogShow && mPickerDialog != null;
    }

    public void setCancelable(boolean flag) {
        if (canShow()) {
            mPickerDialog.setCancelable(flag);
        }
    }

    /**
     * Nulls the dialog after dismissing so canShow turns false and a repeated destroy is skipped;
     * the picker's onDestroy runs only on that first call.
     */
    public void destroy() {
        if (mPickerDialog != null) {
            mPickerDialog.dismiss();
            mPickerDialog = null;
            mIntervalPicker.onDestroy();
        }
    }

    public interface Callback {
        void onSelected(String text, int index);
    }
}
