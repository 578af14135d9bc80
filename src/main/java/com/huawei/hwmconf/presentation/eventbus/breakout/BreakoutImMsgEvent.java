package com.huawei.hwmconf.presentation.eventbus.breakout;

/**
 * A message sent to all breakout rooms (for example a host broadcast).
 */
public class BreakoutImMsgEvent {

    public final String senderName;

    public final String msg;

    public BreakoutImMsgEvent(String senderName, String msg) {
        this.senderName = senderName;
        this.msg = msg;
    }
}
