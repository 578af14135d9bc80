/*
 * Builds a horizontal row in code: a single-line EditText that takes all free width and a clear
 * icon that shows only while there is text. Text changes and focus changes both lead to
 * updateEmptyView, which keeps the optional mask in step. setEmptyView may be called at any time
 * and applies the current state at once.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.hwmmobileconfui.R;

/**
 * Search box of a participant list: a text field with a clear button. An optional empty view
 * (a mask over the list) shows while the field has focus and no text; tapping it ends the search.
 */
public class SearchLayout extends LinearLayout {
    private final EditText mSearchEdit;

    private final ImageView mClearBtn;

    private View mEmptyView;

    public SearchLayout(Context context) {
        this(context, null);
    }

    public SearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_10);
        setPadding(padding, padding, padding, padding);

        mSearchEdit = new EditText(context);
        mSearchEdit.setSingleLine(true);
        mSearchEdit.setHint(R.string.hwmconf_search_hint);
        // Zero width with weight 1 lets the field stretch over all the width the clear button
        // leaves.
        addView(mSearchEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mClearBtn = new ImageView(context);
        mClearBtn.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        mClearBtn.setVisibility(GONE);
        // Setting empty text fires onTextChanged, which hides this button and refreshes the mask,
        // so nothing more is needed here.
        mClearBtn.setOnClickListener(v -> mSearchEdit.setText(""));
        addView(mClearBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mClearBtn.setVisibility(TextUtils.isEmpty(s) ? GONE : VISIBLE);
                updateEmptyView();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Focus alone changes the mask state, so focusing an empty field shows the mask without
        // any text edit.
        mSearchEdit.setOnFocusChangeListener((v, hasFocus) -> updateEmptyView());
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        if (mEmptyView != null) {
            // Clearing focus reaches the focus listener, which hides the mask; the typed text is
            // kept.
            mEmptyView.setOnClickListener(v -> mSearchEdit.clearFocus());
        }
        updateEmptyView();
    }

    public void addTextChangedListener(TextWatcher watcher) {
        mSearchEdit.addTextChangedListener(watcher);
    }

    private void updateEmptyView() {
        if (mEmptyView != null) {
            // Example: a focused field holding "" shows the mask; typing "a" or losing focus hides
            // it.
            boolean isSearching = mSearchEdit.hasFocus() && TextUtils.isEmpty(mSearchEdit.getText());
            mEmptyView.setVisibility(isSearching ? VISIBLE : GONE);
        }
    }
}
