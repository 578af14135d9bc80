package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.AskHelpType;

/**
 * AskHelpResult
 */
public class AskHelpResult {
    /**
     * Null until set. A switch on getAskHelpType needs a null check first, or it throws
     * NullPointerException.
     */
    private AskHelpType askHelpType;

    /**
     * Call number, user agent and askFrom are kept as strings, so their text is returned exactly
     * as stored.
     */
    private String callNumber;

    private String userAgent;

    private String askFrom;

    /**
     * Null unless set. The value is kept as an opaque string and never parsed here.
     */
    private String breakoutConfID;

    /**
     * Sets askHelpType.
     * @param askHelpType called askHelp type.
     * @return param
     */
    public AskHelpResult setAskHelpType(AskHelpType askHelpType) {
        this.askHelpType = askHelpType;
        return this;
    }

    /**
     * Gets askHelpType.
     *
     * @return askHelpType type.
     */
    public AskHelpType getAskHelpType() {
        return askHelpType;
    }

    /**
     * Sets callNumber.
     * @param callNumber CallNumber number.
     * @return param
     */
    public AskHelpResult setCallNumber(String callNumber) {
        this.callNumber = callNumber;
        return this;
    }

    /**
     * Gets callNumber.
     *
     * @return callNumber number.
     */
    public String getCallNumber() {
        return callNumber;
    }

    /**
     * Sets userAgent.
     *
     * @param userAgent UserAgent.
     * @return param
     */
    public AskHelpResult setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    /**
     * Gets userAgent.
     *
     * @return userAgent.
     */
    public String getUserAgent() {
        return userAgent;
    }

    /**
     * Sets askFrom.
     * @param askFrom AskFrom number.
     * @return param
     */
    public AskHelpResult setAskFrom(String askFrom) {
        this.askFrom = askFrom;
        return this;
    }

    /**
     * Gets askFrom.
     *
     * @return askFrom number.
     */
    public String getAskFrom() {
        return askFrom;
    }

    /**
     * setBreakoutConfID.
     *
     * @param breakoutConfID 会议id
     * @return AskHelpResult AskHelpResult
     */
    public AskHelpResult setBreakoutConfID (String breakoutConfID) {
        this.breakoutConfID = breakoutConfID;
        return this;
    }

    /**
     * getBreakoutConfID.
     *
     * @return String 会议id
     */
    public String getBreakoutConfID () {
        return breakoutConfID;
    }
}
