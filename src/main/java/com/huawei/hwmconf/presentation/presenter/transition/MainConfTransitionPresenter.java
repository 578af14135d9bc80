/*
 * Handles the return from a breakout room to the main meeting. backToMainConf sends the current
 * mic, speaker and camera state to the SDK's returnMainconf. If that fails, the user sees a toast
 * and the view is told the transition failed. A successful connection arrives as either the
 * conf-manager connected notification or the breakout connected notification, and both run
 * processConfConnected. That method sets the UI mode and, unless the presenter is destroyed, posts
 * a sticky tip, reports success to the view, picks the main-room bubble tip mode and restores the
 * audio route. The constructor registers both listeners and onDestroy removes them.
 */
package com.huawei.hwmconf.presentation.presenter.transition;

import android.view.Gravity;
import android.widget.Toast;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.ConfUIState;
import com.huawei.hwmconf.presentation.eventbus.EnterInMeetingTipsEvent;
import com.huawei.hwmconf.presentation.interactor.strategy.confui.ConfUiMode;
import com.huawei.hwmconf.presentation.interactor.strategy.confui.ConfUiStrategyFactory;
import com.huawei.hwmconf.presentation.view.component.breakout.BreakOutConfHelper;
import com.huawei.hwmconf.presentation.view.component.breakout.BreakoutMainConfBubbleTipMenuLayout;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfCtrlNotifyCallback;
import com.huawei.hwmsdk.callback.simple.ConfMgrNotifyCallback;
import com.huawei.hwmsdk.common.AudioRouteHelper;
import com.huawei.hwmsdk.common.CallbackManager;
import com.huawei.hwmsdk.common.RenderHelper;
import com.huawei.hwmsdk.common.SdkCallbackWithErrorData;
import com.huawei.hwmsdk.enums.BreakoutConfStatus;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.DeviceStatus;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.param.ReturnConfParam;
import com.huawei.hwmsdk.model.result.ConfConnectedInfo;
import com.huawei.hwmsdk.model.result.ConfEndInfo;
import com.huawei.hwmsdk.model.result.JoinConfFailedInfo;
import com.huawei.hwmsdk.model.result.JoinConfResultInfo;

import org.greenrobot.eventbus.EventBus;

public class MainConfTransitionPresenter extends ConfTransitionPresenter {

    private static final String TAG = MainConfTransitionPresenter.class.getSimpleName();

    /**
     * Listener for meeting-level events. A meeting end is passed straight to the view, whatever
     * the transition state.
     */
    private ConfMgrNotifyCallback confMgrNotifyCallback = new ConfMgrNotifyCallback() {
        @Override
        public void onConfEndedNotify(SDKERR reason, String description, ConfEndInfo info) {
            HCLog.i(TAG, "onConfEndedNotify " + reason);
            transitionView.onConfEnd();
        }

        @Override
        public void onConfConnectedNotify(ConfConnectedInfo confConnectedInfo) {
            // The notification is logged as unexpected, yet it is still treated as a successful
            // return. Rendering and the audio route are set up from its media type first, and only
            // when the info is non-null.
            HCLog.e(TAG, "report unexpected onConfConnectedNotify");
            if (confConnectedInfo != null) {
                JoinConfResultInfo joinConfResultInfo = new JoinConfResultInfo();
                joinConfResultInfo.setMediaType(confConnectedInfo.getConfMediaType());
                RenderHelper.init(joinConfResultInfo);
                AudioRouteHelper.setInCall();
                AudioRouteHelper.resetAudioRoute(joinConfResultInfo);
            } else {
                HCLog.e(TAG, "confConnectedInfo null");
            }
            // Runs even when the info is null, so the UI mode switch and the success path do not
            // depend on the connected info.
            processConfConnected();
        }
    };

    private ConfCtrlNotifyCallback confCtrlNotifyCallback = new ConfCtrlNotifyCallback() {
        @Override
        public void onBreakoutConfConnectedNotify(ConfConnectedInfo confConnectedInfo) {
            HCLog.i(TAG, "main conf onBreakoutConfConnectedNotify");
            // The SDK may report the return to the main room through the breakout channel, so this
            // path shares the same completion logic.
            processConfConnected();
        }
    };

    public MainConfTransitionPresenter(IConfTransitionView transitionView) {
        super(transitionView);
        // These listeners stay registered until onDestroy. If onDestroy is skipped, they keep a
        // reference to this presenter and its view.
        NativeSDK.getConfMgrApi().addConfMgrNotifyCallback(confMgrNotifyCallback);
        NativeSDK.getConfCtrlApi().addConfCtrlNotifyCallback(confCtrlNotifyCallback);
    }

