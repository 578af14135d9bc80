/* Stand-in for the TupConf data-conference engine (a screen-share channel notice: action 512 when the share can be annotated). */
package com.huawei.media.data;

public class ConfExtendAsChannelMsg extends ConfExtendMsg {
    private final long action;

    public ConfExtendAsChannelMsg(long action) {
        this.action = action;
    }

    public long getAction() {
        return action;
    }
}
