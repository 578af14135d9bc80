/* Stand-in for the TupConf data-conference engine (codec figures of the received screen share: frame rate, byte rate, width, height, codec version, codec type, loss, delay, jitter). */
package com.huawei.media.data;

public class ConfExtendAsParamMsg extends ConfExtendMsg {
    private final long[] params;

    public ConfExtendAsParamMsg(long frameRate, long byteRate, long width, long height, long codecVersion,
            long codecType, long packetLoss, long delay, long jitter) {
        params = new long[] {frameRate, byteRate, width, height, codecVersion, codecType, packetLoss, delay, jitter};
    }

    public long getUlParam1() {
        return params[0];
    }

    public long getUlParam2() {
        return params[1];
    }

    public long getUlParam3() {
        return params[2];
    }

    public long getUlParam4() {
        return params[3];
    }

    public long getUlParam5() {
        return params[4];
    }

    public long getUlParam6() {
        return params[5];
    }

    public long getUlParam7() {
        return params[6];
    }

    public long getUlParam8() {
        return params[7];
    }

    public long getUlParam9() {
        return params[8];
    }
}
