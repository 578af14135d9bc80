/* Stand-in for the TupConf data-conference engine (the phone-dial-in settings of a conference). */
package com.huawei.media.data;

/**
 * Six string settings; only the conference id, server URL and host password can be read back.
 */
public class PhoneConfigInfo {
    private String confId;

    private String confNum;

    private String sessFlag;

    private String serverUrl;

    private String attendeeNum;

    private String hostPwd;

    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public void setConfNum(String confNum) {
        this.confNum = confNum;
    }

    public void setSessFlag(String sessFlag) {
        this.sessFlag = sessFlag;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setAttendeeNum(String attendeeNum) {
        this.attendeeNum = attendeeNum;
    }

    public String getHostPwd() {
        return hostPwd;
    }

    public void setHostPwd(String hostPwd) {
        this.hostPwd = hostPwd;
    }
}
