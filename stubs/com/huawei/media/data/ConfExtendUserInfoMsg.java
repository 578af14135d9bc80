/* Stand-in for the TupConf data-conference engine (a member who entered or left). */
package com.huawei.media.data;

public class ConfExtendUserInfoMsg extends ConfExtendMsg {
    private final long userid;

    private final String userName;

    public ConfExtendUserInfoMsg(long userid, String userName) {
        this.userid = userid;
        this.userName = userName;
    }

    public long getUserid() {
        return userid;
    }

    public String getUserName() {
        return userName;
    }
}
