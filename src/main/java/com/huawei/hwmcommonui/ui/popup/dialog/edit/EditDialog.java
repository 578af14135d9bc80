/*
 * Replaces the base dialog's title and message block with its own vertical layout of title, head
 * message, input row, history list, alert line and an optional checkbox, inserted at index 0 of
 * the container above the button row. Text changes, a new minimum length and each added button all
 * call updateConfirmEnable, which enables the last button only when the trimmed input reaches that
 * minimum. Button clicks go through onButtonClicked, which swaps the button index for the checkbox
 * state once a checkbox exists. The setters are package-private and reached through
 * EditDialogBuilder.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.edit;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.dialog.base.BaseDialog;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog with a title, an optional head message, a text input (with optional show/hide toggle
 * and a list of earlier entries), an alert line and an optional checkbox. The last button stays
 * disabled while the input is shorter than the minimum length. When the checkbox is shown, its
 * state is passed to the button listeners as which (1 checked, 0 not).
 */
public class EditDialog extends BaseDialog {
    /**
     * This is separate from the base class title, which sits in the hidden default block, and the
     * overridden setTitle writes here.
     */
    private final TextView mTitle;

    private final TextView mHeadMessage;

    private final EditText mInput;

    private final TextView mToggle;

    private final LinearLayout mHistoryLayout;

    private final LinearLayout mAlertLayout;

    private final ImageView mAlertImage;

    private final TextView mAlert;

    /**
     * Null until addCheckbox runs, and its presence changes what button listeners receive as
     * which.
     */
    private CheckBox mCheckBox;

    private final LinearLayout mEditLayout;

    /**
     * It is 0 by default, so any input, even an empty one, keeps the last button enabled until
     * setMinLength raises it.
     */
    private int mMinLength;

    /**
     * Tracks which transformation the input shows, and the toggle flips it. It starts true even
     * though the input shows plain text until setInputTypePassword runs.
     */
    private boolean isPasswordHidden = true;

    EditDialog(Context context) {
        super(context);
        int padding = DensityUtil.dp2px(24);
        mEditLayout = new LinearLayout(context);
        mEditLayout.setOrientation(LinearLayout.VERTICAL);
        mEditLayout.setPadding(padding, padding, padding, DensityUtil.dp2px(8));

        mTitle = new TextView(context);
        mTitle.setTextSize(18);
        mTitle.setTextColor(Color.BLACK);
        mEditLayout.addView(mTitle, wrapParams());

        mHeadMessage = new TextView(context);
        mHeadMessage.setTextSize(14);
        mHeadMessage.setVisibility(View.GONE);
        mEditLayout.addView(mHeadMessage, wrapParams());

        LinearLayout inputRow = new LinearLayout(context);
        inputRow.setOrientation(LinearLayout.HORIZONTAL);
        inputRow.setGravity(Gravity.CENTER_VERTICAL);
        mInput = new EditText(context);
        mInput.setSingleLine(true);
        // Zero width with weight 1 lets the input take all the space left beside the toggle.
        inputRow.addView(mInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        mToggle = new TextView(context);
        mToggle.setText("\u25CE");
        mToggle.setPadding(DensityUtil.dp2px(8), 0, 0, 0);
        mToggle.setVisibility(View.GONE);
        // Each tap flips between hidden and plain text.
        mToggle.setOnClickListener(v -> setPasswordHidden(!isPasswordHidden));
        inputRow.addView(mToggle, wrapParams());
        mEditLayout.addView(inputRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mHistoryLayout = new LinearLayout(context);
        mHistoryLayout.setOrientation(LinearLayout.VERTICAL);
        mHistoryLayout.setVisibility(View.GONE);
        mEditLayout.addView(mHistoryLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mAlertLayout = new LinearLayout(context);
        mAlertLayout.setOrientation(LinearLayout.HORIZONTAL);
        mAlertLayout.setGravity(Gravity.CENTER_VERTICAL);
        mAlertLayout.setVisibility(View.GONE);
        mAlertImage = new ImageView(context);
        mAlertImage.setImageResource(android.R.drawable.ic_dialog_info);
        mAlertLayout.addView(mAlertImage, new LinearLayout.LayoutParams(DensityUtil.dp2px(16), DensityUtil.dp2px(16)));
        mAlert = new TextView(context);
        mAlert.setTextSize(12);
        mAlertLayout.addView(mAlert, wrapParams());
        mEditLayout.addView(mAlertLayout, wrapParams());

        // Runs after every edit, including setText from setDefaultValue or a history tap, so the
        // button state follows the trimmed length.
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmEnable();
            }
        });

        setContentView(mRootView);
        // Child 0 is the base dialog's default title and message block. It is hidden rather than
        // removed, so the base setMessage still writes to it but nothing shows.
        if (mDialogContainer.getChildCount() > 0) {
            mDialogContainer.getChildAt(0).setVisibility(View.GONE);
        }
        // Index 0 puts the edit layout first in the container; the button row is a separate child
        // of the root below it.
        mDialogContainer.addView(mEditLayout, 0);
    }

