package com.huawei.hwmsdk.model.param;

/**
 * 连接智讯通接口消息结构体
 */
public class UtilsSmartRoomParam {
    /**
     * Null until setMacAddr is called. The string is stored as given, with no format check.
     */
    private String macAddr;

    /**
     * Sets macAddr.
     *
     * @param macAddr mac地址
     * @return param
     */
    public UtilsSmartRoomParam setMacAddr(String macAddr) {
        this.macAddr = macAddr;
        return this;
    }

    /**
     * Gets mac address of SmartRoom.
     *
     * @return macAddr mac地址
     */
    public String getMacAddr() {
        return macAddr;
    }
}
