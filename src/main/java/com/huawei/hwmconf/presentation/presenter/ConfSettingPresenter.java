/*
 * Drives the in-meeting settings page: it reads conference state from the native SDK to fill the
 * page, turns taps on switches, text rows and bottom sheets into SDK control requests, and keeps
 * the page in step with conference-state notifications. One ConfStateNotifyCallback is registered
 * in the constructor and removed in onDestroy, which also clears the view reference; code that can
 * run later checks that reference before calling the view. Most switch handlers send a request
 * and, on failure, set the switch back to its prior state, often with a toast chosen by error
 * code. The join scope is cached in mConfAllowJoinUserType, written by
 * handleSelectAllowJoinUserType and read by the toast and selection helpers. Host and co-host rows
 * are shown or hidden from the self role each time initViews runs.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmchat.model.ChatMessageRemindType;
import com.huawei.hwmchat.util.PrivateChatManager;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowItemCallBack;
import com.huawei.hwmcommonui.utils.TextViewUtil;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.constant.Constants;
import com.huawei.hwmconf.presentation.dependency.menu.v2.OnMenuItemClickListener;
import com.huawei.hwmconf.presentation.error.ErrorMessageFactory;
import com.huawei.hwmconf.presentation.util.VideoMirrorUtil;
import com.huawei.hwmconf.presentation.view.ConfSettingView;
import com.huawei.hwmconf.presentation.view.activity.ConfSettingActivity;
import com.huawei.hwmconf.presentation.view.component.ConfSetting;
import com.huawei.hwmconf.presentation.view.component.ConfSettingSwitch;
import com.huawei.hwmconf.sdk.ScreenShareManager;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmconf.sdk.util.ConfRoleUtil;
import com.huawei.hwmconf.sdk.util.ConfShareUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.ChatPermission;
import com.huawei.hwmsdk.enums.ClientRecordMode;
import com.huawei.hwmsdk.enums.ConfAllowJoinUserType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.LocalRecordInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会议设置界面Presenter。
 */
public class ConfSettingPresenter extends InMeetingBasePresenter implements ConfSetting.Listener {

    /**
     * Log tag taken from the simple class name, so HCLog lines from this presenter and from its
     * anonymous callbacks share one tag.
     */
    private static final String TAG = ConfSettingPresenter.class.getSimpleName();

    /**
     * This starts as CONF_ALLOW_JOIN_ANYONE until the first SDK value arrives. It is then
     * overwritten each time a non-null type is applied.
     */
    protected ConfAllowJoinUserType mConfAllowJoinUserType = ConfAllowJoinUserType.CONF_ALLOW_JOIN_ANYONE;

    /**
     * Page this presenter drives. Set in the constructor and set to null in onDestroy; SDK results
     * and notifications handled afterwards leave the page alone because their view calls are
     * guarded by null checks.
     */
    private ConfSettingView mConfSettingView;

