package com.huawei.hwmsdk.model.param;

import com.huawei.hwmsdk.enums.AskHelpType;

/**
 * 请求主持人互助参数实体
 */
public class AskHelpParam {
    /**
     * 请求主持人互助类型
     */
    private AskHelpType askHelpType;
    /**
     * 互助请求人小会议室ID
     */
    private String askerBreakoutId;
    /**
     * 互助请求人名称
     */
    private String askerName;
    /**
     * 互助请求人当前所在小会议室名称
     */
    private String askFromBreakoutName;
    /**
     * 回拨号码
     */
    private String callNumber;
    /**
     * 用户终端信息
     */
    private String userAgent;

    /**
     * 设置请求主持人互助类型
     *
     * @param askHelpType 请求主持人互助类型
     * @return 请求主持人互助参数实体
     */
    public AskHelpParam setAskHelpType(AskHelpType askHelpType) {
        // Fields are independent: setting the help type neither requires nor clears the asker ID,
        // names, call number or user agent.
        this.askHelpType = askHelpType;
        return this;
    }

    /**
     * 获取请求主持人互助类型
     *
     * @return 请求主持人互助类型
     */
    public AskHelpType getAskHelpType() {
        return askHelpType;
    }

    /**
     * 设置互助请求人小会议室ID
     *
     * @param askerBreakoutId 互助请求人小会议室ID
     * @return 请求主持人互助参数实体
     */
    public AskHelpParam setAskerBreakoutId(String askerBreakoutId) {
        this.askerBreakoutId = askerBreakoutId;
        return this;
    }

    /**
     * 获取互助请求人小会议室ID
     *
     * @return 互助请求人小会议室ID
     */
    public String getAskerBreakoutId() {
        return askerBreakoutId;
    }

    /**
     * 设置互助请求人名称
     *
     * @param askerName 互助请求人名称
     * @return 请求主持人互助参数实体
     */
    public AskHelpParam setAskerName(String askerName) {
        // Stored as given; no length limit or null check is applied to the name.
        this.askerName = askerName;
        return this;
    }

    /**
     * 获取互助请求人名称
     *
     * @return 互助请求人名称
     */
    public String getAskerName() {
        return askerName;
    }

    /**
     * 设置互助请求人当前所在小会议室名称
     *
     * @param askFromBreakoutName 互助请求人当前所在小会议室名称
     * @return 请求主持人互助参数实体
     */
    public AskHelpParam setAskFromBreakoutName(String askFromBreakoutName) {
        this.askFromBreakoutName = askFromBreakoutName;
        return this;
    }

    /**
     * 获取互助请求人当前所在小会议室名称
     *
     * @return 互助请求人当前所在小会议室名称
     */
    public String getAskFromBreakoutName() {
        return askFromBreakoutName;
    }

    /**
     * 设置回拨号码
     *
     * @param callNumber 回拨号码
     * @return 请求主持人互助参数实体
     */
    public AskHelpParam setCallNumber(String callNumber) {
        // The call number is kept as a String, so leading zeros and symbols such as a plus sign
        // survive unchanged.
        this.callNumber = callNumber;
        return this;
    }

    /**
     * 获取回拨号码
     *
     * @return 回拨号码
     */
    public String getCallNumber() {
        return callNumber;
    }

    /**
     * 设置用户终端信息
     *
     * @param userAgent 用户终端信息
     * @return 请求主持人互助参数实体
     */
    public AskHelpParam setUserAgent(String userAgent) {
        // The user agent string is stored verbatim and stays null until this setter is called.
        this.userAgent = userAgent;
        return this;
    }

    /**
     * 获取用户终端信息
     *
     * @return 用户终端信息
     */
    public String getUserAgent() {
        return userAgent;
    }
}
