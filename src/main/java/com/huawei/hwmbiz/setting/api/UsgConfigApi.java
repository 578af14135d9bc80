/*
 * Declares the contract for the server-sent app configuration. Two entry points take a
 * Configuration: one reports its outcome as an Observable and the other returns nothing. Every
 * other method hands back one typed value (text, number, flag or list) through an Observable,
 * which the caller has to subscribe to. Only getPriceAddress and getActivationAddress take an
 * argument, so their answers can vary with the Context or the device type.
 */
package com.huawei.hwmbiz.setting.api;

import android.content.Context;

import com.huawei.hwmbiz.activation.ActivationDeviceType;
import com.huawei.hwmbiz.login.model.config.Configuration;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * The configuration the USG server sends to the app (not the SDK's own): applying it, and typed
 * getters that fall back to built-in defaults.
 */
public interface UsgConfigApi {
    /**
     * Unlike setUSGConfig, this reports the outcome as a Boolean through the returned Observable.
     */
    Observable<Boolean> dealWithUsgConfig(Configuration configuration);

    void setUSGConfig(Configuration configuration);

    Observable<String> getChineseHelpUrl();

    Observable<String> getOtherLanguageHelpUrl();

    Observable<List<String>> getOutgoingShowNumberList();

    Observable<Integer> isLockShareAllowed();

    Observable<String> getInternetServer();

    Observable<String> getMiddleServer();

    Observable<String> getCastHelpDetailUrl();

    Observable<Integer> getImTextLimit();

    Observable<String> getOpsAddress();

    Observable<String> getFreePersonConfResources();

    Observable<String> getFreeEnterpriseConfResources();

    Observable<String> getFreePersonSingleConfDuration();

    Observable<String> getFreeEnterpriseSingleConfDuration();

    Observable<String> getPriceAddress(Context context);

    Observable<List<String>> getEnterpriseManagementItems();

    Observable<List<String>> getImprovedMeetingExperienceItems();

    /**
     * The address depends on the device type passed in.
     */
    Observable<String> getActivationAddress(ActivationDeviceType type);

    Observable<Integer> getActivationSwitch();

    Observable<String> getSmartCustomerServiceAddress();

    Observable<Boolean> isUploadConfKeyLog();

    /**
     * The Integer getters for the microphone and camera stand beside the Boolean getMicSwitch and
     * getCameraSwitch below, and all four are deprecated.
     */
    @Deprecated
    Observable<Integer> getIsMicrophoneAllowed();

    @Deprecated
    Observable<Integer> getIsCameraAllowed();

    @Deprecated
    Observable<Boolean> getCameraSwitch();

    @Deprecated
    Observable<Boolean> getMicSwitch();

    Observable<Integer> getInactiveWebinarMaximumAttendees();

    Observable<Integer> getInactiveWebinarMaximumAudiences();

    Observable<Integer> getInactiveConfMaxDuration();

    Observable<String> getThirdPartyDataShareUrl();

    Observable<String> getActivationApplyAddr();

    Observable<Integer> getConfListDayRange();

    Observable<Integer> getHarmonyContinuationSwitch();

    Observable<Integer> getAutoUpgradeSwitch();

    Observable<Integer> getCloudLiveSwitch();
}
