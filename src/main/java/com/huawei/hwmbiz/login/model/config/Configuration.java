/*
 * Root of the server configuration, joining four parts (page addresses, business settings,
 * downloadable resource details and switches), each a nested object that is null until set. A
 * reader walks down from here, e.g. getBizConfig().getConf().getAttendeeNumberLimit(), and must
 * guard each step against null.
 */
package com.huawei.hwmbiz.login.model.config;

/**
 * The configuration the USG server sends to the app (parsed from its JSON with gson).
 */
public class Configuration {
    private AddressConfig addressConfig;

    private BizConfig bizConfig;

    private DynamicResConfig dynamicResConfig;

    private SwitchConfig switchConfig;

    public AddressConfig getAddressConfig() {
        return addressConfig;
    }

    public void setAddressConfig(AddressConfig addressConfig) {
        this.addressConfig = addressConfig;
    }

    public BizConfig getBizConfig() {
        return bizConfig;
    }

    public void setBizConfig(BizConfig bizConfig) {
        this.bizConfig = bizConfig;
    }

    public DynamicResConfig getDynamicResConfig() {
        return dynamicResConfig;
    }

    public void setDynamicResConfig(DynamicResConfig dynamicResConfig) {
        this.dynamicResConfig = dynamicResConfig;
    }

    public SwitchConfig getSwitchConfig() {
        return switchConfig;
    }

    public void setSwitchConfig(SwitchConfig switchConfig) {
        this.switchConfig = switchConfig;
    }
}
