package com.huawei.hwmsdk;

import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmsdk.callback.NativeCallback;
import com.huawei.hwmsdk.common.SdkApi;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.common.SdkCallbackWithErrorData;
import com.huawei.hwmsdk.enums.AskHelpType;
import com.huawei.hwmsdk.enums.ClientRecordMode;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.ConfAllowJoinUserType;
import com.huawei.hwmsdk.enums.ControlBreakoutType;
import com.huawei.hwmsdk.enums.IncludeOriginalVoiceType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.SetLanguageChannelType;
import com.huawei.hwmsdk.jni.IHwmConfCtrl;
import com.huawei.hwmsdk.jni.callback.IHwmConfCtrlNotifyCallback;
import com.huawei.hwmsdk.model.param.AnswerHelpParam;
import com.huawei.hwmsdk.model.param.AskHelpParam;
import com.huawei.hwmsdk.model.param.GeneralWatchItemParam;
import com.huawei.hwmsdk.model.param.JoinBreakoutConfByIdParam;
import com.huawei.hwmsdk.model.param.LanguageChannelParam;
import com.huawei.hwmsdk.model.param.ReturnConfParam;
import com.huawei.hwmsdk.model.result.AnswerHelpResult;
import com.huawei.hwmsdk.model.result.AskHelpResult;
import com.huawei.hwmsdk.model.result.InviteShareResult;
import com.huawei.hwmsdk.model.result.JoinConfFailedInfo;
import com.huawei.hwmsdk.model.result.JoinConfResultInfo;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Java front end of the native meeting-control API. Each asynchronous call parks its callback
 * under the call's name and is answered by the native result; a call the native side refuses at
 * once fails its callback at once.
 */
public class IConfCtrl extends SdkApi {
    final CopyOnWriteArrayList<IHwmConfCtrlNotifyCallback> mConfCtrlNotifyCallbacks = new CopyOnWriteArrayList<>();

    public IConfCtrl(long nativePointer) {
        super(nativePointer);
        IHwmConfCtrl.getInstance().setConfCtrlNotifyCallback(
                new NativeCallback<>(mConfCtrlNotifyCallbacks, IHwmConfCtrlNotifyCallback.class).getcPointer());
    }

    private static IHwmConfCtrl jni() {
        return IHwmConfCtrl.getInstance();
    }

    public synchronized void addConfCtrlNotifyCallback(IHwmConfCtrlNotifyCallback callback) {
        addOnce(mConfCtrlNotifyCallbacks, callback);
    }

    public synchronized void removeConfCtrlNotifyCallback(IHwmConfCtrlNotifyCallback callback) {
        mConfCtrlNotifyCallbacks.remove(callback);
    }

    public void leaveConf(SdkCallback<Void> callback) {
        callAsync("leaveConf", callback, () -> jni().leaveConf(), Void.class);
    }

    /**
     * Ends the meeting for everyone; only a host may.
     */
    public void endConf(SdkCallback<Void> callback) {
        callAsync("endConf", callback, () -> jni().endConf(), Void.class);
    }

    public void lockConf(boolean isLock, SdkCallback<Void> callback) {
        callAsync("lockConf", callback, () -> jni().lockConf(isLock), Void.class);
    }

    public void lockShare(boolean isLock, SdkCallback<Boolean> callback) {
        callAsync("lockShare", callback, () -> jni().lockShare(isLock), Boolean.class);
    }

    public void allowAttendeeUnMute(boolean isAllow, SdkCallback<Boolean> callback) {
        callAsync("allowAttendeeUnMute", callback, () -> jni().allowAttendeeUnMute(isAllow), Boolean.class);
    }

    public void allowAttendeeOpenCamera(boolean isAllow, SdkCallback<Void> callback) {
        callAsync("allowAttendeeOpenCamera", callback, () -> jni().allowAttendeeOpenCamera(isAllow), Void.class);
    }

    public void allowAttendeeRename(boolean isAllow, SdkCallback<Boolean> callback) {
        callAsync("allowAttendeeRename", callback, () -> jni().allowAttendeeRename(isAllow), Boolean.class);
    }

