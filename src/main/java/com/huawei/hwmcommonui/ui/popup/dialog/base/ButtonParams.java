/*
 * Holds the text, text colour, id and click callback for one dialog button as a plain mutable
 * value; -1 in the id or colour field marks that no value was given.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.base;

import android.app.Dialog;
import android.widget.Button;

/**
 * 对话框的按钮
 */
public class ButtonParams {
    /**
     * Stays -1 when the three- or two-argument constructor is used.
     */
    private int buttonId = -1;

    // Button text
    private String text;

    // La couleur du text
    private int textColor = -1;

    // Click listener
    private OnDialogButtonClick listener;

    public ButtonParams(String text, int textColor, int buttonId, OnDialogButtonClick listener) {
        this.text = text;
        this.textColor = textColor;
        this.buttonId = buttonId;
        this.listener = listener;
    }

    /**
     * Leaves buttonId at its default of -1.
     */
    public ButtonParams(String text, int textColor, OnDialogButtonClick listener) {
        this.text = text;
        this.textColor = textColor;
        this.listener = listener;
    }

    /**
     * Delegates with textColor -1, so both colour and id keep their -1 defaults.
     */
    public ButtonParams(String text, OnDialogButtonClick listener) {
        this(text, -1, listener);
    }

    public int getButtonId() {
        return buttonId;
    }

    public void setButtonId(int buttonId) {
        this.buttonId = buttonId;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public OnDialogButtonClick getListener() {
        return listener;
    }

    public void setListener(OnDialogButtonClick listener) {
        this.listener = listener;
    }

    /**
     * Callback for a button press; it receives the dialog, the pressed Button and an int which
     * value.
     */
    public interface OnDialogButtonClick {
        void onClick(Dialog dialog, Button button, int which);
    }
}
