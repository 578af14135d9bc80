/*
 * Handles moving into a breakout room, either from the main meeting or from another room.
 * enterBreakoutConf and enterOtherBreakoutConf both call joinBreakoutConfById with the current
 * mic, speaker and camera state. On success the room id and tip name are stored in ConfUIState.
 * The breakout connected notification sets the breakout UI mode and, unless the presenter is
 * destroyed, posts the join tip, restores the audio route and reports success to the view. A
 * meeting end is passed to the view directly.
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
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfCtrlNotifyCallback;
import com.huawei.hwmsdk.callback.simple.ConfMgrNotifyCallback;
import com.huawei.hwmsdk.common.CallbackManager;
import com.huawei.hwmsdk.common.SdkCallbackWithErrorData;
import com.huawei.hwmsdk.enums.DeviceStatus;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.param.JoinBreakoutConfByIdParam;
import com.huawei.hwmsdk.model.result.ConfConnectedInfo;
import com.huawei.hwmsdk.model.result.ConfEndInfo;
import com.huawei.hwmsdk.model.result.JoinConfFailedInfo;
import com.huawei.hwmsdk.model.result.JoinConfResultInfo;

import org.greenrobot.eventbus.EventBus;

public class SubConfTransitionPresenter extends ConfTransitionPresenter {

    private static final String TAG = SubConfTransitionPresenter.class.getSimpleName();

    /**
     * Unlike the main-room presenter, this presenter handles only meeting end here and does not
     * treat a conf-manager connected notification as a success.
     */
    private ConfMgrNotifyCallback confMgrNotifyCallback = new ConfMgrNotifyCallback() {
        @Override
        public void onConfEndedNotify(SDKERR reason, String description, ConfEndInfo info) {
            HCLog.i(TAG, "onConfEndedNotify " + reason);
            transitionView.onConfEnd();
        }
    };

    private ConfCtrlNotifyCallback confCtrlNotifyCallback = new ConfCtrlNotifyCallback() {
        @Override
        public void onBreakoutConfConnectedNotify(ConfConnectedInfo confConnectedInfo) {
            // The UI mode switches to breakout before the destroyed check, so it changes even
            // after the screen is gone.
            ConfUiStrategyFactory.setCurrentConfUiMode(ConfUiMode.MODE_BREAK_OUT_CONF);
            if (!destroyed) {
                onSubConfConnected();
            } else {
                HCLog.i(TAG, "MainConfTransitionPresenter onConfConnectedNotify while destroyed");
            }
        }
    };

    public SubConfTransitionPresenter(IConfTransitionView transitionView) {
        super(transitionView);
        NativeSDK.getConfMgrApi().addConfMgrNotifyCallback(confMgrNotifyCallback);
        // Both listeners must be removed in onDestroy, or they outlive this presenter.
        NativeSDK.getConfCtrlApi().addConfCtrlNotifyCallback(confCtrlNotifyCallback);

    }

    @Override
    public void onDestroy() {
        NativeSDK.getConfMgrApi().removeConfMgrNotifyCallback(confMgrNotifyCallback);
        NativeSDK.getConfCtrlApi().removeConfCtrlNotifyCallback(confCtrlNotifyCallback);
        // Drops any pending join callback so that a late result cannot update ConfUIState or the
        // destroyed view.
        clearJoinConfCallback();
        super.onDestroy();
    }

    @Override
    public void enterOtherBreakoutConf(String breakoutId) {
        HCLog.i(TAG, "enterOtherBreakoutConf " + breakoutId);
        // Behaves the same as enterBreakoutConf. Only the log text differs.
        doJoinBreakoutConf(breakoutId);
    }

    @Override
    public void enterBreakoutConf(String breakoutId) {
        HCLog.i(TAG, "enterBreakoutConf " + breakoutId);
        doJoinBreakoutConf(breakoutId);
    }

    private void doJoinBreakoutConf(String breakoutId) {
        // The previous room's UI state is cleared before the request is sent, whether or not the
        // join succeeds.
        ConfUIState.getInstance().resetSubConfUiState();
        JoinBreakoutConfByIdParam param = new JoinBreakoutConfByIdParam();
        param.setIsMicOn(NativeSDK.getDeviceMgrApi().getMicState());
        param.setIsSpkOn(NativeSDK.getDeviceMgrApi().getSpeakState());
        // Only DEVICE_ON is sent as camera on.
        param.setIsCamOn(NativeSDK.getDeviceMgrApi().getCameraState() == DeviceStatus.DEVICE_ON);

        param.setBreakoutID(breakoutId);
        NativeSDK.getConfCtrlApi().joinBreakoutConfById(param,
                new SdkCallbackWithErrorData<JoinConfResultInfo, JoinConfFailedInfo>() {
                    @Override
                    public void onFailed(SDKERR reason, JoinConfFailedInfo joinConfFailedInfo) {
                        HCLog.e(TAG, "doJoinBreakoutConf failed " + reason);
                        ToastBuilder.showToast(Utils.getResContext().getString(R.string.hwmconf_breakoutrooms_join_failed),
                                Toast.LENGTH_SHORT, Gravity.CENTER);
                        transitionView.onTransitionFail();
                    }

                    @Override
                    public void onSuccess(JoinConfResultInfo result) {
                        HCLog.i(TAG, "doJoinBreakoutConf success");
                        // The pending move info is cleared only after a successful join. A failed
                        // join leaves it as it was.
                        ConfUIState.getInstance().setMoveBreakoutConfAttendeeInfo(null);
                        ConfUIState.getInstance().setBreakoutId(breakoutId);
                        // uiTipName is read when the callback runs, not when the request is sent,
                        // so setUiTipName should be called before entering a room.
                        ConfUIState.getInstance().setBreakoutName(uiTipName);

                        // This may switch the route already. The connected notification calls
                        // restoreAudioRoute again, but that acts only if the route still differs
                        // from the snapshot.
                        restoreAudioRoute();
                    }
                });
    }

    private void clearJoinConfCallback() {
        // The key passed here must match the name under which CallbackManager stores the
        // joinBreakoutConfById callback.
        CallbackManager.getInstance().removeCallbacks("joinBreakoutConfById");
    }

    private void onSubConfConnected() {
        // When the room was joined by answering a request for help, the room name and the generic
        // success text go into the event as separate values. Otherwise the name is formatted into
        // a "you joined" string. For example, a tip name of "Room 2" fills the string's format
        // placeholder.
        if (byAnswerAskHelp) {
            String text = Utils.getResContext().getString(R.string.hwmconf_breakoutrooms_join_successfully);
            EventBus.getDefault().postSticky(new EnterInMeetingTipsEvent(uiTipName, text,
                    10001));
        } else {
            String text = String.format(Utils.getResContext()
                    .getString(R.string.hwmconf_breakoutrooms_you_joined), uiTipName);
            EventBus.getDefault().postSticky(new EnterInMeetingTipsEvent(text));
        }

        // The audio route is restored before onTransitionSuccess, so the route is settled before
        // the view reacts to success.
        restoreAudioRoute();
        transitionView.onTransitionSuccess();
    }
}
