/* Stand-in for the GL utilities of the native video engine's Java side (no GL here). */
package com.huawei.media.video.gles;

import java.util.concurrent.atomic.AtomicInteger;

public final class GlUtil {
    private static final float[] IDENTITY_MATRIX = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

    private static final AtomicInteger NEXT_TEXTURE = new AtomicInteger(1);

    private GlUtil() {
    }

    public static float[] getIdEntityMatrix() {
        return IDENTITY_MATRIX.clone();
    }

    static int newTextureId() {
        return NEXT_TEXTURE.getAndIncrement();
    }
}
