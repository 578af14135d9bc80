/*
 * Collects the title, content, buttons, dismiss listener and usage type of a prompt dialog through
 * a fluent Builder. The Builder's build() copies each field into a new DialogParams, which exposes
 * only getters. The builder hands over its list by reference, so the built object and the builder
 * share one buttons list. Calling addButton after build() therefore also changes the params
 * already built.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.base;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 提示框的数据
 */
public class DialogParams {
    private List<ButtonParams> buttons;

    // Title Of  dialog
    private String title;

    // Content of dialog
    private String content;

    // on dismiss listener
    private DialogInterface.OnDismissListener dismissListener;

    // DialogUsageType Type of dialog
    private DialogUsageType dialogUsageType;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns null when the builder got neither setButtons nor addButton.
     */
    public List<ButtonParams> getButtons() {
        return buttons;
    }

    public DialogInterface.OnDismissListener getDismissListener() {
        return dismissListener;
    }

    public DialogUsageType getDialogUsageType() {
        return dialogUsageType;
    }

    public static class Builder {
        List<ButtonParams> buttons;

        String title;

        String content;

        DialogInterface.OnDismissListener dismissListener;

        DialogUsageType dialogUsageType;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * A null list is replaced by a new empty one, while a non-null list is kept as given, so
         * later addButton calls append to the caller's own list.
         */
        public Builder setButtons(List<ButtonParams> buttons) {
            if (buttons == null) {
                this.buttons = new ArrayList<>();
            } else {
                this.buttons = buttons;
            }
            return this;
        }

        /**
         * Creates the list lazily on first use; for example, two calls on a fresh builder yield a
         * list of size 2.
         */
        public Builder addButton(ButtonParams button) {
            if (buttons == null) {
                buttons = new ArrayList<>();
            }
            buttons.add(button);
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder setDialogUsageType(DialogUsageType dialogUsageType) {
            this.dialogUsageType = dialogUsageType;
            return this;
        }

        public DialogParams build() {
            DialogParams params = new DialogParams();
            params.buttons = this.buttons;
            params.title = this.title;
            params.content = this.content;
            params.dismissListener = this.dismissListener;
            params.dialogUsageType = this.dialogUsageType;
            return params;
        }
    }
}
