/*
 * Declares the privacy and agreement operations without implementing them. Fetches of versions and
 * content, and the uploads, return RxJava Observables that callers subscribe to for the result.
 * Signing, the URL getters and the signed checks return their answer directly.
 */
package com.huawei.hwmbiz.login.api;

import com.huawei.hwmbiz.activation.ActivationDeviceType;
import com.huawei.hwmbiz.login.model.DevicePrivacyModel;
import com.huawei.hwmbiz.login.model.PrivacyContentModel;
import com.huawei.hwmbiz.login.model.PrivacyModel;
import com.huawei.hwmbiz.login.model.PrivacyType;
import com.huawei.hwmbiz.login.model.UserImprovePlanModel;

import io.reactivex.rxjava3.core.Observable;

/**
 * The privacy statement, service agreement and user improvement plan: their latest versions and
 * addresses, and the user's signing.
 */
public interface PrivacyApi {
    Observable<PrivacyModel> getLatestVersion();

    Observable<PrivacyModel> getLatestVersionSmartRooms();

    Observable<UserImprovePlanModel> getUserImprovePlanVersion();

    Observable<UserImprovePlanModel> getOnlineUserImprovePlanVersion();

    Observable<String> uploadSignVersion(String signVersion, boolean isAccept, PrivacyType privacyType);

    Observable<String> joinUserImprovePlan(String uploadVersion, boolean isJoin, PrivacyType privacyType);

    /**
     * sign and refuseSign take the same arguments and return nothing, so a caller gets neither a
     * result nor an error from either.
     */
    void sign(boolean needUploadSign, PrivacyType privacyType);

    void refuseSign(boolean needUploadSign, PrivacyType privacyType);

    /**
     * Each of the four URL getters receives a caller-given default address as its only argument.
     */
    String getPrivacyUrl(String defaultPrivacyUrl);

    String getServiceUrl(String defaultServiceUrl);

    String getPrivacyChangeUrl(String defaultUrl);

    String getUserImprovePlanUrl(String defaultUserImprovePlanUrl);

    boolean isSign();

    boolean isSignLatest();

    Observable<DevicePrivacyModel> getDevicePrivacy(ActivationDeviceType type, String deviceTypeWithOs);

    Observable<String> getTVLatestHtmlPath(PrivacyType privacyType);

    Observable<PrivacyContentModel> getSmartRoomsPrivacyContent(String acceptLanguage);
}
