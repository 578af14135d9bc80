/* Stand-in for the window registry of the native MCU video engine: the engine renders into
 * SurfaceViews and knows each by its index in this registry. */
package com.huawei.media.mcuvideo;

import android.content.Context;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

public final class ViERenderer {
    private static final List<SurfaceView> SURFACES = new ArrayList<>();

    private static volatile boolean remoteRenderUseMediaCodecPreview;

    private ViERenderer() {
    }

    /** A window for remote video (GL or plain surface, as asked). */
    public static synchronized SurfaceView createRenderer(Context context, boolean useOpenGLES2) {
        SurfaceView surfaceView = new SurfaceView(context);
        SURFACES.add(surfaceView);
        return surfaceView;
    }

    /** The window for the local camera preview. */
    public static synchronized SurfaceView createLocalRenderer(Context context, boolean useOpenGLES2) {
        return createRenderer(context, useOpenGLES2);
    }

    public static synchronized int getIndexOfSurface(SurfaceView surfaceView) {
        return SURFACES.indexOf(surfaceView);
    }

    public static synchronized Object getSurfaceFromIndex(int index) {
        return index >= 0 && index < SURFACES.size() ? SURFACES.get(index) : null;
    }

    public static synchronized void clearSurfaceList() {
        SURFACES.clear();
    }

    /** Remote video decoded by MediaCodec straight into the window. */
    public static void setRemoteRenderUseMediaCodecPreview(boolean use) {
        remoteRenderUseMediaCodecPreview = use;
    }

    public static boolean isRemoteRenderUseMediaCodecPreview() {
        return remoteRenderUseMediaCodecPreview;
    }
}
