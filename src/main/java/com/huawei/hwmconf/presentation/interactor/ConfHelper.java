package com.huawei.hwmconf.presentation.interactor;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmcommonui.utils.ClipboardUtil;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.interactor.strategy.confui.ConfUiStrategyFactory;
import com.huawei.hwmconf.presentation.util.CloudLiveUtil;
import com.huawei.hwmconf.presentation.util.ForegroundServiceUtil;
import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmconf.presentation.view.component.breakout.BreakOutConfHelper;
import com.huawei.hwmconf.presentation.view.floatwindow.FloatWindowsManager;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfType;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.route.Router;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.CloudLiveStatus;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.DeviceStatus;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.ConfEndInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Conference actions of the in-meeting screen: the first views of each way into a meeting, the
 * local mute, leave or end, and the end of the meeting. Conference state comes back through
 * ConfHelperStateNotifyCallback, registered while the listener is added.
 */
public class ConfHelper {
    private static final String TAG = ConfHelper.class.getSimpleName();

    private InMeetingView mInMeetingView;

    private ConfHelperStateNotifyCallback mConfStateNotifyCallback;

    public ConfHelper(InMeetingView inMeetingView) {
        mInMeetingView = inMeetingView;
        mConfStateNotifyCallback = new ConfHelperStateNotifyCallback(inMeetingView);
    }

    public void addListener() {
        NativeSDK.getConfStateApi().addConfStateNotifyCallback(mConfStateNotifyCallback);
    }

    public void removeListener() {
        NativeSDK.getConfStateApi().removeConfStateNotifyCallback(mConfStateNotifyCallback);
    }

    public void destroy() {
        mInMeetingView = null;
    }

    public void joinConfInitData(Intent intent) {
        HCLog.i(TAG, " joinConfInitData ");
        initConfViews(false);
    }

    public void startConfInitData(Intent intent) {
        HCLog.i(TAG, " startConfInitData ");
        initConfViews(false);
    }

    public void anonymousJoinConfInitData(Intent intent) {
        HCLog.i(TAG, " anonymousJoinConfInitData ");
        initConfViews(false);
    }

    /**
     * Coming back to a running meeting keeps the gallery page the user was on.
     */
    public void returnConfInitData(Intent intent) {
        HCLog.i(TAG, " returnConfInitData ");
        initConfViews(true);
    }

    /**
     * An invitation shows the incoming page over the meeting views; accept or reject closes it.
     */
    public void incomingConfInitData(Intent intent) {
        if (mInMeetingView == null) {
            return;
        }
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        String subject = meetingInfo != null ? meetingInfo.getConfSubject() : "";
        String confId = meetingInfo != null ? meetingInfo.getConfId() : "";
        boolean isVideo = intent != null && intent.getBooleanExtra("isVideo", true);
        mInMeetingView.setIncomingPage(subject, confId, false, true, isVideo);
        mInMeetingView.setIncomingPageVisibility(View.VISIBLE);
        mInMeetingView.setToolbarVisibility(View.GONE);
    }

    public void acceptConf(boolean isVideo) {
        if (mInMeetingView == null) {
            return;
        }
        mInMeetingView.setIncomingPageVisibility(View.GONE);
        NativeSDK.getDeviceMgrApi().openCamera(isVideo);
        initConfViews(false);
    }

    public void rejectConf() {
        leaveConf();
    }

