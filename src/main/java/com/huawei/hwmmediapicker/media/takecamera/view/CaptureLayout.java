/*
 * Lays out the camera controls: a central capture button, cancel and confirm buttons that stay
 * hidden until a recording ends, and a tip text at the top. Capture-button events are forwarded to
 * the outer CaptureListener, and cancel and confirm clicks go to the TypeListener. Recording
 * start, short and end events, and the cancel and confirm clicks, also fade out the tip, but only
 * the first fade plays, as tracked by isFirst. resetCaptureLayout returns to the capture-button
 * state after startTypeBtnAnimator has swapped the buttons in.
 */
package com.huawei.hwmmediapicker.media.takecamera.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.hwmmediapicker.R;
import com.huawei.hwmmediapicker.media.takecamera.listener.CaptureListener;
import com.huawei.hwmmediapicker.media.takecamera.listener.TypeListener;
import com.huawei.hwmmediapicker.media.util.DensityUtil;

/**
 * 采集布局
 */
public class CaptureLayout extends FrameLayout {
    /**
     * Full screen width in portrait and half of it otherwise; it sets both the measured width and
     * the positions of the side buttons.
     */
    private int layoutWidth;
    private int layoutHeight;
    private int buttonSize;

    private CaptureButton btnCapture;
    private TypeButton btnCancel;
    private TypeButton btnConfirm;
    private TextView txtTip;

    private CaptureListener captureListener;
    private TypeListener typeListener;

    /**
     * Set to false after the first tip fade so that later fades are skipped; nothing in this class
     * sets it back.
     */
    private boolean isFirst = true;

    public CaptureLayout(Context context) {
        this(context, null);
    }

