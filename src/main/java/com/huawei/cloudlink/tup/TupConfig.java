package com.huawei.cloudlink.tup;

import com.huawei.hwmconf.sdk.dependency.ICastShareHandle;
import com.huawei.hwmconf.sdk.dependency.IScreenShareNotificationHandle;
import com.huawei.hwmconf.sdk.model.dataconf.entity.AnnotationType;
import com.huawei.hwmsdk.enums.AndroidAppIdeaHubCodeTableType;

/**
 * Feature switches and handles of the meeting engine, read by the SDK layer: chat and screen share
 * on or off, render and capture options (the switches keep the defaults below), and the
 * screen-share notification and cast capture handles, set by the app at start (the cast handle
 * only by an app that captures wired or wireless cast input itself).
 */
public final class TupConfig {

    private static volatile boolean isNeedConfChat = true;

    private static volatile boolean isNeedScreenShare = true;

    private static volatile boolean isEnableVO = false;

    private static volatile boolean isEnableLocalVO = false;

    private static volatile boolean isEnableExternalCapture = false;

    private static volatile String tvTerminalType = "";

    private static volatile int screenShareMethod = 0;

    private static volatile AnnotationType annotationType = AnnotationType.MEETING_ANNOTATION;

    private static volatile AndroidAppIdeaHubCodeTableType androidAppIdeaHubCodeTableType;

    private static volatile IScreenShareNotificationHandle screenShareNotificationHandle;

    private static volatile ICastShareHandle castShareHandle;

    private TupConfig() {
    }

    public static boolean isNeedConfChat() {
        return isNeedConfChat;
    }

    public static boolean isNeedScreenShare() {
        return isNeedScreenShare;
    }

    /**
     * Whether remote video is drawn by the video-output (VO) renderer.
     */
    public static boolean isIsEnableVO() {
        return isEnableVO;
    }

    /**
     * Whether the local preview is drawn by the VO renderer.
     */
    public static boolean isIsEnableLocalVO() {
        return isEnableLocalVO;
    }

    public static boolean isIsEnableExternalCapture() {
        return isEnableExternalCapture;
    }

    /**
     * Terminal type of TV builds ("android_smart"), "" otherwise.
     */
    public static String getTvTerminalType() {
        return tvTerminalType;
    }

    public static int getScreenShareMethod() {
        return screenShareMethod;
    }

    public static AnnotationType getAnnotationType() {
        return annotationType;
    }

    /**
     * Join-code table of IdeaHub devices; null for other devices.
     */
    public static AndroidAppIdeaHubCodeTableType getAndroidAppIdeaHubCodeTableType() {
        return androidAppIdeaHubCodeTableType;
    }

    public static IScreenShareNotificationHandle getScreenShareNotificationHandle() {
        return screenShareNotificationHandle;
    }

    public static void setScreenShareNotificationHandle(IScreenShareNotificationHandle handle) {
        screenShareNotificationHandle = handle;
    }

    public static ICastShareHandle getCastShareHandle() {
        return castShareHandle;
    }

    public static void setCastShareHandle(ICastShareHandle handle) {
        castShareHandle = handle;
    }
}
