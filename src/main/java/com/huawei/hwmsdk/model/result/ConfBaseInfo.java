/*
 * Holds one meeting's identity, subject, server and media types, passwords, join links, webinar
 * data and the server time. Setters exist for the id, vmrConfId, subject, server type, media type,
 * host and guest passwords, guest link and the experience flag, and each returns this for
 * chaining. confUuid, liveAddress, isWebinar, the audience fields and serverCurrentTime are
 * read-only here. Unfilled strings and enums read null, booleans false and the time 0.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ConfServerType;

/**
 * Basic information of a meeting.
 */
public class ConfBaseInfo {
    /**
     * Null until setConfId is called; confUuid, by contrast, has only a getter.
     */
    private String confId;

    private String confUuid;

    private String vmrConfId;

    private String confSubject;

    /**
     * The server type and media type enums stay null when their setters are skipped.
     */
    private ConfServerType confServerType;

    private ConfMediaType mediaType;

    /**
     * Host and guest passwords are kept as plain strings and returned exactly as stored.
     */
    private String hostPwd;

    private String guestPwd;

    private String guestJoinUri;

    /**
     * Where the meeting's live stream is watched.
     */
    private String liveAddress;

    /**
     * No setter here, so this reads false unless filled.
     */
    private boolean isWebinar;

    /**
     * A webinar's audience password and join link.
     */
    private String audiencePwd;

    private String audienceJoinUri;

    /**
     * False unless setIsExperienceConf(true) is called.
     */
    private boolean isExperienceConf;

    /**
     * Server time in milliseconds when the info was made.
     */
    private long serverCurrentTime;

    public ConfBaseInfo setConfId(String confId) {
        this.confId = confId;
        return this;
    }

    public String getConfId() {
        return confId;
    }

    public String getConfUuid() {
        return confUuid;
    }

    public ConfBaseInfo setVmrConfId(String vmrConfId) {
        this.vmrConfId = vmrConfId;
        return this;
    }

    public String getVmrConfId() {
        return vmrConfId;
    }

    public ConfBaseInfo setConfSubject(String confSubject) {
        this.confSubject = confSubject;
        return this;
    }

    public String getConfSubject() {
        return confSubject;
    }

    public ConfBaseInfo setConfServerType(ConfServerType confServerType) {
        this.confServerType = confServerType;
        return this;
    }

    public ConfServerType getConfServerType() {
        return confServerType;
    }

    public ConfBaseInfo setMediaType(ConfMediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public ConfMediaType getMediaType() {
        return mediaType;
    }

    public ConfBaseInfo setHostPwd(String hostPwd) {
        this.hostPwd = hostPwd;
        return this;
    }

    public String getHostPwd() {
        return hostPwd;
    }

    public ConfBaseInfo setGuestPwd(String guestPwd) {
        this.guestPwd = guestPwd;
        return this;
    }

    public String getGuestPwd() {
        return guestPwd;
    }

    public ConfBaseInfo setGuestJoinUri(String guestJoinUri) {
        this.guestJoinUri = guestJoinUri;
        return this;
    }

    public String getGuestJoinUri() {
        return guestJoinUri;
    }

    public String getLiveAddress() {
        return liveAddress;
    }

    public boolean getIsWebinar() {
        return isWebinar;
    }

    public String getAudiencePwd() {
        return audiencePwd;
    }

    public String getAudienceJoinUri() {
        return audienceJoinUri;
    }

    public ConfBaseInfo setIsExperienceConf(boolean isExperienceConf) {
        this.isExperienceConf = isExperienceConf;
        return this;
    }

    public boolean getIsExperienceConf() {
        return isExperienceConf;
    }

    /**
     * Returns 0 when the info was never filled with a server time.
     */
    public long getServerCurrentTime() {
        return serverCurrentTime;
    }
}