    public CaptureLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CaptureLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.layoutWidth = dm.widthPixels;
        } else {
            this.layoutWidth = dm.widthPixels / 2;
        }
        this.buttonSize = DensityUtil.dp2px(72);
        // Button size plus two fifths of it (integer division) plus 100 pixels; for a 216 px
        // button that is 216 + 43 * 2 + 100 = 402.
        this.layoutHeight = buttonSize + (buttonSize / 5) * 2 + 100;
        initView();
        initEvent();
    }

    public void setTypeListener(TypeListener typeListener) {
        this.typeListener = typeListener;
    }

    public void setCaptureListener(CaptureListener captureListener) {
        this.captureListener = captureListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces whatever the parent measured with the fixed size computed in the constructor.
        setMeasuredDimension(layoutWidth, layoutHeight);
    }

    public void initEvent() {
        // 默认隐藏
        btnCancel.setVisibility(GONE);
        btnConfirm.setVisibility(GONE);
    }

    /**
     * 显示取消和确认按钮并播放平移动画
     */
    public void startTypeBtnAnimator() {
        // 隐藏拍照按钮
        btnCapture.setVisibility(GONE);
        btnCancel.setVisibility(VISIBLE);
        btnConfirm.setVisibility(VISIBLE);

        // Clicks stay off during the 200 ms slide, so cancel or confirm cannot fire mid-animation;
        // the end listener turns them back on.
        btnCancel.setClickable(false);
        btnConfirm.setClickable(false);
        // Each start offset is a quarter of the width toward the middle. With layoutWidth 1080,
        // cancel starts 270 px right of its place and confirm starts 270 px left of its place, and
        // both end at translation 0.
        ObjectAnimator animCancelTranX = ObjectAnimator.ofFloat(btnCancel, "translationX", layoutWidth / 4f, 0);
        ObjectAnimator animConfirmTranX = ObjectAnimator.ofFloat(btnConfirm, "translationX", -layoutWidth / 4f, 0);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animCancelTranX, animConfirmTranX);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                btnCancel.setClickable(true);
                btnConfirm.setClickable(true);
            }
        });
        set.setDuration(200);
        set.start();
    }

    private void initView() {
        setWillNotDraw(false);
        // 拍照按钮
        btnCapture = new CaptureButton(getContext(), buttonSize);
        initCapture();
        // 取消按钮
        btnCancel = new TypeButton(getContext(), 1, buttonSize);
        LayoutParams cancelParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        cancelParams.gravity = Gravity.CENTER_VERTICAL;
        // Left margin of a quarter width minus half a button; with 1080 and 216 that is 270 - 108
        // = 162, which centres a buttonSize-wide button on the quarter line.
        cancelParams.setMargins((layoutWidth / 4) - buttonSize / 2, 0, 0, 0);
        btnCancel.setId(R.id.mediapicker_capture_cancel_btn);
        btnCancel.setLayoutParams(cancelParams);
        // Notifies the listener first, then tries the one-time tip fade.
        btnCancel.setOnClickListener(view -> {
            if (typeListener != null) {
                typeListener.cancel();
            }
            startAlphaAnimation();
        });
        // 确认按钮
        btnConfirm = new TypeButton(getContext(), 2, buttonSize);
        btnConfirm.setId(R.id.mediapicker_capture_confirm_btn);
        LayoutParams confirmParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        confirmParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        // Mirrors the cancel margin from the right edge, which places confirm around three
        // quarters of the width.
        confirmParams.setMargins(0, 0, (layoutWidth / 4) - buttonSize / 2, 0);
        btnConfirm.setLayoutParams(confirmParams);
        btnConfirm.setOnClickListener(view -> {
            if (typeListener != null) {
                typeListener.confirm();
            }
            startAlphaAnimation();
        });
        // 提示文字
        txtTip = new TextView(getContext());
        LayoutParams tipParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tipParams.gravity = Gravity.CENTER_HORIZONTAL;
        tipParams.setMargins(0, 0, 0, 0);
        txtTip.setTextColor(0xFFFFFFFF);
        txtTip.setGravity(Gravity.CENTER);
        txtTip.setLayoutParams(tipParams);

        // Children are added in this order, so the tip is drawn above the buttons.
        addView(btnCapture);
        addView(btnCancel);
        addView(btnConfirm);
        addView(txtTip);
    }

    private void initCapture() {
        LayoutParams captureParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        captureParams.gravity = Gravity.CENTER;
        btnCapture.setLayoutParams(captureParams);
        // Relays each button event to captureListener when one is set.
        btnCapture.setCaptureListener(new CaptureListener() {
            @Override
            public void takePictures() {
                if (captureListener != null) {
                    captureListener.takePictures();
                }
            }

            @Override
            public void recordShort(long time) {
                if (captureListener != null) {
                    captureListener.recordShort(time);
                }
                startAlphaAnimation();
            }

            @Override
            public void recordStart() {
                if (captureListener != null) {
                    captureListener.recordStart();
                }
                startAlphaAnimation();
            }

            @Override
            public void recordEnd(long time) {
                if (captureListener != null) {
                    captureListener.recordEnd(time);
                }
                startAlphaAnimation();
                // Once a recording ends, the capture button gives way to cancel and confirm.
                startTypeBtnAnimator();
            }

            @Override
            public void recordZoom(float zoom) {
                if (captureListener != null) {
                    captureListener.recordZoom(zoom);
                }
            }

            @Override
            public void recordError() {
                if (captureListener != null) {
                    captureListener.recordError();
                }
            }
        });
    }

    /**
     * 重置状态
     */
    public void resetCaptureLayout() {
        // Changes only visibility and the capture button's own state; isFirst and the side
        // buttons' translation are left as they are.
        btnCapture.resetState();
        btnCancel.setVisibility(GONE);
        btnConfirm.setVisibility(GONE);
        btnCapture.setVisibility(VISIBLE);
    }

    /**
     * 播放动画
     */
    public void startAlphaAnimation() {
        // Runs at most once per layout: the first call fades the tip from opaque to clear over 500
        // ms, and later calls do nothing.
        if (isFirst) {
            ObjectAnimator animAlpha = ObjectAnimator.ofFloat(txtTip, "alpha", 1f, 0f);
            animAlpha.setDuration(500);
            animAlpha.start();
            isFirst = false;
        }
    }

    /**
     * 提示文字
     *
     * @param tip 提示文字
     */
    public void setTextWithAnimation(String tip) {
        txtTip.setText(tip);
        // Four evenly spaced keyframes over 2500 ms give a fade in, a hold and a fade out of about
        // 833 ms each. This runs regardless of isFirst.
        ObjectAnimator animAlpha = ObjectAnimator.ofFloat(txtTip, "alpha", 0f, 1f, 1f, 0f);
        animAlpha.setDuration(2500);
        animAlpha.start();
    }

    /**
     * 拍摄时长
     *
     * @param duration 时长
     */
    public void setDuration(int duration) {
        btnCapture.setDuration(duration);
    }

    /**
     * 设置按钮录制功能
     *
     * @param state 按钮录制功能
     */
    public void setButtonFeatures(int state) {
        btnCapture.setButtonFeatures(state);
    }

    /**
     * Sets the text without animation, so whether it shows depends on the current alpha, which an
     * earlier fade may have left at 0.
     */
    public void setTip(String tip) {
        txtTip.setText(tip);
    }

    /**
     * Looks up a string resource and shows it with the fade in and out.
     */
    public void showTip(int res) {
        setTextWithAnimation(getContext().getString(res));
    }
}
