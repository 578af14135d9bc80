/*
 * Answers questions about the meeting the local client is in, and passes its state notices on to
 * Java listeners. The constructor gives the native side one NativeCallback pointer for each of
 * three listener lists: meeting state, local video info and major video info. The add and remove
 * methods later change those same lists. Each getter makes one call to the IHwmConfState singleton
 * and converts the answer with an SdkApi helper. parseObject or parseList read JSON text under a
 * fixed top-level key, toEnum builds enum values, and booleans and ints are returned unchanged.
 */
package com.huawei.hwmsdk;

import com.huawei.hwmsdk.callback.NativeCallback;
import com.huawei.hwmsdk.common.SdkApi;
import com.huawei.hwmsdk.enums.BreakoutConfStatus;
import com.huawei.hwmsdk.enums.ChatPermission;
import com.huawei.hwmsdk.enums.CloudLiveStatus;
import com.huawei.hwmsdk.enums.CommercialStatusType;
import com.huawei.hwmsdk.enums.ConfAllowJoinUserType;
import com.huawei.hwmsdk.enums.ConfModeType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.ConfShareMode;
import com.huawei.hwmsdk.enums.JoinStatusType;
import com.huawei.hwmsdk.enums.StreamType;
import com.huawei.hwmsdk.jni.IHwmConfState;
import com.huawei.hwmsdk.jni.callback.IHwmConfStateNotifyCallback;
import com.huawei.hwmsdk.jni.callback.IHwmVideoInfoNotifyCallback;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.AttendeeSizeInfo;
import com.huawei.hwmsdk.model.result.BasicConfInfoInBreakoutConf;
import com.huawei.hwmsdk.model.result.BreakoutConfAttendeeInfo;
import com.huawei.hwmsdk.model.result.BreakoutConfBasicSetting;
import com.huawei.hwmsdk.model.result.BreakoutSubConfInfo;
import com.huawei.hwmsdk.model.result.BroadcastInfo;
import com.huawei.hwmsdk.model.result.CloudRecordInfo;
import com.huawei.hwmsdk.model.result.ConfHandupInfo;
import com.huawei.hwmsdk.model.result.ConfLanguageChannelInfo;
import com.huawei.hwmsdk.model.result.GuestWaitingBeforeConfInfo;
import com.huawei.hwmsdk.model.result.InterpreterInfo;
import com.huawei.hwmsdk.model.result.LocalRecordInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.hwmsdk.model.result.NameInfo;
import com.huawei.hwmsdk.model.result.RollCallInfo;
import com.huawei.hwmsdk.model.result.SelfConstantInfo;
import com.huawei.hwmsdk.model.result.ShowAudienceSizeInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Java front end of the native meeting-state API: what the local client knows of the meeting it
 * is in. Forwards to the IHwmConfState singleton and parses its JSON answers; object getters
 * return null outside a meeting, list getters an empty list.
 */
public class IConfState extends SdkApi {
    /**
     * Listeners for meeting-state notices. Iterating a CopyOnWriteArrayList works on a snapshot,
     * so adds and removes from other threads during iteration do not throw
     * ConcurrentModificationException.
     */
    final CopyOnWriteArrayList<IHwmConfStateNotifyCallback> mConfStateNotifyCallbacks = new CopyOnWriteArrayList<>();

    /**
     * Listeners for the local client's video info. This list is kept apart from the major-video
     * list, although both hold IHwmVideoInfoNotifyCallback, because each list is handed to its own
     * native setter.
     */
    final CopyOnWriteArrayList<IHwmVideoInfoNotifyCallback> mLocalVideoInfoNotifyCallbacks = new CopyOnWriteArrayList<>();

    /**
     * Listeners for video info of the major video, handed over through
     * setMajorVideoInfoNotifyCallback.
     */
    final CopyOnWriteArrayList<IHwmVideoInfoNotifyCallback> mMajorVideoInfoNotifyCallbacks = new CopyOnWriteArrayList<>();