    public void openWaitingRoom(boolean isOpen, SdkCallback<Boolean> callback) {
        callAsync("openWaitingRoom", callback, () -> jni().openWaitingRoom(isOpen), Boolean.class);
    }

    public void updateAllowJoinUserType(ConfAllowJoinUserType type, SdkCallback<ConfAllowJoinUserType> callback) {
        callAsync("updateAllowJoinUserType", callback, () -> jni().updateAllowJoinUserType(name(type)),
                ConfAllowJoinUserType.class);
    }

    public void setLocalRecordMode(ClientRecordMode mode, SdkCallback<ClientRecordMode> callback) {
        callAsync("setLocalRecordMode", callback, () -> jni().setLocalRecordMode(name(mode)), ClientRecordMode.class);
    }

    /**
     * Starts (or stops) the meeting's cloud recording; only a host may.
     */
    public void startRecord(boolean isStart, SdkCallback<Void> callback) {
        callAsync("startRecord", callback, () -> jni().startRecord(isStart), Void.class);
    }

    /**
     * Starts (or stops) the meeting's live stream; only a host may.
     */
    public void startLive(boolean isStart, SdkCallback<Void> callback) {
        callAsync("startLive", callback, () -> jni().startLive(isStart), Void.class);
    }

    /**
     * Mutes (or unmutes) all attendees but the hosts; only a host may.
     */
    public void muteConf(boolean isMute, SdkCallback<Void> callback) {
        callAsync("muteConf", callback, () -> jni().muteConf(isMute), Void.class);
    }

    /**
     * Renames an attendee: oneself (when the meeting allows it) or, as host, anyone. Succeeds
     * with the new name.
     */
    public void rename(int userId, String newName, SdkCallback<String> callback) {
        callAsync("rename", callback, () -> jni().rename(userId, newName), String.class);
    }

    /**
     * Raises or lowers one's own hand; a host may also lower another attendee's hand.
     */
    public void raiseHand(int userId, boolean isRaise, SdkCallback<Void> callback) {
        callAsync("raiseHand", callback, () -> jni().raiseHand(userId, isRaise), Void.class);
    }

    public void grantHostRole(int userId, SdkCallback<Void> callback) {
        callAsync("grantHostRole", callback, () -> jni().grantHostRole(userId), Void.class);
    }

    /**
     * Asks to switch one's own role in a webinar: an audience member asks to become an attendee.
     */
    public void switchRole(ConfRole destRole, SdkCallback<Void> callback) {
        callAsync("switchRole", callback, () -> jni().switchRole(name(destRole)), Void.class);
    }

    /**
     * As host, mutes another attendee; unmuting asks the attendee to unmute, and it may decline.
     */
    public void muteAttendee(int userId, boolean isMute, SdkCallback<Void> callback) {
        callAsync("muteAttendee", callback, () -> jni().muteAttendee(userId, isMute), Void.class);
    }

    /**
     * As host, turns another attendee's camera off; opening asks the attendee to, and it may decline.
     */
    public void openAttendeeCamera(int userId, boolean isOpen, SdkCallback<Void> callback) {
        callAsync("openAttendeeCamera", callback, () -> jni().openAttendeeCamera(userId, isOpen), Void.class);
    }

    public void setCohost(int userId, boolean isCohost, SdkCallback<Void> callback) {
        callAsync("setCohost", callback, () -> jni().setCohost(userId, isCohost), Void.class);
    }

    /**
     * Disconnects an attendee; it stays in the list as having left.
     */
    public void hangupAttendee(int userId, SdkCallback<Void> callback) {
        callAsync("hangupAttendee", callback, () -> jni().hangupAttendee(userId), Void.class);
    }

    public void removeAttendee(int userId, SdkCallback<Void> callback) {
        callAsync("removeAttendee", callback, () -> jni().removeAttendee(userId), Void.class);
    }

    public void broadcastAttendee(int userId, boolean isBroadcast, SdkCallback<Void> callback) {
        callAsync("broadcastAttendee", callback, () -> jni().broadcastAttendee(userId, isBroadcast), Void.class);
    }

