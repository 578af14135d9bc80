/*
 * Extends AttendeeBaseInfo with per-attendee meeting fields such as a user id, hand-up and
 * speaking flags, state, device type, org id and join time, each with a setter that returns this.
 * The one derived value is the pinyin: getPinyin builds it from the inherited getName() through
 * HWMPinYin.toPinyin the first time it is needed and caches it in the pinyin field, so later calls
 * skip the conversion. A non-empty value given to setPinyin takes the place of the generated one.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmpinyin.HWMPinYin;
import com.huawei.hwmsdk.enums.ClientDeviceType;
import com.huawei.hwmsdk.enums.ConfAttendeeState;

public class MeetingAttendeeBaseInfo extends AttendeeBaseInfo {
    /**
     * Reads 0 until setUserId runs; no range check is made.
     */
    private int userId;

    /**
     * 是否举手
     */
    private boolean isHandup;

    /**
     * 与会者状态
     */
    private ConfAttendeeState state;

    /**
     * 是否匿名入会
     */
    private boolean isAnonymous;

    /**
     * 入会终端类型
     */
    private ClientDeviceType clientDeviceType;

    /**
     * 与会者OrgId
     */
    private String orgId;

    /**
     * 是否正在说话
     */
    private boolean isSpeaking;

    /**
     * 用户名拼音，为空时由名字生成
     */
    private String pinyin;

    /**
     * 与会者入会时间
     */
    private long joinTimeStamp;

    public MeetingAttendeeBaseInfo setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public int getUserId() {
        return userId;
    }

    public MeetingAttendeeBaseInfo setIsHandup(boolean isHandup) {
        this.isHandup = isHandup;
        return this;
    }

    public boolean getIsHandup() {
        return isHandup;
    }

    public MeetingAttendeeBaseInfo setState(ConfAttendeeState state) {
        this.state = state;
        return this;
    }

    public ConfAttendeeState getState() {
        return state;
    }

    public MeetingAttendeeBaseInfo setIsAnonymous(boolean isAnonymous) {
        this.isAnonymous = isAnonymous;
        return this;
    }

    public boolean getIsAnonymous() {
        return isAnonymous;
    }

    public MeetingAttendeeBaseInfo setClientDeviceType(ClientDeviceType clientDeviceType) {
        this.clientDeviceType = clientDeviceType;
        return this;
    }

    public ClientDeviceType getClientDeviceType() {
        return clientDeviceType;
    }

    public MeetingAttendeeBaseInfo setOrgId(String orgId) {
        this.orgId = orgId;
        return this;
    }

    public String getOrgId() {
        return orgId;
    }

    public MeetingAttendeeBaseInfo setIsSpeaking(boolean isSpeaking) {
        this.isSpeaking = isSpeaking;
        return this;
    }

    public boolean getIsSpeaking() {
        return isSpeaking;
    }

    public MeetingAttendeeBaseInfo setPinyin(String pinyin) {
        this.pinyin = pinyin;
        return this;
    }

    /**
     * 返回名字拼音
     */
    public String getPinyin() {
        // A null name returns an empty string before the cache is consulted, so even a pinyin set
        // through setPinyin is hidden while the name is null, and nothing is cached in this case.
        if (getName() == null) {
            return "";
        }

        // Null and empty both count as not yet computed, so an explicitly set empty string is
        // replaced by the generated value on this call.
        if (pinyin != null && pinyin.length() > 0) {
            return pinyin;
        }

        // Caches the result so the conversion runs once. For example, with a name set and pinyin
        // null, the first call converts and stores the text, and the second call returns it from
        // the check above. If the name later changes, the cached pinyin stays until setPinyin
        // stores null or an empty string to force recomputation.
        pinyin = HWMPinYin.toPinyin(this.getName(), "");
        return pinyin;
    }

    public MeetingAttendeeBaseInfo setJoinTimeStamp(long joinTimeStamp) {
        this.joinTimeStamp = joinTimeStamp;
        return this;
    }

    public long getJoinTimeStamp() {
        return joinTimeStamp;
    }
}
