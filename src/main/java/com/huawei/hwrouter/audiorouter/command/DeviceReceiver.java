package com.huawei.hwrouter.audiorouter.command;

import com.huawei.hwrouter.audiorouter.RouterChangeHelper;

/**
 * Does one route change: puts the audio onto the given mode through the router helper.
 */
public class DeviceReceiver {
    private final int mode;

    private final RouterChangeHelper routerChangeHelper;

    public DeviceReceiver(int mode, RouterChangeHelper routerChangeHelper) {
        this.mode = mode;
        this.routerChangeHelper = routerChangeHelper;
    }

    void action() {
        if (routerChangeHelper != null) {
            routerChangeHelper.AudioRouteChangeWithMode(mode);
        }
    }
}
