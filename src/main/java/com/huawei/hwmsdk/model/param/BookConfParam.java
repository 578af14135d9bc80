package com.huawei.hwmsdk.model.param;

/**
 * 预约会议参数实体
 */
public class BookConfParam {
    /**
     * 应用信息
     */
    private String applicationsAttribute;
    /**
     * 会议开始时间
     */
    private long startTime;
    /**
     * 会议时长
     */
    private int confLen;
    /**
     * 会议关联参数
     */
    private ConfCommonParam confCommonParam;
    /**
     * 是否同步邮件通知
     */
    private boolean isSendCalendarNotify;
    /**
     * 是否使用服务器自动呼叫与会者
     */
    private boolean isUseServerAutoInvite;
    /**
     * 是否允许访客在主持人会议之前入会
     */
    private boolean allowGuestStartConf;
    /**
     * 访客入会的会议承载时间
     */
    private int allowGuestStartConfTime;

    /**
     * 设置应用信息
     *
     * @param applicationsAttribute 应用信息
     * @return 预约会议参数实体
     */
    public BookConfParam setApplicationsAttribute(String applicationsAttribute) {
        this.applicationsAttribute = applicationsAttribute;
        return this;
    }

    /**
     * 获取应用信息
     *
     * @return 应用信息
     */
    public String getApplicationsAttribute() {
        return applicationsAttribute;
    }

    /**
     * 设置会议开始时间
     *
     * @param startTime 会议开始时间
     * @return 预约会议参数实体
     */
    public BookConfParam setStartTime(long startTime) {
        // startTime is a long with no range check; it reads 0 until set, and the class does not
        // compare it with any clock.
        this.startTime = startTime;
        return this;
    }

    /**
     * 获取会议开始时间
     *
     * @return 会议开始时间
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * 设置会议时长
     *
     * @param confLen 会议时长
     * @return 预约会议参数实体
     */
    public BookConfParam setConfLen(int confLen) {
        // confLen is stored as any int, including zero or negative; no lower or upper bound is
        // enforced here.
        this.confLen = confLen;
        return this;
    }

    /**
     * 获取会议时长
     *
     * @return 会议时长
     */
    public int getConfLen() {
        return confLen;
    }

    /**
     * 设置会议关联参数
     *
     * @param confCommonParam 会议关联参数
     * @return 预约会议参数实体
     */
    public BookConfParam setConfCommonParam(ConfCommonParam confCommonParam) {
        // Only the reference is kept, so changes made to the ConfCommonParam after this call are
        // seen through getConfCommonParam.
        this.confCommonParam = confCommonParam;
        return this;
    }

    /**
     * 获取会议关联参数
     *
     * @return 会议关联参数
     */
    public ConfCommonParam getConfCommonParam() {
        return confCommonParam;
    }

    /**
     * 设置是否同步邮件通知
     *
     * @param isSendCalendarNotify 是否同步邮件通知
     * @return 预约会议参数实体
     */
    public BookConfParam setIsSendCalendarNotify(boolean isSendCalendarNotify) {
        this.isSendCalendarNotify = isSendCalendarNotify;
        return this;
    }

    /**
     * 获取是否同步邮件通知
     *
     * @return 是否同步邮件通知
     */
    public boolean getIsSendCalendarNotify() {
        return isSendCalendarNotify;
    }

    /**
     * 设置是否使用服务器自动呼叫与会者
     *
     * @param isUseServerAutoInvite 是否使用服务器自动呼叫与会者
     * @return 预约会议参数实体
     */
    public BookConfParam setIsUseServerAutoInvite(boolean isUseServerAutoInvite) {
        this.isUseServerAutoInvite = isUseServerAutoInvite;
        return this;
    }

    /**
     * 获取是否使用服务器自动呼叫与会者
     *
     * @return 是否使用服务器自动呼叫与会者
     */
    public boolean getIsUseServerAutoInvite() {
        return isUseServerAutoInvite;
    }

    /**
     * 设置是否允许访客在主持人会议之前入会
     *
     * @param allowGuestStartConf 是否允许访客在主持人会议之前入会
     * @return 预约会议参数实体
     */
    public BookConfParam setAllowGuestStartConf(boolean allowGuestStartConf) {
        // This flag and allowGuestStartConfTime are independent; setting the time does not turn
        // the flag on, and clearing the flag keeps the time.
        this.allowGuestStartConf = allowGuestStartConf;
        return this;
    }

    /**
     * 获取是否允许访客在主持人会议之前入会
     *
     * @return 是否允许访客在主持人会议之前入会
     */
    public boolean getAllowGuestStartConf() {
        return allowGuestStartConf;
    }

    /**
     * 设置访客入会承载时间
     *
     * @param allowGuestStartConfTime 访客入会承载时间
     * @return 预约会议参数实体
     */
    public BookConfParam setAllowGuestStartConfTime(int allowGuestStartConfTime) {
        // CorpConfigParam has a field of the same name that is separate from this one; neither
        // class copies from the other.
        this.allowGuestStartConfTime = allowGuestStartConfTime;
        return this;
    }

    /**
     * 获取访客入会承载时间
     *
     * @return 访客入会承载时间
     */
    public int getAllowGuestStartConfTime() {
        return allowGuestStartConfTime;
    }
}
