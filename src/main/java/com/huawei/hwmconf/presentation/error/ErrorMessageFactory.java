package com.huawei.hwmconf.presentation.error;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.enums.SDKERR;

/**
 * Turns SDK result codes into the text shown to the user. Codes without a text of their own give
 * an empty string, and callers then show their own general text.
 */
public final class ErrorMessageFactory {

    /**
     * Error code reported to open-API callers for a failure without a more precise code.
     */
    public static final int COMMON_ERROR = SDKERR.UISDK_COMMON_ERROR.getValue();

    private static final String TAG = ErrorMessageFactory.class.getSimpleName();

    private ErrorMessageFactory() {
    }

    /**
     * The user-facing text for the code, or "" when there is none (also for success and null).
     */
    public static String create(SDKERR error) {
        int resId = getMessageResId(error);
        if (resId == 0) {
            HCLog.i(TAG, "no message for " + error);
            return "";
        }
        return Utils.getResContext().getString(resId);
    }

    /**
     * Counts an error that was shown with a general text, under the given event name.
     */
    public static void addCommonErrorUTAction(String eventName, int errorCode) {
        Foundation.getUTHandle().addUTActionCounter(eventName, String.valueOf(errorCode));
    }

    private static int getMessageResId(SDKERR error) {
        if (error == null) {
            return 0;
        }
        switch (error) {
            case SDK_CONFCTRL_TIMEOUT:
                return R.string.hwmconf_verification_code_error_server;
            case SDK_ACCESS_ERROR:
                return R.string.hwmconf_sip_disconnect_join_error;
            case UISDK_NO_NETWORK_ERROR:
                return R.string.hwmconf_network_error;
            case CMS_CONF_AUTHEN_NEED_PASSWORD:
                return R.string.hwmconf_join_input_pwd_hint;
            case CMS_CONF_DATA_NOT_FOUND:
            case CMS_CONF_NOT_FOUND_OR_AUTH_FAILED:
                return R.string.hwmconf_joinbeforehost_enter_correct_password;
            case CMS_CONF_LINK_LOGIN_LOCKED:
            case CMS_CONF_ANONYMOUS_LOGIN_LOCKED:
                return R.string.hwmconf_input_tomuch_error_pwd;
            case CMS_RENAME_CONTAINS_SENSITIVEWORDS:
                return R.string.hwmconf_rename_contain_sensitiveword;
            case APP_CANNOT_ACCEPT_INVITE_SHARE:
                return R.string.hwmconf_receive_share_invitation_with_no_permission;
            case RTC_SDK_SYNSEND_MSG_ERR:
            case RTC_SDK_PARAM_ERROR:
                return R.string.hwmconf_rtc_joinmeeting_error020;
            case UISDK_COMMON_ERROR:
                return R.string.hwmconf_general_errors_tips;
            default:
                return 0;
        }
    }
}
