package com.huawei.hwmconf.presentation.eventbus.breakout;

/**
 * The host ended the breakout rooms; they close after countDownSeconds.
 */
public class BreakoutRoomFinishedMsgEvent {

    public final int countDownSeconds;

    public BreakoutRoomFinishedMsgEvent(int countDownSeconds) {
        this.countDownSeconds = countDownSeconds;
    }
}
