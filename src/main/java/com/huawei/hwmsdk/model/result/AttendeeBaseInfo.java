package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.AttendeeType;
import com.huawei.hwmsdk.enums.ConfRole;

/**
 * AttendeeBaseInfo
 */
public class AttendeeBaseInfo {
    /**
     * All string fields default to null. Every setter stores its argument unchanged and returns
     * this, so an attendee can be built in one chained expression.
     */
    private String number;

    private String name;

    private String email;

    private String sms;

    /**
     * userUuid and accountId are separate fields; setting one never fills the other.
     */
    private String userUuid;

    private String accountId;

    /**
     * The flags isMute, isSelf, isAutoInvite and isCollaborator default to false. An unset flag
     * cannot be told apart from an explicit false.
     */
    private boolean isMute;

    /**
     * Role and type are enums that start null. Check for null before switching on them, since a
     * switch on a null enum throws NullPointerException.
     */
    private ConfRole role;

    private AttendeeType type;

    private String thirdAccount;

    private boolean isSelf;

    private boolean isAutoInvite;

    private boolean isCollaborator;

    /**
     * Kept as an opaque string; nothing in this class parses it.
     */
    private String userAgent;

    /**
     * Sets number.
     *
     * @param number 传入的字符串
     * @return AttendeeBaseInfo
     */
    public AttendeeBaseInfo setNumber(String number) {
        this.number = number;
        return this;
    }

    /**
     * Gets number.
     *
     * @return number The value of number
     */
    public String getNumber() {
        return this.number;
    }

    /**
     * Sets name.
     *
     * @param name 传入的字符串
     * @return AttendeeBaseInfo
     */
    public AttendeeBaseInfo setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * Gets name.
     *
     * @return name The value of name
     */
    public String getName() {
        return this.name;
    }

    /**
     * Sets email.
     * @param email 传入的字符串
     * @return AttendeeBaseInfo
     */
    public AttendeeBaseInfo setEmail(String email) {
        this.email = email;
        return this;
    }

    /**
     * Gets email.
     *
     * @return email The value of email
     */
    public String getEmail() {
        return this.email;
    }

    /**
     * Sets sms.
     * @param sms 传入的字符串
     * @return AttendeeBaseInfo
     */
    public AttendeeBaseInfo setSms(String sms) {
        this.sms = sms;
        return this;
    }

    /**
     * Gets sms.
     *
     * @return sms The value of sms
     */
    public String getSms() {
        return this.sms;
    }

    /**
     * Sets accountId.
     * @param accountId 传入的字符串
     * @return AttendeeBaseInfo
     */
    public AttendeeBaseInfo setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    /**
     * Gets accountId.
     *
     * @return accountId The value of accountId
     */
    public String getAccountId() {
        return this.accountId;
    }

    /**
     * Sets userUuid.
     *
     * @param userUuid 传入的字符串
     * @return AttendeeBaseInfo
     */
    public AttendeeBaseInfo setUserUuid(String userUuid) {
        this.userUuid = userUuid;
        return this;
    }

    /**
     * Gets userUuid.
     *
     * @return userUuid The value of userUuid
     */
    public String getUserUuid() {
        return this.userUuid;
    }

    /**
     * Sets isMute.
     *
     * @param isMute 是否静音
     * @return AttendeeBaseInfo
     */
    public AttendeeBaseInfo setIsMute(boolean isMute) {
        this.isMute = isMute;
        return this;
    }

    /**
     * Gets isMute.
     *
     * @return isMute The value of isMute
     */
    public boolean getIsMute() {
        return this.isMute;
    }

    /**
     * Sets role.
     *
     * @param role 会议角色
     * @return AttendeeBaseInfo
     */
    public AttendeeBaseInfo setRole(ConfRole role) {
        this.role = role;
        return this;
    }

    /**
     * Gets role.
     *
     * @return role The value of role
     */
    public ConfRole getRole() {
        return role;
    }

    /**
     * Sets type.
     *
     * @param type 与会者类型
     * @return AttendeeBaseInfo
     */
    public AttendeeBaseInfo setType(AttendeeType type) {
        this.type = type;
        return this;
    }

    /**
     * Gets type.
     *
     * @return type The value of type
     */
    public AttendeeType getType() {
        return type;
    }

    /**
     * 第三方会议账号
     *
     * @param thirdAccount 第三方会议账号
     * @return AttendeeBaseInfo
     */
    public AttendeeBaseInfo setThirdAccount(String thirdAccount) {
        this.thirdAccount = thirdAccount;
        return this;
    }

    /**
     * 第三方会议账号
     *
     * @return 第三方会议账号
     */
    public String getThirdAccount() {
        return this.thirdAccount;
    }

    public AttendeeBaseInfo setIsSelf(boolean isSelf) {
        // Overwrites any earlier value. No other flag is affected.
        this.isSelf = isSelf;
        return this;
    }

    public boolean getIsSelf() {
        return isSelf;
    }

    public AttendeeBaseInfo setIsAutoInvite(boolean isAutoInvite) {
        this.isAutoInvite = isAutoInvite;
        return this;
    }

    public boolean getIsAutoInvite() {
        return isAutoInvite;
    }

    public AttendeeBaseInfo setIsCollaborator(boolean isCollaborator) {
        this.isCollaborator = isCollaborator;
        return this;
    }

    public boolean getIsCollaborator() {
        return this.isCollaborator;
    }

    /**
     * Sets user agent info.
     *
     * @param userAgent 终端类型
     * @return AttendeeBaseInfo
     */
    public AttendeeBaseInfo setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    /**
     * Gets user agent info.
     *
     * @return the value of userAgent
     */
    public String getUserAgent() {
        return userAgent;
    }
}
