package com.huawei.hwmconf.sdk.dependency;

import com.huawei.hwmconf.sdk.model.dataconf.entity.CastType;
import com.huawei.hwmfoundation.callback.HwmCallback;

/**
 * Capture of a cast share that the host device does itself (HDMI, Type-C, wireless input, or its own
 * camera), set by the integrating application and returned by TupConfig.getCastShareHandle().
 * Screen casting from the phone itself does not go through it.
 */
public interface ICastShareHandle {
    /**
     * Starts capturing video of the given source at the given size; the result goes to the callback.
     */
    void startVideoCapture(CastType castType, String cameraId, int width, int height, HwmCallback<Void> callback);

    /**
     * Continues capturing at a new size.
     */
    void restartVideoCapture(int width, int height);

    void stopVideoCapture();

    void startAudioCapture(CastType castType, HwmCallback<Void> callback);

    void stopAudioCapture();
}
