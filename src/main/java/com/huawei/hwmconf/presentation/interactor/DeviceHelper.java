package com.huawei.hwmconf.presentation.interactor;


/**
 * Local devices in a meeting: microphone, camera, beauty, picture-in-picture and camera rotation.
 */
public interface DeviceHelper {
    void addListener();
    void removeListener();
    void orientationChanged(int orientation);
    void switchCamera();
    void setCameraMode(boolean toTiledMode);
    void openCamera(boolean isOpen);
    void openBeauty(boolean isOpen);
    void setLocalMicMute(boolean mute);
    void openPip(boolean isOpened);
    void destroy();
    void setCameraAngle(int angle);
    void showMoreRedPoint();
    void checkRotation();
}

