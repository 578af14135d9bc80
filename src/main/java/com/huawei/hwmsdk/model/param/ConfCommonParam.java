/*
 * Collects the settings shared by conference requests in one mutable bean. These cover media type,
 * subject, attendees, the cloud meeting room choice, timezone, prompt language, recording, guest
 * access and notification switches. Each setter stores its argument and returns the same instance
 * for chaining, and each getter returns the stored value unchanged. No setter checks its input or
 * links fields together, so callers must keep related fields consistent themselves, such as the
 * attendee count against the attendee list.
 */
package com.huawei.hwmsdk.model.param;

import com.huawei.hwmsdk.enums.ConfAllowJoinUserType;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ConfPromptLanguageType;
import com.huawei.hwmsdk.enums.ConfRecordMode;
import com.huawei.hwmsdk.enums.Timezone;
import com.huawei.hwmsdk.enums.VmrIdType;
import com.huawei.hwmsdk.model.result.AttendeeBaseInfo;

import java.util.List;

/**
 * 关联会议参数实体
 */
public class ConfCommonParam {
    /**
     * 会议媒体类型
     */
    private ConfMediaType confMediaType;
    /**
     * 会议标题
     */
    private String subject;
    /**
     * 与会者数量
     */
    private int numOfAttendee;
    /**
     * 与会者列表
     */
    private List<AttendeeBaseInfo> attendees;
    /**
     * 是否使用云会议室
     */
    private boolean vmrFlag;
    /**
     * 云会议室ID
     */
    private String vmrId;
    /**
     * 云会议室ID类型
     */
    private VmrIdType vmrIdType;
    /**
     * 时区
     */
    private Timezone timezone;
    /**
     * 会议提示语言
     */
    private ConfPromptLanguageType promptLanguage;
    /**
     * 录制模式
     */
    private ConfRecordMode recordMode;
    /**
     * 是否开启自动录制
     */
    private boolean isAutoRecord;
    /**
     * 访客无密码入会开关
     */
    private boolean isGuestJoinConfWithoutPwd;
    /**
     * 访客入会密码
     */
    private String guestPwd;
    /**
     * 允许入会用户
     */
    private ConfAllowJoinUserType confAllowJoinUser;
    /**
     * 发送短信
     */
    private boolean isSendSms;
    /**
     * 发送邮件
     */
    private boolean isSendEmail;
    /**
     * 开启等候室
     */
    private boolean isOpenWaitingRoom;
    /**
     * 是否体验会议
     */
    private boolean isExperienceConf;

    /**
     * 设置是否使用云会议室
     *
     * @param vmrFlag 是否使用云会议室
     * @return 关联会议参数实体
     */
    public ConfCommonParam setVmrFlag(boolean vmrFlag) {
        // vmrFlag, vmrId and vmrIdType are stored independently, so setting the flag to false does
        // not clear an id set earlier, and that id stays readable through getVmrId.
        this.vmrFlag = vmrFlag;
        return this;
    }

    /**
     * Returns false when the setter was never called, because Java initialises boolean fields to
     * false.
     */
    public boolean getVmrFlag() {
        return vmrFlag;
    }

    /**
     * 设置云会议室ID
     *
     * @param vmrId 云会议室ID
     * @return 关联会议参数实体
     */
    public ConfCommonParam setVmrId(String vmrId) {
        this.vmrId = vmrId;
        return this;
    }

    public String getVmrId() {
        return vmrId;
    }

    /**
     * 设置云会议室ID类型
     *
     * @param vmrIdType 云会议室ID类型
     * @return 关联会议参数实体
     */
    public ConfCommonParam setVmrIdType(VmrIdType vmrIdType) {
        // Read together with vmrId; a null type means no type was chosen.
        this.vmrIdType = vmrIdType;
        return this;
    }

    public VmrIdType getVmrIdType() {
        return vmrIdType;
    }

    /**
     * 设置会议媒体类型
     *
     * @param confMediaType 会议媒体类型
     * @return 关联会议参数实体
     */
    public ConfCommonParam setConfMediaType(ConfMediaType confMediaType) {
        // Unset enum fields such as this one read back as null, so code consuming this object must
        // handle a missing media type.
        this.confMediaType = confMediaType;
        return this;
    }

    public ConfMediaType getConfMediaType() {
        return confMediaType;
    }

    /**
     * 设置会议标题
     *
     * @param subject 会议标题
     * @return 关联会议参数实体
     */
    public ConfCommonParam setSubject(String subject) {
        // The title is kept as passed, with no trimming or length check.
        this.subject = subject;
        return this;
    }

    public String getSubject() {
        return subject;
    }

    /**
     * 设置与会者数量
     *
     * @param numOfAttendee 与会者数量
     * @return 关联会议参数实体
     */
    public ConfCommonParam setNumOfAttendee(int numOfAttendee) {
        // numOfAttendee is not derived from attendees: after setAttendees with three entries,
        // getNumOfAttendee still returns 0 until this setter is called with 3.
        this.numOfAttendee = numOfAttendee;
        return this;
    }

    public int getNumOfAttendee() {
        return numOfAttendee;
    }

