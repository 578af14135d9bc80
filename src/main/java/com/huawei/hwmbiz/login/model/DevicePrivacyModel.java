/*
 * Immutable holder of a device privacy version and four addresses: the privacy statement and the
 * protocol, each in a Zh and an En form. All are fixed by the constructor, and only the version
 * has a getter.
 */
package com.huawei.hwmbiz.login.model;

/**
 * The privacy statement and protocol addresses for a meeting-room device.
 */
public class DevicePrivacyModel {
    private final String version;

    private final String privacyStatementZhUrl;

    private final String privacyStatementEnUrl;

    private final String protocolStatementZhUrl;

    private final String protocolStatementEnUrl;

    /**
     * The four String addresses follow the version in this order, so swapped arguments still
     * compile.
     */
    public DevicePrivacyModel(String version, String privacyStatementZhUrl, String privacyStatementEnUrl,
            String protocolStatementZhUrl, String protocolStatementEnUrl) {
        this.version = version;
        this.privacyStatementZhUrl = privacyStatementZhUrl;
        this.privacyStatementEnUrl = privacyStatementEnUrl;
        this.protocolStatementZhUrl = protocolStatementZhUrl;
        this.protocolStatementEnUrl = protocolStatementEnUrl;
    }

    public String getVersion() {
        return version;
    }
}
