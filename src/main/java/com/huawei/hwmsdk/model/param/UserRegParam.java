package com.huawei.hwmsdk.model.param;

/**
 * 用户注册接口消息结构体
 */
public class UserRegParam {
    /**
     * Every field stays null, or false for the boolean, until its setter runs. No setter checks or
     * trims its input, so any validation is up to whoever reads this object.
     */
    private String account;

    private String countryCode;

    /**
     * The password is kept as the String passed in, and getPassword returns that same reference.
     * It lives as long as this object does.
     */
    private String password;

    private String country;

    private String inviteId;

    private String name;

    private String inviteCode;

    /**
     * Only the value is stored. Nothing here limits it to a known set of language codes.
     */
    private String language;

    private String channelPartner;

    /**
     * Primitive boolean, so an object whose setter was never called reports false. That cannot be
     * told apart from an explicit false.
     */
    private boolean isJoinUserExperienceImprovementPlan;

    /**
     * Sets account.
     *
     * @param account 手机号/邮箱组成的账号字符串
     * @return param
     */
    public UserRegParam setAccount(String account) {
        this.account = account;
        // Returning this lets calls chain, e.g. new UserRegParam().setAccount(a).setPassword(p).
        // Every setter in this class follows the same pattern.
        return this;
    }

    /**
     * Gets account.
     *
     * @return Account 手机号/邮箱组成的账号字符串
     */
    public String getAccount() {
        return account;
    }

    /**
     * Sets country code.
     *
     * @param countryCode 国家代码
     * @return param
     */
    public UserRegParam setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    /**
     * Gets country code.
     *
     * @return countryCode 国家代码
     */
    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Sets user name.
     *
     * @param name 用户名
     * @return param
     */
    public UserRegParam setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * Gets user name.
     *
     * @return name 用户名
     */
    public String getName() {
        return name;
    }

    /**
     * Sets account password.
     *
     * @param password 密码
     * @return param
     */
    public UserRegParam setPassword(String password) {
        this.password = password;
        return this;
    }

    /**
     * Get account password.
     *
     * @return password 密码
     */
    public String getPassword() {
        return password;
    }

    /**
     * Sets country.
     *
     * @param country 国家
     * @return param
     */
    public UserRegParam setCountry(String country) {
        this.country = country;
        return this;
    }

    /**
     * Gets country.
     *
     * @return country 国家
     */
    public String getCountry() {
        return country;
    }

    /**
     * Sets inviter id.
     *
     * @param inviteId 邀请人ID
     * @return param
     */
    public UserRegParam setInviteId(String inviteId) {
        this.inviteId = inviteId;
        return this;
    }

    /**
     * Gets inviter id.
     *
     * @return inviteId 邀请人ID
     */
    public String getInviteId() {
        return inviteId;
    }

    /**
     * Set Invitation code.
     *
     * @param inviteCode 邀请码
     * @return param
     */
    public UserRegParam setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
        return this;
    }

    /**
     * Get Invitation code.
     *
     * @return inviteCode 邀请码
     */
    public String getInviteCode() {
        return inviteCode;
    }

    /**
     * Sets the message prompt language for registration failure.
     *
     * @param language The message prompt language of registration failure.
     * @return param
     */
    public UserRegParam setLanguage(String language) {
        this.language = language;
        return this;
    }

    /**
     * Gets the message prompt language for registration failure.
     *
     * @return language The message prompt language of registration failure.
     */
    public String getLanguage() {
        return language;
    }

    /**
     * Sets the channel partner.
     *
     * @param partner Channel partner.
     * @return param
     */
    public UserRegParam setChannelPartner(String partner) {
        // The parameter is named partner but is stored in channelPartner. The getter and setter
        // use the same field.
        this.channelPartner = partner;
        return this;
    }

    /**
     * Gets the channel partner.
     *
     * @return Channel partner.
     */
    public String getChannelPartner() {
        return channelPartner;
    }

    /**
     * SetIsJoinUserExperienceImprovementPlan Specifies whether to join WeLink CEIP.
     *
     * @param isJoinUserExperienceImprovementPlan Indicates true(join ceip), false(don't join ceip).
     * @return param param
     */
    public UserRegParam setIsJoinUserExperienceImprovementPlan(
            boolean isJoinUserExperienceImprovementPlan) {
        this.isJoinUserExperienceImprovementPlan = isJoinUserExperienceImprovementPlan;
        return this;
    }

    /**
     * Gets is join user experience improvement plan.
     *
     * @return the value of isJoinUserExperienceImprovementPlan
     */
    public boolean getIsJoinUserExperienceImprovementPlan() {
        return isJoinUserExperienceImprovementPlan;
    }
}