    /**
     * 设置与会者列表
     *
     * @param attendees 与会者列表
     * @return 关联会议参数实体
     */
    public ConfCommonParam setAttendees(List<AttendeeBaseInfo> attendees) {
        // The list reference itself is stored, not a copy, so later changes the caller makes to
        // that list show through getAttendees.
        this.attendees = attendees;
        return this;
    }

    /**
     * Returns the same list object, so a caller that modifies it changes this parameter's
     * contents; it is null if never set.
     */
    public List<AttendeeBaseInfo> getAttendees() {
        return attendees;
    }

    /**
     * 设置时区
     *
     * @param timezone 时区
     * @return 关联会议参数实体
     */
    public ConfCommonParam setTimezone(Timezone timezone) {
        this.timezone = timezone;
        return this;
    }

    public Timezone getTimezone() {
        return timezone;
    }

    /**
     * 设置会议提示语言
     *
     * @param promptLanguage 会议提示语言
     * @return 关联会议参数实体
     */
    public ConfCommonParam setPromptLanguage(ConfPromptLanguageType promptLanguage) {
        this.promptLanguage = promptLanguage;
        return this;
    }

    public ConfPromptLanguageType getPromptLanguage() {
        return promptLanguage;
    }

    /**
     * 设置录制模式
     *
     * @param recordMode 录制模式
     * @return 关联会议参数实体
     */
    public ConfCommonParam setRecordMode(ConfRecordMode recordMode) {
        // recordMode and isAutoRecord are separate fields, and nothing here ties auto recording to
        // a particular record mode.
        this.recordMode = recordMode;
        return this;
    }

    public ConfRecordMode getRecordMode() {
        return recordMode;
    }

    /**
     * 设置是否开启自动录制
     *
     * @param isAutoRecord 是否开启自动录制
     * @return 关联会议参数实体
     */
    public ConfCommonParam setIsAutoRecord(boolean isAutoRecord) {
        this.isAutoRecord = isAutoRecord;
        return this;
    }

    public boolean getIsAutoRecord() {
        return isAutoRecord;
    }

    /**
     * 设置访客无密码入会开关
     *
     * @param isGuestJoinConfWithoutPwd 访客无密码入会开关
     * @return 关联会议参数实体
     */
    public ConfCommonParam setIsGuestJoinConfWithoutPwd(boolean isGuestJoinConfWithoutPwd) {
        // Turning this switch on does not clear guestPwd, and setting a password does not turn the
        // switch off; both values stay as they were set.
        this.isGuestJoinConfWithoutPwd = isGuestJoinConfWithoutPwd;
        return this;
    }

    public boolean getIsGuestJoinConfWithoutPwd() {
        return isGuestJoinConfWithoutPwd;
    }

    /**
     * 设置访客入会密码
     *
     * @param guestPwd 访客入会密码
     * @return 关联会议参数实体
     */
    public ConfCommonParam setGuestPwd(String guestPwd) {
        this.guestPwd = guestPwd;
        return this;
    }

    public String getGuestPwd() {
        return guestPwd;
    }

    /**
     * 设置允许入会的用户
     *
     * @param confAllowJoinUser 允许入会的用户
     * @return 关联会议参数实体
     */
    public ConfCommonParam setConfAllowJoinUser(ConfAllowJoinUserType confAllowJoinUser) {
        // A null value means no allowed-user type was chosen.
        this.confAllowJoinUser = confAllowJoinUser;
        return this;
    }

    public ConfAllowJoinUserType getConfAllowJoinUser() {
        return confAllowJoinUser;
    }

    /**
     * 设置是否发送短信
     *
     * @param isSendSms 是否发送短信
     * @return 关联会议参数实体
     */
    public ConfCommonParam setIsSendSms(boolean isSendSms) {
        // The SMS and email switches are independent and both default to false, so no notification
        // flag is on unless set explicitly.
        this.isSendSms = isSendSms;
        return this;
    }

    public boolean getIsSendSms() {
        return isSendSms;
    }

    /**
     * 设置是否发送邮件
     *
     * @param isSendEmail 是否发送邮件
     * @return 关联会议参数实体
     */
    public ConfCommonParam setIsSendEmail(boolean isSendEmail) {
        this.isSendEmail = isSendEmail;
        return this;
    }

    public boolean getIsSendEmail() {
        return isSendEmail;
    }

    /**
     * 设置是否开启等候室
     *
     * @param isOpenWaitingRoom 是否开启等候室
     * @return 关联会议参数实体
     */
    public ConfCommonParam setIsOpenWaitingRoom(boolean isOpenWaitingRoom) {
        // Stored as given, with no check here of whether waiting rooms are available.
        this.isOpenWaitingRoom = isOpenWaitingRoom;
        return this;
    }

    public boolean getIsOpenWaitingRoom() {
        return isOpenWaitingRoom;
    }

    /**
     * 设置是否为体验会议
     *
     * @param isExperienceConf 是否为体验会议
     * @return 关联会议参数实体
     */
    public ConfCommonParam setIsExperienceConf(boolean isExperienceConf) {
        // Like the other switches, isExperienceConf defaults to false and changes only through
        // this setter.
        this.isExperienceConf = isExperienceConf;
        return this;
    }

    public boolean getIsExperienceConf() {
        return isExperienceConf;
    }
}
