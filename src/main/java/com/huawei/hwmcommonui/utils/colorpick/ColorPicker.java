/*
 * Finds the most frequent color in a bitmap's top-left region of at most 500 by 500 pixels,
 * ignoring alpha and skipping pure white and black. pickThemeColor counts the colors gathered by
 * getPixelsColor and reports the winner through the callback on the calling thread.
 */
package com.huawei.hwmcommonui.utils.colorpick;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.huawei.hwmfoundation.callback.HwmCallback;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 调色板，抽取给定图像的核心色调
 *
 */
public class ColorPicker {
    /**
     * Error code given to onFailed when the bitmap is null.
     */
    public static final int ERROR_ARG_NULL = 1;

    /**
     * Caps the sampled region; pixels beyond 500 in either direction are never read.
     */
    private static final int MAX_SIZE = 500;

    /**
     * 挑选给定图片的色调，采用取样统计需要比较的方式
     * @param bitmap 图片资源
     * @param callback 通过回调函数返回挑选色调之后的结果
     */
    public static void pickThemeColor(Bitmap bitmap, HwmCallback<Integer> callback) {
        if (bitmap != null) {
            ArrayList<Integer>  colors = getPixelsColor(bitmap);
            HashMap<Integer,Integer>  countMap = new HashMap<>();
            // Stays 0 if every sampled pixel is white or black, and 0 is then reported as success.
            int theme = 0;
            int max = Integer.MIN_VALUE;
            for(Integer color:colors) {
                int c = countMap.containsKey(color) ? countMap.get(color) : 0;
                c ++;
                countMap.put(color,c);
                // Strict comparison keeps the color that reached a tied count first, e.g. red
                // reaching 2 before blue reaches 2 stays the theme.
                if (max < c) {
                    max = c;
                    theme = color;
                }
            }
            callback.onSuccess(theme);
        } else {
            callback.onFailed(ERROR_ARG_NULL,"传入的参数错误:bitmap 为null");
        }
    }

    /**
     * 将Bitmap中的像素点的颜色进行统计
     * @param bitmap 图片资源
     * @return  ArrayList<Integer>
     */
    private static ArrayList<Integer> getPixelsColor(Bitmap bitmap) {
        Bitmap bitmap1 = bitmap;
        int width = Math.min(MAX_SIZE, bitmap1.getWidth());
        int height = Math.min(MAX_SIZE, bitmap1.getHeight());
        int[] pixels = new int[width * height];
        // Row stride equals the region width, so the array holds the region with no gaps.
        bitmap1.getPixels(pixels, 0, width, 0, 0, width, height);
        ArrayList<Integer> colorIntegers = new ArrayList<>();
        for (int pixel:pixels) {
            int r = (0xff0000 & pixel) >> 16;
            int g = (0x00ff00 & pixel) >> 8;
            int b = (0x0000ff & pixel);
            // Color.rgb sets full alpha, so transparent pixels count by their RGB; a fully
            // transparent 0x00000000 becomes black and is skipped.
            int color = Color.rgb(r,g,b);
            if (color != Color.WHITE && color != Color.BLACK) {
                colorIntegers.add(color);
            }
        }
        return colorIntegers;
    }
}
