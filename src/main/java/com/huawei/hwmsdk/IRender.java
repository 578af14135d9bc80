package com.huawei.hwmsdk;

import android.view.SurfaceView;

import com.huawei.hwmconf.sdk.model.device.RenderManager;
import com.huawei.hwmsdk.common.SdkApi;

/**
 * Java front end of video rendering: the surfaces that RenderManager created for the local video
 * and the main remote video. Null before the render is initialised (see RenderHelper).
 */
public class IRender extends SdkApi {
    public IRender(long nativePointer) {
        super(nativePointer);
    }

    public SurfaceView getLocalView() {
        return RenderManager.getIns().getLocalCallView();
    }

    public SurfaceView getRemoteMajorView() {
        return RenderManager.getIns().getRemoteLargeSurfView();
    }
}
