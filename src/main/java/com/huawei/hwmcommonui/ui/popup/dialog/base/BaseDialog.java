package com.huawei.hwmcommonui.ui.popup.dialog.base;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmlogger.HCLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The common alert dialog: a title and message in mDialogContainer, then a row of action buttons.
 * Subclasses put their own layout at index 0 of mDialogContainer (hiding the default title and
 * message block) and keep the buttons.
 */
public class BaseDialog extends ShowInterceptDialog {
    private static final String TAG = BaseDialog.class.getSimpleName();

    protected Context mContext;

    /**
     * Whole content of the dialog window.
     */
    protected LinearLayout mRootView;

    /**
     * Content above the buttons; child 0 is the default title and message block.
     */
    protected LinearLayout mDialogContainer;

    private TextView mTitleView;

    private TextView mMessageView;

    private LinearLayout mButtonLayout;

    private final List<Button> mButtons = new ArrayList<>();

    private boolean mBaseShowing;

    private CountDownTimer mCountDownTimer;

    private ICountDownListener mCountDownListener;

    public BaseDialog(Context context) {
        super(context);
        initBase(context);
    }

    protected BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initBase(context);
    }

    private void initBase(Context context) {
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        int padding = DensityUtil.dp2px(24);
        mRootView = new LinearLayout(context);
        mRootView.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(DensityUtil.dp2px(16));
        mRootView.setBackground(background);
        mRootView.setMinimumWidth(DensityUtil.dp2px(280));

        mDialogContainer = new LinearLayout(context);
        mDialogContainer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout messageBlock = new LinearLayout(context);
        messageBlock.setOrientation(LinearLayout.VERTICAL);
        messageBlock.setPadding(padding, padding, padding, DensityUtil.dp2px(8));
        mTitleView = new TextView(context);
        mTitleView.setTextSize(18);
        mTitleView.setTextColor(Color.BLACK);
        mTitleView.setVisibility(View.GONE);
        messageBlock.addView(mTitleView);
        mMessageView = new TextView(context);
        mMessageView.setTextSize(16);
        mMessageView.setTextColor(Color.DKGRAY);
        mMessageView.setVisibility(View.GONE);
        messageBlock.addView(mMessageView);
        mDialogContainer.addView(messageBlock);
        mRootView.addView(mDialogContainer);

        mButtonLayout = new LinearLayout(context);
        mButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
        mButtonLayout.setPadding(DensityUtil.dp2px(8), 0, DensityUtil.dp2px(8), DensityUtil.dp2px(8));
        mRootView.addView(mButtonLayout);
        setContentView(mRootView);
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
        mTitleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    /**
     * @param color a colour resource id
     */
    public void setTitleColor(int color) {
        mTitleView.setTextColor(mContext.getResources().getColor(color));
    }

    public void setTitleTextSize(int sp) {
        mTitleView.setTextSize(sp);
    }

    public void setMessage(String message) {
        mMessageView.setText(message);
        mMessageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    /**
     * @param color a colour resource id
     */
    public void setMessageColor(int color) {
        mMessageView.setTextColor(mContext.getResources().getColor(color));
    }

    public void setMessageSize(int sp) {
        mMessageView.setTextSize(sp);
    }

    public void setMessageGravity(int gravity) {
        mMessageView.setGravity(gravity);
    }

    /**
     * Adds a button at the end of the button row.
     *
     * @param text     button text
     * @param style    style resource of the button, or -1/0 for the default
     * @param buttonId view id of the button, or -1 for none
     * @param listener gets (this dialog, the button, its index); with null the button only closes
     *                 the dialog
     */
    public void addAction(String text, int style, int buttonId, ButtonParams.OnDialogButtonClick listener) {
        Button button = style > 0 ? new Button(mContext, null, 0, style) : new Button(mContext);
        button.setText(text);
        button.setAllCaps(false);
        if (style <= 0) {
            button.setBackgroundColor(Color.TRANSPARENT);
            button.setTextColor(Color.rgb(0x0D, 0x94, 0xFF));
        }
        if (buttonId != -1) {
            button.setId(buttonId);
        }
        final int index = mButtons.size();
        button.setOnClickListener(v -> onButtonClicked(button, index, listener));
        mButtons.add(button);
        mButtonLayout.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    /**
     * Hands the click to the listener with the button's index as which; subclasses may pass other
     * state instead.
     */
    protected void onButtonClicked(Button button, int index, ButtonParams.OnDialogButtonClick listener) {
        if (listener == null) {
            dismiss();
            return;
        }
        listener.onClick(this, button, index);
    }

    public void removeAllButtons() {
        mButtons.clear();
        mButtonLayout.removeAllViews();
    }

    /**
     * Counts down the given seconds on the last button ("text (Ns)"). When it reaches 0 the
     * listener's onFinish runs; if the dialog closes earlier, onCancel runs.
     */
    public void setCountDownSeconds(int seconds, ICountDownListener listener) {
        cancelCountDown();
        if (seconds <= 0 || mButtons.isEmpty()) {
            HCLog.i(TAG, "no count down: " + seconds);
            return;
        }
        mCountDownListener = listener;
        final Button button = mButtons.get(mButtons.size() - 1);
        final String text = button.getText().toString();
        button.setText(text + " (" + seconds + "s)");
        mCountDownTimer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setText(text + " (" + ((millisUntilFinished + 999) / 1000) + "s)");
            }

            @Override
            public void onFinish() {
                button.setText(text);
                mCountDownTimer = null;
                ICountDownListener countDownListener = mCountDownListener;
                mCountDownListener = null;
                if (countDownListener != null) {
                    countDownListener.onFinish();
                }
            }
        };
        mCountDownTimer.start();
    }

    private void cancelCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
            if (mCountDownListener != null) {
                ICountDownListener countDownListener = mCountDownListener;
                mCountDownListener = null;
                countDownListener.onCancel();
            }
        }
    }

    /**
     * Whether show() was called and dismiss() was not called since.
     */
    public boolean isBaseDialogShowing() {
        return mBaseShowing;
    }

    @Override
    public void show() {
        super.show();
        mBaseShowing = isShowing();
    }

    @Override
    public void dismiss() {
        cancelCountDown();
        mBaseShowing = false;
        super.dismiss();
    }

    /**
     * Countdown end or cancel.
     */
    public interface ICountDownListener {
        void onFinish();

        void onCancel();
    }
}
