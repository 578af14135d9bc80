/* Stand-in for the TupConf data-conference engine (a token notice: msg type 2 owner / 3 released, token type 0 aux / 1 screen share / 2 whiteboard). */
package com.huawei.media.data;

public class ConfExtendTokenMsg extends ConfExtendMsg {
    private final int ucMsgType;

    private final int ucTokenType;

    private final int ulUserID;

    private final int userType;

    public ConfExtendTokenMsg(int ucMsgType, int ucTokenType, int ulUserID, int userType) {
        this.ucMsgType = ucMsgType;
        this.ucTokenType = ucTokenType;
        this.ulUserID = ulUserID;
        this.userType = userType;
    }

    public int getUcMsgType() {
        return ucMsgType;
    }

    public int getUcTokenType() {
        return ucTokenType;
    }

    public int getUlUserID() {
        return ulUserID;
    }

    public int getUserType() {
        return userType;
    }
}
