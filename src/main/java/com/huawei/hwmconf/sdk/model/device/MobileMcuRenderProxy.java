/*
 * Forwards every RenderProxy call unchanged to the static ViERenderer of the MCU engine and keeps
 * no state of its own.
 */
package com.huawei.hwmconf.sdk.model.device;

import android.content.Context;
import android.view.SurfaceView;

import com.huawei.media.mcuvideo.ViERenderer;

/**
 * Video windows of the MCU media engine on phones and pads.
 */
public class MobileMcuRenderProxy implements RenderProxy {
    @Override
    public SurfaceView createRender(Context context, boolean isSupportOpenGL2) {
        return ViERenderer.createRenderer(context, isSupportOpenGL2);
    }

    @Override
    public SurfaceView createLocalRender(Context context, boolean isSupportOpenGL2) {
        // Passes the caller's OpenGL flag through for the local preview, where the SmartRooms
        // proxy always passes false.
        return ViERenderer.createLocalRenderer(context, isSupportOpenGL2);
    }

    @Override
    public int getIndexOfSurface(SurfaceView surface) {
        return ViERenderer.getIndexOfSurface(surface);
    }

    @Override
    public Object getSurfaceFromIndex(int index) {
        return ViERenderer.getSurfaceFromIndex(index);
    }

    @Override
    public void clearSurfaceResources() {
        // Clears the surface list held in ViERenderer rather than in this proxy.
        ViERenderer.clearSurfaceList();
    }
}
