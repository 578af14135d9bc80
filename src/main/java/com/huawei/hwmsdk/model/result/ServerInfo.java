/*
 * Holds a meeting server's address and port in separate fields; setters chain, and the port is
 * kept as a raw int with no range check.
 */
package com.huawei.hwmsdk.model.result;

/**
 * Address and port of the meeting server.
 */
public class ServerInfo {
    private String serverAddr;

    private int serverPort;

    public ServerInfo setServerAddr(String serverAddr) {
        this.serverAddr = serverAddr;
        return this;
    }

    public String getServerAddr() {
        return serverAddr;
    }

    public ServerInfo setServerPort(int serverPort) {
        this.serverPort = serverPort;
        return this;
    }

    public int getServerPort() {
        return serverPort;
    }
}
