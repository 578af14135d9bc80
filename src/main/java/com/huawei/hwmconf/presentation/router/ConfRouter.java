package com.huawei.hwmconf.presentation.router;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.route.RouterMap;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.model.result.JoinConfResultInfo;

/**
 * Opens the in-meeting screen (route IN_MEETING_URL) with the action that tells it how the call
 * or meeting came about, and remembers how the current meeting was joined.
 */
public final class ConfRouter {

    /**
     * Route of the in-meeting screen.
     */
    public static final String IN_MEETING_URL = "cloudlink://hwmeeting/conf?action=inmeeting";

    public static final String ACTION_START_CALL = "com.huawei.hwmconf.action.START_CALL";

    public static final String ACTION_START_CTD = "com.huawei.hwmconf.action.START_CTD";

    public static final String ACTION_NEW_INCOMING_CALL = "com.huawei.hwmconf.action.NEW_INCOMING_CALL";

    public static final String ACTION_NEW_INCOMING_CONF = "com.huawei.hwmconf.action.NEW_INCOMING_CONF";

    public static final String ACTION_START_CONF = "com.huawei.hwmconf.action.START_CONF";

    public static final String ACTION_JOIN_BY_ID = "com.huawei.hwmconf.action.JOIN_BY_ID";

    public static final String ACTION_JOIN_BY_VMR = "com.huawei.hwmconf.action.JOIN_BY_VMR";

    public static final String ACTION_JOIN_CONF_ONE_KEY = "com.huawei.hwmconf.action.JOIN_CONF_ONE_KEY";

    public static final String ACTION_ANONYMOUS_JOIN_CONF = "com.huawei.hwmconf.action.ANONYMOUS_JOIN_CONF";

    public static final String ACTION_RETURN_TO_CONF = "com.huawei.hwmconf.action.RETURN_TO_CONF";

    private static final String TAG = ConfRouter.class.getSimpleName();

    private static volatile String joinConfType = "";

    private ConfRouter() {
    }

    /**
     * The action of the last join or start (e.g. ACTION_ANONYMOUS_JOIN_CONF); "" before any.
     */
    public static String getJoinConfType() {
        return joinConfType;
    }

    /**
     * Opens the meeting joined by link or ID (the join already succeeded).
     */
    public static void actionJoinConfOneKey(JoinConfResultInfo joinConfResult) {
        HCLog.i(TAG, "actionJoinConfOneKey " + joinConfResult);
        joinConfType = ACTION_JOIN_CONF_ONE_KEY;
        openInMeeting(ACTION_JOIN_CONF_ONE_KEY);
    }

    /**
     * Opens the meeting joined without an account.
     */
    public static void actionAnonymousJoinConf(JoinConfResultInfo joinConfResult) {
        HCLog.i(TAG, "actionAnonymousJoinConf " + joinConfResult);
        joinConfType = ACTION_ANONYMOUS_JOIN_CONF;
        openInMeeting(ACTION_ANONYMOUS_JOIN_CONF);
    }

    /**
     * Opens the meeting joined by its ID and password.
     */
    public static void actionJoinConfById() {
        joinConfType = ACTION_JOIN_BY_ID;
        openInMeeting(ACTION_JOIN_BY_ID);
    }

    /**
     * Opens the meeting this user just created.
     */
    public static void actionStartConf() {
        joinConfType = ACTION_START_CONF;
        openInMeeting(ACTION_START_CONF);
    }

    /**
     * Opens the screen of an outgoing call.
     */
    public static void actionStartCall(boolean isVideo) {
        Intent intent = buildIntent(ACTION_START_CALL);
        if (intent != null) {
            intent.putExtra("isVideo", isVideo);
            start(intent);
        }
    }

    /**
     * Brings the running call or meeting back to the front.
     */
    public static void returnToConf() {
        openInMeeting(ACTION_RETURN_TO_CONF);
    }

    private static void openInMeeting(String action) {
        Intent intent = buildIntent(action);
        if (intent != null) {
            start(intent);
        }
    }

    private static Intent buildIntent(String action) {
        String className = RouterMap.getInstance().getActivityPackageName(IN_MEETING_URL);
        if (TextUtils.isEmpty(className)) {
            HCLog.e(TAG, "no route for " + IN_MEETING_URL);
            return null;
        }
        Intent intent = new Intent(action);
        intent.setClassName(Utils.getApp(), className);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    private static void start(Intent intent) {
        Context context = Utils.getApp();
        HCLog.i(TAG, "open in-meeting screen: " + intent.getAction());
        context.startActivity(intent);
    }
}
