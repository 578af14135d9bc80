/*
 * Fluent wrapper that creates a OneColTextPickerDialog from a list, start index and callback,
 * forwards title and side-label text to it, and passes show and destroy straight through.
 */
package com.huawei.hwmcommonui.ui.popup.picker.singledatapicker;

import android.content.Context;

import java.util.List;

public class OneColTextPickerDialogBuilder {
    private OneColTextPickerDialog mPicker;

    public OneColTextPickerDialogBuilder(Context context, List<String> dataList, int currentIndex, OneColTextPickerDialog.Callback callback) {
        mPicker = new OneColTextPickerDialog(context, dataList, currentIndex, callback);
    }

    public OneColTextPickerDialogBuilder setTitle(String title) {
        mPicker.setTitle(title);
        return this;
    }

    /**
     * setRightText ignores the call when the list given at construction was null.
     */
    public OneColTextPickerDialogBuilder setPickerRightText(String text) {
        mPicker.setRightText(text);
        return this;
    }

    public void show() {
        mPicker.show();
    }

    public void destroy() {
        mPicker.destroy();
    }
}
