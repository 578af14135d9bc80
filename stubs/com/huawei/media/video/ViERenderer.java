/* Stand-in for the window registry of the native MMR/RTC video engine: the engine renders into
 * SurfaceViews and knows each by its index in this registry. */
package com.huawei.media.video;

import android.content.Context;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * Each created SurfaceView is appended to one static list, so its index is its handle until the
 * list is cleared; the flags and application context are only stored.
 */
public final class ViERenderer {
    private static final List<SurfaceView> SURFACES = new ArrayList<>();

    private static volatile boolean remoteRenderUseMediaCodecPreview;

    private static volatile boolean enablePreviewViaVo;

    private static volatile Context applicationContext;

    private ViERenderer() {
    }

    public static synchronized SurfaceView createRenderer(Context context, boolean useOpenGLES2) {
        SurfaceView surfaceView = new SurfaceView(context);
        SURFACES.add(surfaceView);
        return surfaceView;
    }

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

    public static void setRemoteRenderUseMediaCodecPreview(boolean use) {
        remoteRenderUseMediaCodecPreview = use;
    }

    public static boolean isRemoteRenderUseMediaCodecPreview() {
        return remoteRenderUseMediaCodecPreview;
    }

    /** Local preview drawn through the video output (OpenGL) path. */
    public static void setEnablePreviewViaVo(boolean enable) {
        enablePreviewViaVo = enable;
    }

    public static void setApplicationContext(Context context) {
        applicationContext = context;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
