/*
 * Extends AppInfoParamPrivate with Android-only settings. Each setter here returns this typed as
 * the subclass, so chains can go on using these setters. Only channelPartner has a getter.
 */
package com.huawei.hwmsdk.model.result;

/**
 * Start-up parameters of the private SDK with the Android-only parts.
 */
public class AndroidAppInfoParamPrivate extends AppInfoParamPrivate {
    private AndroidAppAbilityPrivate androidAbility;

    /**
     * False unless setEnableExternalCapture(true) is called.
     */
    private boolean enableExternalCapture;

    /**
     * The path is kept under the spelling bsmoudlePath and is stored without any check.
     */
    private String bsmoudlePath;

    private String channelPartner;

    public AndroidAppInfoParamPrivate setAndroidAbility(AndroidAppAbilityPrivate androidAbility) {
        this.androidAbility = androidAbility;
        return this;
    }

    public AndroidAppInfoParamPrivate setEnableExternalCapture(boolean enableExternalCapture) {
        this.enableExternalCapture = enableExternalCapture;
        return this;
    }

    public AndroidAppInfoParamPrivate setBsmoudlePath(String bsmoudlePath) {
        this.bsmoudlePath = bsmoudlePath;
        return this;
    }

    public AndroidAppInfoParamPrivate setChannelPartner(String channelPartner) {
        this.channelPartner = channelPartner;
        return this;
    }

    public String getChannelPartner() {
        return channelPartner;
    }
}
