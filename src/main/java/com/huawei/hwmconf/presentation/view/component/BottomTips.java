package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A one-line tip at the bottom of the meeting (network, mute reminders). Each tip has a type;
 * a tip of type 0 or less is refused.
 */
public class BottomTips extends TextView {
    /**
     * Told when the tip or one of its buttons is tapped.
     */
    public interface Listener {
        void onClickBottomTips();

        void onClickBottomButton(int buttonType);

        void onClickShowOrHideChairmanPwd(boolean showOrHide);

        void onClickShowOrHideGuestPwd(boolean showOrHide);
    }

    private Listener mListener;

    private int currentType;

    private boolean isShowToolBar = true;

    public BottomTips(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        setVisibility(GONE);
        setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClickBottomTips();
            }
        });
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Accepts the tip when its type is valid, and takes its text. An empty text is accepted so
     * that the caller can hide the tip of that type.
     */
    public boolean checkBottomTipsParams(String text, int type, int showTime) {
        if (type <= 0) {
            return false;
        }
        if (!TextUtils.isEmpty(text)) {
            setText(text);
            currentType = type;
        }
        return true;
    }

    public void showAnimation(int type) {
        currentType = type;
        setVisibility(VISIBLE);
    }

    /**
     * Hides the tip only if it still shows the given type.
     */
    public void hideAnimation(int type) {
        if (type == currentType) {
            setVisibility(GONE);
        }
    }

    public void updateBottomTipsLayout(boolean isShowToolBar) {
        this.isShowToolBar = isShowToolBar;
        setTranslationY(isShowToolBar ? -getResources().getDisplayMetrics().density * 64 : 0);
    }
}
