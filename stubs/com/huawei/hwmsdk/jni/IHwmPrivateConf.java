/*
 * Stand-in for the native SDK: JNI entry of the private meeting APIs (state, manager, AR assist),
 * answered by MeetingEngine.
 */
package com.huawei.hwmsdk.jni;

import static com.huawei.hwmsdk.jni.MeetingEngine.*;

/**
 * Private meeting state: annotation permission, vote, AR assist, key-log upload.
 */
public final class IHwmPrivateConf {
    private static final IHwmPrivateConf INSTANCE = new IHwmPrivateConf();

    private static boolean uploadKeyLog;

    private IHwmPrivateConf() {
    }

    public static IHwmPrivateConf getInstance() {
        return INSTANCE;
    }

    public void setPrivateConfStateNotifyCallback(long pointer) {
        setCallback(PRIVATE_CONF_STATE, pointer);
    }

    public void setPrivateConfMgrNotifyCallback(long pointer) {
        setCallback(PRIVATE_CONF_MGR, pointer);
    }

    public void setPrivateConfArAssistNotifyCallback(long pointer) {
        setCallback(AR_ASSIST, pointer);
    }

    /**
     * Who may annotate shared content: the sharer only unless the host opened it.
     */
    public String getAnnotationPermission() {
        return annotationPermission == null ? "ANNOTATION_PERMISSION_SHARER_ONLY" : annotationPermission;
    }

    public String getConfArAssistState() {
        return arAssistState;
    }

    public int startArAssist(String state) {
        return MeetingEngine.startArAssist(state);
    }

    /**
     * The attendee in AR assist: the local one while it is on.
     */
    public synchronized String getArAssistUserInfo() {
        boolean on = self != null && !"AR_ASSIST_STATE_STOP".equals(arAssistState);
        return wrap("attendeeInfo", on ? attendee(self) : null);
    }

    public int setUploadKeyLog(boolean enable) {
        uploadKeyLog = enable;
        return OK;
    }
}
