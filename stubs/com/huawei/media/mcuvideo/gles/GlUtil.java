/* Stand-in for the GL utilities of the native MCU video engine's Java side (no GL here). */
package com.huawei.media.mcuvideo.gles;

public final class GlUtil {
    private static final float[] IDENTITY_MATRIX = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

    private GlUtil() {
    }

    public static float[] getIDENTITY_MATRIX() {
        return IDENTITY_MATRIX.clone();
    }
}