    private void initConfViews(boolean isUseLastConfPage) {
        if (mInMeetingView == null) {
            return;
        }
        mInMeetingView.setIncomingPageVisibility(View.GONE);
        mInMeetingView.setAudioCallPageVisibility(View.GONE);
        mInMeetingView.setToolbarVisibility(View.VISIBLE);
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        if (meetingInfo != null) {
            mInMeetingView.updateConfInfo(meetingInfo);
            mInMeetingView.updateMeetingInfo(meetingInfo);
        }
        // The toolbar shows the device state the SDK holds now; later changes arrive as
        // notifications.
        mInMeetingView.updateMicBtn(!NativeSDK.getDeviceMgrApi().getMicState());
        mInMeetingView.updateCameraBtn(NativeSDK.getDeviceMgrApi().getCameraState() == DeviceStatus.DEVICE_ON);
        mInMeetingView.updateSpeakerBtn(NativeSDK.getDeviceMgrApi().getAudioRoute());
        mInMeetingView.updateHandsBtn(NativeSDK.getConfStateApi().getSelfHandup());
        // The SDK starts with howling detection off: it gets the stored setting, as the settings
        // switch hands it.
        HWMBizSdk.getPrivateConfigApi().isHowlAutoMute()
            .subscribe(isHowlAutoMute -> NativeSDK.getDeviceMgrApi().enableHowlingDetection(isHowlAutoMute),
                error -> HCLog.e(TAG, error.toString()));
        ConfRoleStrategyFactory.getStrategy().initView(mInMeetingView, isUseLastConfPage);
        // A webinar's menu, audience join button and audience size follow the own role from the
        // start, as they do on each role change.
        if (ConfUIConfig.getInstance().getConfType() == ConfType.WEBINAR) {
            mInMeetingView.reloadToolbarMenu();
            mConfStateNotifyCallback.initAudienceJoinBtn();
            ConfRoleStrategyFactory.getStrategy().updateBeforeConfAudienceSize(mInMeetingView,
                NativeSDK.getConfStateApi().getAudienceSizeInfo());
        }
    }

    /**
     * isOpenedMic is the mic state before the click: an open mic is muted, a closed one opened.
     */
    public void muteSelf(boolean isOpenedMic) {
        SDKERR result = NativeSDK.getDeviceMgrApi().muteMicrophone(isOpenedMic);
        HCLog.i(TAG, " muteSelf mute: " + isOpenedMic + " result: " + result);
        if (result == SDKERR.SDKERR_SUCCESS && mInMeetingView != null) {
            mInMeetingView.updateMicBtn(isOpenedMic);
        }
    }

