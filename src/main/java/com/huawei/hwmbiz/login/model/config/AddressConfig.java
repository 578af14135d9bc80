/*
 * Plain bean of page addresses, each a string that stays null until its setter runs or the field
 * is written directly. Several come in pairs split by region or language (CN and INT, CN and EN,
 * Chinese and other languages), and picking one side of a pair is left to the reader. No value is
 * checked or normalized, so an absent address reads back as null rather than "".
 */
package com.huawei.hwmbiz.login.model.config;

/**
 * Addresses of help, price, activation and other pages the server configures.
 */
public class AddressConfig {
    private String feedbackToOpsAddress;

    /**
     * Paired with otherLanguagesHelpUrl: this one serves Chinese, the other any remaining
     * language.
     */
    private String chineseHelpUrl;

    private String otherLanguagesHelpUrl;

    private String castHelpUrl;

    /**
     * Region pair with ideahubActivationAddressINT; both are held here and the reader chooses by
     * region.
     */
    private String ideahubActivationAddressCN;

    private String ideahubActivationAddressINT;

    /**
     * Price pair keyed CN and EN, unlike the activation pairs, which are keyed CN and INT.
     */
    private String priceAddressCN;

    private String priceAddressEN;

    private String smartRoomsActivationAddressCN;

    private String smartRoomsActivationAddressINT;

    private String internetAddress;

    private String middleAddress;

    private String thirdPartyDataShare;

    private String activationApplyAddr;

    private String smartCustomerServiceUrlCN;

    /**
     * Each side of this CN/EN pair is set on its own, so one may hold an address while the other
     * stays null.
     */
    private String experienceConfVideoUrlCN;

    private String experienceConfVideoUrlEN;

    public String getFeedbackToOpsAddress() {
        return feedbackToOpsAddress;
    }

    public void setFeedbackToOpsAddress(String feedbackToOpsAddress) {
        this.feedbackToOpsAddress = feedbackToOpsAddress;
    }

    public String getChineseHelpUrl() {
        return chineseHelpUrl;
    }

    public void setChineseHelpUrl(String chineseHelpUrl) {
        this.chineseHelpUrl = chineseHelpUrl;
    }

    public String getOtherLanguagesHelpUrl() {
        return otherLanguagesHelpUrl;
    }

    public void setOtherLanguagesHelpUrl(String otherLanguagesHelpUrl) {
        this.otherLanguagesHelpUrl = otherLanguagesHelpUrl;
    }

    public String getCastHelpUrl() {
        return castHelpUrl;
    }

    public void setCastHelpUrl(String castHelpUrl) {
        this.castHelpUrl = castHelpUrl;
    }

    public String getIdeahubActivationAddressCN() {
        return ideahubActivationAddressCN;
    }

    public void setIdeahubActivationAddressCN(String ideahubActivationAddressCN) {
        this.ideahubActivationAddressCN = ideahubActivationAddressCN;
    }

    public String getIdeahubActivationAddressINT() {
        return ideahubActivationAddressINT;
    }

    public void setIdeahubActivationAddressINT(String ideahubActivationAddressINT) {
        this.ideahubActivationAddressINT = ideahubActivationAddressINT;
    }

    public String getPriceAddressCN() {
        return priceAddressCN;
    }

    public void setPriceAddressCN(String priceAddressCN) {
        this.priceAddressCN = priceAddressCN;
    }

    public String getPriceAddressEN() {
        return priceAddressEN;
    }

    public void setPriceAddressEN(String priceAddressEN) {
        this.priceAddressEN = priceAddressEN;
    }

    public String getSmartRoomsActivationAddressCN() {
        return smartRoomsActivationAddressCN;
    }

    public void setSmartRoomsActivationAddressCN(String smartRoomsActivationAddressCN) {
        this.smartRoomsActivationAddressCN = smartRoomsActivationAddressCN;
    }

    public String getSmartRoomsActivationAddressINT() {
        return smartRoomsActivationAddressINT;
    }

    public void setSmartRoomsActivationAddressINT(String smartRoomsActivationAddressINT) {
        this.smartRoomsActivationAddressINT = smartRoomsActivationAddressINT;
    }

    public String getInternetAddress() {
        return internetAddress;
    }

    public void setInternetAddress(String internetAddress) {
        this.internetAddress = internetAddress;
    }

    public String getMiddleAddress() {
        return middleAddress;
    }

    public void setMiddleAddress(String middleAddress) {
        this.middleAddress = middleAddress;
    }

    public String getThirdPartyDataShare() {
        return thirdPartyDataShare;
    }

    public void setThirdPartyDataShare(String thirdPartyDataShare) {
        this.thirdPartyDataShare = thirdPartyDataShare;
    }

    /**
     * This getter and the three below have no setter, so within this class their values come only
     * from writing the fields directly; otherwise they stay null.
     */
    public String getActivationApplyAddr() {
        return activationApplyAddr;
    }

    public String getSmartCustomerServiceUrlCN() {
        return smartCustomerServiceUrlCN;
    }

    public String getExperienceConfVideoUrlCN() {
        return experienceConfVideoUrlCN;
    }

    public String getExperienceConfVideoUrlEN() {
        return experienceConfVideoUrlEN;
    }
}
