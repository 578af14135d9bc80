/*
 * Declares the usage-tracking events that can be reported; the interface keeps no state, so how
 * and when events are sent rests wholly on the supplied implementation.
 */
package com.huawei.hwmfoundation.depency;

import org.json.JSONObject;

/**
 * Usage-tracking (UT) reporter. Each method reports one kind of event.
 */
public interface IUTHandle {
    /**
     * Counts an event; args are its free-form attributes in order.
     */
    void addUTActionCounter(String eventId, String... args);

    void addUTAudioRouterInfo(int routeType, int reason);

    void addUTBizApiWithStatus(int status, String eventId);

    void addUTCommonJoinConf(String confId, int joinType, String resultCode, String reason);

    void addUTConfShare(String confType, String role, String confId, String shareType, String joinRole);

    void addUTDataConfState(String confId, int type, int state, int reason);

    void addUTInvalidUrl(String url);

    void addUTJoinDataConf(String result);

    void addUTUiPageStatus(String eventId, String pageName, String value, JSONObject params);

    void addUTUiUserClick(String pageName, String viewName, JSONObject params);

    /**
     * Takes the upgrade check's result and cost time, then pairs each apk argument with its app
     * counterpart (package name, version name, target SDK, minimum SDK), so one event carries both
     * sides for comparison.
     */
    void addUTUpgradeVerify(String result, String costTime, String downloadPath, long apkSize,
        String apkPackageName, String appPackageName, String apkVersionName, String appVersionName,
        int apkTargetSdk, int appTargetSdk, int apkMinSdk, int appMinSdk);

    void addUTUploadPrivacySign(boolean isAccept, String signVersion, String language, String result);

    void privacyStatementSigned();
}
