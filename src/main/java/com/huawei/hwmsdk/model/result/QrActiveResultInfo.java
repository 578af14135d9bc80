/*
 * Holds an active code and six device fields: sn, model, name, version, size and channel. Values
 * are stored through setters that return this and are read back unchanged.
 */
package com.huawei.hwmsdk.model.result;

public class QrActiveResultInfo {
    /**
     * Null until setActiveCode runs; string fields in this class are never trimmed or defaulted.
     */
    private String activeCode;

    private String sn;

    private String deviceModel;

    private String deviceName;

    private String deviceVersion;

    /**
     * The only numeric field; it reads 0 until set and accepts any int, with no unit or range
     * enforced here.
     */
    private int deviceSize;

    private String deviceChannel;

    public QrActiveResultInfo setActiveCode(String activeCode) {
        this.activeCode = activeCode;
        return this;
    }

    public String getActiveCode() {
        return activeCode;
    }

    public QrActiveResultInfo setSn(String sn) {
        this.sn = sn;
        return this;
    }

    public String getSn() {
        return sn;
    }

    public QrActiveResultInfo setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
        return this;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public QrActiveResultInfo setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        return this;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public QrActiveResultInfo setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
        return this;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public QrActiveResultInfo setDeviceSize(int deviceSize) {
        this.deviceSize = deviceSize;
        return this;
    }

    public int getDeviceSize() {
        return deviceSize;
    }

    public QrActiveResultInfo setDeviceChannel(String deviceChannel) {
        this.deviceChannel = deviceChannel;
        return this;
    }

    public String getDeviceChannel() {
        return deviceChannel;
    }
}
