/*
 * Shows a grey sender line above a white content line and passes a tap on either one to a
 * Listener. Visibility comes from two flags: the caller's show request and whether the toolbar is
 * up. Every change to either flag goes through refresh, so the tip is visible only while both
 * hold.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The latest chat message shown above the toolbar; a tap opens the chat.
 */
public class BottomChatTips extends LinearLayout {
    /**
     * Told when the tip is tapped.
     */
    public interface Listener {
        void onClickBottomChatTips();
    }

    private Listener mListener;

    private final TextView senderView;

    private final TextView contentView;

    /**
     * Starts true, so before updateBottomTipsLayout is first called, the show request alone
     * decides visibility.
     */
    private boolean isShowToolBar = true;

    /**
     * Starts false, so the tip stays hidden until setBottomChatTipsShow(true).
     */
    private boolean isShow;

    public BottomChatTips(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        senderView = new TextView(context);
        senderView.setTextColor(Color.LTGRAY);
        contentView = new TextView(context);
        contentView.setTextColor(Color.WHITE);
        addView(senderView);
        addView(contentView);
        // One click listener on the whole layout covers taps on both lines.
        setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClickBottomChatTips();
            }
        });
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void setBottomChatText(String title, String chatContent, boolean activeSpeakerShow, boolean isPendingNotify,
        boolean isShowShareBtn) {
        senderView.setText(title);
        contentView.setText(chatContent);
    }

    public void setBottomChatTipsShow(boolean isShow) {
        this.isShow = isShow;
        refresh();
    }

    public void updateBottomTipsLayout(boolean isShowToolBar) {
        this.isShowToolBar = isShowToolBar;
        refresh();
    }

    /**
     * The tip is visible only when asked to show and while the toolbar is up.
     */
    private void refresh() {
        setVisibility(isShow && isShowToolBar ? VISIBLE : GONE);
    }

    /**
     * Empties both lines and drops the show request. The toolbar flag is kept for the next show.
     */
    public void clearSource() {
        senderView.setText("");
        contentView.setText("");
        isShow = false;
        refresh();
    }
}