    private static LinearLayout.LayoutParams wrapParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The text typed in, trimmed.
     */
    public String getInput() {
        // For example, "  abc " gives "abc" of length 3. updateConfirmEnable measures this trimmed
        // value, so spaces alone never count toward the minimum length.
        return mInput.getText().toString().trim();
    }

    @Override
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    @Override
    public void setTitleColor(int color) {
        mTitle.setTextColor(mContext.getResources().getColor(color));
    }

    void setTitleGravity(int gravity) {
        mTitle.setGravity(gravity);
        // The view needs full width for the gravity to move the text. These new params also
        // replace any margins set earlier by setTitleMargin.
        mTitle.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    void setTitleSizePx(int px) {
        mTitle.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, px);
    }

    void setTitleMargin(int left, int top, int right, int bottom) {
        // The cast holds because the title was added with LinearLayout params, and setTitleGravity
        // sets the same type. The arguments are in dp and are converted to px here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTitle.getLayoutParams();
        params.setMargins(DensityUtil.dp2px(left), DensityUtil.dp2px(top), DensityUtil.dp2px(right),
                DensityUtil.dp2px(bottom));
        mTitle.setLayoutParams(params);
    }

    void setHeadMessage(String message) {
        mHeadMessage.setText(message);
        // An empty or null message hides the line, so it takes no space.
        mHeadMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    void setHeadMessageGravity(int gravity) {
        mHeadMessage.setGravity(gravity);
        mHeadMessage.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    void setHint(String hint) {
        mInput.setHint(hint);
    }

    void setDefaultValue(String value) {
        mInput.setText(value);
        // Moves the cursor to the end of the new text. With null the text becomes empty and no
        // selection is set.
        if (value != null) {
            mInput.setSelection(mInput.getText().length());
        }
    }

    void setMaxLength(int maxLength) {
        // Replaces every filter on the input with this single length limit.
        mInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
    }

    void setMinLength(int minLength) {
        mMinLength = minLength;
        // Re-checks at once so the button reflects the new minimum without waiting for an edit.
        updateConfirmEnable();
    }

    void setInputType(int inputType) {
        mInput.setInputType(inputType);
    }

    void setInputTypePassword() {
        // setPasswordHidden(true) then brings the flag and the transformation in line, so the
        // first toggle tap reveals the text.
        mInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setPasswordHidden(true);
    }

    void setShowAndHideToggle(boolean support) {
        // This only shows or hides the toggle; the hidden state itself changes through taps or
        // setInputTypePassword.
        mToggle.setVisibility(support ? View.VISIBLE : View.GONE);
    }

    private void setPasswordHidden(boolean hidden) {
        isPasswordHidden = hidden;
        mInput.setTransformationMethod(hidden ? PasswordTransformationMethod.getInstance()
                : HideReturnsTransformationMethod.getInstance());
        // Keeps the cursor at the end after the transformation is swapped.
        mInput.setSelection(mInput.getText().length());
    }

    /**
     * Keeps the screen content out of screenshots and screen recording.
     */
    void setAntiScreenshot(boolean anti) {
        // FLAG_SECURE stays on the window until this is called with false.
        if (getWindow() != null) {
            if (anti) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
    }

    /**
     * Removes copy, cut and share from the input's text selection menu and long-press.
     */
    void setForbidCopy() {
        mInput.setLongClickable(false);
        mInput.setTextIsSelectable(false);
        // Returning false from onCreateActionMode stops the selection action mode from starting,
        // so no copy or cut menu appears.
        mInput.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
    }

    void setAlert(String alert) {
        mAlert.setText(alert);
    }

    void setAlertColor(int color) {
        mAlert.setTextColor(mContext.getResources().getColor(color));
    }

    void setAlertSizePx(int px) {
        mAlert.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, px);
    }

    void setAlertImageVisibility(int visibility) {
        mAlertImage.setVisibility(visibility);
    }

    void setAlertLayoutVisibility(int visibility) {
        mAlertLayout.setVisibility(visibility);
    }

    /**
     * Shows earlier entries under the input: a tap puts the entry in the input, the cross removes
     * it from the list and tells the listener.
     */
    void setEditHistory(List<String> history, OnHistoryDeleteListener listener) {
        mHistoryLayout.removeAllViews();
        // Copies the list so later changes by the caller do not alter the rows; a null list gives
        // no rows.
        List<String> items = history == null ? new ArrayList<>() : new ArrayList<>(history);
        for (String item : items) {
            // Empty or null entries get no row.
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            LinearLayout row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            TextView name = new TextView(mContext);
            name.setText(item);
            name.setMinHeight(DensityUtil.dp2px(36));
            name.setGravity(Gravity.CENTER_VERTICAL);
            // The tap goes through setDefaultValue, so the cursor moves to the end and the text
            // watcher re-checks the button.
            name.setOnClickListener(v -> setDefaultValue(item));
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            TextView delete = new TextView(mContext);
            delete.setText("\u2715");
            delete.setPadding(DensityUtil.dp2px(8), 0, DensityUtil.dp2px(8), 0);
            delete.setOnClickListener(v -> {
                // Only this row is removed. The caller's list is not changed and learns of the
                // removal through the listener.
                mHistoryLayout.removeView(row);
                if (mHistoryLayout.getChildCount() == 0) {
                    mHistoryLayout.setVisibility(View.GONE);
                }
                if (listener != null) {
                    listener.onDelete(item);
                }
            });
            row.addView(delete, wrapParams());
            mHistoryLayout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The list shows only if at least one non-empty entry produced a row; for example, ["",
        // null] leaves it hidden.
        mHistoryLayout.setVisibility(mHistoryLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    void addCheckbox(String text, boolean checked) {
        // Created once and appended at the end of the edit layout, below the alert line. Later
        // calls only change its text and checked state.
        if (mCheckBox == null) {
            mCheckBox = new CheckBox(mContext);
            mEditLayout.addView(mCheckBox, wrapParams());
        }
        mCheckBox.setText(text);
        mCheckBox.setChecked(checked);
    }

    /**
     * Asks for the soft keyboard when the dialog shows (true), or leaves it closed (false).
     */
    void setShowInput(boolean show) {
        if (getWindow() != null) {
            // ALWAYS_VISIBLE asks for the keyboard whenever the window gets focus, and
            // ALWAYS_HIDDEN keeps it closed.
            getWindow().setSoftInputMode(show ? WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    : WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    @Override
    public void addAction(String text, int style, int buttonId, ButtonParams.OnDialogButtonClick listener) {
        super.addAction(text, style, buttonId, listener);
        // The new button is now the last one, so it gets the enable check at once.
        updateConfirmEnable();
    }

    @Override
    protected void onButtonClicked(Button button, int index, ButtonParams.OnDialogButtonClick listener) {
        // With no checkbox the base behaviour applies: the index is passed as which, or the dialog
        // is dismissed when the listener is null.
        if (mCheckBox == null || listener == null) {
            super.onButtonClicked(button, index, listener);
            return;
        }
        // Here which carries the checkbox state, not the button position, so listeners must tell
        // buttons apart by the button argument.
        listener.onClick(this, button, mCheckBox.isChecked() ? 1 : 0);
    }

    private void updateConfirmEnable() {
        // The root's last child is the button row, which the base dialog adds last, and the row's
        // last child is the most recently added button. For example, with a minimum length of 4,
        // the input "ab c" has length 4 and enables the button, while "abc" disables it.
        ViewGroup buttons = (ViewGroup) mRootView.getChildAt(mRootView.getChildCount() - 1);
        if (buttons.getChildCount() > 0) {
            buttons.getChildAt(buttons.getChildCount() - 1).setEnabled(getInput().length() >= mMinLength);
        }
    }

    /**
     * Told when an earlier entry is removed from the list.
     */
    public interface OnHistoryDeleteListener {
        /**
         * item is the entry text exactly as it appeared in the history list.
         */
        void onDelete(String item);
    }
}
