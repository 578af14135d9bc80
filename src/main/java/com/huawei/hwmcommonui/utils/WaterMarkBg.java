/*
 * A Drawable that tiles a rotated watermark string across its bounds, drawing every copy twice,
 * first filled in the text color and then outlined in the stroke color. The constructors pick a
 * preset color pair by index, and the chained setters change the fields that the next draw reads.
 * Rows start a tenth of the way down and are spaced by the font height plus an offset, and every
 * other row is shifted by one text length so copies stagger. The text has to be set before
 * drawing, because draw measures it with Paint.measureText.
 */
package com.huawei.hwmcommonui.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.LayoutUtil;

public class WaterMarkBg extends Drawable {

    private Paint strokePaint = new Paint();

    private Paint textPaint = new Paint();
    // 默认颜色
    private int[][] colorArray = new int[][] {{
        // 黑底：描边
        0x0D000000, 0x1A000000, 0x1F000000,},
        {// 白字
            0x0Dffffff, 0x1Affffff, 0x1Fffffff},};

    /**
     * Degrees passed to Canvas.rotate about the canvas origin; negative tilts counterclockwise.
     */
    private int rotateDegree = -8;
    //文字大小，单位sp
    private int fontSize = 14;
    //文字颜色 白色，透明度5%
    private int textColor = 0x0Dffffff;

    /**
     * Outline color; initColor replaces it with the chosen preset.
     */
    private int strokeColor = 0x0D000000;

    //文字间距，单位dp
    private int offset = 100;

    /**
     * Null until setWaterMarkTxt is called.
     */
    private String waterMarkTxt;

    /**
     * When null, draw does nothing.
     */
    private Context context;

    public WaterMarkBg (Context context){
        this.context = context;
        initColor(0);
    }

    /**
     * 水印
     * @param context 上下文
     * @param index 默认颜色从0开始
     */
    public WaterMarkBg (Context context, int index){
        this.context = context;
        initColor(index);
    }

    /**
     * The index selects the same column in both rows, so outline and text colors change as a pair;
     * an index out of range keeps the field defaults, which equal column 0.
     */
    private void initColor(int i) {
        if(i < 0 || i >= colorArray[0].length) {
            return;
        }
        strokeColor = colorArray[0][i];
        textColor = colorArray[1][i];
    }


    @Override
    public void draw(Canvas canvas) {
        if (context == null) {
            return;
        }
        // Right and bottom edges serve as width and height, which equal the size only when the
        // bounds start at 0,0.
        int width = getBounds().right;
        int height = getBounds().bottom;
        // 清空画布
        canvas.drawColor(0);

        //描边笔
        strokePaint.setAntiAlias(true);
        // Converted once and shared by both paints so fill and outline line up.
        int spFontSize = DensityUtil.sp2px(context, fontSize);
        strokePaint.setTextSize(spFontSize);
        strokePaint.setColor(strokeColor);
        // Outline width is 0.5dp, converted with the application context rather than the stored
        // one.
        strokePaint.setStrokeWidth(LayoutUtil.convertDpToPixel(Utils.getApp(), (float) 0.5));
        strokePaint.setStyle(Paint.Style.STROKE);

        //填充笔
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(spFontSize);
        textPaint.setColor(textColor);

        //水印文字,先旋转画布
        canvas.save();
        // Rotating about the top-left corner swings content out of view, which is why x starts at
        // -width below.
        canvas.rotate(rotateDegree);

        float textLength = strokePaint.measureText(waterMarkTxt);

        boolean isOdd = false;
        // Row step in pixels, e.g. height 1000, font 42 px, offset 100dp at scale 3 (300 px): rows
        // at 100, 442 and 784.
        for (int positionY = height/10; positionY <= height; positionY += spFontSize + DensityUtil.dp2px(offset)) {
            // Odd rows start one text length further right; each copy advances by the text length
            // plus the offset in pixels, truncated to int by the compound assignment.
            for (int positionX = (int) (-width + (isOdd ? textLength : 0)); positionX < width;
                 positionX += textLength + DensityUtil.dp2px(offset)) {
                //填充
                canvas.drawText(waterMarkTxt, positionX, positionY, textPaint);
                //描边
                canvas.drawText(waterMarkTxt, positionX, positionY, strokePaint);
            }
            isOdd = !isOdd;
        }
        canvas.restore();// 恢复画布到之前的状态

    }

    /**
     * Alpha is ignored; each color carries its own alpha.
     */
    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // UNKNOWN tells the framework nothing about transparency.
        return PixelFormat.UNKNOWN;
    }

    public String getWaterMarkTxt() {
        return waterMarkTxt;
    }

    /**
     * 设置水印文本内容
     * @param waterMarkTxt 水印内容
     * @return WaterMarkBg
     */
    public WaterMarkBg setWaterMarkTxt(String waterMarkTxt) {
        // Setters don't invalidate the drawable, so a change shows only at the next draw the
        // caller triggers.
        this.waterMarkTxt = waterMarkTxt;
        return this;
    }

    public int getRotateDegree() {
        return rotateDegree;
    }

    public WaterMarkBg setRotateDegree(int rotateDegree) {
        this.rotateDegree = rotateDegree;
        return this;
    }

    public int getFontSize() {
        return fontSize;
    }

    /**
     * 设置字体大小
     * @param fontSize sp
     * @return  WaterMarkBg
     */
    public WaterMarkBg setFontSize(int fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public int getTextColor() {
        return textColor;
    }

    public WaterMarkBg setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public int getOffset() {
        return offset;
    }

    /**
     * 设置文字间距
     * @param offset 文字间距
     * @return  WaterMarkBg
     */
    public WaterMarkBg setOffset(int offset) {
        // Given in dp; converted to pixels at draw time.
        this.offset = offset;
        return this;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public WaterMarkBg setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }
}
