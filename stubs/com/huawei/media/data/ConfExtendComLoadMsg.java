/* Stand-in for the TupConf data-conference engine (a component-loaded notice: the component type). */
package com.huawei.media.data;

public class ConfExtendComLoadMsg extends ConfExtendMsg {
    private final int type;

    public ConfExtendComLoadMsg(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
