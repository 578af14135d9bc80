package com.huawei.hwmmediapicker.media.util;

import android.content.res.Resources;

/**
 * dp to pixel conversion with the system display metrics.
 */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
