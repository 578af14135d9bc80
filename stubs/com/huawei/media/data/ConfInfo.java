/* Stand-in for the TupConf data-conference engine (the parameters of a conference instance). */
package com.huawei.media.data;

public class ConfInfo {
    private int confId;

    private String confKey;

    private int confOption;

    private String hostKey;

    private long userId;

    private String userName;

    private int userInfoLen;

    private byte[] userInfo;

    private String svrIp;

    private String svrinterIp;

    private String confTitle;

    private String siteId;

    private String siteUrl;

    private String userUri;

    private int m;

    private int t;

    private int callId;

    private int cooperateDetect;

    private int ideahubRenderMethod;

    private int ideahubSurfaceViewHandle;

    private int ideahubEncodeDataMethod;

    private int ideahubAnnotationMethod;

    private int screenShareMethodMethod;

    public int getConfId() {
        return confId;
    }

    public void setConfId(int confId) {
        this.confId = confId;
    }

    public void setConfKey(String confKey) {
        this.confKey = confKey;
    }

    public void setConfOption(int confOption) {
        this.confOption = confOption;
    }

    public String getHostKey() {
        return hostKey;
    }

    public void setHostKey(String hostKey) {
        this.hostKey = hostKey;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserInfoLen(int userInfoLen) {
        this.userInfoLen = userInfoLen;
    }

    public void setUserInfo(byte[] userInfo) {
        this.userInfo = userInfo;
    }

    public String getSvrIp() {
        return svrIp;
    }

    public void setSvrIp(String svrIp) {
        this.svrIp = svrIp;
    }

    public void setSvrinterIp(String svrinterIp) {
        this.svrinterIp = svrinterIp;
    }

    public void setConfTitle(String confTitle) {
        this.confTitle = confTitle;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public String getUserUri() {
        return userUri;
    }

    public void setUserUri(String userUri) {
        this.userUri = userUri;
    }

    public int getM() {
        return m;
    }

    public void setM(int m) {
        this.m = m;
    }

    public int getT() {
        return t;
    }

    public void setT(int t) {
        this.t = t;
    }

    public int getCallId() {
        return callId;
    }

    public void setCallId(int callId) {
        this.callId = callId;
    }

    public void setCooperateDetect(int cooperateDetect) {
        this.cooperateDetect = cooperateDetect;
    }

    public int getIdeahubRenderMethod() {
        return ideahubRenderMethod;
    }

    public void setIdeahubRenderMethod(int ideahubRenderMethod) {
        this.ideahubRenderMethod = ideahubRenderMethod;
    }

    public int getIdeahubSurfaceViewHandle() {
        return ideahubSurfaceViewHandle;
    }

    public void setIdeahubSurfaceViewHandle(int ideahubSurfaceViewHandle) {
        this.ideahubSurfaceViewHandle = ideahubSurfaceViewHandle;
    }

    public int getIdeahubEncodeDataMethod() {
        return ideahubEncodeDataMethod;
    }

    public void setIdeahubEncodeDataMethod(int ideahubEncodeDataMethod) {
        this.ideahubEncodeDataMethod = ideahubEncodeDataMethod;
    }

    public int getIdeahubAnnotationMethod() {
        return ideahubAnnotationMethod;
    }

    public void setIdeahubAnnotationMethod(int ideahubAnnotationMethod) {
        this.ideahubAnnotationMethod = ideahubAnnotationMethod;
    }

    public void setScreenShareMethodMethod(int screenShareMethodMethod) {
        this.screenShareMethodMethod = screenShareMethodMethod;
    }
}
