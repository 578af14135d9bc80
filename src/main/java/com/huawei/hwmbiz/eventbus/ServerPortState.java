package com.huawei.hwmbiz.eventbus;

/**
 * Sticky event: the port of the server the account is logged in to.
 */
public class ServerPortState {
    private final int serverPort;

    public ServerPortState(int serverPort) {
        this.serverPort = serverPort;
    }

    public int getServerPort() {
        return serverPort;
    }
}
