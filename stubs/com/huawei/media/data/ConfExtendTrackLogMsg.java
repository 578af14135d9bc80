/* Stand-in for the TupConf data-conference engine (a tracking-log record of the engine). */
package com.huawei.media.data;

public class ConfExtendTrackLogMsg extends ConfExtendMsg {
    private final long trackID;

    private final byte[] msgInfo;

    public ConfExtendTrackLogMsg(long trackID, byte[] msgInfo) {
        this.trackID = trackID;
        this.msgInfo = msgInfo == null ? new byte[0] : msgInfo.clone();
    }

    public long getTrackID() {
        return trackID;
    }

    public byte[] getMsgInfo() {
        return msgInfo.clone();
    }
}
