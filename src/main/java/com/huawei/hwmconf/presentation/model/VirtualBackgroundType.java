package com.huawei.hwmconf.presentation.model;

/**
 * Kind of a virtual background entry. Types up to BACKGROUND_VIRTUAL need no image (none, blur);
 * higher types are images: built-in ones and those the user added.
 */
public enum VirtualBackgroundType {
    BACKGROUND_NULL(0),
    BACKGROUND_VIRTUAL(1),
    BACKGROUND_DEFAULT_IMAGE(2),
    BACKGROUND_CUSTOMIZE(3);

    private final int type;

    VirtualBackgroundType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
