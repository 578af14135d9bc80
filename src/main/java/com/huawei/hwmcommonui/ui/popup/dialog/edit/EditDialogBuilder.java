/*
 * Creates its EditDialog in the constructor and forwards each setter to it straight away, so calls
 * take effect in the order made and show() returns that same instance. It converts dimension
 * resource ids to pixels itself before passing them on. Colour ids, dp margins and gravities pass
 * through unchanged.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.edit;

import android.content.Context;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;

import java.util.List;

/**
 * Builds an EditDialog. Sizes given as resource ids are dimension resources; colours are colour
 * resources; margins are in dp.
 */
public class EditDialogBuilder {
    /**
     * Kept only to resolve dimension resources in setTitleSize and setAlertSize.
     */
    private final Context mContext;

    private final EditDialog mDialog;

    public EditDialogBuilder(Context context) {
        mContext = context;
        mDialog = new EditDialog(context);
    }

    public EditDialogBuilder setTitle(String title) {
        mDialog.setTitle(title);
        return this;
    }

    public EditDialogBuilder setTitlePosition(int gravity) {
        mDialog.setTitleGravity(gravity);
        return this;
    }

    public EditDialogBuilder setTitleColor(int colorRes) {
        mDialog.setTitleColor(colorRes);
        return this;
    }

    public EditDialogBuilder setTitleSize(int dimenRes) {
        // getDimensionPixelSize rounds the resource to whole pixels. The dialog then applies the
        // value with a pixel unit, so it is not scaled again as sp.
        mDialog.setTitleSizePx(mContext.getResources().getDimensionPixelSize(dimenRes));
        return this;
    }

    public EditDialogBuilder setTitleMargin(int left, int top, int right, int bottom) {
        // The values are in dp and the dialog converts them. Calling setTitlePosition afterwards
        // replaces the title's layout params and so drops these margins.
        mDialog.setTitleMargin(left, top, right, bottom);
        return this;
    }

    public EditDialogBuilder setHeadMessage(String message) {
        mDialog.setHeadMessage(message);
        return this;
    }

    public EditDialogBuilder setHeadMessagePosition(int gravity) {
        mDialog.setHeadMessageGravity(gravity);
        return this;
    }

    public EditDialogBuilder setHint(String hint) {
        mDialog.setHint(hint);
        return this;
    }

    public EditDialogBuilder setDefaultValue(String value) {
        mDialog.setDefaultValue(value);
        // Setting the text also re-checks the minimum length through the dialog's text watcher.
        return this;
    }

    public EditDialogBuilder setMaxLength(int maxLength) {
        mDialog.setMaxLength(maxLength);
        return this;
    }

    public EditDialogBuilder setMinLength(int minLength) {
        // The check applies to whichever button is last, and each addAction re-runs it for the new
        // last button.
        mDialog.setMinLength(minLength);
        return this;
    }

    public EditDialogBuilder setInputType(int inputType) {
        mDialog.setInputType(inputType);
        return this;
    }

    public EditDialogBuilder setInputTypePassword() {
        // Sets a text password type and hides the text; add supportShowAndHideToggle(true) to let
        // users reveal it.
        mDialog.setInputTypePassword();
        return this;
    }

    public EditDialogBuilder supportShowAndHideToggle(boolean support) {
        mDialog.setShowAndHideToggle(support);
        return this;
    }

    public EditDialogBuilder setAntiScreenshot(boolean anti) {
        mDialog.setAntiScreenshot(anti);
        return this;
    }

    public EditDialogBuilder setForbidCopy() {
        mDialog.setForbidCopy();
        return this;
    }

    public EditDialogBuilder setShowInput(boolean show) {
        mDialog.setShowInput(show);
        return this;
    }

    public EditDialogBuilder setAlert(String alert) {
        mDialog.setAlert(alert);
        return this;
    }

    public EditDialogBuilder setAlertColor(int colorRes) {
        mDialog.setAlertColor(colorRes);
        return this;
    }

    public EditDialogBuilder setAlertSize(int dimenRes) {
        mDialog.setAlertSizePx(mContext.getResources().getDimensionPixelSize(dimenRes));
        return this;
    }

    public EditDialogBuilder setAlertImageVisibility(int visibility) {
        mDialog.setAlertImageVisibility(visibility);
        return this;
    }

    public EditDialogBuilder setAlertRelativeLayoutVisibility(int visibility) {
        // Shows or hides the whole alert line, icon and text together.
        mDialog.setAlertLayoutVisibility(visibility);
        return this;
    }

    public EditDialogBuilder setEditHistory(List<String> history, EditDialog.OnHistoryDeleteListener listener) {
        // Only non-empty entries get rows, and removals are reported to the listener.
        mDialog.setEditHistory(history, listener);
        return this;
    }

    public EditDialogBuilder addCheckboxBelow(String text, boolean checked) {
        // Once a checkbox is present, button listeners receive 1 or 0 for its state instead of the
        // button index.
        mDialog.addCheckbox(text, checked);
        return this;
    }

    public EditDialogBuilder addAction(String text, ButtonParams.OnDialogButtonClick listener) {
        // Passing -1 for style and id gives the default button with no view id.
        return addAction(text, -1, -1, listener);
    }

    public EditDialogBuilder addAction(String text, int style, ButtonParams.OnDialogButtonClick listener) {
        return addAction(text, style, -1, listener);
    }

    public EditDialogBuilder addAction(String text, int style, int buttonId, ButtonParams.OnDialogButtonClick listener) {
        mDialog.addAction(text, style, buttonId, listener);
        return this;
    }

    public EditDialog show() {
        // Unlike BaseDialogBuilder, this show() starts no countdown.
        mDialog.show();
        return mDialog;
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