    /**
     * Each list is passed by reference to its NativeCallback while it is still empty. Listeners
     * arrive later through the add methods, which change that same list object.
     */
    public IConfState(long nativePointer) {
        super(nativePointer);
        IHwmConfState.getInstance().setConfStateNotifyCallback(
                new NativeCallback<>(mConfStateNotifyCallbacks, IHwmConfStateNotifyCallback.class).getcPointer());
        IHwmConfState.getInstance().setLocalVideoInfoNotifyCallback(
                new NativeCallback<>(mLocalVideoInfoNotifyCallbacks, IHwmVideoInfoNotifyCallback.class).getcPointer());
        IHwmConfState.getInstance().setMajorVideoInfoNotifyCallback(
                new NativeCallback<>(mMajorVideoInfoNotifyCallbacks, IHwmVideoInfoNotifyCallback.class).getcPointer());
    }

    /**
     * All six add and remove methods synchronize on this instance, so they share one lock; adding
     * goes through addOnce of SdkApi.
     */
    public synchronized void addConfStateNotifyCallback(IHwmConfStateNotifyCallback callback) {
        addOnce(mConfStateNotifyCallbacks, callback);
    }

    /**
     * CopyOnWriteArrayList.remove returns false and leaves the list unchanged when the listener is
     * not in it.
     */
    public synchronized void removeConfStateNotifyCallback(IHwmConfStateNotifyCallback callback) {
        mConfStateNotifyCallbacks.remove(callback);
    }

    public synchronized void addLocalVideoInfoNotifyCallback(IHwmVideoInfoNotifyCallback callback) {
        addOnce(mLocalVideoInfoNotifyCallbacks, callback);
    }

    public synchronized void removeLocalVideoInfoNotifyCallback(IHwmVideoInfoNotifyCallback callback) {
        mLocalVideoInfoNotifyCallbacks.remove(callback);
    }

    public synchronized void addMajorVideoInfoNotifyCallback(IHwmVideoInfoNotifyCallback callback) {
        addOnce(mMajorVideoInfoNotifyCallbacks, callback);
    }

    public synchronized void removeMajorVideoInfoNotifyCallback(IHwmVideoInfoNotifyCallback callback) {
        mMajorVideoInfoNotifyCallbacks.remove(callback);
    }

    /**
     * Shorthand for the native singleton, used by every getter below.
     */
    private static IHwmConfState jni() {
        return IHwmConfState.getInstance();
    }

    /**
     * Null when no attendee of the meeting has this user id.
     */
    public AttendeeInfo getAttendeeByUserId(int userId) {
        // Reads the singular key "attendeeInfo", unlike the "attendeeInfos" key of the list
        // getters. Each key must match the top-level name in the native JSON.
        return parseObject(jni().getAttendeeByUserId(userId), "attendeeInfo", AttendeeInfo.class);
    }

    public List<AttendeeInfo> getAttendeeList() {
        return parseList(jni().getAttendeeList(), "attendeeInfos", AttendeeInfo.class);
    }

    /**
     * Attendees waiting in the waiting room.
     */
    public List<AttendeeInfo> getWaitingList() {
        return parseList(jni().getWaitingList(), "attendeeInfos", AttendeeInfo.class);
    }

    public List<AttendeeInfo> getVideoAttendeeList() {
        return parseList(jni().getVideoAttendeeList(), "attendeeInfos", AttendeeInfo.class);
    }

    public List<AttendeeInfo> getAudienceList() {
        return parseList(jni().getAudienceList(), "attendeeInfos", AttendeeInfo.class);
    }

    /**
     * Uses the same "attendeeInfos" key as getAttendeeList, but parses each element as
     * BreakoutConfAttendeeInfo.
     */
    public List<BreakoutConfAttendeeInfo> getAttendeeListInBreakoutConf() {
        return parseList(jni().getAttendeeListInBreakoutConf(), "attendeeInfos", BreakoutConfAttendeeInfo.class);
    }

    public List<BreakoutSubConfInfo> getSubConfListInBreakoutConf() {
        return parseList(jni().getSubConfListInBreakoutConf(), "subConfInfos", BreakoutSubConfInfo.class);
    }

