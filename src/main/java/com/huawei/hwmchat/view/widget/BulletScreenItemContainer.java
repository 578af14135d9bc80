package com.huawei.hwmchat.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hwmchat.model.ChatItemModel;
import com.huawei.hwmlogger.HCLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Column of bullet-screen messages over the video. Each message shows for a while and then goes;
 * only the newest few are on screen. While the bullets are hidden, arriving messages are kept as
 * unread and shown when the bullets are shown again.
 */
public class BulletScreenItemContainer extends LinearLayout {
    private static final String TAG = BulletScreenItemContainer.class.getSimpleName();

    /** How long one bullet stays on screen. */
    private static final long SHOW_DURATION_MS = 5000L;

    /** Most bullets on screen at once, and most unread ones kept while hidden. */
    private static final int MAX_BULLETS = 3;

    private final List<ChatItemModel> mUnReadMessages = new ArrayList<>();

    private boolean mContainerShow = true;

    public BulletScreenItemContainer(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public BulletScreenItemContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Keeps the message as unread while the bullets are hidden (only the newest few are kept).
     */
    public void setUnReadMessageList(ChatItemModel model) {
        if (model == null || mContainerShow) {
            return;
        }
        mUnReadMessages.add(model);
        while (mUnReadMessages.size() > MAX_BULLETS) {
            mUnReadMessages.remove(0);
        }
    }

    /**
     * Shows the message as a bullet if the bullets are shown.
     */
    public void createBulletScreenView(ChatItemModel model) {
        if (model == null || !mContainerShow) {
            return;
        }
        addBullet(model);
    }

    /**
     * Shows the messages kept while the bullets were hidden.
     */
    public void showBulletScreenView() {
        if (!mContainerShow) {
            return;
        }
        List<ChatItemModel> unread = new ArrayList<>(mUnReadMessages);
        mUnReadMessages.clear();
        for (ChatItemModel model : unread) {
            addBullet(model);
        }
    }

    public void setBulletScreenContainerShow(boolean isShow) {
        mContainerShow = isShow;
        setVisibility(isShow ? VISIBLE : INVISIBLE);
        if (!isShow) {
            removeAllBullets();
        }
    }

    /**
     * Removes every bullet and forgets the unread ones (the meeting screen is going away).
     */
    public void clearSource() {
        mUnReadMessages.clear();
        removeAllBullets();
    }

    private void addBullet(ChatItemModel model) {
        HCLog.d(TAG, " addBullet ");
        while (getChildCount() >= MAX_BULLETS) {
            View oldest = getChildAt(0);
            removeCallbacksFor(oldest);
            removeViewAt(0);
        }
        TextView bullet = createBulletView(model);
        addView(bullet);
        Runnable remove = () -> removeView(bullet);
        bullet.setTag(remove);
        postDelayed(remove, SHOW_DURATION_MS);
    }

    private TextView createBulletView(ChatItemModel model) {
        TextView textView = new TextView(getContext());
        String name = TextUtils.isEmpty(model.getName()) ? "" : model.getName();
        CharSequence content = model.getContent() == null ? "" : model.getContent();
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (!name.isEmpty()) {
            text.append(name).append(": ");
            text.setSpan(new ForegroundColorSpan(Color.rgb(0x9F, 0xD4, 0xFF)), 0, text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        text.append(content);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setMaxLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        int padding = dp(8);
        textView.setPadding(padding, dp(4), padding, dp(4));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.argb(0x80, 0, 0, 0));
        background.setCornerRadius(dp(12));
        textView.setBackground(background);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(4);
        textView.setLayoutParams(params);
        return textView;
    }

    private void removeAllBullets() {
        for (int i = 0; i < getChildCount(); i++) {
            removeCallbacksFor(getChildAt(i));
        }
        removeAllViews();
    }

    private void removeCallbacksFor(View view) {
        if (view != null && view.getTag() instanceof Runnable) {
            removeCallbacks((Runnable) view.getTag());
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
