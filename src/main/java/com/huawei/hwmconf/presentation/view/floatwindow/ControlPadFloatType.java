package com.huawei.hwmconf.presentation.view.floatwindow;

/**
 * What the control pad float window controls: the running screen share, or the annotation on it.
 */
public enum ControlPadFloatType {
    SCREEN_SHARE,
    ANNOTATION
}