    public void releaseHostRole(SdkCallback<Void> callback) {
        callAsync("releaseHostRole", callback, () -> jni().releaseHostRole(), Void.class);
    }

    /**
     * Takes the host role of a meeting that has no host, with the host password.
     */
    public void requestHostRole(String password, SdkCallback<Void> callback) {
        callAsync("requestHostRole", callback, () -> jni().requestHostRole(password), Void.class);
    }

    public void refuseOpenMic(int inviterUserId, SdkCallback<Void> callback) {
        callAsync("refuseOpenMic", callback, () -> jni().refuseOpenMic(inviterUserId), Void.class);
    }

    public void refuseOpenCamera(int inviterUserId, SdkCallback<Void> callback) {
        callAsync("refuseOpenCamera", callback, () -> jni().refuseOpenCamera(inviterUserId), Void.class);
    }

    public void answerInviteShare(boolean isAccept, int preStopSharingStatus, SdkCallback<InviteShareResult> callback) {
        callAsync("answerInviteShare", callback, () -> jni().answerInviteShare(isAccept, preStopSharingStatus),
                InviteShareResult.class);
    }

    public void setLanguageChannel(LanguageChannelParam param, SdkCallback<SetLanguageChannelType> callback) {
        callAsync("setLanguageChannel", callback, () -> param == null ? SDKERR.RTC_SDK_PARAM_ERROR.getValue()
                : jni().setLanguageChannel(param.getIsInterpreter(), name(param.getListenChannel()),
                        name(param.getSpeakChannel()),
                        param.getIncludeOriginalVoice() == IncludeOriginalVoiceType.INCLUDE_ORIGINAL_VOICE_YES),
                SetLanguageChannelType.class);
    }

    public void controlBreakoutConf(ControlBreakoutType type, SdkCallback<ControlBreakoutType> callback) {
        callAsync("controlBreakoutConf", callback, () -> jni().controlBreakoutConf(name(type)),
                ControlBreakoutType.class);
    }

    public void joinBreakoutConfById(JoinBreakoutConfByIdParam param,
            SdkCallbackWithErrorData<JoinConfResultInfo, JoinConfFailedInfo> callback) {
        callAsync("joinBreakoutConfById", callback, () -> param == null ? SDKERR.RTC_SDK_PARAM_ERROR.getValue()
                : jni().joinBreakoutConfById(param.getBreakoutID()), JoinConfResultInfo.class, JoinConfFailedInfo.class);
    }

    public void returnMainconf(ReturnConfParam param,
            SdkCallbackWithErrorData<JoinConfResultInfo, JoinConfFailedInfo> callback) {
        callAsync("returnMainconf", callback, () -> jni().returnMainconf(), JoinConfResultInfo.class,
                JoinConfFailedInfo.class);
    }

    public void askHelp(AskHelpParam param, SdkCallback<AskHelpResult> callback) {
        callAsync("askHelp", callback, () -> param == null ? SDKERR.RTC_SDK_PARAM_ERROR.getValue()
                : jni().askHelp(param.getAskHelpType() == AskHelpType.ASK_TYPE_CANCEL), AskHelpResult.class);
    }

    public void answerHelp(AnswerHelpParam param, SdkCallback<AnswerHelpResult> callback) {
        callAsync("answerHelp", callback, () -> param == null ? SDKERR.RTC_SDK_PARAM_ERROR.getValue()
                : jni().answerHelp(param.getAskerBreakoutId()), AnswerHelpResult.class);
    }

    /**
     * Chooses the videos to watch; an empty list goes back to the default view. The list goes down
     * as a JSON array of its items (userId, render, resolutionLevel).
     */
    public SDKERR generalWatch(List<GeneralWatchItemParam> watchList) {
        long startTime = System.currentTimeMillis();
        return toSdkErr("generalWatch", startTime,
                jni().generalWatch(GsonUtil.toJson(watchList == null ? Collections.emptyList() : watchList)));
    }

    static String name(Enum<?> value) {
        return value == null ? null : value.name();
    }
}
