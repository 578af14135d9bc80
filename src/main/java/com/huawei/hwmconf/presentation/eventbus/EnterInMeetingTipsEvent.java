package com.huawei.hwmconf.presentation.eventbus;

/**
 * Sticky tip shown once the in-meeting screen is back in front (after a breakout-room move).
 * Type 10000 is shown as a toast, any other type as a top dialog with the title.
 */
public class EnterInMeetingTipsEvent {

    /**
     * Type of a tip shown as a toast.
     */
    public static final int TYPE_TOAST = 10000;

    public final String title;

    public final String tipMsg;

    public final int type;

    public EnterInMeetingTipsEvent(String title, String tipMsg, int type) {
        this.title = title;
        this.tipMsg = tipMsg;
        this.type = type;
    }

    public EnterInMeetingTipsEvent(String tipMsg, int type) {
        this(null, tipMsg, type);
    }

    public EnterInMeetingTipsEvent(String tipMsg) {
        this(null, tipMsg, TYPE_TOAST);
    }
}
