package com.huawei.cloudlink.tup;

import com.huawei.hwmconf.sdk.dependency.ICastShareHandle;
import com.huawei.hwmconf.sdk.dependency.IScreenShareNotificationHandle;
import com.huawei.hwmconf.sdk.model.dataconf.entity.AnnotationType;
import com.huawei.hwmsdk.enums.AndroidAppIdeaHubCodeTableType;

/**
 * Feature switches and handles of the meeting engine, set by the app at start (before the SDK's
 * pre-init) and read by the SDK layer: chat and screen share on or off, render and capture
 * options, the screen-share notification and the cast capture handle.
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

    public static void setNeedConfChat(boolean needConfChat) {
        isNeedConfChat = needConfChat;
    }

    public static boolean isNeedScreenShare() {
        return isNeedScreenShare;
    }

    public static void setNeedScreenShare(boolean needScreenShare) {
        isNeedScreenShare = needScreenShare;
    }

    /**
     * Whether remote video is drawn by the video-output (VO) renderer.
     */
    public static boolean isIsEnableVO() {
        return isEnableVO;
    }

    public static void setIsEnableVO(boolean enableVO) {
        isEnableVO = enableVO;
    }

    /**
     * Whether the local preview is drawn by the VO renderer.
     */
    public static boolean isIsEnableLocalVO() {
        return isEnableLocalVO;
    }

    public static void setIsEnableLocalVO(boolean enableLocalVO) {
        isEnableLocalVO = enableLocalVO;
    }

    public static boolean isIsEnableExternalCapture() {
        return isEnableExternalCapture;
    }

    public static void setIsEnableExternalCapture(boolean enableExternalCapture) {
        isEnableExternalCapture = enableExternalCapture;
    }

    /**
     * Terminal type of TV builds ("android_smart"), "" otherwise.
     */
    public static String getTvTerminalType() {
        return tvTerminalType;
    }

    public static void setTvTerminalType(String terminalType) {
        tvTerminalType = terminalType == null ? "" : terminalType;
    }

    public static int getScreenShareMethod() {
        return screenShareMethod;
    }

    public static void setScreenShareMethod(int method) {
        screenShareMethod = method;
    }

    public static AnnotationType getAnnotationType() {
        return annotationType;
    }

    public static void setAnnotationType(AnnotationType type) {
        annotationType = type == null ? AnnotationType.MEETING_ANNOTATION : type;
    }

    /**
     * Join-code table of IdeaHub devices; null for other devices.
     */
    public static AndroidAppIdeaHubCodeTableType getAndroidAppIdeaHubCodeTableType() {
        return androidAppIdeaHubCodeTableType;
    }

    public static void setAndroidAppIdeaHubCodeTableType(AndroidAppIdeaHubCodeTableType type) {
        androidAppIdeaHubCodeTableType = type;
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
