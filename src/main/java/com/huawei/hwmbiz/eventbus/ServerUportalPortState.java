package com.huawei.hwmbiz.eventbus;

/**
 * Sticky event: the port of the uPortal (auth) server reported at login. It is the server port
 * the REST calls use, so it is a ServerPortState: subscribers of ServerPortState receive it too
 * (EventBus delivers events to subscribers of their super classes).
 */
public class ServerUportalPortState extends ServerPortState {
    public ServerUportalPortState(int serverPort) {
        super(serverPort);
    }
}