    private void processConfConnected(){
        // The UI mode is set before the destroyed check, so it switches to main conf even when the
        // screen has already gone.
        ConfUiStrategyFactory.setCurrentConfUiMode(ConfUiMode.MODE_MAIN_CONF);
        if (!destroyed) {
            String text = Utils.getResContext().getString(R.string.hwmconf_breakoutrooms_returned_to_mainroom);
            // The event is posted sticky so that a meeting screen subscribing later still receives
            // the "returned to main room" tip.
            EventBus.getDefault().postSticky(new EnterInMeetingTipsEvent(text,
                    10001));
            transitionView.onTransitionSuccess();
            // Runs after onTransitionSuccess, so the tip mode reflects the breakout state the SDK
            // reports once the main room is connected.
            updateBreakoutTipMode();
            restoreAudioRoute();
        } else {
            HCLog.i(TAG, "onConfConnectedNotify while destroyed");
        }
    }

    /**
     * The tip mode starts as MODE_UNKNOWN and changes only when the breakout state passes
     * fakeInBreakoutConfState. Every path ends in switchMainConfTipMode, so an invalid state still
     * resets the tip to unknown.
     */
    private void updateBreakoutTipMode() {
        BreakoutConfStatus status = NativeSDK.getConfStateApi().getBreakoutConfState();
        BreakoutMainConfBubbleTipMenuLayout.BreakoutMainConfTipMode breakoutMainConfTipMode
                = BreakoutMainConfBubbleTipMenuLayout.BreakoutMainConfTipMode.MODE_UNKNOWN;

        if (BreakOutConfHelper.fakeInBreakoutConfState(status)) {
            // The host always gets the host tip. For other roles, && binds tighter than ||, so the
            // condition reads (status is BC_STATUS_IN and a room is assigned) or free access. For
            // example, with free access and no assigned room, an attendee still gets the
            // common-join tip.
            if (NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST) {
                breakoutMainConfTipMode
                        = BreakoutMainConfBubbleTipMenuLayout.BreakoutMainConfTipMode.MODE_HOST_JOIN_SUB_CONF;
            } else if (status == BreakoutConfStatus.BC_STATUS_IN
                            && BreakOutConfHelper.hasAssignedBreakoutConf()
                    || BreakOutConfHelper.isFreeAccess()){
                breakoutMainConfTipMode
                        = BreakoutMainConfBubbleTipMenuLayout
                        .BreakoutMainConfTipMode.MODE_ATTENDEE_COMMON_JOIN_SUB_CONF;
            }
        } else {
            HCLog.i(TAG, "breakoutConfStatus not valid " + status);
        }

        BreakOutConfHelper.switchMainConfTipMode(breakoutMainConfTipMode);
    }

    @Override
    public void onDestroy() {
        // Removing the listeners before setting destroyed leaves only notifications already in
        // flight to reach the destroyed check.
        NativeSDK.getConfMgrApi().removeConfMgrNotifyCallback(confMgrNotifyCallback);
        NativeSDK.getConfCtrlApi().removeConfCtrlNotifyCallback(confCtrlNotifyCallback);

        // Also drops the SDK's pending callback for a return request that is still outstanding, so
        // its onFailed or onSuccess cannot reach a destroyed view.
        clearJoinConfCallback();
        super.onDestroy();
    }

    @Override
    public void backToMainConf() {
        // The breakout-room UI state is cleared before the request, so it is reset even when the
        // request fails or is never sent.
        ConfUIState.getInstance().resetSubConfUiState();
        ReturnConfParam returnConfParam = new ReturnConfParam();
        returnConfParam.setIsMicOn(NativeSDK.getDeviceMgrApi().getMicState());
        returnConfParam.setIsSpkOn(NativeSDK.getDeviceMgrApi().getSpeakState());
        // Only DEVICE_ON counts as camera on, and every other device status is sent as off.
        returnConfParam.setIsCamOn(NativeSDK.getDeviceMgrApi().getCameraState()
                == DeviceStatus.DEVICE_ON);

        // Without breakout main-conf info there is nothing to return to. The view is told the
        // transition failed at once and the SDK is never called.
        if (BreakOutConfHelper.getBreakoutMainConfInfo() == null) {
            HCLog.e(TAG, "enterOtherBreakoutConf no BreakoutMainConfInfo");
            transitionView.onTransitionFail();
            return;
        }

        NativeSDK.getConfCtrlApi().returnMainconf(returnConfParam,
                new SdkCallbackWithErrorData<JoinConfResultInfo, JoinConfFailedInfo>() {
                    @Override
                    public void onFailed(SDKERR reason, JoinConfFailedInfo joinConfFailedInfo) {
                        HCLog.e(TAG, "backToMainConf failed " + reason);
                        ToastBuilder.showToast(Utils.getResContext()
                                        .getString(R.string.hwmconf_breakoutrooms_return_failed),
                                Toast.LENGTH_SHORT, Gravity.CENTER);
                        transitionView.onTransitionFail();
                    }

                    @Override
                    public void onSuccess(JoinConfResultInfo result) {
                        HCLog.i(TAG, "backToMainConf success");
                        // Success here only means the request was accepted. The view is notified
                        // later, from the connected notification.
                        restoreAudioRoute();
                    }
                });
    }

    private void clearJoinConfCallback() {
        // The key passed here must match the name under which CallbackManager stores the
        // returnMainconf callback.
        CallbackManager.getInstance().removeCallbacks("returnMainconf");
    }
}
