package com.huawei.hwmfoundation.eventbus;

/**
 * EventBus request to the float window manager; action names what it should do, e.g.
 * "close_float_window_and_end_conf_action".
 */
public class FloatWindowState {
    public String action;

    public FloatWindowState(String action) {
        this.action = action;
    }
}