    /**
     * Receives conference-state changes from the native SDK between the constructor and onDestroy.
     * Handlers that change host-only rows act only while the self role is host or co-host and the
     * view still exists; the rename handler also shows a toast when the settings activity is in
     * front.
     */
    private ConfStateNotifyCallback mConfStateNotifyCallback = new ConfStateNotifyCallback() {
        @Override
        public void onSelfRoleChanged(ConfRole confRole) {
            // The page is rebuilt for the new role; its rows start from their defaults, so the
            // host-only areas and the join scope are then set for that role as on opening. Both
            // steps skip a view that is already released.
            handleSelfRoleChanged(confRole);
            initViews();
        }

        @Override
        public void onConfIsLockedChanged(boolean locked) {
            // Both the shared ConfUIConfig lock flag and the page switch are updated only while
            // the view exists; after onDestroy this notification changes neither.
            if (mConfSettingView != null) {
                ConfUIConfig.getInstance().setConfLocked(locked);
                mConfSettingView.setConfLocked(locked);
            }
        }

        @Override
        public void onConfSupportWaitingRoomChanged(boolean supportWaitingRoom) {
            HCLog.i(TAG, "onConfSupportWaitingRoomChanged, supportWaitingRoom = " + supportWaitingRoom);
            // The area is shown only when the conference supports a waiting room and the user is
            // host or co-host; a support flag of true for an ordinary attendee still gives GONE.
            boolean isShowWaitingRoom = supportWaitingRoom && isHostOrCoHost();
            if (mConfSettingView != null) {
                mConfSettingView.setEnableWaitingRoomAreaVisibility(isShowWaitingRoom ?
                        View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void onConfIsOpenWaitingRoomChanged(boolean waitingRoomState) {
            HCLog.i(TAG, "onConfIsOpenWaitingRoomChanged, waitingRoomState = " + waitingRoomState);
            if (mConfSettingView != null) {
                // The switch follows the conference state for any role; only the visibility of its
                // area depends on role.
                mConfSettingView.setEnableWaitingRoomSwitchChecked(waitingRoomState);
            }
        }

        @Override
        public void onConfAllowJoinTypeChanged(ConfAllowJoinUserType allowJoinType) {
            HCLog.i(TAG, "onConfAllowJoinTypeChanged, allowJoinType = " + allowJoinType.name());
            // The new type is cached first, so the toast below, which reads
            // mConfAllowJoinUserType, reports the type that just arrived rather than the previous
            // one.
            handleSelectAllowJoinUserType(allowJoinType);
            if (mConfSettingView != null) {
                showAllowJoinUserTypeToast();
            }
        }

        @Override
        public void onConfIsAllowUnmuteChanged(boolean allowUnmute) {
            HCLog.i(TAG, "onConfIsAllowUnmuteChanged, allowUnmute = " + allowUnmute);
            // Only host or co-host pages are updated; for other roles the notification is logged
            // and dropped.
            if (isHostOrCoHost() && mConfSettingView != null) {
                mConfSettingView.setAllowUnMuteSwitchChecked(allowUnmute);
            }
        }

        @Override
        public void onConfIsShareLockedChanged(boolean isShareLocked) {
            HCLog.i(TAG, "onConfIsShareLockedChanged, isShareLocked = " + isShareLocked);
            if (isHostOrCoHost() && mConfSettingView != null) {
                // The switch reads as allow sharing, so it takes the negation: a locked share of
                // true turns the switch off, false turns it on.
                mConfSettingView.setShareLockedSwitchChecked(!isShareLocked);
            }
        }

        @Override
        public void onChatPermissionChanged(ChatPermission chatPermission) {
            // The null check guards only the log line; the row text is still refreshed, and it
            // comes from PrivateChatManager rather than from this argument.
            if (null != chatPermission) {
                HCLog.i(TAG, "onChatPermissionChanged, chatPermission = "
                        + chatPermission.getDescription());
            }
            if (isHostOrCoHost() && mConfSettingView != null) {
                handleChatPermissionView();
            }
        }

        @Override
        public void onConfIsAllowRenameChanged(boolean isAllow) {
            HCLog.i(TAG, "onConfIsAllowRenameChanged, isAllow = " + isAllow);
            if (isHostOrCoHost() && mConfSettingView != null) {
                mConfSettingView.setAllowRenameSwitchChecked(isAllow);
            }
            // The toast is shown only when the current activity is the settings page, so a rename
            // change that arrives while another screen is in front gives no message.
            Activity currentActivity = HCActivityManager.getInstance().getCurrentActivity();
            if (null != mConfSettingView && currentActivity instanceof ConfSettingActivity) {
                String toastStr = Utils.getResContext()
                        .getString(isAllow ? R.string.hwmconf_allow_participant_rename :
                                R.string.hwmconf_not_allow_participant_rename);
                mConfSettingView.showToast(toastStr, 2000, Gravity.CENTER);
            }
        }

        @Override
        public void onConfLocalRecordChanged(LocalRecordInfo localRecordInfo) {
            // A null info is logged and ignored; otherwise the info is used only for the log, and
            // the view's setClientRecMode is called without arguments.
            if (null == localRecordInfo) {
                HCLog.e(TAG, "onConfLocalRecordChanged, localRecordInfo is null.");
                return;
            }
            HCLog.i(TAG, "onConfLocalRecordChanged, clientRecMode = "
                    + localRecordInfo.getClientRecMode());
            if (isHostOrCoHost() && mConfSettingView != null) {
                mConfSettingView.setClientRecMode();
            }
        }

        @Override
        public void onIsAllowOpenCameraChanged(boolean isAllow) {
            HCLog.i(TAG, "onIsAllowOpenCameraChanged, isAllow = " + isAllow);
            if (isHostOrCoHost() && mConfSettingView != null) {
                mConfSettingView.setAllowOpenCameraSwitchChecked(isAllow);
            }
        }
    };

    /**
     * Registering here must be balanced by onDestroy, which removes the callback; a presenter
     * built but never destroyed keeps receiving notifications.
     */
    public ConfSettingPresenter(ConfSettingView confSettingView) {
        super(confSettingView);
        mConfSettingView = confSettingView;
        NativeSDK.getConfStateApi().addConfStateNotifyCallback(mConfStateNotifyCallback);
    }

    @Override
    public void onResume() {
        HCLog.i(TAG, "start onResume");
        // When neither a private call nor a conference is active there is nothing to configure, so
        // the page is closed before the base class resumes.
        if (!PrivateNativeSDK.getPrivateCallApi().isInCall() && !NativeSDK.getConfMgrApi().isInConf()) {
            mConfSettingView.finishUi();
        }
        super.onResume();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // The callback is removed and then the view is cleared; SDK results still pending from
        // earlier requests find the view null and skip their page updates.
        super.onDestroy();
        NativeSDK.getConfStateApi().removeConfStateNotifyCallback(mConfStateNotifyCallback);
        mConfSettingView = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Back navigation goes through the view; after onDestroy this does nothing.
     */
    public void onBackPressed() {
        if (mConfSettingView != null) {
            mConfSettingView.leaveConfSettingActivity();
        }
    }

    /**
     * Fills the page the same way a role change does, by running initViews.
     */
    public void initDataWithIntent(Intent data) {
        initViews();
    }

    /**
     * Builds the page state from current SDK values. Rows for joining, waiting room and chat
     * permission are shown only to host or co-host, the waiting room also needs conference
     * support, and the join scope row goes through handleSelectAllowJoinUserType so the cached
     * type is refreshed too. Returns early when the view is released.
     */
    private void initViews() {
        if (mConfSettingView == null) {
            HCLog.e(TAG, "mConfSettingView == null");
            return;
        }
        boolean isShowWR = isShowWaitingRoom();
        boolean isOpenWR = NativeSDK.getConfStateApi().getConfIsOpenWaitingRoom();
        HCLog.i(TAG, "initDataWithIntent, isHost = " + isShowWR
                + ", IsOpenWaitingRoom = " + isOpenWR);

        // 主持人允许接入会议区域
        boolean isHostOrCoHost = isHostOrCoHost();
        mConfSettingView.setAllowJoinConfAreaVisibility(isHostOrCoHost ? View.VISIBLE : View.GONE);

        // 使能等候室区域
        mConfSettingView.setEnableWaitingRoomAreaVisibility(isShowWR ? View.VISIBLE : View.GONE);
        mConfSettingView.setEnableWaitingRoomSwitchChecked(NativeSDK.getConfStateApi().getConfIsOpenWaitingRoom());

        // 允许加入会议范围
        ConfAllowJoinUserType allowJoinUserType = NativeSDK.getConfStateApi().getConfAllowJoinUserType();
        HCLog.i(TAG, "initDataWithIntent, ConfAllowJoinUserType = "
                + (allowJoinUserType != null ? allowJoinUserType.name() : ""));
        // A null type from the SDK leaves the cached type as it was, and the row shows that cached
        // value.
        handleSelectAllowJoinUserType(allowJoinUserType);

        // 聊天权限区域
        boolean isShowChatPermission = isHostOrCoHost();
        HCLog.i(TAG, "initDataWithIntent, isShowChatPermission = " + isShowChatPermission);
        mConfSettingView.setChatPermissionVisibility(isShowChatPermission ? View.VISIBLE : View.GONE);
        // The permission text is written even when the row is hidden, so it already holds the
        // current value if the row becomes visible.
        handleChatPermissionView();
    }

    /**
     * Combines role and conference support: a host with support gives true; a host without
     * support, or any other role, gives false.
     */
    private boolean isShowWaitingRoom() {
        boolean isHostOrCoHost = isHostOrCoHost();
        boolean isSupport = NativeSDK.getConfStateApi().getConfSupportWaitingRoom();
        boolean isShow = isHostOrCoHost && isSupport;
        HCLog.i(TAG, " isShowWaitingRoom : " + isShow);
        return isShow;
    }

    /**
     * The self role is read from the SDK at each call instead of being cached, so the result
     * follows role changes without extra state here.
     */
    private boolean isHostOrCoHost() {
        boolean isHostOrCoHost = NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST
                || NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_COHOST;
        HCLog.i(TAG, " isHostOrCoHost : " + isHostOrCoHost);
        return isHostOrCoHost;
    }

    /**
     * 角色改变的通知回调
     *
     * @param confRole
     */
    private void handleSelfRoleChanged(ConfRole confRole) {
        // Only tells the view that the role changed; confRole is used for the log, and the rows
        // are set up afterwards by initViews in the callback.
        if (mConfSettingView != null) {
            HCLog.i(TAG, " handleSelfRoleChanged confRole: " + confRole);
            mConfSettingView.setSelfRoleChanged();
        }
    }

    // switch点击事件
    @Override
    public void onSwitchCheckedChanged(final ConfSettingSwitch switcher, final boolean isChecked) {
        // Only a change made while the switch is pressed is handled; the setChecked calls the
        // handlers below use to roll a switch back are not a press, so they cannot start a second
        // request through this path.
        if (!switcher.isPressed()) {
            return;
        }

        // The switch's view id selects the handler; ids not listed here go to the external menu
        // listener.
        final int menuID = switcher.getId();

        if (menuID == com.huawei.hwmmobileconfui.R.id.hwmconf_confsetting_whistle_detection) {//啸叫检测
            handleHowlDitect(switcher, isChecked);
        } else if (menuID == com.huawei.hwmmobileconfui.R.id.hwmconf_confsetting_beauty) {
            handleOpenOrCloseBeauty(switcher, isChecked);
        } else if (menuID == com.huawei.hwmmobileconfui.R.id.hwmconf_confsetting_video_mirror) {
            handleVideoMirrorSwitch(switcher, isChecked);
        } else if (menuID == com.huawei.hwmmobileconfui.R.id.hwmconf_confsetting_hide_self) {
            handleOpenOrClosePip(isChecked);
        } else if (menuID == com.huawei.hwmmobileconfui.R.id.hwmconf_confsetting_lock_meeting) {
            handleLockConf(switcher, isChecked);
        } else if (menuID == com.huawei.hwmmobileconfui.R.id.hwmconf_confsetting_allow_unmute) {
            handleAllowAttendeeUnMute(switcher, isChecked);
        } else if (menuID == com.huawei.hwmmobileconfui.R.id.hwmconf_confsetting_allow_open_camera) {
            handleAllowOpenCamera(switcher, isChecked);
        } else if (menuID == com.huawei.hwmmobileconfui.R.id.hwmconf_confsetting_allow_sharing) {
            // This switch reads as allow sharing, so its state is inverted into a lock flag:
            // turning it on sends lock false, turning it off sends lock true.
            handleLockShare(switcher, !isChecked);
        } else if (menuID == com.huawei.hwmmobileconfui.R.id.hwmconf_confsetting_enable_waiting_room) {//使能等候室
            handleOpenWaitingRoom(switcher, isChecked);
        } else if (menuID == com.huawei.hwmmobileconfui.R.id.hwmconf_confsetting_allow_rename) {
            handleAllowRename(switcher, isChecked);
        } else {
            HCLog.i(TAG, "switch menu id: " + menuID);
            // A ConfInfo is built from the current meeting info and passed with the switch to the
            // listener registered on ConfUI; with no listener registered the change is only
            // logged.
            ConfInfo confInfo = ConfInfo.newInstance(NativeSDK.getConfStateApi().getMeetingInfo());
            OnMenuItemClickListener onMenuItemClickListener = ConfUI.getOnMenuItemClickListener();
            if (null != onMenuItemClickListener) {
                onMenuItemClickListener.onCustomMenuItemClick(switcher, confInfo);
            }
        }
    }

    // route页面跳转
    @Override
    public void goRouteOtherActivity(final int menuId, final String meetingId) {
        // Each route opens another page through the view with the meeting id; unknown ids are only
        // logged.
        if (menuId == com.huawei.hwmmobileconfui.R.id.hwmconf_confsetting_feedback_btn) {//反馈
            goRouteFeedBackActivity(meetingId);
        } else if (menuId == com.huawei.hwmmobileconfui.R.id.hwmconf_confsetting_network_detect) {//网络监测
            goRouteNetworkDetectionActivity(meetingId);
        } else if (menuId == com.huawei.hwmmobileconfui.R.id.hwmconf_confsetting_camera_direction) {
            goRouteCameraDirectionActivity(meetingId);
        } else {
            HCLog.i(TAG, "route menu id: " + menuId);
        }
    }

    // 允许录制
    private List<PopWindowItem> getAllowRecordItemList() {
        // Three record choices, each tagged with its PermitRecordType string;
        // handleRecordPermissionItemClicked matches on those strings to pick the record mode.
        PopWindowItem permitOnlyMe = new PopWindowItem(Utils.getApp(),
                Utils.getResContext().getString(R.string.hwmconf_record_onlyone));
        permitOnlyMe.setPopWindowItemType(Constants.PermitRecordType.PERMIT_ONLY_SELF.getRecordType());

        PopWindowItem permitEveryone = new PopWindowItem(Utils.getApp(),
                Utils.getResContext().getString(R.string.hwmconf_record_everyone));
        permitEveryone.setPopWindowItemType(Constants.PermitRecordType.PERMIT_EVERYONE_USER.getRecordType());

        PopWindowItem permitPartUser = new PopWindowItem(Utils.getApp(),
                Utils.getResContext().getString(R.string.hwmconf_record_partuser));
        permitPartUser.setPopWindowItemType(Constants.PermitRecordType.PERMIT_PART_USER.getRecordType());

        List<PopWindowItem> itemList = new ArrayList<>();
        itemList.add(permitOnlyMe);
        itemList.add(permitEveryone);
        itemList.add(permitPartUser);
        return itemList;
    }

    @Override
    public void switchRecordPermissionChange(TextView selectView, final int maxWidth,
                                             final Context context) {
        List<PopWindowItem> itemList = getAllowRecordItemList();
        if (0 == itemList.size()) {
            return;
        }

        if (null == mConfSettingView) {
            return;
        }

        // The chosen item, the row's text view and its width limit are handed on, so the row text
        // can be updated once the SDK accepts the mode.
        mConfSettingView.showBottomSheet(itemList, Utils.getResContext().getString(R.string.hwmconf_allow_record),
                new PopupWindowItemCallBack() {
                    @Override
                    public void onItemClicked(PopWindowItem popWindowItem, int i) {
                        handleRecordPermissionItemClicked(popWindowItem, selectView, maxWidth, context);
                    }
                });
    }

    final void handleRecordPermissionItemClicked(PopWindowItem popWindowItem, TextView selectView,
                                                 final int maxWidth, Context context) {
        HCLog.i(TAG, " onItemClicked type: " + popWindowItem.getPopWindowItemType());

        // These defaults cover PERMIT_ONLY_SELF and any type matching neither branch below: the
        // mode becomes ALLOW_ONLY_CHAIR with the only-one texts.
        ClientRecordMode recordMode = ClientRecordMode.ALLOW_ONLY_CHAIR;
        String selectInfo = Utils.getResContext().getString(R.string.hwmconf_record_onlyone);
        String toastInfor = Utils.getResContext().getString(R.string.hwmconf_record_onlyone_result);

        if (popWindowItem.getPopWindowItemType().equals(
                Constants.PermitRecordType.PERMIT_EVERYONE_USER.getRecordType())) {
            recordMode = ClientRecordMode.ALLOW_ALL_ATTENDEE;
            selectInfo = Utils.getResContext().getString(R.string.hwmconf_record_everyone);
            toastInfor = Utils.getResContext().getString(R.string.hwmconf_record_everyone_result);
        } else if (popWindowItem.getPopWindowItemType().equals(
                Constants.PermitRecordType.PERMIT_PART_USER.getRecordType())) {
            recordMode = ClientRecordMode.ALLOW_PART_ATTENDEE;
            selectInfo = Utils.getResContext().getString(R.string.hwmconf_record_partuser);
            toastInfor = Utils.getResContext().getString(R.string.hwmconf_record_partuser_result);
        }
        // Copied into final locals so the anonymous callback can read them.
        final String finalSelectInfo = selectInfo;
        final String finalToastInfor = toastInfor;
        NativeSDK.getConfCtrlApi().setLocalRecordMode(recordMode, new SdkCallback<ClientRecordMode>() {
            @Override
            public void onSuccess(ClientRecordMode result) {
                HCLog.i(TAG, "local record mode success");
                // The row text, fitted to maxWidth, and the toast change only on success; on
                // failure the row keeps its previous choice and the user sees no message.
                TextViewUtil.dealMaxWidthAndTextWordWrap(selectView, finalSelectInfo, maxWidth, context);
                if (mConfSettingView != null) {
                    mConfSettingView.showToast(finalToastInfor, 2000, Gravity.CENTER);
                }
            }

            @Override
            public void onFailed(SDKERR retCode) {
                HCLog.i(TAG, "local record mode failed retCode: " + retCode);
            }
        });
    }
    
    @Override
    public void onClickWaitingRoomHelp() {
        if (null != mConfSettingView) {
            // Webinars get their own help text; the meeting info is read at tap time.
            String content = NativeSDK.getConfStateApi().getMeetingInfo().getIsWebinar() ?
                    Utils.getResContext().getString(R.string.hwmconf_enable_waiting_room_help_in_web)
                    : Utils.getResContext().getString(R.string.hwmconf_enable_waiting_room_help);
            mConfSettingView.confirmAlertDialog(content, Utils.getResContext().getString(R.string.hwmconf_conflict_i_know),
                    Gravity.START, (dialog, which, con) -> {
                        // Closing the dialog through its button logs a separate confirm event in
                        // addition to the help click.
                        dialog.dismiss();
                        Foundation.getUTHandle().addUTUiUserClick("ConfSetting",
                                "waiting_room_help_confirm", null);
                    });
        }
        // The help click is logged even when the view is released and no dialog appears.
        Foundation.getUTHandle().addUTUiUserClick("ConfSetting", "waiting_room_help", null);
    }

    @Override
    public void onClickTextMenu(int menuId, String meetingId) {
        // Each text row opens a bottom sheet; ids other than these three are ignored.
        if (menuId == com.huawei.hwmmobileconfui.R.id.hwmconf_confsetting_allow_join_conf) {//允许加入会议
            handleSettingAllowIncomingUser();
        } else if (menuId == com.huawei.hwmmobileconfui.R.id.hwmconf_confsetting_chat_message_remind) {//会中聊天消息提醒
            handleSettingChatMessageRemind();
        } else if (menuId == com.huawei.hwmmobileconfui.R.id.hwmconf_confsetting_chat_permission) {
            handleChatPermissionItemClick();
        }
    }

    /**
     * Each item carries a view id that getSelectedAllowJoinUserType maps back to a
     * ConfAllowJoinUserType, so an id changed here needs the same change there.
     */
    protected List<PopWindowItem> getAllowJoinUserTypeItemList() {
        PopWindowItem allowAll = new PopWindowItem(Utils.getApp(),
                Utils.getResContext().getString(R.string.hwmconf_everyone));
        allowAll.setId(com.huawei.hwmmobileconfui.R.id.hwmconf_createconf_all_users);
        PopWindowItem allowCorp = new PopWindowItem(Utils.getApp(),
                Utils.getResContext().getString(R.string.hwmconf_enterprise_user));
        allowCorp.setId(com.huawei.hwmmobileconfui.R.id.hwmconf_createconf_enterprise_users);
        PopWindowItem allowInvite = new PopWindowItem(Utils.getApp(),
                Utils.getResContext().getString(R.string.hwmconf_invited_user));
        allowInvite.setId(com.huawei.hwmmobileconfui.R.id.hwmconf_createconf_invited_users);

        ArrayList<PopWindowItem> itemList = new ArrayList<>();
        itemList.add(allowAll);
        itemList.add(allowCorp);
        itemList.add(allowInvite);

        return itemList;
    }

    private void handleHowlDitect(final ConfSettingSwitch switcher, final boolean isHowlAutoMute) {
        HCLog.i(TAG, "isHowlAutoMute: " + isHowlAutoMute);
        // The device is switched first; the preference is saved only when that returns success,
        // and the notice flag is set once the save reports a result. If the device call fails, the
        // switch is set back and nothing is saved.
        if (NativeSDK.getDeviceMgrApi().enableHowlingDetection(isHowlAutoMute) == SDKERR.SDKERR_SUCCESS) {
            HWMBizSdk.getPrivateConfigApi()
                    .setHowlAutoMute(isHowlAutoMute)
                    .subscribe(result -> {
                        HCLog.i(TAG, "handleHowlDitect result: " + result);
                        ConfUIConfig.getInstance().setEnableHowlingNotice(true);
                    }, error -> HCLog.e(TAG, error.toString()));
        } else {
            switcher.setChecked(!isHowlAutoMute);
        }
    }

    private void handleOpenOrCloseBeauty(final ConfSettingSwitch switcher, final boolean isOpenBeauty) {
        HCLog.i(TAG, "isOpenBeauty: " + isOpenBeauty);
        // Same order as howling detection: device first, saved setting only on success, switch set
        // back on failure.
        if (NativeSDK.getDeviceMgrApi().enableBeauty(isOpenBeauty) == SDKERR.SDKERR_SUCCESS) {
            HWMBizSdk.getPrivateConfigApi()
                    .setOpenBeauty(isOpenBeauty)
                    .subscribe(result -> HCLog.i(TAG, "setOpenBeauty result: " + result),
                            error -> HCLog.e(TAG, error.toString()));
        } else {
            switcher.setChecked(!isOpenBeauty);
        }
    }

    private void handleVideoMirrorSwitch(final ConfSettingSwitch switcher, final boolean isEnableMirror) {
        HCLog.i(TAG, "isEnableMirror: " + isEnableMirror);
        // The mirror setting is applied to the camera before it is stored in mjet_preferences, so
        // the stored value only changes when the camera call succeeded.
        if (VideoMirrorUtil.controlCameraMirrorType(isEnableMirror) == SDKERR.SDKERR_SUCCESS) {
            PreferenceUtils.save("mjet_preferences", "ENABLE_OR_DISABLE_MIRROR",
                    isEnableMirror, Utils.getApp());
        } else {
            switcher.setChecked(!isEnableMirror);
        }
    }

    private void handleSettingAllowIncomingUser() {
        List<PopWindowItem> itemList = getAllowJoinUserTypeItemList();
        if (null != itemList && itemList.size() != 0 && null != mConfSettingView) {
            mConfSettingView.showBottomSheet(itemList, Utils.getResContext()
                    .getString(R.string.hwmconf_allow_incoming_call), new PopupWindowItemCallBack() {
                @Override
                public void onItemClicked(PopWindowItem popWindowItem, int i) {
                    // The item id is mapped to a type; an unknown id falls back to the cached
                    // type, which sends the current scope again.
                    ConfAllowJoinUserType userType = getSelectedAllowJoinUserType(popWindowItem.getId());
                    // The request is sent at once; the row text changes only in its success
                    // callback.
                    setAllowJoinUserType(userType);
                    // The analytics key names the chosen scope; for a type outside these three the
                    // key stays null.
                    String utKey = null;
                    if (userType == ConfAllowJoinUserType.CONF_ALLOW_JOIN_ANYONE) {
                        utKey = "all_users";
                    } else if (userType == ConfAllowJoinUserType.CONF_ALLOW_JOIN_IN_COMPANY_USER) {
                        utKey = "enterprise_users";
                    } else if (userType == ConfAllowJoinUserType.CONF_ALLOW_JOIN_INVITED_USER) {
                        utKey = "invited_users";
                    }
                    Foundation.getUTHandle().addUTUiUserClick("ConfSetting", utKey, null);
                }
            });
        }
        // Logged on each tap of the row, whether or not the sheet could be shown.
        Foundation.getUTHandle().addUTUiUserClick("ConfSetting", "participants_allowed", null);
    }

    private void handleSettingChatMessageRemind() {
        List<PopWindowItem> itemList = getSettingChatMessageItemList();
        if (null == itemList || itemList.size() == 0) {
            return;
        }

        if (null == mConfSettingView) {
            return;
        }

        mConfSettingView.showBottomSheet(itemList, Utils.getResContext()
                .getString(R.string.hwmconf_message_notify_mode), new PopupWindowItemCallBack() {
            @Override
            public void onItemClicked(PopWindowItem popWindowItem, int i) {
                // The sheet position is saved, then the same position is compared with the ids of
                // ChatMessageRemindType; a position equal to neither BULLET_SCREEN's nor
                // CHAT_BUBBLE's id gives NOT_REMIND.
                PreferenceUtils.save("mjet_preferences", "chat_message_remind", i, Utils.getApp());
                ChatMessageRemindType chatMessageRemindType = getSelectMessageRemindType(i);
                setTextMenuRightText(chatMessageRemindType);
            }
        });
    }

    private void handleChatPermissionItemClick() {
        List<PopWindowItem> itemList = getChatPermissionItemList();
        if (itemList.isEmpty()) {
            return;
        }

        if (null == mConfSettingView) {
            return;
        }

        mConfSettingView.showBottomSheet(itemList, Utils.getResContext()
                .getString(R.string.hwmconf_chat_settings), new PopupWindowItemCallBack() {
            @Override
            public void onItemClicked(PopWindowItem popWindowItem, int i) {
                // Each item's tag was set to a ChatPermission in getChatPermissionItemList, so the
                // cast reads the chosen permission.
                ChatPermission chatPermission = (ChatPermission) popWindowItem.getTag();
                setChatPermission(chatPermission);
            }
        });
    }

    /**
     * 获取消息提醒类型
     *
     * @param clickId 点击的Id
     * @return ChatMessageRemindType
     */
    protected ChatMessageRemindType getSelectMessageRemindType(int clickId) {
        // Matches clickId against the enum ids in order, BULLET_SCREEN then CHAT_BUBBLE; any other
        // value gives NOT_REMIND.
        ChatMessageRemindType mMessageRemindType;
        if (clickId == ChatMessageRemindType.BULLET_SCREEN.getId()) {
            mMessageRemindType = ChatMessageRemindType.BULLET_SCREEN;
        } else if (clickId == ChatMessageRemindType.CHAT_BUBBLE.getId()) {
            mMessageRemindType = ChatMessageRemindType.CHAT_BUBBLE;
        } else {
            mMessageRemindType = ChatMessageRemindType.NOT_REMIND;
        }
        return mMessageRemindType;
    }

    /**
     * 设置聊天响应类型项的内容。
     *
     * @return List<PopWindowItem> 消息提醒方式的展示列表
     */
    protected List<PopWindowItem> getSettingChatMessageItemList() {
        // The item order, bullet, bubble, then silence, gives the position stored by
        // handleSettingChatMessageRemind; this item's label is the same string
        // setTextMenuRightText shows for BULLET_SCREEN.
        PopWindowItem bullet = new PopWindowItem(Utils.getApp(),
                Utils.getResContext().getString(R.string.hwmconf_bubble_message_mode));
        bullet.setId(com.huawei.hwmmobileconfui.R.id.hwmconf_chat_bullet_screen);
        PopWindowItem dialog = new PopWindowItem(Utils.getApp(),
                Utils.getResContext().getString(R.string.hwmconf_bullet_message_mode));
        dialog.setId(com.huawei.hwmmobileconfui.R.id.hwmconf_chat_bubble);
        PopWindowItem notRemind = new PopWindowItem(Utils.getApp(),
                Utils.getResContext().getString(R.string.hwmconf_silence_message_mode));
        notRemind.setId(com.huawei.hwmmobileconfui.R.id.hwmconf_not_remind);

        ArrayList<PopWindowItem> itemList = new ArrayList<>();
        itemList.add(bullet);
        itemList.add(dialog);
        itemList.add(notRemind);

        return itemList;
    }

    /**
     * Four chat choices whose tags carry the ChatPermission sent to the SDK; the labels are for
     * display only.
     */
    private List<PopWindowItem> getChatPermissionItemList() {
        PopWindowItem free = new PopWindowItem(Utils.getApp(),
                Utils.getResContext().getString(R.string.hwmconf_private_chat_free));
        free.setTag(ChatPermission.CHAT_PERMISSION_FREE_TALK);
        PopWindowItem consulting = new PopWindowItem(Utils.getApp(),
                Utils.getResContext().getString(R.string.hwmconf_no_private_chat));
        consulting.setTag(ChatPermission.CHAT_PERMISSION_PUBLIC_ONLY);
        PopWindowItem hostOnly = new PopWindowItem(Utils.getApp(),
                Utils.getResContext().getString(R.string.hwmconf_private_chat_host));
        hostOnly.setTag(ChatPermission.CHAT_PERMISSION_PRIVATE_ONLY);
        PopWindowItem forbidden = new PopWindowItem(Utils.getApp(),
                Utils.getResContext().getString(R.string.hwmconf_not_allow_chat));
        forbidden.setTag(ChatPermission.CHAT_PERMISSION_FORBIDDEN_ALL);

        ArrayList<PopWindowItem> itemList = new ArrayList<>();
        itemList.add(free);
        itemList.add(consulting);
        itemList.add(hostOnly);
        itemList.add(forbidden);

        return itemList;
    }

    /**
     * Sets the chat-reminder row text for the chosen type; a type other than BULLET_SCREEN and
     * CHAT_BUBBLE shows the silence text. Does nothing once the view is released.
     */
    final void setTextMenuRightText(ChatMessageRemindType chatMessageRemindType) {
        if (null != mConfSettingView) {
            if (chatMessageRemindType == ChatMessageRemindType.BULLET_SCREEN) {
                mConfSettingView.setTextMenuRightText(com.huawei.hwmmobileconfui.R.id.hwmconf_confsetting_chat_message_remind,
                        Utils.getResContext().getString(R.string.hwmconf_bubble_message_mode));
            } else if (chatMessageRemindType == ChatMessageRemindType.CHAT_BUBBLE) {
                mConfSettingView.setTextMenuRightText(com.huawei.hwmmobileconfui.R.id.hwmconf_confsetting_chat_message_remind,
                        Utils.getResContext().getString(R.string.hwmconf_bullet_message_mode));
            } else {
                mConfSettingView.setTextMenuRightText(com.huawei.hwmmobileconfui.R.id.hwmconf_confsetting_chat_message_remind,
                        Utils.getResContext().getString(R.string.hwmconf_silence_message_mode));
            }
        }
    }

    private void handleChatPermissionView() {
        if (null != mConfSettingView) {
            // The description resource comes from PrivateChatManager for the current permission,
            // so the row shows the conference's state, not a passed value.
            mConfSettingView.setTextMenuRightText(com.huawei.hwmmobileconfui.R.id.hwmconf_confsetting_chat_permission,
                    Utils.getResContext().getString(PrivateChatManager.getChatPermissionDesc()));
        }
    }

    private void handleSelectAllowJoinUserType(ConfAllowJoinUserType userType) {
        HCLog.i(TAG, " handleSelectAllowJoinUserType userType: " + userType);
        // The selection is stored before the view check, so the latest type is kept even after the
        // view is released. getSelectedAllowJoinUserType relies on it as its fallback, so a null
        // type from the SDK keeps the last known type, and the row shows that one.
        if (userType != null) {
            mConfAllowJoinUserType = userType;
        }
        if (null != mConfSettingView) {
            // Maps each join type to the label resource the row shows; rebuilt on each call.
            Map<ConfAllowJoinUserType, Integer> map = new HashMap<>();
            map.put(ConfAllowJoinUserType.CONF_ALLOW_JOIN_ANYONE, R.string.hwmconf_everyone);
            map.put(ConfAllowJoinUserType.CONF_ALLOW_JOIN_IN_COMPANY_USER, R.string.hwmconf_enterprise_user);
            map.put(ConfAllowJoinUserType.CONF_ALLOW_JOIN_INVITED_USER, R.string.hwmconf_invited_user);
            // mConfAllowJoinUserType is never null and every type is a key above.
            int res = map.get(mConfAllowJoinUserType);
            mConfSettingView.setTextMenuRightText(com.huawei.hwmmobileconfui.R.id.hwmconf_confsetting_allow_join_conf,
                    Utils.getResContext().getString(res));
        }
    }

    private void showAllowJoinUserTypeToast() {
        // Reads the cached type, so callers update it first, and calls the view without a null
        // check, so callers check the view; a type other than these three gives no toast.
        if (mConfAllowJoinUserType == ConfAllowJoinUserType.CONF_ALLOW_JOIN_ANYONE) {
            String allowEveryoneText = (String) Utils.getResContext().getText(R.string.hwmconf_waiting_room_allow_everyone);
            mConfSettingView.showToast(allowEveryoneText, 2000, Gravity.CENTER);
        } else if (mConfAllowJoinUserType == ConfAllowJoinUserType.CONF_ALLOW_JOIN_IN_COMPANY_USER) {
            String allowEmployeeText = (String) Utils.getResContext().getText(R.string.hwmconf_waiting_room_allow_corporate_user);
            mConfSettingView.showToast(allowEmployeeText, 2000, Gravity.CENTER);
        } else if (mConfAllowJoinUserType == ConfAllowJoinUserType.CONF_ALLOW_JOIN_INVITED_USER) {
            String allowInviteText = (String) Utils.getResContext().getText(R.string.hwmconf_waiting_room_allow_invited_user);
            mConfSettingView.showToast(allowInviteText, 2000, Gravity.CENTER);
        }
    }

    /**
     * 获取选择项
     *
     * @param clickId item位置id
     * @return ConfAllowJoinUserType
     */
    protected ConfAllowJoinUserType getSelectedAllowJoinUserType(int clickId) {
        // Starts from the cached type, so an id matching none of the three items keeps the current
        // scope instead of picking a default.
        ConfAllowJoinUserType type = mConfAllowJoinUserType;
        if (clickId == com.huawei.hwmmobileconfui.R.id.hwmconf_createconf_all_users) {
            type = ConfAllowJoinUserType.CONF_ALLOW_JOIN_ANYONE;
        } else if (clickId == com.huawei.hwmmobileconfui.R.id.hwmconf_createconf_enterprise_users) {
            type = ConfAllowJoinUserType.CONF_ALLOW_JOIN_IN_COMPANY_USER;
        } else if (clickId == com.huawei.hwmmobileconfui.R.id.hwmconf_createconf_invited_users) {
            type = ConfAllowJoinUserType.CONF_ALLOW_JOIN_INVITED_USER;
        }
        return type;
    }

    private void handleAllowRename(ConfSettingSwitch menuSwitch, boolean isChecked) {
        HCLog.i(TAG, "handleAllowRename isChecked = " + isChecked);
        // On failure the switch returns to its previous state even after the view is released, and
        // a toast tells the user while the view exists; a timeout gets its own message. On success
        // only a log line is written here.
        NativeSDK.getConfCtrlApi().allowAttendeeRename(isChecked, new SdkCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                HCLog.i(TAG, "allowAttendeeRename Success");
            }

            @Override
            public void onFailed(SDKERR retCode) {
                HCLog.e(TAG, "allowAttendeeRename Failed, retCode = " + retCode);
                menuSwitch.setChecked(!isChecked);

                String toastMsg = retCode == SDKERR.SDK_CONFCTRL_TIMEOUT ? Utils.getResContext()
                        .getString(R.string.hwmconf_set_allow_rename_time_out)
                        : Utils.getResContext().getString(R.string.hwmconf_set_allow_rename_fail);
                if (null != mConfSettingView) {
                    mConfSettingView.showToast(toastMsg, 2000, Gravity.CENTER);
                }
            }
        });
    }

    private void handleOpenWaitingRoom(ConfSettingSwitch menuSwitch, boolean isChecked) {
        HCLog.i(TAG, "handleOpenWaitingRoom isOpen = " + isChecked);
        NativeSDK.getConfCtrlApi().openWaitingRoom(isChecked, new SdkCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                HCLog.i(TAG, "handleOpenWaitingRoom Success.");
                // On success the switch is set to the requested state, and a toast appears only
                // when the room was opened.
                menuSwitch.setChecked(isChecked);
                if (isChecked && null != mConfSettingView) {
                    String waitingRoomHintText = (String) Utils.getResContext().getText(R.string.hwmconf_enable_waiting_room_toast);
                    mConfSettingView.showToast(waitingRoomHintText, 2000, Gravity.CENTER);
                }
            }

            @Override
            public void onFailed(SDKERR retCode) {
                HCLog.i(TAG, "handleOpenWaitingRoom Failed, retCode = " + retCode);
                // The switch goes back, as the conference's waiting room did not change.
                menuSwitch.setChecked(!isChecked);
                // The mapped SDK message is used unless the call timed out or no message exists;
                // then a generic enable or disable failure text is chosen by the requested state.
                String toastMsg = ErrorMessageFactory.create(retCode);
                if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT || TextUtils.isEmpty(toastMsg)) {
                    toastMsg = Utils.getResContext().getString(isChecked
                            ? com.huawei.hwmmobileconfui.R.string.hwmconf_waiting_room_fail_to_enable_waiting_room
                            : com.huawei.hwmmobileconfui.R.string.hwmconf_waiting_room_fail_to_disable_waiting_room);
                }
                if (null != mConfSettingView) {
                    mConfSettingView.showToast(toastMsg, 2000, Gravity.CENTER);
                }
            }
        });
        // The analytics event records the requested state, 1 for open and 0 for closed, as soon as
        // the request is sent, before its result is known.
        try {
            JSONObject params = new JSONObject();
            params.put("waiting_room_status", isChecked ? 1 : 0);
            Foundation.getUTHandle().addUTUiUserClick("ConfSetting",
                    "waiting_room", params);
        } catch (JSONException e) {
            HCLog.e(TAG, e.toString());
        }
    }

    /**
     * Sends the new join scope to the SDK. On success the requested type, not the callback's
     * result, is cached and shown on the row; on failure the row keeps its old text and a toast
     * uses the mapped SDK message unless the call timed out or no message exists.
     */
    final void setAllowJoinUserType(final ConfAllowJoinUserType confAllowJoinUserType) {
        NativeSDK.getConfCtrlApi().updateAllowJoinUserType(confAllowJoinUserType, new SdkCallback<ConfAllowJoinUserType>() {

            @Override
            public void onSuccess(ConfAllowJoinUserType result) {
                HCLog.i(TAG, "setAllowJoinUserType Success.");
                handleSelectAllowJoinUserType(confAllowJoinUserType);
            }

            @Override
            public void onFailed(SDKERR retCode) {
                HCLog.i(TAG, "setAllowJoinUserType Failed, retCode = " + retCode);
                String toastMsg = ErrorMessageFactory.create(retCode);
                if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT || TextUtils.isEmpty(toastMsg)) {
                    toastMsg = Utils.getResContext().getString(R.string.hwmconf_waiting_room_fail_to_modify_scope_of_user);
                }
                if (null != mConfSettingView) {
                    mConfSettingView.showToast(toastMsg, 2000, Gravity.CENTER);
                }
            }
        });
    }

    /**
     * Only the local UI configuration changes; nothing is sent to the SDK, so there is no failure
     * path and no switch rollback.
     */
    private void handleOpenOrClosePip(final boolean isOpenPip) {
        HCLog.i(TAG, "isOpenPip: " + isOpenPip);
        ConfUIConfig.getInstance().setOpenPip(isOpenPip);
    }

    private void handleLockConf(final ConfSettingSwitch menuSwitch, final boolean isLock) {
        // On success the shared lock flag is updated and a toast confirms; on failure the switch
        // is set back, but only while the view exists.
        NativeSDK.getConfCtrlApi().lockConf(isLock, new SdkCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                HCLog.i(TAG, "lockConf success");
                ConfUIConfig.getInstance().setConfLocked(isLock);
                if (null != mConfSettingView) {
                    String toastMsg;
                    if (isLock) {
                        toastMsg = Utils.getResContext().getString(R.string.hwmconf_lock_success);
                    } else { // 根据角色判断被解锁时的Toast提示
                        toastMsg = Utils.getResContext().getString(ConfRoleUtil.isHostOrCoHostSelf()
                                ? R.string.hwmconf_been_unlock_success : R.string.hwmconf_unlock_success);
                    }
                    mConfSettingView.showToast(toastMsg, 2000, Gravity.CENTER);
                }
            }

            @Override
            public void onFailed(SDKERR retCode) {
                HCLog.i(TAG, "lockConf failed");
                if (null != mConfSettingView) {
                    menuSwitch.setChecked(!isLock);
                    // The error code chooses the toast: a timeout formats the lock or unlock word
                    // into a retry message, CMS_CONF_EXCEPTION shows a too-frequent message, and
                    // any other code gives a plain lock or unlock failure.
                    if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                        String operate = isLock ? Utils.getResContext().getString(R.string.hwmconf_lock)
                                : Utils.getResContext().getString(R.string.hwmconf_unlock);
                        String toastMsg = String.format(
                                Utils.getResContext().getString(R.string.hwmconf_operation_time_out_try_again), operate);
                        mConfSettingView.showToast(toastMsg, 2000, Gravity.CENTER);
                    } else if (retCode == SDKERR.CMS_CONF_EXCEPTION) {
                        String toastMsg = Utils.getResContext().getString(R.string.hwmconf_conf_frequent_operations);
                        mConfSettingView.showToast(toastMsg, 2000, Gravity.CENTER);
                    } else {
                        mConfSettingView.showToast(
                                isLock ? Utils.getResContext().getString(R.string.hwmconf_lock_failed)
                                        : Utils.getResContext().getString(R.string.hwmconf_unlock_failed),
                                2000, Gravity.CENTER);
                    }
                }
            }
        });
    }

    private void handleAllowAttendeeUnMute(final ConfSettingSwitch menuSwitch, final boolean isChecked) {
        // No toast on either path; a failure just puts the switch back to where it was.
        NativeSDK.getConfCtrlApi().allowAttendeeUnMute(isChecked, new SdkCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean b) {

            }

            @Override
            public void onFailed(SDKERR sdkerr) {
                menuSwitch.setChecked(!isChecked);
            }
        });
    }

    private void handleAllowOpenCamera(final ConfSettingSwitch menuSwitch, final boolean isChecked) {
        // A failure puts the switch back; the analytics event below is recorded with status 1 or 0
        // right away, before the result arrives.
        NativeSDK.getConfCtrlApi().allowAttendeeOpenCamera(isChecked, new SdkCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                HCLog.i(TAG, "allowAttendeeOpenCamera onSuccess ");
            }

            @Override
            public void onFailed(SDKERR retCode) {
                HCLog.e(TAG, "allowAttendeeOpenCamera onFailed " + retCode);
                if (menuSwitch != null) {
                    menuSwitch.setChecked(!isChecked);
                }
            }
        });
        try {
            JSONObject params = new JSONObject();
            params.put("status", isChecked ? 1 : 0);
            Foundation.getUTHandle().addUTUiUserClick("ConfSetting",
                    "allow_open_camera", params);
        } catch (JSONException e) {
            HCLog.e(TAG, "[handleAllowOpenCamera]: " + e.toString());
        }
    }

    /**
     * 锁定共享
     *
     * @param isChecked true 锁定共享（不允许共享）；false 解除锁定（允许共享）
     */
    private void handleLockShare(final ConfSettingSwitch menuSwitch, final boolean isChecked) {
        if (null == mConfSettingView) {
            HCLog.i(TAG, "handleLockShare mConfSettingView is null");
            return;
        }
        // Locking while someone else shares and this device is not screen sharing asks for
        // confirmation first. Cancel turns the allow switch back on, since the user had turned it
        // off; confirm goes on to the request.
        if (isChecked && ConfShareUtil.isOtherSharing() && !ScreenShareManager.getInstance().isScreenSharing()) {
            mConfSettingView.showBaseDialog(
                    Utils.getResContext().getString(R.string.hwmconf_unallow_share_dialog_tips),
                    Utils.getResContext().getString(R.string.hwmconf_cancel_text),
                    (dialog, which, con) -> {
                        menuSwitch.setChecked(true);
                        dialog.dismiss();
                    },
                    Utils.getResContext().getString(R.string.hwmconf_dialog_confirm_btn_str),
                    (dialog, which, con) -> {
                        dialog.dismiss();
                        doLockShare(menuSwitch, isChecked);
                    }
            );
        } else {
            doLockShare(menuSwitch, isChecked);
        }
    }

    private void doLockShare(final ConfSettingSwitch menuSwitch, final boolean isChecked) {
        // On success only the shared share-lock flag is updated; the switch already shows the new
        // state from the user's tap.
        NativeSDK.getConfCtrlApi().lockShare(isChecked, new SdkCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                HCLog.i(TAG, "lockShare success");
                ConfUIConfig.getInstance().setShareLocked(isChecked);
            }

            @Override
            public void onFailed(SDKERR retCode) {
                HCLog.i(TAG, "lockShare failed");
                // isChecked is the lock flag, the inverse of the switch, so setting the switch to
                // it undoes the tap: turning allow on sends lock false, and on failure the switch
                // goes back to false, off.
                menuSwitch.setChecked(isChecked);
                if (null != mConfSettingView) {
                    // Timeout and other failures show different texts, each chosen by whether the
                    // request was to lock or to unlock.
                    if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                        String toastMsg = isChecked ?
                                Utils.getResContext().getString(R.string.hwmconf_unallow_share_timeout_tips) :
                                Utils.getResContext().getString(R.string.hwmconf_allow_share_timeout_tips);
                        mConfSettingView.showToast(toastMsg, 1, Gravity.CENTER);
                    } else {
                        String toastMsg = isChecked ?
                                Utils.getResContext().getString(R.string.hwmconf_unallow_share_fail_tips) :
                                Utils.getResContext().getString(R.string.hwmconf_allow_share_fail_tips);
                        mConfSettingView.showToast(toastMsg, 1, Gravity.CENTER);
                    }
                } else {
                    HCLog.w(TAG, "mConfSettingView is null");
                }
            }
        });
    }

    /**
     * These route helpers hand the meeting id to the view, which opens the page; after onDestroy
     * they do nothing.
     */
    private void goRouteFeedBackActivity(String meetingId) {
        if (null != mConfSettingView) {
            mConfSettingView.goRouteFeedBackActivity(meetingId);
        }
    }

    private void goRouteNetworkDetectionActivity(String meetingId) {
        if (null != mConfSettingView) {
            mConfSettingView.goRouteNetworkDetectionActivity(meetingId);
        }
    }

    private void goRouteCameraDirectionActivity(String meetingId) {
        if (null != mConfSettingView) {
            mConfSettingView.goRouteCameraDirectionActivity(meetingId);
        }
    }

    // 设置聊天权限
    final void setChatPermission(final ChatPermission newChatPermission) {
        // Asks the private conference-control API to set the chat permission. On success the row
        // shows the description of the requested permission; on failure only a timeout produces a
        // toast, because other errors leave toastMsg empty and the emptiness check suppresses it.
        PrivateNativeSDK.getPrivateConfCtrlApi().setChatPermission(newChatPermission,
                new SdkCallback<ChatPermission>() {
                    @Override
                    public void onSuccess(ChatPermission chatPermission) {
                        HCLog.i(TAG, " set new ChatPermission success"
                                + newChatPermission.getDescription());
                        if (null != mConfSettingView) {
                            String toastHint = Utils.getResContext()
                                    .getString(PrivateChatManager.getChatPermissionDesc(newChatPermission));
                            mConfSettingView.setTextMenuRightText(com.huawei.hwmmobileconfui.R.id.hwmconf_confsetting_chat_permission,
                                    toastHint);
                        }
                    }

                    @Override
                    public void onFailed(SDKERR sdkerr) {
                        HCLog.i(TAG, " set new ChatPermission onFailed retCode: " + sdkerr);
                        String toastMsg = "";
                        if (sdkerr == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                            toastMsg = Utils.getResContext().getString(R.string.hwmconf_general_errors_tips);
                        }
                        if (null != mConfSettingView && !TextUtils.isEmpty(toastMsg)) {
                            mConfSettingView.showToast(toastMsg, 2000, Gravity.CENTER);
                        }
                    }
                });
    }
}