    /**
     * Null when no interpretation channels are open.
     */
    public List<ConfLanguageChannelInfo> getConfSimuInterpret() {
        // The answer is parsed twice: first to tell a missing channel array from an empty one,
        // then by parseList. {"languageChannels":[]} passes the check and yields an empty list. {}
        // yields null, and so does a non-array value, because optJSONArray returns null in both
        // cases.
        String result = jni().getConfSimuInterpret();
        try {
            if (new JSONObject(result).optJSONArray("languageChannels") == null) {
                return null;
            }
        } catch (JSONException e) {
            // Text that is not a JSON object also gives null and never reaches parseList.
            return null;
        }
        return parseList(result, "languageChannels", ConfLanguageChannelInfo.class);
    }

    /**
     * Object getters down to getSelfName mostly read a key equal to the result class name in lower
     * camel case. The exception is here: "breakoutConfInfo" for BasicConfInfoInBreakoutConf. When
     * adding a getter, copy the native key, not the class name.
     */
    public BasicConfInfoInBreakoutConf getBreakoutConfInfo() {
        return parseObject(jni().getBreakoutConfInfo(), "breakoutConfInfo", BasicConfInfoInBreakoutConf.class);
    }

    public BreakoutConfAttendeeInfo getSelfBreakoutConfInfo() {
        return parseObject(jni().getSelfBreakoutConfInfo(), "breakoutConfAttendeeInfo", BreakoutConfAttendeeInfo.class);
    }

    public BreakoutConfBasicSetting getBreakoutConfSetting() {
        return parseObject(jni().getBreakoutConfSetting(), "breakoutConfBasicSetting", BreakoutConfBasicSetting.class);
    }

    public ShowAudienceSizeInfo getAudienceSizeInfo() {
        return parseObject(jni().getAudienceSizeInfo(), "showAudienceSizeInfo", ShowAudienceSizeInfo.class);
    }

    public AttendeeSizeInfo getConfAttendeeSize() {
        return parseObject(jni().getConfAttendeeSize(), "attendeeSizeInfo", AttendeeSizeInfo.class);
    }

    public BroadcastInfo getConfBroadcastInfo() {
        return parseObject(jni().getConfBroadcastInfo(), "broadcastInfo", BroadcastInfo.class);
    }

    public RollCallInfo getConfRollCallInfo() {
        return parseObject(jni().getConfRollCallInfo(), "rollCallInfo", RollCallInfo.class);
    }

    public CloudRecordInfo getConfCloudRecord() {
        return parseObject(jni().getConfCloudRecord(), "cloudRecordInfo", CloudRecordInfo.class);
    }

    public LocalRecordInfo getConfLocalRecord() {
        return parseObject(jni().getConfLocalRecord(), "localRecordInfo", LocalRecordInfo.class);
    }

    public ConfHandupInfo getConfHandupInfo() {
        return parseObject(jni().getConfHandupInfo(), "confHandupInfo", ConfHandupInfo.class);
    }

    public GuestWaitingBeforeConfInfo getGuestWaitingBeforeConfInfo() {
        return parseObject(jni().getGuestWaitingBeforeConfInfo(), "guestWaitingBeforeConfInfo",
                GuestWaitingBeforeConfInfo.class);
    }

    public InterpreterInfo getSelfInterpreter() {
        return parseObject(jni().getSelfInterpreter(), "interpreterInfo", InterpreterInfo.class);
    }

    public MeetingInfo getMeetingInfo() {
        return parseObject(jni().getMeetingInfo(), "meetingInfo", MeetingInfo.class);
    }

    public SelfConstantInfo getSelfConstantInfo() {
        return parseObject(jni().getSelfConstantInfo(), "selfConstantInfo", SelfConstantInfo.class);
    }

    public NameInfo getSelfName() {
        return parseObject(jni().getSelfName(), "nameInfo", NameInfo.class);
    }

    public BreakoutConfStatus getBreakoutConfState() {
        // toEnum maps the native value onto the given enum class. Every enum getter down to
        // getVideoStreamTypeByUserId relies on the native values fitting that class.
        return toEnum(BreakoutConfStatus.class, jni().getBreakoutConfState());
    }

    public ChatPermission getChatPermission() {
        return toEnum(ChatPermission.class, jni().getChatPermission());
    }

    public ConfAllowJoinUserType getConfAllowJoinUserType() {
        return toEnum(ConfAllowJoinUserType.class, jni().getConfAllowJoinUserType());
    }

    public CloudLiveStatus getConfCloudLive() {
        return toEnum(CloudLiveStatus.class, jni().getConfCloudLive());
    }

