package com.huawei.hwmconf.sdk.model.device;

import android.content.Context;
import android.view.SurfaceView;

/**
 * Video windows of one media engine (MCU, MMR/RTC): the engine knows each window by an index.
 */
public interface RenderProxy {
    SurfaceView createRender(Context context, boolean isSupportOpenGL2);

    SurfaceView createLocalRender(Context context, boolean isSupportOpenGL2);

    /**
     * Index of the window in the engine, -1 if it is not one of its windows.
     */
    int getIndexOfSurface(SurfaceView surface);

    Object getSurfaceFromIndex(int index);

    void clearSurfaceResources();
}
