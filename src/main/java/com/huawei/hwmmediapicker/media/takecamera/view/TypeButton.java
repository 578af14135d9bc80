/*
 * Draws a round button whose content depends on the type: for confirm a disc with a tick, for any
 * other type a disc in another colour with a chevron pointing left. The view always measures to a
 * square of the given size regardless of parent constraints, and all geometry is a fraction of
 * that size.
 */
package com.huawei.hwmmediapicker.media.takecamera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * Round button shown after a capture: type 1 cancels (a back arrow), type 2 confirms (a tick).
 */
public class TypeButton extends View {
    public static final int TYPE_CANCEL = 1;

    public static final int TYPE_CONFIRM = 2;

    private final int buttonType;

    private final int buttonSize;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Path path = new Path();

    public TypeButton(Context context, int type, int size) {
        super(context);
        buttonType = type;
        buttonSize = size;
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(buttonSize, buttonSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = buttonSize / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(buttonType == TYPE_CONFIRM ? 0xFFFFFFFF : 0xEEDCDCDC);
        // The disc fills the whole square, with a radius of half the size.
        canvas.drawCircle(center, center, center, paint);
        paint.setStyle(Paint.Style.STROKE);
        // Stroke and path points scale with size: at 60 px the stroke is 3 px, the tick runs (20,
        // 30) to about (27.1, 37.5) to (42, 22.5), and the chevron runs (37.5, 18) to (22.5, 30)
        // to (37.5, 42).
        paint.setStrokeWidth(buttonSize / 20f);
        // The shared path is reset on each draw so old strokes do not pile up.
        path.reset();
        if (buttonType == TYPE_CONFIRM) {
            paint.setColor(0xFF00CC00);
            path.moveTo(center - buttonSize / 6f, center);
            path.lineTo(center - buttonSize / 21f, center + buttonSize / 8f);
            path.lineTo(center + buttonSize / 5f, center - buttonSize / 8f);
        } else {
            paint.setColor(0xFF000000);
            path.moveTo(center + buttonSize / 8f, center - buttonSize / 5f);
            path.lineTo(center - buttonSize / 8f, center);
            path.lineTo(center + buttonSize / 8f, center + buttonSize / 5f);
        }
        canvas.drawPath(path, paint);
    }
}
