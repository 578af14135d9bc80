package com.huawei.hwmconf.presentation.eventbus;

/**
 * Posted when the image picker opens (true) or closes (false).
 */
public class ImagePickerState {

    private final boolean isOpen;

    public ImagePickerState(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public boolean isOpen() {
        return isOpen;
    }
}
