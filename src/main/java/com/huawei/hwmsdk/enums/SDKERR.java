/*
 * Turns native result numbers into constants: SdkApi.toSdkErr and SdkApi.callAsync pass each
 * native return code through enumOf, and the constant then reaches the callbacks' onFailed. Apart
 * from 0 and 1, the numbers sit in the blocks 10001-10006, 20001-20002, 30001-30013, 50001-50009
 * and 60001.
 */
package com.huawei.hwmsdk.enums;

/**
 * Result code of the meeting SDK, with its number and a description.
 */
public enum SDKERR {
    /**
     * callAsync treats every nonzero native return as a failure and maps it through enumOf.
     */
    SDKERR_SUCCESS(0, "success"),
    /**
     * Has the value 1 and is also what enumOf returns for any number not listed here.
     */
    SDKERR_UNKOWN(1, "unknown error"),
    SDK_ACCESS_ERROR(10001, "access to the server failed"),
    SDK_CONFCTRL_TIMEOUT(10002, "meeting control request timed out"),
    SDK_CONFCTRL_E_ERR_HTTP_BUSY(10003, "server is busy"),
    SDK_CONFCTRL_GET_PARTICIPANT_ID_FAILED(10004, "participant not found"),
    SDK_REQUEST_OPERATE_NEED_PERMISSION(10005, "the operation needs the host's permission"),
    SDK_SVN_DETECT_FAILED(10006, "network detection failed"),
    RTC_SDK_SYNSEND_MSG_ERR(20001, "sending the message failed"),
    RTC_SDK_PARAM_ERROR(20002, "invalid parameter"),
    CMS_AUTH_INVALID_UUID(30001, "invalid user identity"),
    CMS_ONLINE_CONF_IN_COMMUNAL(30002, "the meeting room is in use by another meeting"),
    CMS_CONF_GUEST_INVITE_NOT_ALLOW(30003, "guests may not invite"),
    CMS_CONF_EXCEPTION(30004, "meeting error"),
    CMS_GUEST_NO_PERMISSION_OPERATION(30005, "guests have no permission for this operation"),
    CMS_RENAME_CONTAINS_SENSITIVEWORDS(30006, "the name contains sensitive words"),
    CMS_CONF_PARTICIPANT_NOT_EXIST(30007, "the participant is not in the meeting"),
    CMS_CONF_AUTHEN_NEED_PASSWORD(30008, "the meeting needs a password"),
    CMS_CONF_DATA_NOT_FOUND(30009, "meeting not found"),
    CMS_CONF_NOT_FOUND_OR_AUTH_FAILED(30010, "meeting not found or authentication failed"),
    CMS_CONF_LINK_LOGIN_LOCKED(30011, "joining by link is locked"),
    CMS_CONF_ANONYMOUS_LOGIN_LOCKED(30012, "anonymous joining is locked"),
    CMS_PARTICIPANT_AUTHENTICATION_FAILED(30013, "participant authentication failed"),
    UISDK_COMMON_ERROR(50001, "common error"),
    UISDK_API_INVALID_PARAMETERS(50002, "invalid parameters"),
    UISDK_NO_NETWORK_ERROR(50003, "network unavailable"),
    UISDK_HTTP_SERVER_ERROR(50004, "server error"),
    UISDK_HTTP_CONNECT_SERVER_TIMEOUT_ERROR(50005, "connecting to the server timed out"),
    UISDK_LOGIN_INVALID_PASSWORD_PARAMETER(50006, "invalid account or password"),
    UISDK_UNLOGIN_ERROR(50007, "not logged in"),
    UISDK_REPEATED_LOGIN_ERROR(50008, "already logged in"),
    UISDK_SIP_CHECK_TIMEOUT(50009, "SIP registration check timed out"),
    APP_CANNOT_ACCEPT_INVITE_SHARE(60001, "the app cannot accept an invitation to share");

    private final int value;

    private final String description;

    SDKERR(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * The native number, for example 30008 for CMS_CONF_AUTHEN_NEED_PASSWORD; enumOf(getValue())
     * returns the same constant because no two numbers repeat.
     */
    public int getValue() {
        return value;
    }

    /**
     * Readable text only; lookups go by number.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Returns the constant with the given value, or {@link #SDKERR_UNKOWN} when none has it.
     */
    public static SDKERR enumOf(int value) {
        // Scans a fresh copy from values() in declaration order and returns the first constant
        // whose number matches.
        for (SDKERR item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        // Unlisted codes land here, for example enumOf(10007) gives SDKERR_UNKOWN, so the result
        // is never null.
        return SDKERR_UNKOWN;
    }
}
