/*
 * Holds meeting fields copied from the SDK's MeetingInfo by newInstance, which is the only code
 * that fills the VMR ID, UUID, video flag and host password, since those have no setters. The
 * remaining fields have setters so callers can overwrite or blank them on the copy afterwards.
 * toString prints only the ID and type, so passwords and join links stay out of its output.
 */
package com.huawei.hwmconf.sdk.model.conf.entity;

import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.model.result.MeetingInfo;

/**
 * Meeting details handed to the UI layer and to open-API callers: ID, subject, join links and
 * passwords for guests and (webinar) audience. It is a copy, so the share code may blank fields
 * without touching the SDK's meeting info.
 */
public class ConfInfo {

    private String confId;

    private String vmrConfId;

    private String confSubject;

    private String confUuid;

    /**
     * Defaults to NORMAL, which is also the type an empty ConfInfo from a null meeting reports.
     */
    private ConfType confType = ConfType.NORMAL;

    private boolean isVideoConf;

    private String confPwd;

    private String hostPwd;

    private String confGuestUri;

    /**
     * The audience fields start as empty strings rather than null, unlike the other strings, so an
     * empty ConfInfo returns "" for them.
     */
    private String audienceJoinPwd = "";

    private String audienceJoinUri = "";

    /**
     * Copies the fields of the SDK's meeting info; a null meeting gives an empty ConfInfo.
     */
    public static ConfInfo newInstance(MeetingInfo meetingInfo) {
        ConfInfo confInfo = new ConfInfo();
        // A null meeting leaves every field at its default: null strings, false video flag, NORMAL
        // type.
        if (meetingInfo == null) {
            return confInfo;
        }
        confInfo.confId = meetingInfo.getConfId();
        confInfo.vmrConfId = meetingInfo.getVmrConfId();
        confInfo.confSubject = meetingInfo.getConfSubject();
        confInfo.confUuid = meetingInfo.getConfUuid();
        // getIsWebinar true maps to WEBINAR, false to NORMAL.
        confInfo.confType = meetingInfo.getIsWebinar() ? ConfType.WEBINAR : ConfType.NORMAL;
        // Only CONF_MEDIA_VIDEO sets the flag; every other media type leaves it false.
        confInfo.isVideoConf = meetingInfo.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO;
        // The SDK's guest password is stored as confPwd, next to hostPwd for the host role.
        confInfo.confPwd = meetingInfo.getGuestPwd();
        confInfo.hostPwd = meetingInfo.getHostPwd();
        confInfo.confGuestUri = meetingInfo.getGuestJoinUri();
        // Unlike the other copied strings, the audience values pass through
        // StringUtil.parseStringValue before being stored.
        confInfo.audienceJoinPwd = StringUtil.parseStringValue(meetingInfo.getAudiencePwd());
        confInfo.audienceJoinUri = StringUtil.parseStringValue(meetingInfo.getAudienceJoinUri());
        return confInfo;
    }

    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public String getVmrConfId() {
        return vmrConfId;
    }

    public String getConfSubject() {
        return confSubject;
    }

    public void setConfSubject(String confSubject) {
        this.confSubject = confSubject;
    }

    public String getConfUuid() {
        return confUuid;
    }

    public ConfType getConfType() {
        return confType;
    }

    public void setConfType(ConfType confType) {
        this.confType = confType;
    }

    public boolean isVideoConf() {
        return isVideoConf;
    }

    public String getConfPwd() {
        return confPwd;
    }

    public void setConfPwd(String confPwd) {
        this.confPwd = confPwd;
    }

    public String getHostPwd() {
        return hostPwd;
    }

    public String getConfGuestUri() {
        return confGuestUri;
    }

    public void setConfGuestUri(String confGuestUri) {
        this.confGuestUri = confGuestUri;
    }

    public String getAudienceJoinPwd() {
        return audienceJoinPwd;
    }

    public void setAudienceJoinPwd(String audienceJoinPwd) {
        this.audienceJoinPwd = audienceJoinPwd;
    }

    public String getAudienceJoinUri() {
        return audienceJoinUri;
    }

    public void setAudienceJoinUri(String audienceJoinUri) {
        this.audienceJoinUri = audienceJoinUri;
    }

    @Override
    public String toString() {
        return "ConfInfo{confId=" + confId + ", confType=" + confType + '}';
    }
}