    public ConfModeType getConfModeType() {
        return toEnum(ConfModeType.class, jni().getConfModeType());
    }

    public CommercialStatusType getCommercialStatus() {
        return toEnum(CommercialStatusType.class, jni().getCommercialStatus());
    }

    public ConfShareMode getSelfShareMode() {
        return toEnum(ConfShareMode.class, jni().getSelfShareMode());
    }

    public JoinStatusType getJoinStatus() {
        return toEnum(JoinStatusType.class, jni().getJoinStatus());
    }

    public ConfRole getSelfRole() {
        return toEnum(ConfRole.class, jni().getSelfRole());
    }

    /**
     * isLarge chooses which of the user's streams is asked about; the answer is converted like the
     * other enum getters.
     */
    public StreamType getVideoStreamTypeByUserId(int userId, boolean isLarge) {
        return toEnum(StreamType.class, jni().getVideoStreamTypeByUserId(userId, isLarge));
    }

    /**
     * The native int is returned with no conversion.
     */
    public int getMajorVideoUserId() {
        return jni().getMajorVideoUserId();
    }

    /**
     * From here on, booleans are returned exactly as the native side gives them.
     */
    public boolean getConfHasHost() {
        return jni().getConfHasHost();
    }

    public boolean getConfIsAllMuted() {
        return jni().getConfIsAllMuted();
    }

    public boolean getConfIsAllowAudienceJoin() {
        return jni().getConfIsAllowAudienceJoin();
    }

    public boolean getConfIsAllowRename() {
        return jni().getConfIsAllowRename();
    }

    public boolean getConfIsAllowUnmute() {
        return jni().getConfIsAllowUnmute();
    }

    public boolean getConfIsConnected() {
        return jni().getConfIsConnected();
    }

    public boolean getConfIsLocked() {
        return jni().getConfIsLocked();
    }

    public boolean getConfIsOpenWaitingRoom() {
        return jni().getConfIsOpenWaitingRoom();
    }

    public boolean getConfIsPaused() {
        return jni().getConfIsPaused();
    }

    public boolean getConfIsShareLocked() {
        return jni().getConfIsShareLocked();
    }

    public boolean getConfIsSimuInterpretOpened() {
        return jni().getConfIsSimuInterpretOpened();
    }

    /**
     * Eight getters share the one getConfSupport call, each passing a fixed feature key. The key
     * must match the native side's name for that feature.
     */
    public boolean getConfSupportCohost() {
        return jni().getConfSupport("cohost");
    }

    public boolean getConfSupportInviteShare() {
        return jni().getConfSupport("inviteShare");
    }

    public boolean getConfSupportWaitingRoom() {
        return jni().getConfSupport("waitingRoom");
    }

    public boolean getConfSupportWatermark() {
        return jni().getConfSupport("watermark");
    }

    public boolean getSupportInviteCamera() {
        return jni().getConfSupport("inviteCamera");
    }

    public boolean getSupportInviteMic() {
        return jni().getConfSupport("inviteMic");
    }

    /**
     * Asks the feature-support call with "allowOpenCamera", whereas getIsAllowOpenCamera below
     * reads a different native call, getIsAllowOpenCamera.
     */
    public boolean getEnableAllowOpenCamera() {
        return jni().getConfSupport("allowOpenCamera");
    }

    public boolean getEnableForceCloseCamera() {
        return jni().getConfSupport("forceCloseCamera");
    }

    public boolean getEnableOriginVoice() {
        return jni().getEnableOriginVoice();
    }

    public boolean getIsAllowOpenCamera() {
        return jni().getIsAllowOpenCamera();
    }

    public boolean getIsInviteOpenMic() {
        return jni().getIsInviteOpenMic();
    }

    public boolean getSelfAllowSpeak() {
        return jni().getSelfAllowSpeak();
    }

    public boolean getSelfCanSwitchToAudience() {
        return jni().getSelfCanSwitchToAudience();
    }

    public boolean getSelfHandup() {
        return jni().getSelfHandup();
    }

    public boolean getSelfIsAnonymous() {
        return jni().getSelfIsAnonymous();
    }

    public boolean getSelfIsInvitedShare() {
        return jni().getSelfIsInvitedShare();
    }
}
