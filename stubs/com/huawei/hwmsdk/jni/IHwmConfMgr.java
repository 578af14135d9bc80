/* Stand-in for the native SDK: JNI entry of the meeting-manager API, answered by MeetingEngine. */
package com.huawei.hwmsdk.jni;

import static com.huawei.hwmsdk.jni.MeetingEngine.*;

/**
 * Creating and joining meetings. A call returns 0 when accepted; the outcome (including a
 * refused password) follows through the result callback under the call's name.
 */
public final class IHwmConfMgr {
    private static final IHwmConfMgr INSTANCE = new IHwmConfMgr();

    private IHwmConfMgr() {
    }

    public static IHwmConfMgr getInstance() {
        return INSTANCE;
    }

    public void setConfMgrNotifyCallback(long pointer) {
        setCallback(CONF_MGR, pointer);
    }

    public boolean isInConf() {
        return inConf();
    }

    public int createConf(String subject, String guestPwd, boolean video, boolean waitingRoom, String allowJoinUserType,
            boolean experience) {
        return MeetingEngine.createConf(subject, guestPwd, video, waitingRoom, allowJoinUserType, experience);
    }

    public int joinConfById(String confId, String password, boolean micOn, boolean camOn, boolean spkOn,
            boolean stopConflictConf) {
        muteSpeaker(!spkOn);
        return joinConf("joinConfById", confId, password, micOn, camOn, stopConflictConf);
    }

    public int joinConfByLink(String random, String nickName, boolean micOn, boolean camOn, boolean spkOn) {
        muteSpeaker(!spkOn);
        return MeetingEngine.joinConfByLink(random, nickName, micOn, camOn);
    }

    /**
     * Basic information of any meeting of the registry, by ID.
     */
    public synchronized String getConfBaseInfo(String confId) {
        Meeting meeting = findMeeting(confId);
        return wrap("confBaseInfo", meeting == null ? null : obj("confId", meeting.confId, "confSubject",
                meeting.subject, "mediaType", meeting.mediaType, "confServerType", meeting.serverType, "guestPwd", meeting.guestPwd));
    }

    public int queryNonceByType(String type) {
        return queryNonce(type);
    }
}
