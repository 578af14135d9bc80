package com.huawei.hwmbiz.eventbus;

/**
 * Sticky event: the address of the uPortal (auth) server reported at login.
 */
public class ServerUportalAddresState {
    private final String serverAddress;

    public ServerUportalAddresState(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public String getServerAddress() {
        return serverAddress;
    }
}
