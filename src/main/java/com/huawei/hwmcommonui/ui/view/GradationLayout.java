/*
 * FrameLayout that paints a vertical linear gradient under its children in onDraw, from colorStart
 * at the top to colorEnd at the bottom, scaled by its own alpha. The setters repaint by
 * invalidating. The two animation methods fade the whole view in to visible, or out to gone, over
 * 300 ms.
 */
package com.huawei.hwmcommonui.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

/**
 * Layout with a top-to-bottom colour gradient behind its children, faded in and out by
 * showAnimation/dismissAnimation.
 */
public class GradationLayout extends FrameLayout {
    private static final long ANIMATION_DURATION = 300L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int colorStart = 0x00000000;

    private int colorEnd = 0x77000000;

    /**
     * This is separate from the view's float alpha. It only scales the gradient's paint, so the
     * children are not affected.
     */
    private int gradientAlpha = 0xFF;

    public GradationLayout(Context context) {
        this(context, null);
    }

    public GradationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default, and without this the gradient would never be painted.
        setWillNotDraw(false);
    }

    /**
     * Alpha (0..255) of the gradient itself.
     */
    public void setAlpha(int alpha) {
        // The value is clamped to 0..255, so 300 becomes 255 and -5 becomes 0.
        gradientAlpha = Math.max(0, Math.min(0xFF, alpha));
        invalidate();
    }

    public void setColorStart(int color) {
        colorStart = color;
        invalidate();
    }

    public void setColorEnd(int color) {
        colorEnd = color;
        invalidate();
    }

    public void showAnimation() {
        setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(ANIMATION_DURATION);
        startAnimation(animation);
    }

    public void dismissAnimation() {
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(ANIMATION_DURATION);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                // GONE is set only after the fade ends, so the view stays laid out while it fades.
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        startAnimation(animation);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getHeight() <= 0) {
            return;
        }
        // A new shader is made on every draw, so changes of height or colours take effect. CLAMP
        // keeps the end colours beyond the gradient's range.
        paint.setShader(new LinearGradient(0, 0, 0, getHeight(), colorStart, colorEnd, Shader.TileMode.CLAMP));
        paint.setAlpha(gradientAlpha);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
