/* Stand-in for the TupConf data-conference engine (the receiver of server ping results: type 1 one ping, 2 the best server). */
package com.huawei.media.data;

public interface PingCallback {
    void pingMsgNotify(int recordId, String serverIp, int type, int byteReceived, int packageSize, int time);
}
