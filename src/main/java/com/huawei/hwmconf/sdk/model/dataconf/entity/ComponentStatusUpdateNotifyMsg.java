package com.huawei.hwmconf.sdk.model.dataconf.entity;

/**
 * Notice that a component of the data conference (screen share 2, whiteboard 512/1024) changed
 * status; status 0 means it is not in use.
 */
public class ComponentStatusUpdateNotifyMsg extends UpdateParamNotifyMsg {
    private final int componet;

    private final int status;

    public ComponentStatusUpdateNotifyMsg(int componet, int status) {
        this.componet = componet;
        this.status = status;
    }

    public int getComponet() {
        return componet;
    }

    public int getStatus() {
        return status;
    }
}
