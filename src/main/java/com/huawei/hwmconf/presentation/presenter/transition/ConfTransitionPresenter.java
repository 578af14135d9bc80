/*
 * Base presenter for the transition screen shown while moving between the main meeting and
 * breakout rooms. It holds the view, a tip name, an ask-help flag and a destroyed flag, which
 * subclasses read in their SDK callbacks. When it is built it records the current audio route, and
 * restoreAudioRoute later compares the live route against that record. Its lifecycle hooks and the
 * three transition methods only log here.
 */
package com.huawei.hwmconf.presentation.presenter.transition;

import com.huawei.hwmconf.presentation.presenter.Presenter;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.AudioRouteType;
import com.huawei.hwrouter.audiorouter.HWAudioManager;

public class ConfTransitionPresenter implements Presenter {

    private static final String TAG = ConfTransitionPresenter.class.getSimpleName();

    IConfTransitionView transitionView;

    String uiTipName;

    boolean destroyed;

    boolean byAnswerAskHelp;

    AudioRouteType preAudioRouteType;

    ConfTransitionPresenter(IConfTransitionView transitionView) {
        this.transitionView = transitionView;
        // The route is captured once at construction, before any join or return request, so it
        // reflects the route in use before the transition began.
        this.preAudioRouteType = NativeSDK.getDeviceMgrApi().getAudioRoute();
    }

    @Override
    public void onResume() {
        HCLog.d(TAG, "onResume");
    }

    @Override
    public void onStop() {
        HCLog.d(TAG, "onStop");
    }

    @Override
    public void onPause() {
        HCLog.d(TAG, "onPause");
    }

    @Override
    public void onDestroy() {

        // Subclasses check this flag in their connected notifications and skip view updates after
        // destruction. The SDK may still deliver a notification that was already in flight.
        destroyed = true;

    }

    public void backToMainConf() {
        HCLog.d(TAG, "backToMainConf");

    }

    public void enterOtherBreakoutConf(String breakoutId) {
        HCLog.d(TAG, "enterOtherBreakoutConf");

    }


    public void enterBreakoutConf(String breakoutId) {
        HCLog.d(TAG, "enterBreakoutConf");

    }

    public void setUiTipName(String uiTipName) {
        this.uiTipName = uiTipName;
    }

    public void setByAnswerAskHelp(boolean byAnswerAskHelp) {
        this.byAnswerAskHelp = byAnswerAskHelp;
    }

    public void restoreAudioRoute() {
        // The routes are compared as enum values. changeAudioRouter is called only when they
        // differ, and with equal routes the call is skipped. Calling this method more than once
        // therefore triggers a switch only while the mismatch persists.
        if (preAudioRouteType != NativeSDK.getDeviceMgrApi().getAudioRoute()) {
            HWAudioManager.getInstance().changeAudioRouter();
            HCLog.i(TAG, "restoreAudioRoute");
        }
    }

}
