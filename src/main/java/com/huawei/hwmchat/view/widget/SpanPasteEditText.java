package com.huawei.hwmchat.view.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Chat input that pastes plain text only (styles and spans of the copied text are dropped) and
 * cuts a paste so the message stays within the maximum length.
 */
public class SpanPasteEditText extends EditText {
    private int mMaxMessageLength = Integer.MAX_VALUE;

    public SpanPasteEditText(Context context) {
        super(context);
    }

    public SpanPasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpanPasteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxMessageLength(int maxMessageLength) {
        mMaxMessageLength = maxMessageLength;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste || id == android.R.id.pasteAsPlainText) {
            pastePlainText();
            return true;
        }
        return super.onTextContextMenuItem(id);
    }

    private void pastePlainText() {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null || !clipboard.hasPrimaryClip() || clipboard.getPrimaryClip().getItemCount() == 0) {
            return;
        }
        ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
        CharSequence text = item.coerceToText(getContext());
        if (text == null) {
            return;
        }
        Editable editable = getText();
        int start = Math.max(0, Math.min(getSelectionStart(), getSelectionEnd()));
        int end = Math.max(0, Math.max(getSelectionStart(), getSelectionEnd()));
        int room = mMaxMessageLength - (editable.length() - (end - start));
        if (room <= 0) {
            return;
        }
        String plain = text.toString();
        if (plain.length() > room) {
            plain = plain.substring(0, room);
        }
        editable.replace(start, end, plain);
    }
}
