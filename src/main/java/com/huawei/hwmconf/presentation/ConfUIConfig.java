/*
 * Holds one process-wide store of conference UI state: feature switches, the current call or
 * meeting invitation, the user's role and webinar status, invite and help prompts, and flags that
 * stop one-time prompts from showing twice. Screens read and write the fields through plain
 * getters and setters. clearConfUIResource resets most fields through resetConfUIConfig, resets
 * ConfUIState, removes float windows and clears chat and virtual background state. A few fields
 * are outside that reset and carry over between conferences. Virtual background choices are saved
 * as JSON in the "mjet_preferences" store, keyed per account, and are checked again when read
 * back.
 */
package com.huawei.hwmconf.presentation;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.hwmbiz.setting.api.impl.UsgConfigImpl;
import com.huawei.hwmchat.ImChatManager;
import com.huawei.hwmconf.presentation.constant.Constants;
import com.huawei.hwmconf.presentation.eventbus.IncomingState;
import com.huawei.hwmconf.presentation.model.CallRecordModel;
import com.huawei.hwmconf.presentation.model.VirtualBackgroundItem;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.util.SimCallStateHelper;
import com.huawei.hwmconf.presentation.util.VirtualBackgroundUtils;
import com.huawei.hwmconf.presentation.view.component.breakout.BreakOutConfHelper;
import com.huawei.hwmconf.presentation.view.floatwindow.FloatWindowsManager;
import com.huawei.hwmconf.presentation.view.fragment.DataFragment;
import com.huawei.hwmconf.sdk.model.call.entity.PeerInfo;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfType;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.AskHelpType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.ConfSupportLanguageType;
import com.huawei.hwmsdk.enums.InviteOpenMicType;
import com.huawei.hwmsdk.enums.SwitchRoleStatusType;
import com.huawei.hwmsdk.model.param.AskHelpParam;
import com.huawei.hwmsdk.model.param.CorpConfigParam;
import com.huawei.hwmsdk.model.result.AttendeeBaseInfo;
import com.huawei.hwmsdk.model.result.CallInComingInfo;
import com.huawei.hwmsdk.model.result.ConfIncomingInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.hwmsdk.model.result.MoveBreakoutConfAttendeeInfo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfUIConfig {
    private static final String TAG = ConfUIConfig.class.getSimpleName();

    private static final String ANONYMOUS_ACCOUNT_ID = "anonymous_account_id";

    /**
     * Created lazily inside the synchronized getInstance. Later reads go through the volatile
     * field.
     */
    private static volatile ConfUIConfig mInstance = null;
    //各端功能是否开启
    private boolean isOpenPip;//pip功能
    /**
     * The false initializer never takes effect. The constructor calls resetConfUIConfig, which
     * sets this to true before any caller can read it.
     */
    private boolean isOpenBeauty = false;//美颜功能开关
    private boolean isOpenHowlingDetection;//啸叫消除开关
    private boolean isOpenCameraBackup;//入会时，是否该打开摄像头
    private boolean isNeedResumeCamera = false; // 是否需要恢复打开摄像头
    private boolean isForeground;//App是否在前台

    /**
     * Not touched by resetConfUIConfig, so the saved index outlives clearConfUIResource until it
     * is set again.
     */
    private int restorePageIndex;//app切到后台时,视频领域的页面index,用于进行恢复
    private boolean foregroundHideFloatView = false;//app切到后台就影藏悬浮框
    private int watchLockUserId;//主讲人锁定: 观看模式下的用户标识
    private boolean canAddVideoRequest = true; //是否可以添加点播 默认可以点播
    /**
     * Kept until dismissAddVideoRequestDialog dismisses it. resetConfUIConfig does not clear it.
     */
    private Dialog addVideoRequestDialog;//点播过程中弹出弹框提示

    private CallRecordModel callRecordModel;//通话记录管理类
    private boolean isLowVideoBw;//是否视频低带宽
    private boolean isEncryptCall = false; // 是否安全呼叫
    private boolean isRecall = false; //是否为应用重进
    private boolean isAnnotationStart;
    private String shareName;//共享者名字
    private Constants.ViewType viewType = Constants.ViewType.VIDEO;//ViewPager上面的item

    private boolean isRemoveAttendeesShow = false;//是否显示移除的边框

    private ConfSupportLanguageType selfListenChannel;

    private CallInComingInfo callInComingInfo;//来电信息
    private ConfIncomingInfo confIncomingInfo;//会议邀请信息
    /**
     * Package-private and outside the reset. The setter stores the caller's list reference, and
     * the getter returns that same reference.
     */
    List<AttendeeBaseInfo> attendeeList;//会议成员列表
    private boolean isHowlingAutoMute;//啸叫检测是否静音
    private boolean confLocked;//会议是否已锁定
    @Deprecated
    private volatile boolean shareLocked;

    private volatile boolean isChairMan;
    /**
     * Both numbers start empty and change only through refreshOutgoingShowNumber. The reset leaves
     * them as they are.
     */
    private String outGoingShowNumberCN = "";
    private String outGoingShowNumberCNAndEN = "";

    /**
     * Written only by the refreshSharingLockEnable callback. It stays false until that callback
     * runs, and the reset never clears it.
     */
    private boolean isSharingLockEnable;//主持人锁定共享功能特性开关
    private ConfType confType = ConfType.NORMAL;//会议类型
    private ConfRole confRole = ConfRole.ROLE_ATTENDEE;//会议角色(自己的角色)

    private boolean isFirstAllowSpeak = true; //第一次是否允许发言
    // 是否已提醒过语言传译
    private boolean isLanguageInterpretationReminded = false;

    // 是否显示传译小红点
    private boolean isShowInterpretRedDot = false;

    private boolean isSpeakerAudience = false;//Webinar, Audience是否上台
    private boolean dontShowTopDialog = false;//Webinar, 音频协商下麦时,不弹PUC弹框
    private boolean needShowWaitingDialog = false;//Webinar, Audience点击等待下麦或等待重连时,不进行清除资源

    private SwitchRoleStatusType switchAudienceStatus = SwitchRoleStatusType.SWITCH_ROLE_BUTT;
    // 观众和互动嘉宾切换状态
    private SwitchRoleStatusType switchAttendeeStatus = SwitchRoleStatusType.SWITCH_ROLE_BUTT;
    private boolean isNeedSwitchView = false; //是否需要切换视图
    private boolean isWindowSwitched = false;
    private boolean shareWindowSwitched = false;
    private long startTime;//会议开始时间
    /* 是音频呼叫发起 */
    private boolean isCallIncoming = false;
    /* 入会邀请 */
    private boolean isConfIncoming = false;
    /**
     * Stamped by setCallIncoming and read by isCallIncoming to expire the incoming flag after 30
     * seconds.
     */
    private long callIncomingTime;
    private long confIncomingTime;

    private boolean isPairConfJoining = false;

    private PeerInfo peerInfo;//对端信息
    //进会默认选中右上角共享选项
    private boolean needClickShare = false;//是否需要点击右上角共享
    private boolean isCasting;//投屏是否在进行中
    private boolean isShowBulletScreen = true; //是否显示弹幕
    private boolean hasDataReceived;
    private boolean hasInviteBubbleShowed;
    private boolean hasInviteVoteShown;

    private int attendeeSize;
    /**
     * 关闭入会时弹出的未激活弹框
     */
    private boolean isCloseInactiveDialog = false;

    private InviteOpenMicType inviteOpenMicType = null;
    private InviteOpenMicType latestInviteOpenMicType = null; // 最新的邀请开视频麦克风类型，用于记录直播主动解除后收到新的邀请开麦的情况
    private boolean isInviteCamera = false;
    private boolean isInviteShare = false;
    private boolean isInviteOpenCamera = false;
    private int inviterMicUserId;
    private int inviterCameraUserId;

    private MoveBreakoutConfAttendeeInfo receivedInviteJoinBreakoutConf = null;
    private AskHelpParam receivedHelpRequest = null;

    private Constants.ViewType floatWindowType = Constants.ViewType.NONE;

    private boolean isSimInComing = false;

    private boolean enableHowlingNotice = true;//是否提醒啸叫
    private boolean isFirstAudioShare = true; //第一次共享情况下，需要提示静音

    /**
     * Running the reset here means every field the reset touches starts from the reset value, not
     * from its declaration initializer.
     */
    private ConfUIConfig() {
        resetConfUIConfig();
    }

    /**
     * get ConfUIConfig Instance
     *
     * @return ConfUIConfig
     */
    public synchronized static ConfUIConfig getInstance() {
        // The check and the creation are both inside the synchronized method, so at most one
        // instance is created.
        if (mInstance == null) {
            mInstance = new ConfUIConfig();
        }

        return mInstance;
    }

    public boolean isRemoveAttendeesShow() {
        return isRemoveAttendeesShow;
    }

    public void setRemoveAttendeesShow(boolean removeAttendeesShow) {
        isRemoveAttendeesShow = removeAttendeesShow;
    }

    public void dismissAddVideoRequestDialog() {
        // The dialog is dismissed and released only while it is showing. A dialog that is set but
        // not showing stays referenced.
        if (addVideoRequestDialog != null && addVideoRequestDialog.isShowing()) {
            addVideoRequestDialog.dismiss();
            addVideoRequestDialog = null;
        }
    }

    public void setAddVideoRequestDialog(Dialog addVideoRequestDialog) {
        this.addVideoRequestDialog = addVideoRequestDialog;
    }

    /**
     * Does not touch isForeground, restorePageIndex, foregroundHideFloatView, canAddVideoRequest,
     * addVideoRequestDialog, isOpenCameraBackup, attendeeList, isShowInterpretRedDot,
     * isSharingLockEnable, the outgoing numbers, viewType, isPairConfJoining, isCasting or the
     * incoming timestamps.
     */
    private void resetConfUIConfig() {
        HCLog.i(TAG, " resetConfUIConfig ");
        isOpenPip = true;
        isAnnotationStart = false;
        shareName = "";
        isOpenHowlingDetection = true;

        //渲染相关信息
        callRecordModel = null;
        watchLockUserId = 0;
        isRecall = false;

        callInComingInfo = null;
        confIncomingInfo = null;

        isLowVideoBw = false;
        isEncryptCall = false;

        confType = ConfType.NORMAL;
        confRole = ConfRole.ROLE_ATTENDEE;
        isFirstAllowSpeak = true;
        isNeedResumeCamera = false;
        isHowlingAutoMute = true;
        confLocked = false;
        shareLocked = false;
        isChairMan = false;
        isOpenBeauty = true;
        isSpeakerAudience = false;
        isLanguageInterpretationReminded = false;
        switchAttendeeStatus = SwitchRoleStatusType.SWITCH_ROLE_BUTT;
        switchAudienceStatus = SwitchRoleStatusType.SWITCH_ROLE_BUTT;
        isNeedSwitchView = false;
        startTime = 0;
        isCallIncoming = false;
        isConfIncoming = false;
        peerInfo = null;
        dontShowTopDialog = false;
        needShowWaitingDialog = false;
        isWindowSwitched = false;
        shareWindowSwitched = false;

        needClickShare = false;

        isShowBulletScreen = true;

        //过滤重复数据
        hasDataReceived = false;
        hasInviteBubbleShowed = false;
        hasInviteVoteShown = false;
        isCloseInactiveDialog = false;
        attendeeSize = 0;

        selfListenChannel = ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_ORIGIN;

        inviteOpenMicType = null;
        latestInviteOpenMicType = null;
        isInviteCamera = false;
        isInviteShare = false;

        isInviteOpenCamera = false;
        receivedInviteJoinBreakoutConf = null;
        receivedHelpRequest = null;
        inviterCameraUserId = 0;
        inviterMicUserId = 0;

        floatWindowType = Constants.ViewType.NONE;

        isSimInComing = false;

        enableHowlingNotice = true;
        isFirstAudioShare = true;
    }

    /**
     * 获取锁定共享特性
     */
    public void refreshSharingLockEnable() {
        // Asynchronous: the flag becomes true only when the emitted value equals 1, and any other
        // value sets it false. On error the flag keeps its previous value. There is no observeOn
        // here, so the callback runs on whatever thread the source emits on.
        UsgConfigImpl.getInstance(Utils.getApp()).isLockShareAllowed()
            .subscribe(integer -> isSharingLockEnable = (integer == 1),
                error -> HCLog.e(TAG, error.toString()));
    }

    /**
     * 获取会议的外显号码
     */
    public void refreshOutgoingShowNumber() {
        // The corporate PSTN number from the login API takes priority. If the config is missing or
        // the number is empty, the configured list is fetched instead.
        CorpConfigParam corpConfigParam = NativeSDK.getLoginApi().getCorpConfigInfo();
        String pstnNumber = "";
        if (corpConfigParam != null) {
            pstnNumber = corpConfigParam.getPstnNumber();
        }
        if ("".equals(pstnNumber)) {
            // The result arrives later on the main thread, so a reader right after this call may
            // still see the previous numbers.
            UsgConfigImpl.getInstance(Utils.getApp()).getOutgoingShowNumberList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // Only a list of exactly two entries is applied. Entry 0 becomes the CN number
                    // and entry 1 the CN-and-EN number. Any other size leaves both fields
                    // unchanged.
                    if (list.size() == 2) {
                        outGoingShowNumberCN = list.get(0);
                        outGoingShowNumberCNAndEN = list.get(1);
                    }
                }, error -> HCLog.e(TAG,  "getOutgoingShowNumberList error: " + error.toString()));
        } else {
            // With a corporate number present, the CN-and-EN variant is cleared to empty. It is
            // not filled from the list.
            outGoingShowNumberCN = pstnNumber;
            outGoingShowNumberCNAndEN = "";
        }

    }

    /**
     * getAccountID
     *
     * @return 当前登录的AccountID
     */
    public String getAccountID() {
        HCLog.i(TAG, " getAccountID start. ");
        String account = "";

        // Returns an empty string for anonymous joins or when there is no login state. Otherwise
        // it returns the logged-in uuid.
        if (!ConfRouter.getJoinConfType().equals(ConfRouter.ACTION_ANONYMOUS_JOIN_CONF)
                && NativeSDK.getLoginApi().getLoginStateInfo() != null) {
            account = NativeSDK.getLoginApi().getLoginStateInfo().getUuid();
        }

        HCLog.i(TAG, " getAccountID account = " + account);
        return account;
    }

    /**
     * getBackgroundStatus
     *
     * @return 虚拟背景状态
     */
    public VirtualBackgroundItem getBackgroundStatus() {
        HCLog.i(TAG, " getBackgroundStatus start.");
        String accountID = getAccountID();

        // With no account, every anonymous session reads and writes the same shared fallback key.
        if (TextUtils.isEmpty(accountID)) {
            HCLog.i(TAG, " getBackgroundStatus accountID = null, so anonymous conf!");
            accountID = ANONYMOUS_ACCOUNT_ID;
        }

        // The key is the account id with a fixed suffix appended. For example, account "u1" reads
        // "u1virtual_background_status".
        String oberject = PreferenceUtils.read("mjet_preferences",
                accountID + "virtual_background_status", "", Utils.getApp());
        // The stored JSON must pass convertJSON before Gson parses it. A rejected or missing value
        // returns null instead of an object.
        String item = convertJSON(oberject);
        if (StringUtil.isEmpty(item)) {
            HCLog.i(TAG, " getBackgroundStatus is null!");
            return null;
        } else {
            Gson gson = new Gson();
            return gson.fromJson(item, new TypeToken<VirtualBackgroundItem>(){}.getType());
        }
    }

    /**
     * setBackgroundStatus
     *
     * @param item item
     */
    public void setBackgroundStatus(VirtualBackgroundItem item) {
        HCLog.i(TAG, " setBackgroundStatus start.");
        // A null item is ignored, so the previously stored status is not cleared.
        if (item == null) {
            HCLog.i(TAG, " setBackgroundStatus item == null!");
            return;
        }

        String accountID = getAccountID();
        if (TextUtils.isEmpty(accountID)) {
            HCLog.i(TAG, " setBackgroundStatus accountID = null, so anonymous conf!");
            accountID = ANONYMOUS_ACCOUNT_ID;
        }

        Gson gson = new Gson();
        // Saved without the convertJSON checks. An item serialized with id 0 will be stored, but
        // getBackgroundStatus will read it back as null.
        String object = gson.toJson(item);
        PreferenceUtils.save("mjet_preferences",
                accountID + "virtual_background_status", object, Utils.getApp());
    }

    /**
     * getBackgroundList
     *
     * @return 虚拟背景列表
     */
    public List<VirtualBackgroundItem> getBackgroundList() {
        HCLog.i(TAG, " getBackgroundList start.");
        String accountID = getAccountID();

        if (TextUtils.isEmpty(accountID)) {
            HCLog.i(TAG, " getBackgroundList accountID = null, so anonymous conf!");
            accountID = ANONYMOUS_ACCOUNT_ID;
        }

        String object = PreferenceUtils.read("mjet_preferences",
                accountID + "virtual_background_list", "", Utils.getApp());
        // A single invalid element makes the whole stored list come back as null.
        String item = convertJSONArray(object);
        if (StringUtil.isEmpty(item)) {
            HCLog.i(TAG, " getBackgroundList list is null!");
            return null;
        } else {
            Gson gson = new Gson();
            return gson.fromJson(item, new TypeToken<List<VirtualBackgroundItem>>(){}.getType());
        }
    }

    /**
     * Rebuilds the array, requiring every element to pass convertJSON. "[{\"id\":3}]" passes
     * unchanged, "[{\"id\":3},{\"id\":0}]" yields null, and "[]" yields "[]", which Gson turns
     * into an empty list.
     */
    private String convertJSONArray(String obj) {
        if (TextUtils.isEmpty(obj)) {
            return null;
        }

        try {
            JSONArray origins = new JSONArray(obj);
            JSONArray results = new JSONArray();

            for (int i = 0; i < origins.length(); i++) {
                // getJSONObject throws when an element is not an object. The catch below then
                // returns null for the whole array.
                String item = convertJSON(origins.getJSONObject(i).toString());

                if (item == null) {
                    return null;
                }
                JSONObject object = new JSONObject(item);
                results.put(object);
            }
            return results.toString();
        } catch (JSONException e) {
            HCLog.e(TAG, e.toString());
        }
        return null;
    }

    /**
     * Returns the input unchanged only if it parses as an object, has no key "a", and has a
     * nonzero int "id". Otherwise it returns null.
     */
    private String convertJSON(String oberject) {
        if (TextUtils.isEmpty(oberject)) {
            return null;
        }
        try {
            JSONObject oCheck = new JSONObject(oberject);
            if (oCheck.has("a")) {
                return null;
            }
            // A missing "id", or one that cannot be read as an int, throws JSONException and leads
            // to null.
            int id = oCheck.getInt("id");
            if (id == 0) {
                return null;
            }
        } catch (JSONException e) {
            HCLog.e(TAG, e.toString());
            return null;
        }
        return oberject;
    }

    /**
     * setBackgroundList
     *
     * @param list list
     */
    public void setBackgroundList(List<VirtualBackgroundItem> list) {
        // Null or empty lists are ignored. This method cannot reset the saved list to empty.
        if (list == null || list.size() <= 0) {
            HCLog.i(TAG, " setBackgroundList list check invalid!");
            return;
        }

        String accountID = getAccountID();
        if (TextUtils.isEmpty(accountID)) {
            // The account fallback here matches the one used by getBackgroundList, so the list is
            // read back under the same key.
            HCLog.i(TAG, " setBackgroundStatus accountID = null, so anonymous conf!");
            accountID = ANONYMOUS_ACCOUNT_ID;
        }

        Gson gson = new Gson();
        String object = gson.toJson(list);
        PreferenceUtils.save("mjet_preferences",
                accountID + "virtual_background_list", object, Utils.getApp());
    }

    /**
     * Clears both pending invitations together and posts a single IncomingState(false). The
     * timestamps are left alone because the false flags already make the timed getters return
     * false.
     */
    public void clearIncomingCall() {
        callInComingInfo = null;
        confIncomingInfo = null;
        isCallIncoming = false;
        isConfIncoming = false;

        EventBus.getDefault().post(new IncomingState(false));
    }

    public boolean isAnnotationStart() {
        return isAnnotationStart;
    }

    public void setAnnotationStart(boolean annotationStart) {
        isAnnotationStart = annotationStart;
    }

    public boolean isOpenPip() {
        return isOpenPip;
    }

    public void setOpenPip(boolean openPip) {
        isOpenPip = openPip;
    }

    public boolean isOpenBeauty() {
        return isOpenBeauty;
    }

    public void setOpenBeauty(boolean openBeauty) {
        isOpenBeauty = openBeauty;
    }

    public boolean isOpenHowlingDetection() {
        return isOpenHowlingDetection;
    }

    public void setOpenHowlingDetection(boolean openHowlingDetection) {
        this.isOpenHowlingDetection = openHowlingDetection;
    }

    public int getRestorePageIndex() {
        return restorePageIndex;
    }

    public void setRestorePageIndex(int restorePageIndex) {
        HCLog.i(TAG, " setRestorePageIndex restorePageIndex: " + restorePageIndex);
        this.restorePageIndex = restorePageIndex;
    }

    public String getShareName() {
        return shareName;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public Constants.ViewType getViewType() {
        return viewType;
    }

    public void setViewType(Fragment fragment) {
        // Any fragment other than a DataFragment, including null, selects VIDEO.
        if (fragment instanceof DataFragment) {
            this.viewType = Constants.ViewType.DATA;
        } else {
            this.viewType = Constants.ViewType.VIDEO;
        }
    }

    public boolean isForegroundHideFloatView() {
        return foregroundHideFloatView;
    }

    /**
     * setForegroundHideFloatView
     *
     * @param foregroundHideFloatView 退后台是否隐藏悬浮窗
     */
    public void setForegroundHideFloatView(boolean foregroundHideFloatView) {
        this.foregroundHideFloatView = foregroundHideFloatView;
    }

    public int getWatchLockUserId() {
        return watchLockUserId;
    }

    public void setWatchLockUserId(int watchLockUserId) {
        this.watchLockUserId = watchLockUserId;
    }

    public CallRecordModel getCallRecordModel() {
        return callRecordModel;
    }

    public void setCallRecordModel(CallRecordModel callRecordModel) {
        this.callRecordModel = callRecordModel;
    }

    public boolean isOpenCameraBackup() {
        return isOpenCameraBackup;
    }

    public void setOpenCameraBackup(boolean openCameraBackup) {
        isOpenCameraBackup = openCameraBackup;
    }

    public boolean isNeedResumeCamera() {
        return isNeedResumeCamera;
    }

    public void setNeedResumeCamera(boolean needResumeCamera) {
        isNeedResumeCamera = needResumeCamera;
    }

    public boolean isRecall() {
        return isRecall;
    }

    public void setRecall(boolean recall) {
        isRecall = recall;
    }

    public boolean isForeground() {
        return isForeground;
    }

    public void setForeground(boolean foreground) {
        isForeground = foreground;
    }

    public CallInComingInfo getCallInComingInfo() {
        return callInComingInfo;
    }

    public boolean isLowVideoBw() {
        return isLowVideoBw;
    }

    public void setLowVideoBw(boolean lowVideoBw) {
        isLowVideoBw = lowVideoBw;
    }

    public void setInComingCallModel(CallInComingInfo callInComingInfo) {
        this.callInComingInfo = callInComingInfo;
    }

    public ConfIncomingInfo getConfIncomingInfo() {
        return confIncomingInfo;
    }

    public void setConfIncomingInfo(ConfIncomingInfo confIncomingInfo) {
        this.confIncomingInfo = confIncomingInfo;
    }

    public List<AttendeeBaseInfo> getAttendeeList() {
        return attendeeList;
    }

    public void setAttendeeList(List<AttendeeBaseInfo> attendeeList) {
        this.attendeeList = attendeeList;
    }

    public boolean isCanAddVideoRequest() {
        return canAddVideoRequest;
    }

    public void setCanAddVideoRequest(boolean canAddVideoRequest) {
        this.canAddVideoRequest = canAddVideoRequest;
    }

    /**
     * Order matters: local state and ConfUIState are reset first, float window cleanup is queued,
     * chat data is cleared only when conference chat is configured, and then the virtual
     * background init status and the SIM-call dialog are reset.
     */
    public void clearConfUIResource() {
        HCLog.i(TAG, " clearConfUIResource ");
        resetConfUIConfig();
        ConfUIState.getInstance().resetConfUIState();

        // Posted to the global handler rather than run inline, so float windows are removed after
        // this method has returned.
        ConfMsgHandler.getInstance().getGlobalHandler().post(() -> {
            FloatWindowsManager.getInstance().removeAllFloatWindow(Utils.getApp());
            FloatWindowsManager.getInstance().removeAllScreenShareFloatWindow(Utils.getApp());
            FloatWindowsManager.getInstance().setInviteOperateImageVisibility(View.GONE);
        });
        if (TupConfig.isNeedConfChat()) {
            ImChatManager.getInstance().clearChatDataResources();
        }
        VirtualBackgroundUtils.resetInitStatus();
        SimCallStateHelper.getInstance().dismissInSimCallDialog();
    }

    public boolean isEncryptCall() {
        return isEncryptCall;
    }

    public void setEncryptCall(boolean encryptCall) {
        isEncryptCall = encryptCall;
    }

    public boolean isHowlingAutoMute() {
        return isHowlingAutoMute;
    }

    public void setHowlingAutoMute(boolean howlingAutoMute) {
        isHowlingAutoMute = howlingAutoMute;
    }

    public boolean isConfLocked() {
        return confLocked;
    }

    public void setConfLocked(boolean locked) {
        confLocked = locked;
    }

    @Deprecated
    public boolean isShareLocked() {
        return shareLocked;
    }

    @Deprecated
    public void setShareLocked(boolean shareLocked) {
        this.shareLocked = shareLocked;
    }

    public boolean isChairMan() {
        return isChairMan;
    }

    public void setChairMan(boolean chairMan) {
        isChairMan = chairMan;
    }

    public String getOutGoingShowNumberCN() {
        return outGoingShowNumberCN;
    }

    public String getOutGoingShowNumberCNAndEN() {
        return outGoingShowNumberCNAndEN;
    }

    public boolean isSharingLockEnable() {
        return isSharingLockEnable;
    }

    public ConfType getConfType() {
        return confType;
    }

    public void setConfType(ConfType confType) {
        this.confType = confType;
    }

    public ConfRole getConfRole() {
        return confRole;
    }

    public void setConfRole(ConfRole confRole) {
        this.confRole = confRole;
    }

    public boolean isFirstAllowSpeak() {
        return isFirstAllowSpeak;
    }

    public void setFirstAllowSpeak(boolean firstAllowSpeak) {
        isFirstAllowSpeak = firstAllowSpeak;
    }

    public boolean isLanguageInterpretationReminded() {
        return isLanguageInterpretationReminded;
    }

    public void setLanguageInterpretationReminded(boolean languageInterpretationReminded) {
        isLanguageInterpretationReminded = languageInterpretationReminded;
    }

    public boolean isShowInterpretRedDot() {
        return isShowInterpretRedDot;
    }

    public void setShowInterpretRedDot(boolean showInterpretRedDot) {
        isShowInterpretRedDot = showInterpretRedDot;
    }

    /* 判断是否是Webinar的Audience角色 */
    public boolean isAudience() {
        // Uses the cached confType and confRole, so it is only as current as the last setConfType
        // and setConfRole calls.
        boolean isWebinar = confType == ConfType.WEBINAR;
        boolean isAudience = confRole == ConfRole.ROLE_AUDIENCE;
        return isAudience && isWebinar;
    }

    /* 判断是否是Webinar的Host */
    public boolean isWebinarHost() {
        // Unlike isAudience, this queries the native SDK each time, so the two can disagree while
        // the cached role is stale. A null meeting info counts as not a webinar.
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        boolean isWebinar = meetingInfo != null && meetingInfo.getIsWebinar();
        boolean isHost = NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST;
        return isWebinar && isHost;
    }

    public boolean isSpeakerAudience() {
        return isSpeakerAudience;
    }

    public void setSpeakerAudience(boolean speakerAudience) {
        isSpeakerAudience = speakerAudience;
    }

    public SwitchRoleStatusType getSwitchAudienceStatus() {
        return switchAudienceStatus;
    }

    public void setSwitchAudienceStatus(SwitchRoleStatusType switchAudienceStatus) {
        this.switchAudienceStatus = switchAudienceStatus;
    }

    public SwitchRoleStatusType getSwitchAttendeeStatus() {
        return switchAttendeeStatus;
    }

    public void setSwitchAttendeeStatus(SwitchRoleStatusType switchAttendeeStatus) {
        this.switchAttendeeStatus = switchAttendeeStatus;
    }

    public boolean isNeedSwitchView() {
        return isNeedSwitchView;
    }

    public void setNeedSwitchView(boolean needSwitchView) {
        isNeedSwitchView = needSwitchView;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public boolean isCallIncoming() {
        // True only within 30 seconds of the last setCallIncoming. If it was set true at time T,
        // it reads true at T+29s and false at T+31s, even though the field is still true.
        return isCallIncoming && ((System.currentTimeMillis() - callIncomingTime) < 30 * 1000);
    }

    /**
     * setCallIncoming
     *
     * @param isCallIncoming 通话是否发起
     */
    public void setCallIncoming(boolean isCallIncoming) {
        this.isCallIncoming = isCallIncoming;
        // The time is stamped on every call, including false. IncomingState is posted on every
        // call, even when the value is unchanged.
        this.callIncomingTime = System.currentTimeMillis();
        EventBus.getDefault().post(new IncomingState(isCallIncoming));
    }

    public boolean isConfIncoming() {
        // Same 30-second window as isCallIncoming, measured from the last setConfIncoming.
        return isConfIncoming && ((System.currentTimeMillis() - confIncomingTime) < 30 * 1000);
    }

    /**
     * setConfIncoming
     *
     * @param isConfIncoming 会议是否发起
     */
    public void setConfIncoming(boolean isConfIncoming) {
        this.isConfIncoming = isConfIncoming;
        // As with setCallIncoming, every call restarts the window and posts an IncomingState
        // event.
        this.confIncomingTime = System.currentTimeMillis();
        EventBus.getDefault().post(new IncomingState(isConfIncoming));
    }

    public PeerInfo getPeerInfo() {
        return peerInfo;
    }

    public void setPeerInfo(PeerInfo peerInfo) {
        this.peerInfo = peerInfo;
    }

    public boolean isDontShowTopDialog() {
        return dontShowTopDialog;
    }

    public void setDontShowTopDialog(boolean dontShowTopDialog) {
        this.dontShowTopDialog = dontShowTopDialog;
    }

    public boolean isNeedShowWaitingDialog() {
        return needShowWaitingDialog;
    }

    public void setNeedShowWaitingDialog(boolean needShowWaitingDialog) {
        this.needShowWaitingDialog = needShowWaitingDialog;
    }

    public boolean isWindowSwitched() {
        return isWindowSwitched;
    }

    public void setWindowSwitched(boolean windowSwitched) {
        isWindowSwitched = windowSwitched;
    }

    public boolean isShareWindowSwitched() {
        return shareWindowSwitched;
    }

    public void setShareWindowSwitched(boolean shareWindowSwitched) {
        this.shareWindowSwitched = shareWindowSwitched;
    }

    public boolean isPairConfJoining() {
        return isPairConfJoining;
    }

    public void setPairConfJoining(boolean pairConfJoining) {
        isPairConfJoining = pairConfJoining;
    }

    public boolean isNeedClickShare() {
        return needClickShare;
    }

    public void setNeedClickShare(boolean needClickShare) {
        this.needClickShare = needClickShare;
    }

    public boolean isCasting() {
        return isCasting;
    }

    public void setCasting(boolean casting) {
        isCasting = casting;
    }

    public boolean isShowBulletScreen() {
        return isShowBulletScreen;
    }

    public void setShowBulletScreen(boolean showBulletScreen) {
        isShowBulletScreen = showBulletScreen;
    }

    public boolean isHasDataReceived() {
        return hasDataReceived;
    }

    public void setHasDataReceived(boolean hasDataReceived) {
        this.hasDataReceived = hasDataReceived;
    }

    public boolean isHasInviteBubbleShowed() {
        return hasInviteBubbleShowed;
    }

    public void setHasInviteBubbleShowed(boolean hasInviteBubbleShowed) {
        this.hasInviteBubbleShowed = hasInviteBubbleShowed;
    }

    public boolean hasInviteVoteShowed() {
        return hasInviteVoteShown;
    }

    public void setHasInviteVoteShown(boolean hasInviteVoteShown) {
        this.hasInviteVoteShown = hasInviteVoteShown;
    }

    public int getAttendeeSize() {
        return attendeeSize;
    }

    public void setAttendeeSize(int attendeeSize) {
        this.attendeeSize = attendeeSize;
    }

    public boolean isCloseInactiveDialog() {
        return isCloseInactiveDialog;
    }

    public void setCloseInactiveDialog(boolean closeInactiveDialog) {
        isCloseInactiveDialog = closeInactiveDialog;
    }

    public ConfSupportLanguageType getSelfListenChannel() {
        return selfListenChannel;
    }

    public void setSelfListenChannel(ConfSupportLanguageType selfListenChannel) {
        this.selfListenChannel = selfListenChannel;
    }

    public InviteOpenMicType getInviteOpenMicType() {
        return inviteOpenMicType;
    }

    public void setInviteOpenMicType(InviteOpenMicType inviteOpenMicType) {
        this.inviteOpenMicType = inviteOpenMicType;
    }

    public InviteOpenMicType getLatestInviteOpenMicType() {
        return latestInviteOpenMicType;
    }

    public void setLatestInviteOpenMicType(InviteOpenMicType latestInviteOpenMicType) {
        this.latestInviteOpenMicType = latestInviteOpenMicType;
    }

    public boolean isInviteCamera() {
        return isInviteCamera;
    }

    public void setInviteCamera(boolean inviteCamera) {
        isInviteCamera = inviteCamera;
    }

    public boolean isInviteShare() {
        return isInviteShare;
    }

    public void setInviteShare(boolean inviteShare) {
        isInviteShare = inviteShare;
    }

    public MoveBreakoutConfAttendeeInfo getReceivedInviteJoinBreakoutConf() {
        return receivedInviteJoinBreakoutConf;
    }

    public void setReceivedInviteJoinBreakoutConf(MoveBreakoutConfAttendeeInfo inviteJoinBreakoutConf) {
        receivedInviteJoinBreakoutConf = inviteJoinBreakoutConf;
    }

    public AskHelpParam getReceivedHelpRequest() {
        return receivedHelpRequest;
    }

    /**
     * setReceivedHelpRequest
     *
     * @param receivedHelpRequest 收到的协助请求
     */
    public void setReceivedHelpRequest(AskHelpParam receivedHelpRequest) {
        // 收到取消协助时，若与当前请求相同则清除当前receivedHelpRequest
        if (receivedHelpRequest!= null
                && receivedHelpRequest.getAskHelpType() == AskHelpType.ASK_TYPE_CANCEL
        ) {
            // A cancel clears the stored request only when BreakOutConfHelper.isSameAskHelp
            // matches it against the current one. A cancel for a different request is dropped, and
            // the current request stays.
            if (this.receivedHelpRequest != null
                    && BreakOutConfHelper.isSameAskHelp(this.receivedHelpRequest, receivedHelpRequest)
            ) {
                this.receivedHelpRequest = null;
                HCLog.i(TAG, "cancel breakout ask help tips");
            }
        } else {
            // Any non-cancel request replaces the stored one. Passing null also lands here and
            // clears it.
            this.receivedHelpRequest = receivedHelpRequest;
        }
    }

    public boolean isInviteOpenCamera() {
        return isInviteOpenCamera;
    }

    public void setInviteOpenCamera(boolean inviteOpenCamera) {
        isInviteOpenCamera = inviteOpenCamera;
    }

    public int getInviterMicUserId() {
        return inviterMicUserId;
    }

    public void setInviterMicUserId(int inviterMicUserId) {
        this.inviterMicUserId = inviterMicUserId;
    }

    public int getInviterCameraUserId() {
        return inviterCameraUserId;
    }

    public void setInviterCameraUserId(int inviterCameraUserId) {
        this.inviterCameraUserId = inviterCameraUserId;
    }

    public Constants.ViewType getFloatWindowType() {
        // Reset to NONE on each conference reset.
        return floatWindowType;
    }

    public void setFloatWindowType(Constants.ViewType floatWindowType) {
        this.floatWindowType = floatWindowType;
    }

    public boolean isSimInComing() {
        return isSimInComing;
    }

    public void setSimInComing(boolean simInComing) {
        isSimInComing = simInComing;
    }

    public boolean isEnableHowlingNotice() {
        return this.enableHowlingNotice;
    }

    public void setEnableHowlingNotice(boolean enableHowlingNotice) {
        this.enableHowlingNotice = enableHowlingNotice;
    }

    public boolean isFirstAudioShare() {
        // Reset to true on each conference reset, so the first audio share of every conference
        // sees this as true until the setter changes it.
        return this.isFirstAudioShare;
    }

    public void setFirstAudioShare(boolean firstAudioShare) {
        this.isFirstAudioShare = firstAudioShare;
    }
}
