/*
 * Describes a guest waiting before the meeting starts: the join result and failure reason, the
 * start time, whether and when the guest may start the meeting, and the guest's microphone and
 * camera state. Each setter assigns one field and returns this object, so calls chain. No
 * validation is done, so any long or int is kept exactly as given.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.JoinFailureReason;
import com.huawei.hwmsdk.enums.SDKERR;

/**
 * State of a guest waiting for the meeting to start.
 */
public class GuestWaitingBeforeConfInfo {
    /**
     * result and failureReason have no setters in this class; on a new object both read null.
     */
    private SDKERR result;

    private JoinFailureReason failureReason;

    /**
     * Stored as given, with no unit conversion or range check; 0 until setStartTime is called.
     */
    private long startTime;

    private boolean allowGuestStartConf;

    /**
     * Plain int with no bounds check; reads 0 on a new object.
     */
    private int allowGuestStartConfTime;

    private boolean isMicOn;

    private boolean isCamOn;

    public SDKERR getResult() {
        return result;
    }

    public JoinFailureReason getFailureReason() {
        return failureReason;
    }

    public GuestWaitingBeforeConfInfo setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public long getStartTime() {
        return startTime;
    }

    public GuestWaitingBeforeConfInfo setAllowGuestStartConf(boolean allowGuestStartConf) {
        this.allowGuestStartConf = allowGuestStartConf;
        return this;
    }

    public boolean getAllowGuestStartConf() {
        return allowGuestStartConf;
    }

    public GuestWaitingBeforeConfInfo setAllowGuestStartConfTime(int allowGuestStartConfTime) {
        this.allowGuestStartConfTime = allowGuestStartConfTime;
        return this;
    }

    public int getAllowGuestStartConfTime() {
        return allowGuestStartConfTime;
    }

    public GuestWaitingBeforeConfInfo setIsMicOn(boolean isMicOn) {
        this.isMicOn = isMicOn;
        return this;
    }

    public boolean getIsMicOn() {
        return isMicOn;
    }

    public GuestWaitingBeforeConfInfo setIsCamOn(boolean isCamOn) {
        this.isCamOn = isCamOn;
        return this;
    }

    public boolean getIsCamOn() {
        return isCamOn;
    }
}
