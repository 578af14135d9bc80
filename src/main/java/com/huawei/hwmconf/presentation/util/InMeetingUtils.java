/*
 * Static helpers for the in-meeting screen: they pick the screen orientation, report the fold
 * state, build leave popups and edit dialogs, decide whether voting is shown, choose which remote
 * user to watch, and drive entering and leaving AR assist. State is shared through the
 * ConfUIConfig and ConfUIState singletons rather than held here. For AR, handleArAssistBtn marks
 * this side as creator and asks the SDK to prepare, and handleArAssistStateChanged reacts to later
 * state changes. On STOP, a creator goes through backFromArAssist, which clears the creator flag
 * at once and restores the toolbar and layout one second later.
 */
package com.huawei.hwmconf.presentation.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.hwmbiz.util.ConfInfoUtil;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.popup.dialog.edit.EditDialogBuilder;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowBuilder;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowItemCallBack;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.ConfUIState;
import com.huawei.hwmconf.presentation.eventbus.ExperienceConfVideoPlayEvent;
import com.huawei.hwmconf.presentation.interactor.ConfRoleStrategyFactory;
import com.huawei.hwmconf.presentation.interactor.RemoteViewWatchStrategy;
import com.huawei.hwmconf.presentation.presenter.CallObserverV2;
import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmconf.presentation.view.activity.VoteActivity;
import com.huawei.hwmconf.presentation.view.floatwindow.FloatWindowsManager;
import com.huawei.hwmconf.sdk.model.device.RenderManager;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.AntiHijackingUtil;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.ArAssistState;
import com.huawei.hwmsdk.enums.ConfModeType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.ConfServerType;
import com.huawei.hwmsdk.enums.DeviceFoldedStateType;
import com.huawei.hwmsdk.enums.DeviceStatus;
import com.huawei.hwmsdk.enums.GeneralWatchResolutionLevel;
import com.huawei.hwmsdk.enums.JoinStatusType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.AICapability;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.BroadcastInfo;
import com.huawei.hwmsdk.model.result.ConfBaseInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.hwmsdk.model.result.RollCallInfo;
import com.huawei.hwmsdk.model.result.VoteInfo;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InMeetingUtils {
    /**
     * Five seconds in milliseconds (5 * 1000 = 5000); nothing in this class reads it.
     */
    public static final int VOTE_BUBBLE_KEEP_MILLIS = 5 * 1000;

    private static final String TAG = InMeetingUtils.class.getSimpleName();

    /**
     * 获取屏幕朝向
     * 手机上会议来电、呼叫来电或语音通话时强制竖屏，其余情况随传感器旋转
     *
     * @return 屏幕朝向
     */
    public static int getScreenOrientationByConfStatus() {
        // Tablets are checked first, so a tablet always follows the sensor, even during an
        // incoming call or a voice call.
        if (LayoutUtil.isTablet(Utils.getApp())) {
            return ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        }
        // 来电以及语音通话 强制竖屏
        boolean forceFixPortrait = ConfUIConfig.getInstance().isConfIncoming()
                || ConfUIConfig.getInstance().isCallIncoming()
                || (PrivateNativeSDK.getPrivateCallApi().isInCall()
                && !PrivateNativeSDK.getPrivateCallApi().isVideoCall());

        // On a phone, any incoming conference or call, or a connected call that is not video,
        // locks portrait. For example, an audio call in progress gives PORTRAIT, while a video
        // call with nothing incoming falls through to SENSOR.
        if (forceFixPortrait) {
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }

        return ActivityInfo.SCREEN_ORIENTATION_SENSOR;
    }

    /**
     * 处理mate折叠屏配置改变
     *
     * @param activity 当前页面
     */
    public static void handleMateX(Activity activity) {
        // Does nothing on non-foldable devices. Otherwise the native SDK is told whether the
        // activity now fits the unfolded large screen or the folded small one, so it tracks the
        // fold on every configuration change that calls this.
        if (LayoutUtil.isMatex()) { // 折叠屏设备
            if (LayoutUtil.isMatexLargeScreen(activity)) { // 大屏状态
                HCLog.i(TAG, "On inMeetingActivity configurationChaned setDevFoledState 0");
                // 切换设备折叠状态为内屏
                PrivateNativeSDK.getPrivateDeviceMgrApi().setDeviceFoldedState(DeviceFoldedStateType.DEVICE_FOLDED_STATE_UNFOLDED);
            } else { // 小屏状态
                HCLog.i(TAG, "On inMeetingActivity configurationChaned setDevFoledState 1");
                // 切换设备折叠状态为外屏
                PrivateNativeSDK.getPrivateDeviceMgrApi().setDeviceFoldedState(DeviceFoldedStateType.DEVICE_FOLDED_STATE_FOLDED);
            }
        }
    }

    /**
     * Shows a full-screen popup anchored to the bottom of the activity's decor view, with a header
     * line and a dimmed outside. The item list and callback are passed through unchanged, so item
     * handling belongs to the caller. The activity's window must already exist, because its decor
     * view is the anchor.
     */
    public static void createLeavePopupWindow(List<PopWindowItem> popWindowItemList, String headStr, boolean isLargeTitle,
                                              PopupWindowItemCallBack popupWindowItemCallBack, Activity activity) {
        PopupWindowBuilder popupWindowBuilder = new PopupWindowBuilder(activity);
        popupWindowBuilder.setItemList(popWindowItemList)
                .setPopupWindowItemCallBack(popupWindowItemCallBack)
                .setmWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setmHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHasHeadLayout(true)
                .setHeadStr(headStr)
                .setHasRootLayout(true)
                .setOutsideDark(true)
                .setLargeTitle(isLargeTitle)
                .showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 启动投票页面
     *
     * @param nonce 不重复的随机数
     */
    public static void startVoteActivity(String nonce, int role, String combinedLanguage, Activity activity) {
        // The vote info is cached by handleVoteDisplay; if no vote update has been handled yet,
        // nothing is opened.
        VoteInfo voteInfo = ConfUIState.getInstance().getVoteInfo();
        if (null == voteInfo) {
            HCLog.e(TAG, "voteInfo is null when start Vote Activity");
            return;
        }
        Intent intent = new Intent(activity, VoteActivity.class);
        // The query is appended straight onto the page URL. For example, page URL P, conference id
        // U, nonce N, role 1 and language L give "P?confuuId=U&nonce=N&role=1&lang=L", which
        // VoteActivity receives under the "requestUrl" extra.
        String requestUrl = new StringBuilder(voteInfo.getPageUrl())
                .append("?confuuId=").append(NativeSDK.getConfStateApi().getMeetingInfo().getConfUuid())
                .append("&nonce=").append(nonce)
                .append("&role=").append(role)
                .append("&lang=").append(combinedLanguage)
                .toString();
        intent.putExtra("requestUrl", requestUrl);
        activity.startActivity(intent);
    }

    /**
     * 构建edit dialog，默认的left button和right button
     *
     * @param rightButtonClick 右button的点击回调
     * @return 返回builder
     */
    public static EditDialogBuilder buildEditDialog(ButtonParams.OnDialogButtonClick rightButtonClick, Activity activity) {
        // Returns the builder without showing it, so the caller can adjust it and show it. Cancel
        // only dismisses; confirm runs rightButtonClick. Input is capped at 64 characters, the
        // nickname limit. Both buttons carry fixed view ids from the participant rename feature.
        EditDialogBuilder builder = new EditDialogBuilder(activity);
        builder.setTitle(Utils.getResContext().getString(R.string.hwmconf_joinconf_your_new_nickname))
                .setTitlePosition(Gravity.CENTER)
                .setTitleColor(com.huawei.hwmmobileconfui.R.color.hwmconf_dialog_title_gray)
                .setTitleSize(com.huawei.hwmmobileconfui.R.dimen.hwmconf_sp_20)
                .setMaxLength(64) // 昵称最大长度
                .setHint(Utils.getResContext().getString(R.string.hwmconf_change_nick_name_hint_new_name))
                .addAction(Utils.getResContext().getString(R.string.hwmconf_dialog_cancle_btn_str), com.huawei.hwmmobileconfui.R.style.hwmconf_ClBtnTransBgGrayTxt,
                        com.huawei.hwmmobileconfui.R.id.hwmconf_participant_item_rename_cancel, (dialog, actionButton, postion) -> dialog.dismiss())
                .addAction(Utils.getResContext().getString(R.string.hwmconf_dialog_confirm_btn_str), -1,
                        com.huawei.hwmmobileconfui.R.id.hwmconf_participant_item_rename_confirm, rightButtonClick);
        return builder;
    }

    /**
     * Unlike buildEditDialog, this calls show() before returning. The input is masked, can be
     * toggled visible, and the dialog blocks screenshots. Cancel dismisses, and confirm is left to
     * rightBtnClick.
     */
    public static EditDialogBuilder createPwdEditDialog(String title, String hint, ButtonParams.OnDialogButtonClick rightBtnClick, Activity activity) {
        EditDialogBuilder builder = new EditDialogBuilder(activity);
        builder.setTitle(title)
                .setHint(hint)
                .setInputTypePassword()
                .setAntiScreenshot(true)
                .addAction(Utils.getResContext().getString(R.string.hwmconf_dialog_cancle_btn_str), (dialog, actionButton, postion) -> dialog.dismiss())
                .addAction(Utils.getResContext().getString(R.string.hwmconf_dialog_confirm_btn_str), rightBtnClick)
                .supportShowAndHideToggle(true)
                .show();
        return builder;
    }

    /**
     * 通话或会议准备，未接通时反射屏设备不处理
     */
    public static void prepareForCall(Activity activity) {
        // A connected private call or a connected conference always goes on to preparation.
        boolean isCallOrConfCall = PrivateNativeSDK.getPrivateCallApi().isCallConnected() ||
                NativeSDK.getConfStateApi().getConfIsConnected();

        // When neither is connected, preparation still runs on ordinary devices but is skipped on
        // reflect-screen devices, so those only prepare once a call or conference is live.
        if (isCallOrConfCall) {
            ConfUI.getInMeetingDifferenceHandle().prepareForCall(activity);
        } else {
            // 反射屏设备跳过
            if (!AntiHijackingUtil.isReflectScreen(Utils.getApp())) {
                ConfUI.getInMeetingDifferenceHandle().prepareForCall(activity);
            }
        }
    }

    /**
     * 获取虚拟背景能力以及功能设置
     */
    public static void handleAiCapability() {
        // A null capability counts as unsupported, so virtual background setup runs only when the
        // device reports background processing support.
        AICapability aiCapability = PrivateNativeSDK.getPrivateDeviceMgrApi().getAICapability();
        if (aiCapability != null ? aiCapability.getSupportBackgroundProcess() : false) {
            VirtualBackgroundUtils.initVirtualBackground();
        }
    }

    /**
     * 判断当前是否处于会议中
     *
     * @return true表示已在会议中
     */
    public static boolean isInConf() {
        // Only JOIN_STATUS_INCONF counts as in conference; every other join state, such as
        // joining, gives false. The status is logged at error level on every call.
        JoinStatusType joinStatusType = NativeSDK.getConfStateApi().getJoinStatus();
        HCLog.e(TAG, "joinStatusType is : " + joinStatusType);
        return joinStatusType == JoinStatusType.JOIN_STATUS_INCONF;
    }

    /**
     * Clears every floating window, leaves the foreground-hide flag set to true, and replays any
     * add-video prompt that was pending on a float window, so the request is handled in the full
     * meeting view.
     */
    public static void doFloatWindowLogic() {
        // 移除所有悬浮窗
        FloatWindowsManager.getInstance().removeAllFloatWindow(Utils.getApp());

        if (!ConfUIConfig.getInstance().isForegroundHideFloatView()) {
            ConfUIConfig.getInstance().setForegroundHideFloatView(true);
        }

        // 如果有添加视频的提醒 需要展示
        if (FloatWindowsManager.getInstance().hadAddVideoPrompt()) {
            CallObserverV2.handleAddVideoRequest();
        }
    }

    /**
     * The vote info is cached before any check, so startVoteActivity can build its URL later.
     * voteInfo must not be null, because it is dereferenced right away.
     */
    public static boolean handleVoteDisplay(VoteInfo voteInfo) {
        ConfUIState.getInstance().setVoteInfo(voteInfo);

        boolean hasUrl = !TextUtils.isEmpty(voteInfo.getPageUrl());
        ConfRole role = NativeSDK.getConfStateApi().getSelfRole();
        HCLog.i(TAG, "voteEnable:" + voteInfo.getVoteEnable() + ";hasVote:" + voteInfo.getHasVote()
                + "; hasUrl:" + hasUrl + "; vote role:" + role);
        boolean displayVote;
        // Hosts and cohosts need voting enabled and a page URL; attendees also need hasVote.
        // Audience members get the same return value as attendees, but their vote menu is always
        // hidden. Other roles return false and leave the menu flag as it was. For example, an
        // attendee with voting enabled, a URL set and hasVote false gets false.
        switch (role) {
            case ROLE_HOST:
            case ROLE_COHOST:
                displayVote = voteInfo.getVoteEnable() && hasUrl;
                ConfUIState.getInstance().setDisplayVoteMenu(displayVote);
                break;
            case ROLE_ATTENDEE:
                displayVote = voteInfo.getVoteEnable() && voteInfo.getHasVote() && hasUrl;
                ConfUIState.getInstance().setDisplayVoteMenu(displayVote);
                break;
            case ROLE_AUDIENCE: //观众
                ConfUIState.getInstance().setDisplayVoteMenu(false);
                displayVote = voteInfo.getVoteEnable() && voteInfo.getHasVote() && hasUrl;
                break;
            default:
                displayVote = false;
                break;
        }
        return displayVote;
    }

    /**
     * 获取当前观看者id
     * 顺序： 1、锁定 2、广播 3、点名 4、无
     *
     * @return 观看者id
     */
    public static int getGeneralWatchUserId() {
        // Zero means no user. The broadcast and roll-call ids are read only when the conference is
        // in that mode; a missing info object is logged and its id stays 0.
        int spakerId = 0;
        int focuseId = 0;
        boolean isBroadcast = (NativeSDK.getConfStateApi().getConfModeType() == ConfModeType.MODE_TYPE_BROADCAST);
        boolean isRollCall = (NativeSDK.getConfStateApi().getConfModeType() == ConfModeType.MODE_TYPE_ROLLCALL);
        if (isBroadcast) {
            BroadcastInfo broadcastInfo = NativeSDK.getConfStateApi().getConfBroadcastInfo();
            if (broadcastInfo != null) {
                spakerId = broadcastInfo.getWatchUserId();
            } else {
                HCLog.e(TAG, "broadcastInfo null");
            }
        }

        if (isRollCall) {
            RollCallInfo rollCallInfo = NativeSDK.getConfStateApi().getConfRollCallInfo();
            if (rollCallInfo != null) {
                focuseId = rollCallInfo.getWatchUserId();
            } else {
                HCLog.e(TAG, "rollCallInfo null");
            }
        }

        int watchLockId = ConfUIConfig.getInstance().getWatchLockUserId();

        // Priority is watch lock, then broadcast, then roll call. For example, a lock id of 7
        // returns 7 in any mode. With no lock and broadcast mode watching user 12, the result is
        // 12. With no lock and roll call focused on 0, the result is 0.
        int id;
        if (watchLockId != 0) {
            id = watchLockId;
        } else if (isBroadcast && spakerId != 0) {
            id = spakerId;
        } else if (isRollCall && focuseId != 0) {
            id = focuseId;
        } else {
            id = 0;
        }
        return id;
    }

    /**
     * 获取当前ar辅助的观看者id
     *
     * @return 观看者id
     */
    public static int getArWatchId() {
        // When an AR assist user exists, that user's id overrides the general watch id; otherwise
        // the lock, broadcast or roll-call choice is kept.
        int id = getGeneralWatchUserId();
        AttendeeInfo arInfo = PrivateNativeSDK.getPrivateConfArAssistApi().getArAssistUserInfo();
        if (arInfo != null) {
            id = arInfo.getUserId();
        }
        return id;
    }

    /**
     * Clears the "new" reminder flag at once and returns true without waiting for the token.
     * Everything else runs in the token subscriber; a token error is only logged.
     */
    public static boolean handleArAssistBtn(String serverAddress, InMeetingView mInMeetingView) {
        PreferenceUtils.save("mjet_preferences", "ar_assist_new_remind", false, Utils.getApp());
        LoginInfoCache.getInstance(Utils.getApp())
                .getToken()
                .subscribe(accessToken -> {
                            HCLog.i(TAG, "start Ar assist server address:" + serverAddress);
                            // An empty token is only logged. The flow still continues: initArSdk
                            // skips initialization, but the UI still switches and prepare is still
                            // requested.
                            if (TextUtils.isEmpty(accessToken)) {
                                HCLog.e(TAG, "start Ar assist token is invalid");
                            }
                            // 初始化Ar SDK
                            initArSdk(accessToken, serverAddress);
                            //标记本端为创建者
                            ConfUIState.getInstance().setArAssistCreator(true);
                            //切换ARfragment
                            mInMeetingView.switchViewPage(6);
                            // The creator flag is set before prepare is requested, so when the
                            // state change arrives, handleArAssistStateChanged sees this side as
                            // creator and skips the attendee path. Page 6 is the AR page index
                            // passed to the view; the page indicator, top bar, toolbar and video
                            // button are hidden, and the AR camera menu is shown.
                            mInMeetingView.setPageIndexVisibility(View.GONE);
                            //隐藏执行toolbar
                            mInMeetingView.setTopBarVisibility(View.GONE);
                            mInMeetingView.setToolbarVisibility(View.GONE);
                            //显示AR摄像头菜单，隐藏视频按钮
                            mInMeetingView.setToolbarMenuVisibility(com.huawei.hwmmobileconfui.R.id.hwmconf_inmeeting_ar_camera_menu, View.VISIBLE);
                            mInMeetingView.setToolbarMenuVisibility(com.huawei.hwmmobileconfui.R.id.hwmconf_inmeeting_video_btn, View.GONE);
                            //Ar辅助准备
                            PrivateNativeSDK.getPrivateConfArAssistApi().startArAssist(ArAssistState.AR_ASSIST_STATE_PREPARE, new SdkCallback<Void>() {
                                @Override
                                public void onFailed(SDKERR sdkerr) {
                                    HCLog.e(TAG, "start ar assist failed:" + sdkerr);
                                    // Prepare results are counted under
                                    // "ut_event_ar_assisting"/"start". The failure count carries
                                    // the SDK error value as its last argument.
                                    Foundation.getUTHandle().addUTActionCounter("ut_event_ar_assisting", "start",
                                            "fail", String.valueOf(sdkerr.getValue()));
                                }

                                @Override
                                public void onSuccess(Void aVoid) {
                                    HCLog.i(TAG, "prepare ar assist succeed");
                                    Foundation.getUTHandle().addUTActionCounter("ut_event_ar_assisting", "start", "success");
                                }
                            });
                        }
                        , e -> HCLog.e(TAG, " registerCorp error " + e.getMessage()));
        return true;
    }

    /**
     * Sets the domain before init, and does both only for a non-empty token. The returned empty
     * Observable is ignored by both callers here.
     */
    private static Observable<Object> initArSdk(String accessToken, String serverAddress) {
        if (!TextUtils.isEmpty(accessToken)) {
            HCLog.i(TAG, "init ar sdk server address:" + serverAddress);
            ArUtil.setDomain(serverAddress);
            ArUtil.init(accessToken);
        }
        return Observable.empty();
    }

    public static void handleCloseArAssist(InMeetingView mInMeetingView) {
        HCLog.i(TAG, "click close ar in InmeetingPresenter");
        // The "stop" reminder flag is saved even when the view is null. The STOP request only goes
        // out with a view, and the UI is then restored by handleArAssistStateChanged when the STOP
        // state arrives, not by this method.
        PreferenceUtils.save("mjet_preferences", "stop_ar_assist_new_remind", false, Utils.getApp());
        if (null == mInMeetingView) {
            HCLog.e(TAG, " handleVideoConf mInMeetingView is null ");
            return;
        }
        PrivateNativeSDK.getPrivateConfArAssistApi().startArAssist(ArAssistState.AR_ASSIST_STATE_STOP, new SdkCallback<Void>() {
            @Override
            public void onFailed(SDKERR sdkerr) {
                HCLog.e(TAG, "close ar assist failed:" + sdkerr);
            }

            @Override
            public void onSuccess(Void aVoid) {
                HCLog.i(TAG, "close ar assist succeed");
            }
        });
    }

    public static void handleArAssistStateChanged(ArAssistState arAssistState, InMeetingView mInMeetingView, String serverAddress) {
        HCLog.i(TAG, "onConfArAssistStateChanged:" + arAssistState);
        // When this device cannot run AR assist, the UI never switches. A PREPARE instead locks
        // the watch on the AR user and requests high resolution, and all other states are ignored.
        if (!ArUtil.isSupportArAssist()) {
            if (arAssistState == ArAssistState.AR_ASSIST_STATE_PREPARE) {
                ConfUIConfig.getInstance().setWatchLockUserId(getArWatchId());
                RemoteViewWatchStrategy.startWatchRequest(GeneralWatchResolutionLevel.WATCH_RESOLUTION_HIGH);
            }
            return;
        }
        // STOP acts only for the creator: the UI is restored and the watch resolution is dropped
        // to FUZZ. A non-creator attendee does nothing here on STOP.
        if (arAssistState == ArAssistState.AR_ASSIST_STATE_STOP) {
            if (ConfUIState.getInstance().isArAssistCreator()) {
                backFromArAssist(mInMeetingView);
                RemoteViewWatchStrategy.startWatchRequest(GeneralWatchResolutionLevel.WATCH_RESOLUTION_FUZZ);
            }
        } else {
            // A creator already switched views in handleArAssistBtn, and an attendee already on
            // the AR page must not switch again.
            if (ConfUIState.getInstance().isArAssistCreator()) {
                HCLog.i(TAG, "ensure self is ar starter");
                return;
            }
            if (ArUtil.isInArFragment(mInMeetingView)) {
                HCLog.i(TAG, "attendee has already joined the Ar assist");
                return;
            }
            //从会中被动进入ar辅助
            AttendeeInfo attendeeInfo = PrivateNativeSDK.getPrivateConfArAssistApi().getArAssistUserInfo();
            int selfId = NativeSDK.getConfStateApi().getSelfConstantInfo().getUserId();

            //显示AR摄像头菜单，隐藏视频按钮
            mInMeetingView.setToolbarMenuVisibility(com.huawei.hwmmobileconfui.R.id.hwmconf_inmeeting_ar_camera_menu, View.VISIBLE);
            mInMeetingView.setToolbarMenuVisibility(com.huawei.hwmmobileconfui.R.id.hwmconf_inmeeting_video_btn, View.GONE);

            // If the starter info is missing, this side is treated as not the creator. The creator
            // flag is then written twice with false, once here and once just below.
            boolean isCreator = false;
            if (null == attendeeInfo) {
                ConfUIState.getInstance().setArAssistCreator(false);
                HCLog.e(TAG, "cannot get ar starter information");
            } else {
                HCLog.i(TAG, "ar assist id:" + attendeeInfo.getUserId() + "; selfId:" + selfId);
                // A match of starter and self user ids means this side started AR from another
                // path, so it keeps the normal view and only shows the camera menu toggled above.
                isCreator = attendeeInfo.getUserId() == selfId;
            }
            ConfUIState.getInstance().setArAssistCreator(isCreator);
            //ar创建者为自己不进入 ar辅助
            if (!isCreator) {
                // A passive attendee is forced to landscape before the token arrives. The
                // attendee-join flag is set inside the subscriber even when the token is empty, in
                // which case SDK initialization is skipped but the AR page still opens.
                mInMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                LoginInfoCache.getInstance(Utils.getApp())
                        .getToken()
                        .subscribe(new Consumer<String>() {
                                       @Override
                                       public void accept(String accessToken) throws Exception {
                                           HCLog.i(TAG, "start Ar assist server address:" + serverAddress);
                                           if (TextUtils.isEmpty(accessToken)) {
                                               HCLog.e(TAG, "start Ar assist token is invalid");
                                           }
                                           ConfUIState.getInstance().setArAttendeeJoin(true);
                                           //初始化Ar SDK
                                           initArSdk(accessToken, serverAddress);
                                           //切换ARfragment
                                           mInMeetingView.switchViewPage(6);
                                           mInMeetingView.setPageIndexVisibility(View.GONE);

                                           Foundation.getUTHandle().addUTActionCounter("ut_event_ar_assisting", "join", "success");
                                       }
                                   }
                                , e -> HCLog.e(TAG, " registerCorp error " + e.getMessage()));
            }
        }
    }

    /**
     * The toolbar reload and render switch happen at once. The rest is posted with a 1000 ms delay
     * on a Handler for the calling thread's Looper, so the caller must be on a Looper thread,
     * normally the main one.
     */
    public static void backFromArAssist(InMeetingView mInMeetingView) {
        //重新加载当前导航布局重新展示
        mInMeetingView.reloadToolbarMenu();
        //切换统一渲染模式
        reInitRender(Utils.getApp(), ConfServerType.MMR);
        // Inside the delay, the page index, sensor orientation, toolbar buttons, camera state,
        // role-based view and conference info are restored in order. getConfBaseInfo must return
        // non-null, because its result is dereferenced.
        new Handler().postDelayed(() -> {
            mInMeetingView.refreshPageIndex(mInMeetingView.getViewPageCurrentItem());

            mInMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            //恢复toolbar
            mInMeetingView.setToolbarMenuVisibility(com.huawei.hwmmobileconfui.R.id.hwmconf_inmeeting_ar_camera_menu, View.GONE);
            mInMeetingView.setToolbarMenuVisibility(com.huawei.hwmmobileconfui.R.id.hwmconf_inmeeting_video_btn, View.VISIBLE);
            mInMeetingView.updateCameraBtn(NativeSDK.getDeviceMgrApi().getCameraState() == DeviceStatus.DEVICE_ON);
            ConfRoleStrategyFactory.getStrategy().initView(mInMeetingView, true);
            MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
            mInMeetingView.updateConfInfo(meetingInfo);
            mInMeetingView.enableOrientationListener(true);
            mInMeetingView.setConfToolbarEnable(true);
            mInMeetingView.setToolbarVisibility(View.VISIBLE);
            //恢复视频体验会议
            ConfBaseInfo baseInfo = PrivateNativeSDK.getPrivateConfMgrApi().getConfBaseInfo(meetingInfo.getConfId());
            // If self created an experience conference, a sticky event is posted so the video
            // resumes even for subscribers that register later.
            if (baseInfo.getIsExperienceConf() && ConfInfoUtil.isCreator(baseInfo)) {
                EventBus.getDefault().postSticky(new ExperienceConfVideoPlayEvent(true));
            }
        }, 1000L);
        // The creator flag is cleared right away, before the delayed restore runs, so a STOP
        // arriving within that second is not treated as the creator's.
        ConfUIState.getInstance().setArAssistCreator(false);
    }

    /**
     * Tears the renderer down before initializing it for the given server type; backFromArAssist
     * passes MMR to return to the unified render mode.
     */
    private static void reInitRender(Context context, ConfServerType confServerType) {
        HCLog.i(TAG, " reInitRender confServerType: " + confServerType);
        RenderManager.getIns().unInitRender();
        RenderManager.getIns().initVideoRender(context, confServerType);
    }
}