    public void handleRaiseHandsUp(int userId, boolean isRaise) {
        HCLog.i(TAG, " handleRaiseHandsUp userId: " + userId + " raise: " + isRaise);
        NativeSDK.getConfCtrlApi().raiseHand(userId, isRaise, new SdkCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                if (mInMeetingView != null) {
                    mInMeetingView.updateHandsBtn(isRaise);
                }
            }

            @Override
            public void onFailed(SDKERR error) {
                HCLog.e(TAG, " raiseHand failed: " + error);
            }
        });
    }

    public void onClickStartRecord(boolean isStart) {
        HCLog.i(TAG, " onClickStartRecord isStart: " + isStart);
        NativeSDK.getConfCtrlApi().startRecord(isStart, new SdkCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                if (mInMeetingView != null) {
                    mInMeetingView.setRecordingView();
                }
            }

            @Override
            public void onFailed(SDKERR error) {
                HCLog.e(TAG, " startRecord failed: " + error);
            }
        });
    }

    /**
     * Shows the meeting's live address to copy, with a button that starts the live stream, or
     * stops it while it runs.
     */
    public void onClickCloudLive() {
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        if (mInMeetingView == null || meetingInfo == null) {
            return;
        }
        String address = meetingInfo.getLiveAddress();
        boolean isLive = NativeSDK.getConfStateApi().getConfCloudLive() == CloudLiveStatus.CLOUD_LIVE_RUNNING;
        CloudLiveUtil.showLiveAddressDialog(mInMeetingView.getActivity(), address, isLive,
            v -> ClipboardUtil.doCopy(address, Utils.getApp()), (dialog, button, which) -> {
                dialog.dismiss();
                NativeSDK.getConfCtrlApi().startLive(!isLive, new SdkCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        if (mInMeetingView != null) {
                            mInMeetingView.setCloudLiveView();
                        }
                    }

                    @Override
                    public void onFailed(SDKERR error) {
                        HCLog.e(TAG, " startLive failed: " + error);
                    }
                });
            });
    }

    /**
     * The audience member asks to become an attendee; the new role comes back as a notification.
     */
    public void onClickAudienceJoin() {
        HCLog.i(TAG, " onClickAudienceJoin ");
        NativeSDK.getConfCtrlApi().switchRole(ConfRole.ROLE_ATTENDEE, new SdkCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                HCLog.i(TAG, " switchRole to attendee accepted ");
            }

            @Override
            public void onFailed(SDKERR error) {
                HCLog.e(TAG, " switchRole failed: " + error);
            }
        });
    }

    public void updateMeetingInfoSyn() {
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        if (mInMeetingView != null && meetingInfo != null) {
            mInMeetingView.updateConfInfo(meetingInfo);
        }
    }

    /**
     * The host picks from the leave menu of the current meeting kind (hand the host role to
     * someone and leave, leave, end for everyone); anyone else leaves.
     */
    public void leaveOrEndConf() {
        if (mInMeetingView == null) {
            return;
        }
        if (NativeSDK.getConfStateApi().getSelfRole() != ConfRole.ROLE_HOST) {
            leaveConf();
            return;
        }
        List<PopWindowItem> items = new ArrayList<>();
        for (IConfMenu menu : ConfUiStrategyFactory.getConfUiStrategy().getLeaveConfMenuList()) {
            items.add(new MoreMenuItem(Utils.getApp(), Utils.getResContext().getString(menu.getTextRes()),
                menu.getId(), false));
        }
        mInMeetingView.showLeavePopupWindow(items, Utils.getResContext().getString(R.string.hwmconf_leave_or_end_tip),
            false, (item, position) -> {
                if (item.getId() == R.id.hwmconf_menu_transfer_chair_and_leave) {
                    Router.openUrl("cloudlink://hwmeeting/conf?action=transferchairparticipant");
                } else if (item.getId() == R.id.hwmconf_menu_end_conf) {
                    endConf();
                } else if (item.getId() == R.id.hwmconf_menu_back_to_main_conf) {
                    BreakOutConfHelper.backToMainConf();
                } else {
                    leaveConf();
                }
            });
    }

    public void exit() {
        leaveConf();
    }

    /**
     * Back minimises the meeting to the float window; the meeting goes on.
     */
    public void onBackPressed() {
        if (mInMeetingView == null) {
            return;
        }
        if (FloatWindowsManager.getInstance().checkPermission(Utils.getApp())) {
            FloatWindowsManager.getInstance().showFloatWindow();
        }
        mInMeetingView.finishOrGoHome();
    }

    public void floatWindowReturnConf() {
        FloatWindowsManager.getInstance().removeAllFloatWindow(Utils.getApp());
        initConfViews(true);
    }

    public void handleConfEnded(SDKERR result, ConfEndInfo info) {
        HCLog.i(TAG, " handleConfEnded result: " + result);
        if (mInMeetingView != null) {
            mInMeetingView.showToast(Utils.getResContext().getString(R.string.hwmconf_conf_ended), 2000, Gravity.CENTER);
        }
        onLeftConf();
    }

    private void leaveConf() {
        NativeSDK.getConfCtrlApi().leaveConf(new SdkCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                onLeftConf();
            }

            @Override
            public void onFailed(SDKERR error) {
                HCLog.e(TAG, " leaveConf failed: " + error);
                onLeftConf();
            }
        });
    }

    private void endConf() {
        NativeSDK.getConfCtrlApi().endConf(new SdkCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                onLeftConf();
            }

            @Override
            public void onFailed(SDKERR error) {
                HCLog.e(TAG, " endConf failed: " + error);
                onLeftConf();
            }
        });
    }

    /**
     * Same teardown as the other ways out of a meeting: foreground service, UI state, screen.
     */
    private void onLeftConf() {
        ForegroundServiceUtil.stopForegroundService(Utils.getApp(), false);
        ConfUIConfig.getInstance().clearConfUIResource();
        if (HWMBizSdk.getBizSdkConfig() != null && HWMBizSdk.getBizSdkConfig().getClmNotifyHandler() != null) {
            HWMBizSdk.getBizSdkConfig().getClmNotifyHandler().onLeaveConf(0);
        }
        if (mInMeetingView != null) {
            mInMeetingView.justFinish();
        }
    }
}
