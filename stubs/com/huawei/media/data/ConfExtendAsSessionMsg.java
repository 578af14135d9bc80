/* Stand-in for the TupConf data-conference engine (the owner of a screen-share session; user id 0 when the session has none). */
package com.huawei.media.data;

public class ConfExtendAsSessionMsg extends ConfExtendMsg {
    private final long userid;

    public ConfExtendAsSessionMsg(long userid) {
        this.userid = userid;
    }

    public long getUserid() {
        return userid;
    }
}
