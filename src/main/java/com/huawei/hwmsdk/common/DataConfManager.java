/*
 * Keeps one shared bridge between the native data-conference service and the app's share
 * listeners, and tracks what is being watched, who is sharing and how the local annotation tool is
 * set. startJoinDataConf creates the service lazily and passes this object as its callback, so
 * service events arrive at the DataConfCallback overrides. Those overrides route status changes
 * through notifyShareViewStatus, which updates the current drawing view and the watching status
 * and fans events out to a public and a private listener list. Attendee-list updates from the
 * conference state API set the remote sharer. Annotation calls go to ScreenShareManager while the
 * local user is screen sharing, and otherwise to the current ShareView view or the service.
 * leaveDataConference drops the service and resets the per-conference state.
 */
package com.huawei.hwmsdk.common;

import android.content.Context;
import android.opengl.EGLContext;

import com.huawei.hwmconf.sdk.CastShareManager;
import com.huawei.hwmconf.sdk.ConfConfig;
import com.huawei.hwmconf.sdk.ScreenShareManager;
import com.huawei.hwmconf.sdk.constant.DataConfConstant.ShareEvent;
import com.huawei.hwmconf.sdk.model.dataconf.ConfShareUtHelper;
import com.huawei.hwmconf.sdk.model.dataconf.DataConfCallback;
import com.huawei.hwmconf.sdk.model.dataconf.DataConfService;
import com.huawei.hwmconf.sdk.model.dataconf.SmartRoomsDataConfService;
import com.huawei.hwmconf.sdk.model.dataconf.entity.AnnotationToolType;
import com.huawei.hwmconf.sdk.model.dataconf.entity.DataQosInfo;
import com.huawei.hwmconf.sdk.model.dataconf.entity.PenWidthLevel;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.FileUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.ZipUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.SdkPreInit;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.enums.ClientType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.ShareConnectStatus;
import com.huawei.hwmsdk.enums.ShareType;
import com.huawei.hwmsdk.enums.ShareWatchingStatus;
import com.huawei.hwmsdk.enums.SharingStopReason;
import com.huawei.hwmsdk.jni.callback.IHwmConfShareNotifyCallback;
import com.huawei.hwmsdk.jni.callback.IHwmPrivateConfShareNotifyCallback;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.AttendeeList;
import com.huawei.hwmsdk.model.result.JoinShareConfParamInfo;
import com.huawei.media.data.ConfExtendAsParamMsg;
import com.huawei.media.data.ConfInstance;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Obtained only through getIns, since the constructor is private; the service built in
 * newDataConfService reports back through the DataConfCallback methods here.
 */
public class DataConfManager implements DataConfCallback {

    /**
     * Entry count the annotation resource directory must have for initDataConfRes to skip
     * extraction; any other count, or a null listing, causes the directory to be deleted and
     * unzipped again.
     */
    private static final int EXPECTED_FILE_LENGTH = 7;

    private static final String TAG = DataConfManager.class.getSimpleName();

    /**
     * Volatile, and written only inside the synchronized getIns.
     */
    private static volatile DataConfManager instance = null;

    /**
     * Public share listeners. CopyOnWriteArrayList lets each notify loop iterate a snapshot, so a
     * listener may add or remove listeners during a callback without a
     * ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<IHwmConfShareNotifyCallback> mConfShareListenerList = new CopyOnWriteArrayList<>();

    /**
     * Private listeners. They receive annotation permission, whiteboard, cast, screen-share start
     * and reconnect-timeout events, and a watching-status event that also carries the share type.
     */
    private final CopyOnWriteArrayList<IHwmPrivateConfShareNotifyCallback> mPrivateConfShareListenerList =
            new CopyOnWriteArrayList<>();

    /**
     * Pending one-shot callbacks keyed by API name; the only key used is
     * "HWMCONF_API_GET_DATA_QOS". A second getDataQos before the answer arrives replaces the first
     * callback.
     */
    private final Map<String, SdkCallback> callBacks = new ConcurrentHashMap<>();

    /**
     * Null until startJoinDataConf and again after leaveDataConference; while it is null most
     * methods do nothing or return SDKERR_UNKOWN, 0, false or null.
     */
    private DataConfService multiConfService = null;

    /**
     * Written through notifyShareViewStatus, onShareTypeChanged, onConfLeave and clearDataConf;
     * isOtherSharing and the stop handlers read it.
     */
    private ShareWatchingStatus mWatchShareStatus = ShareWatchingStatus.SHARE_WATCHING_STATUS_STOP;

    /**
     * Decides which receive callbacks act and which value getComponentType returns; changed only
     * by onShareTypeChanged and not reset by clearDataConf.
     */
    private ShareType mShareType = ShareType.SHARE_TYPE_SCREEN;

    /**
     * Stored for callers through the getter and setter; nothing else in this class reads or writes
     * it.
     */
    private boolean isDataConfJoined = false;

    /**
     * Like isDataConfJoined, only set and read through its accessors.
     */
    private boolean isDisconnected = false;

    // 本端当前时刻是否可进行批注
    private boolean isCanDoAnnotation = false;

    /**
     * Holds the current drawing view, which may be absent; every use checks getCurrentView for
     * null first.
     */
    private ShareView mShareView = new ShareView();

    // 本端画笔的状态
    private int mAnnotState = 3;

    /**
     * Kept with mPenWidthLevel so that a change to colour or width resends both values to
     * annotSetPen.
     */
    private int mPenColor = 0xf34b4bff;

    private PenWidthLevel mPenWidthLevel = PenWidthLevel.PEN_WIDTH_LEVEL_THREE;

    /**
     * Together with the name, 0 and "" mean no remote attendee is sharing;
     * handleAttendeelistUpdate compares both to detect a change.
     */
    private int mShareUserId;

    private String mShareUserName = "";

    private AttendeeInfo mShareUser = null;

    /**
     * Registered in setDataConfCallback; it only forwards attendee-list changes to
     * handleAttendeelistUpdate.
     */
    private final ConfStateNotifyCallback mConfStateNotifyCallback = new ConfStateNotifyCallback() {
        @Override
        public void onAttendeeListChanged(AttendeeList attendeeList) {
            handleAttendeelistUpdate(attendeeList);
        }
    };

    /**
     * Runs once per instance, so the callback registration and resource extraction in initialize
     * happen when getIns first creates the object.
     */
    private DataConfManager() {
        initialize();
    }

    public static synchronized DataConfManager getIns() {
        if (instance == null) {
            instance = new DataConfManager();
        }
        return instance;
    }

    /**
     * Makes sure the annotation resources are unpacked at the configured path. A directory holding
     * exactly 7 entries is kept as is; one holding 5 entries is deleted and re-extracted; a
     * missing path is extracted straight away. An IOException is logged and not retried.
     */
    private void initDataConfRes(Context context) {
        String path = ConfConfig.getAnnotateResourcePath(context);
        HCLog.i(TAG, " initDataConfRes: " + path);
        // 首先判断本地有没有资源拷贝过,如果有就不拷贝,如果没有的话,就把资源解掉
        File file = new File(path);
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files != null && EXPECTED_FILE_LENGTH == files.length) {
                HCLog.i(TAG, " initDataConfRes file is exists ");
                return;
            } else {
                HCLog.i(TAG, " initDataConfRes delete files ");
                FileUtil.deleteFiles(file);
            }
        }

        // try-with-resources closes the asset stream even when unZipFile throws.
        try (InputStream inputStream = context.getAssets().open("AnnoRes.zip")) {
            HCLog.i(TAG, " initDataConfRes unZip file ");
            ZipUtil.unZipFile(inputStream, path);
        } catch (IOException e) {
            HCLog.e(TAG, " close...Exception->" + "e" + e.toString());
        }

        HCLog.i(TAG, " initDataConfRes end ");
    }

    @SuppressWarnings("squid:S1215")
    public void initialize() {
        HCLog.i(TAG, " initialize " + this);

        setDataConfCallback();

        Foundation.getThreadHandle().start(() -> initDataConfRes(Utils.getApp()));
    }

    /**
     * Null is ignored and a listener already in the list (by equals) is not added again, so each
     * listener gets each event once.
     */
    public synchronized void addListener(IHwmConfShareNotifyCallback listener) {
        if (null == listener) {
            return;
        }

        if (!mConfShareListenerList.contains(listener)) {
            mConfShareListenerList.add(listener);
        }
    }

    public synchronized void removeListener(IHwmConfShareNotifyCallback listener) {
        mConfShareListenerList.remove(listener);
    }

    public synchronized void addPrivateListener(IHwmPrivateConfShareNotifyCallback listener) {
        if (null == listener) {
            return;
        }

        if (!mPrivateConfShareListenerList.contains(listener)) {
            mPrivateConfShareListenerList.add(listener);
        }
    }

    public synchronized void removePrivateListener(IHwmPrivateConfShareNotifyCallback listener) {
        mPrivateConfShareListenerList.remove(listener);
    }

    /**
     * A null callback is not stored; a callback already stored under the key is replaced.
     */
    private synchronized void putCallbacks(String key, SdkCallback callBack) {
        HCLog.i(TAG, " putCallbacks key: " + key);

        if (null != callBack) {
            callBacks.put(key, callBack);
        }
    }

    private synchronized void removeCallbacks(String key) {
        HCLog.i(TAG, " removeCallbacks key: " + key);

        callBacks.remove(key);
    }

    public void setDataConfCallback() {
        NativeSDK.getConfStateApi().addConfStateNotifyCallback(mConfStateNotifyCallback);
    }

    /**
     * clearDataConf runs even with no service, so the per-conference state is reset in both cases;
     * it writes the fields directly, so listeners get no STOP event.
     */
    public void leaveDataConference() {
        if (null != multiConfService) {
            HCLog.i(TAG, "leave DataConfService, multiConfService is not null.");
            multiConfService.leaveConf();
        }

        clearDataConf();
    }

    /**
     * False before a service exists.
     */
    public boolean isAsComponentLoaded() {
        if (null != multiConfService) {
            return multiConfService.isAsComponentLoaded();
        }

        return false;
    }

    @Override
    public void onAsComponentLoaded() {
        // Each listener call is wrapped so that a RuntimeException from one listener is logged and
        // the rest are still notified; every notify loop below follows this pattern.
        for (IHwmConfShareNotifyCallback listener : mConfShareListenerList) {
            try {
                listener.onShareConnectStatusChanged(ShareConnectStatus.SHARE_CONNECTED_SUCCESS);
            } catch (RuntimeException e) {
                HCLog.e(TAG, e.toString());
            }
        }
    }

    @Override
    public void onScreenDataChanged() {
        // Screen data is ignored while a whiteboard is shown; for any other share type each data
        // event goes through RECV, which redraws the view but notifies listeners only on the first
        // change.
        if (mShareType == ShareType.SHARE_TYPE_WHITEBOARD) {
            HCLog.i(TAG, "onDesktopDataRecv enter. shareType is not IID_COMPONENT_AS. shareType : " + mShareType);
            return;
        }

        notifyShareViewStatus(ShareWatchingStatus.SHARE_WATCHING_STATUS_RECV);
    }

    @Override
    public void onAnnotStateChange(ShareType sharedType, long state) {
        // Drops events whose screen or non-screen class differs from the current type. With
        // current SCREEN and event PROGRAM both sides are true, so it is handled; with current
        // WHITEBOARD and event SCREEN it is ignored.
        if (isReceivingScreenShare(mShareType) != isReceivingScreenShare(sharedType)) {
            HCLog.w(TAG, "onAnnotStateChange. sharedType : " + sharedType + " current shareType: " + mShareType);
            return;
        }

        HCLog.i(TAG, "onAnnotStateChange action: " + state + " sharedType: " + sharedType);

        // Only state 1 grants annotation; any other value revokes it and stops local annotation
        // before the private listeners hear of the change.
        isCanDoAnnotation = (1 == state);
        if (!isCanDoAnnotation) {
            stopAnnotation();
        }

        // 画笔权限变化通知
        for (IHwmPrivateConfShareNotifyCallback listener : mPrivateConfShareListenerList) {
            try {
                listener.onAnnotationAvailableChanged(sharedType, isCanDoAnnotation);
            } catch (RuntimeException e) {
                HCLog.e(TAG, e.toString());
            }
        }
    }

    private boolean isReceivingScreenShare(ShareType shareType) {
        // Screen and program shares count as the same kind for receiving and annotation decisions.
        return shareType == ShareType.SHARE_TYPE_PROGRAM || shareType == ShareType.SHARE_TYPE_SCREEN;
    }

    @Override
    public boolean onStartReceivingScreen() {
        HCLog.i(TAG, "onStartShareDesktop enter shareType : " + mShareType);

        // The return value tells the caller whether the start was accepted for the current share
        // type.
        if (isReceivingScreenShare(mShareType)) {
            notifyShareViewStatus(ShareWatchingStatus.SHARE_WATCHING_STATUS_START);
            return true;
        }

        return false;
    }

    @Override
    public void onStopReceivingScreen() {
        HCLog.i(TAG, "onStopShareDesktop enter shareType : " + mShareType + " sharedStatus: " + mWatchShareStatus);
        if (isReceivingScreenShare(mShareType)) {
            // Skips the STOP path when already stopped, so the view is not cleared twice and
            // listeners get no repeat event.
            if (mWatchShareStatus != ShareWatchingStatus.SHARE_WATCHING_STATUS_STOP) {
                notifyShareViewStatus(ShareWatchingStatus.SHARE_WATCHING_STATUS_STOP);
            }
        }
    }

    @Override
    public boolean onStartReceivingWhiteBoard() {
        HCLog.i(TAG, "onStartRecvWhiteBoard enter shareType : " + mShareType);
        // Accepted only while the share type is whiteboard; the return value reports that.
        if (mShareType == ShareType.SHARE_TYPE_WHITEBOARD) {
            notifyShareViewStatus(ShareWatchingStatus.SHARE_WATCHING_STATUS_START);
            return true;
        }

        return false;
    }

    @Override
    public void onWhiteBoardDataChanged() {
        HCLog.i(TAG, "onWhiteBoardChange enter. shareType : " + mShareType);
        if (mShareType == ShareType.SHARE_TYPE_WHITEBOARD) {
            notifyShareViewStatus(ShareWatchingStatus.SHARE_WATCHING_STATUS_RECV);
        }
    }

    @Override
    public void onScreenShareStateChange(ShareEvent shareEvent) {
        ScreenShareManager.getInstance().handleScreenShareStateChanged(shareEvent);
    }

    @Override
    public void onCastShareStateChange(ShareEvent shareEvent) {
        CastShareManager.getInstance().handleCastShareStateChanged(shareEvent);
    }

    @Override
    public void onWhiteBoardShareStateChange(ShareEvent shareEvent) {
        // Only TYPE_STOP releases the whiteboard token before notifying; TYPE_NETWORK_ERROR
        // reports its own reason without releasing it, and any other unlisted event is reported as
        // TOKEN_SNATCHED.
        if (shareEvent == ShareEvent.TYPE_STOP) {
            releaseWhiteBoardToken();
            notifyWhiteboardShareStopped(SharingStopReason.TOKEN_SNATCHED);
        } else if (shareEvent == ShareEvent.TYPE_START) {
            notifyWhiteboardShareStarted();
        } else if (shareEvent == ShareEvent.TYPE_NETWORK_ERROR) {
            notifyWhiteboardShareStopped(SharingStopReason.NETWORK_ERROR);
        } else {
            notifyWhiteboardShareStopped(SharingStopReason.TOKEN_SNATCHED);
        }
    }

    @Override
    public void onWhiteboardRecvNotify(byte[] whiteboardContent, int count) {
        notifyWhiteboardRecv(whiteboardContent, count);
    }

    @Override
    public synchronized void onAsGetCodecInfo(ConfExtendAsParamMsg confExtendAsParamMsg) {
        DataQosInfo codeInfo = DataQosInfo.transform(confExtendAsParamMsg);

        SdkCallback hwmCallback = callBacks.get("HWMCONF_API_GET_DATA_QOS");
        if (null != hwmCallback) {
            hwmCallback.onSuccess(codeInfo);
            removeCallbacks("HWMCONF_API_GET_DATA_QOS");
        }
    }

    @Override
    public void updateAnnotationDrawingView() {
        if (null != mShareView.getCurrentView()) {
            // 2 is the value getComponentType returns for screen and program shares.
            mShareView.getCurrentView().setViewType(2);
            mShareView.getCurrentView().update();
        }
    }

    @Override
    public void onDisconnect() {
        // Marks the data connection as failed for public listeners; no watching state is changed
        // here.
        for (IHwmConfShareNotifyCallback listener : mConfShareListenerList) {
            try {
                listener.onShareConnectStatusChanged(ShareConnectStatus.SHARE_CONNECTED_FAILED);
            } catch (RuntimeException e) {
                HCLog.e(TAG, e.toString());
            }
        }
    }

    @Override
    public void onReconnect() {
        for (IHwmConfShareNotifyCallback listener : mConfShareListenerList) {
            try {
                listener.onShareConnectStatusChanged(ShareConnectStatus.SHARE_CONNECTED_SUCCESS);
            } catch (RuntimeException e) {
                HCLog.e(TAG, e.toString());
            }
        }
    }

    @Override
    public void onReconnectTimeout() {
        // Stops whichever kind of receiving is active: whiteboard when that is the type, screen
        // handling otherwise, and onStopReceivingScreen itself ignores types that are not screen
        // or program.
        if (mShareType == ShareType.SHARE_TYPE_WHITEBOARD) {
            this.onStopReceivingWhiteBoard();
            HCLog.i(TAG, "onReconnectTimeout shareType : ConfDefines.IID_COMPONENT_WB!");
        } else {
            this.onStopReceivingScreen();
            HCLog.i(TAG, "onReconnectTimeout shareType : ConfDefines.IID_COMPONENT_AS!");
        }

        // 重连超时通知
        for (IHwmPrivateConfShareNotifyCallback listener : mPrivateConfShareListenerList) {
            try {
                listener.onReconnectTimeout();
            } catch (RuntimeException e) {
                HCLog.e(TAG, e.toString());
            }
        }

    }

    /**
     * Takes the first attendee that is sharing and is not the local user. If there is none, it
     * uses id 0 and "". Listeners are told only when the id or name differs: sharer 5 "A" seen
     * again gives no event, but when that sharer stops, id 0 and "" produce an event with an empty
     * AttendeeInfo. Other field changes under the same id and name do not refresh mShareUser.
     */
    private void handleAttendeelistUpdate(AttendeeList attendeeList) {
        // 记录共享用户信息
        int shareUserId = 0;
        String shareUserName = "";
        AttendeeInfo shareUser = null;
        if (attendeeList != null && attendeeList.getAttendeeInfos() != null
                && !attendeeList.getAttendeeInfos().isEmpty()) {
            for (AttendeeInfo attendee : attendeeList.getAttendeeInfos()) {
                if (attendee != null && attendee.getIsSharing() && !attendee.getIsSelf()) {
                    shareUser = attendee;
                    shareUserId = attendee.getUserId();
                    shareUserName = attendee.getName();
                    break;
                }
            }
        }

        if (shareUserId != mShareUserId ||
                !mShareUserName.equals(shareUserName)) {
            mShareUserId = shareUserId;
            mShareUserName = shareUserName;
            mShareUser = shareUser;

            HCLog.i(TAG, " onShareUserChanged userId: " + mShareUserId + " mShareUserName: "
                    + StringUtil.formatName(mShareUserName));

            // 分享用户变化通知
            for (IHwmConfShareNotifyCallback listener : mConfShareListenerList) {
                try {
                    // Listeners get an empty AttendeeInfo rather than null when nobody is sharing.
                    listener.onSharingUserInfoChanged(mShareUser != null ? mShareUser : new AttendeeInfo());
                } catch (RuntimeException e) {
                    HCLog.e(TAG, e.toString());
                }
            }
        }
    }

    @Override
    public void onStopReceivingWhiteBoard() {
        HCLog.i(TAG, "onStopWhiteBoard enter shareType : " + mShareType + " sharedStatus: " + mWatchShareStatus);
        // Same guard as onStopReceivingScreen, applied to the whiteboard type.
        if (mShareType == ShareType.SHARE_TYPE_WHITEBOARD) {
            if (mWatchShareStatus != ShareWatchingStatus.SHARE_WATCHING_STATUS_STOP) {
                notifyShareViewStatus(ShareWatchingStatus.SHARE_WATCHING_STATUS_STOP);
            }
        }
    }

    /**
     * Central status transition, and a no-op while no service exists. STOP revokes annotation and
     * clears the view; RECV retags and redraws the current view; START only changes the status.
     * Listeners are notified only on a real change, so RECV sent for every frame produces one
     * event.
     */
    private void notifyShareViewStatus(ShareWatchingStatus status) {
        if (null == multiConfService) {
            HCLog.i(TAG, "multiConfService is null.");
            return;
        }

        if (status == ShareWatchingStatus.SHARE_WATCHING_STATUS_STOP) {
            isCanDoAnnotation = false;
            mShareView.clearView();
        } else if (status == ShareWatchingStatus.SHARE_WATCHING_STATUS_RECV) {
            if (null != mShareView.getCurrentView()) {
                mShareView.getCurrentView().setViewType(getComponentType());
                mShareView.getCurrentView().update();
            }
        }

        if (mWatchShareStatus != status) {
            mWatchShareStatus = status;
            notifyWatchingShareStatusChanged(mWatchShareStatus);
        }
    }

    @Override
    public void onShareTypeChanged(ShareType shareType) {
        HCLog.i(TAG, "onShareTypeChanged enter, the shareType: " + shareType);
        this.mShareType = shareType;
        // Any type other than screen, program or whiteboard forces STOP. The field is set before
        // the call, so notifyShareViewStatus clears the view here but finds no status change to
        // report.
        if (mShareType != ShareType.SHARE_TYPE_SCREEN && mShareType != ShareType.SHARE_TYPE_PROGRAM &&
                mShareType != ShareType.SHARE_TYPE_WHITEBOARD) {
            mWatchShareStatus = ShareWatchingStatus.SHARE_WATCHING_STATUS_STOP;
            HCLog.i(TAG, "sharedStatus is: " + mWatchShareStatus + "; shareType is: " + mShareType);
            notifyShareViewStatus(mWatchShareStatus);
        }
    }

    @Override
    public void onConfLeave(int type) {
        // Only type 3 is handled, and only while receiving (RECV), which becomes ERROR; a START or
        // STOP status is left as it is.
        if (type == 3) {
            // 正在接收共享时,更新屏幕共享状态并通知
            if (mWatchShareStatus == ShareWatchingStatus.SHARE_WATCHING_STATUS_RECV) {
                mWatchShareStatus = ShareWatchingStatus.SHARE_WATCHING_STATUS_ERROR;
                notifyWatchingShareStatusChanged(mWatchShareStatus);
            }
        }
    }

    /**
     * Share type, pen colour, width and mAnnotState survive into the next conference; only the
     * service, watching status, annotation permission and sharer are reset.
     */
    private void clearDataConf() {
        HCLog.i(TAG, "clear Data Conf enter.");
        multiConfService = null;

        mWatchShareStatus = ShareWatchingStatus.SHARE_WATCHING_STATUS_STOP;

        isCanDoAnnotation = false;

        mShareUserId = 0;
        mShareUserName = "";
        mShareUser = null;
    }

    /**
     * Returns 2 for screen and program shares and 512 for any other type, whiteboard included.
     */
    public int getComponentType() {
        if (mShareType == ShareType.SHARE_TYPE_PROGRAM || mShareType == ShareType.SHARE_TYPE_SCREEN) {
            return 2;
        } else {
            return 512;
        }
    }

    /**
     * Values pass straight through and the native int result is mapped with SDKERR.enumOf;
     * SDKERR_UNKOWN is returned when no service exists.
     */
    public SDKERR annotSetPen(int type, int penColor, int penWidth) {
        if (null != multiConfService) {
            return SDKERR.enumOf(multiConfService.annotSetPen(type, penColor, penWidth));
        }

        return SDKERR.SDKERR_UNKOWN;
    }

    public SDKERR annotSetParam(long type, long value) {
        if (null != multiConfService) {
            return SDKERR.enumOf(multiConfService.annotSetParam(type, value));
        }

        return SDKERR.SDKERR_UNKOWN;
    }

    /**
     * Returns 0 before joining; callers cast it to int for view calls.
     */
    public long getUserId() {
        if (null != multiConfService) {
            return multiConfService.getMyUserID();
        }

        return 0;
    }

    public void requestScreenShareToken() {
        if (null != multiConfService) {
            multiConfService.requestScreenShareToken();
        }
    }

    public void releaseScreenShareToken() {
        if (null != multiConfService) {
            multiConfService.releaseScreenShareToken();
        }
    }

    private void releaseWhiteBoardToken() {
        if (null != multiConfService) {
            multiConfService.releaseWhiteBoardToken();
        }
    }

    public void startWhiteboardShare() {
        if (null != multiConfService) {
            multiConfService.requestWhiteBoardToken();
        }
    }

    /**
     * Private listeners are told the whiteboard share stopped even when no service exists.
     */
    public void stopWhiteboardShare() {
        if (null != multiConfService) {
            multiConfService.stopWhiteboardShare();
        }
        notifyWhiteboardShareStopped(SharingStopReason.TOKEN_SNATCHED);
    }

    public boolean isAnnotationAvailable() {
        return canDoAnnotation();
    }

    public void setDataCodecVersion() {
        if (null != multiConfService) {
            multiConfService.setDataCodecVersion();
        }
    }

    /**
     * The callback is stored before the request so onAsGetCodecInfo can find it. Without a service
     * it fails at once and is removed; a null callback returns with no result at all.
     */
    public void getDataQos(SdkCallback<DataQosInfo> hwmCallback) {
        HCLog.i(TAG, "Enter getDataConfCodeInfo");
        if (null == hwmCallback) {
            HCLog.w(TAG, " getDataQos hwmCallback is null ");
            return;
        }

        putCallbacks("HWMCONF_API_GET_DATA_QOS", hwmCallback);

        if (null != multiConfService) {
            multiConfService.getDataConfCodeInfo();
        } else {
            hwmCallback.onFailed(SDKERR.SDKERR_UNKOWN);
            removeCallbacks("HWMCONF_API_GET_DATA_QOS");
        }
    }

    public ConfInstance getConfInstance() {
        if (null != multiConfService) {
            return multiConfService.getConfInstance();
        }

        return null;
    }

    /**
     * Records the join event, then reuses an existing service rather than replacing it, so a
     * repeated call joins through the same instance.
     */
    public void startJoinDataConf(JoinShareConfParamInfo param) {
        HCLog.i(TAG, " startJoinDataConf ");

        PrivateNativeSDK.getPrivateUtilsApi().startEvent("ut_index_join_data_conf");

        if (null == multiConfService) {
            multiConfService = newDataConfService();
        }

        multiConfService.startJoinDataConf(param);
    }

    private DataConfService newDataConfService() {
        // Smart-rooms clients get the SmartRoomsDataConfService variant; both receive this object
        // as their callback.
        return SdkPreInit.getInstance().getClientType() ==
                ClientType.CLIENT_SAMRTROOMS ? new SmartRoomsDataConfService(this) : new DataConfService(this);
    }

    public boolean isOtherSharing() {
        // True only for START and RECV; STOP and ERROR count as nobody sharing.
        return ((mWatchShareStatus == ShareWatchingStatus.SHARE_WATCHING_STATUS_START)
                || (mWatchShareStatus == ShareWatchingStatus.SHARE_WATCHING_STATUS_RECV));
    }

    public boolean canDoAnnotation() {
        return isCanDoAnnotation;
    }

    /**
     * Never returns null, matching what onSharingUserInfoChanged delivers.
     */
    public AttendeeInfo getShareUser() {
        return mShareUser != null ? mShareUser : new AttendeeInfo();
    }

    /**
     * Only pen and eraser are supported; any other tool returns SDKERR_UNKOWN without changing
     * state.
     */
    public SDKERR setToolType(AnnotationToolType shareToolType) {
        HCLog.i(TAG, " setToolType annotationToolType: " + shareToolType);
        if (shareToolType == AnnotationToolType.ANNO_TOOL_TYPE_PEN) {
            return setToolTypePen();
        } else if (shareToolType == AnnotationToolType.ANNO_TOOL_TYPE_ERASER) {
            return setToolTypeEraser();
        }

        return SDKERR.SDKERR_UNKOWN;
    }

    public SDKERR startAnnotation() {
        HCLog.i(TAG, " startAnnotation ");

        // While the local user is screen sharing, annotation goes to ScreenShareManager; otherwise
        // the service is sent parameter 27 with value 1.
        if (ScreenShareManager.getInstance().isScreenSharing()) {
            ScreenShareManager.getInstance().asBeginAnnot();
            return SDKERR.SDKERR_SUCCESS;
        } else {
            return annotSetParam(27L, 1L);
        }
    }

    /**
     * Also called from onAnnotStateChange when permission is revoked. For a local share it ends
     * annotation and clears the view; otherwise it sets view mode 0, where setToolTypePen uses 3.
     * With neither it returns SDKERR_UNKOWN.
     */
    public SDKERR stopAnnotation() {
        HCLog.i(TAG, " stopAnnotation ");

        if (ScreenShareManager.getInstance().isScreenSharing()) {
            ScreenShareManager.getInstance().asEndAnnot();
            mShareView.clearView();
            return SDKERR.SDKERR_SUCCESS;
        }

        if (null != mShareView.getCurrentView()) {
            mShareView.getCurrentView().setMode(0);
            return SDKERR.SDKERR_SUCCESS;
        }

        return SDKERR.SDKERR_UNKOWN;
    }

    /**
     * Briefly switches the view to a clear state, clearing all marks for a local share or only
     * this user's marks otherwise, then restores mAnnotState so the chosen tool stays active.
     */
    public SDKERR clearAnnotation() {
        HCLog.i(TAG, " enter clearAnnotation ");

        if (null != mShareView.getCurrentView()) {
            if (ScreenShareManager.getInstance().isScreenSharing()) {
                mShareView.getCurrentView().setAnnotState(7);   // ANNOT_STATE_CLEAR
                mShareView.getCurrentView().clearAllAnnot();
            } else {
                mShareView.getCurrentView().setAnnotState(8);   // ARW_ANNOT_STATE_USER_CLEAR
                mShareView.getCurrentView().clearAllAnnot((int) getUserId());
            }
            // 清除批注后恢复到原来状态
            mShareView.getCurrentView().setAnnotState(mAnnotState);
            return SDKERR.SDKERR_SUCCESS;
        }

        return SDKERR.SDKERR_UNKOWN;
    }

    public ShareView getShareView() {
        return mShareView;
    }

    public ShareWatchingStatus getWatchShareStatus() {
        return mWatchShareStatus;
    }

    public ShareType getWatchingShareType() {
        return mShareType;
    }

    /**
     * Needs a current view. Mode, state, annotation type and pen are set in that order, and
     * mAnnotState follows so clearAnnotation restores drawing. The result is SUCCESS whatever
     * annotSetPen returns.
     */
    private SDKERR setToolTypePen() {
        HCLog.i(TAG, " setToolTypePen ");

        if (null == mShareView.getCurrentView()) {
            return SDKERR.SDKERR_UNKOWN;
        }

        mShareView.getCurrentView().setMode(3);          // 进入画笔模式

        // 设置状态
        mShareView.getCurrentView().setAnnotState(3);    // ANNOT_STATE_DRAW
        mAnnotState = 3;

        // 设置笔类型
        mShareView.getCurrentView().setAnnotType(12, 1, 0);   // ANNOT_TYPE_PEN

        // 设置画笔
        if (ScreenShareManager.getInstance().isScreenSharing()) {
            annotSetPen(2, mPenColor, mPenWidthLevel.getLevel());
        } else {
            annotSetPen(getComponentType(), mPenColor, mPenWidthLevel.getLevel());
        }

        return SDKERR.SDKERR_SUCCESS;
    }

    private SDKERR setToolTypeEraser() {
        HCLog.i(TAG, " setToolTypeEraser ");
        // 设置状态
        if (ScreenShareManager.getInstance().isScreenSharing()) {
            mAnnotState = 12;    // ANNOT_STATE_ALL_ERASE
        } else {
            mAnnotState = 11;    // ARW_ANNOT_STATE_DRAWERASE
        }

        if (null != mShareView.getCurrentView()) {
            // Sets the local user id on the view before the erase state is applied.
            mShareView.getCurrentView().setUserId((int) getUserId());
            mShareView.getCurrentView().setAnnotState(mAnnotState);
            return SDKERR.SDKERR_SUCCESS;
        }

        return SDKERR.SDKERR_UNKOWN;
    }

    public SDKERR setToolColor(int annotationToolColor) {
        // The colour is stored before sending, so it is kept for the next pen selection even if
        // annotSetPen returns an error. Component 2 during a local share is the same value
        // getComponentType gives for screen.
        mPenColor = annotationToolColor;
        if (ScreenShareManager.getInstance().isScreenSharing()) {
            return annotSetPen(2, mPenColor, mPenWidthLevel.getLevel());
        } else {
            return annotSetPen(getComponentType(), mPenColor, mPenWidthLevel.getLevel());
        }
    }

    public SDKERR setToolWidth(PenWidthLevel annotationToolWidth) {
        // Same pattern as setToolColor: the level is stored first, then colour and width are
        // resent together.
        mPenWidthLevel = annotationToolWidth;
        if (ScreenShareManager.getInstance().isScreenSharing()) {
            return annotSetPen(2, mPenColor, mPenWidthLevel.getLevel());
        } else {
            return annotSetPen(getComponentType(), mPenColor, mPenWidthLevel.getLevel());
        }
    }

    /**
     * YUV frames are dropped without error when there is no service or no conference instance.
     */
    public void pushCastVideoFrame(int dmWidth, int dmHeight, ByteBuffer yBuffer, int ySize, int ystride,
            ByteBuffer uBuffer, int uSize, int ustride, ByteBuffer vBuffer, int vSize, int vstride) {
        if (null == multiConfService) {
            return;
        }

        ConfInstance instance = multiConfService.getConfInstance();
        if (null != instance) {
            instance.asViewUpdateYuvData(dmWidth, dmHeight, yBuffer, ySize, ystride, uBuffer, uSize, ustride, vBuffer,
                    vSize, vstride);
        }
    }

    /**
     * Texture frames follow the same rule as the YUV variant and are passed with the caller's EGL
     * context.
     */
    public void pushCastVideoFrame(EGLContext eglCtx, int texId, int dmWidth, int dmHeight) {
        if (null == multiConfService) {
            return;
        }

        ConfInstance instance = multiConfService.getConfInstance();
        if (null != instance) {
            instance.asViewUpdateTextureId(eglCtx, texId, dmWidth, dmHeight);
        }
    }

    public boolean isDataConfJoined() {
        return isDataConfJoined;
    }

    public void setDataConfJoined(boolean dataConfJoined) {
        isDataConfJoined = dataConfJoined;
    }

    public boolean isDisconnected() {
        return isDisconnected;
    }

    public void setDisconnected(boolean disconnected) {
        isDisconnected = disconnected;
    }

    /**
     * Mouse events are dropped without error when there is no service or no conference instance.
     */
    public void sendMouseInfo(int event, int x, int y, int value, int wheelspin) {
        if (null == multiConfService) {
            return;
        }

        ConfInstance instance = multiConfService.getConfInstance();
        if (null != instance) {
            instance.onMouseInfoNotify(event, x, y, value, wheelspin);
        }
    }

    public boolean isWhiteBoardSharing() {
        // False without a service; otherwise the service's own whiteboard flag decides.
        return null != multiConfService && multiConfService.isStartWhiteBoardShare();
    }

    public void sendWhiteboardContent(byte[] whiteboardContent, int offset) {
        if (null != multiConfService) {
            multiConfService.sendWhiteboardContent(whiteboardContent, offset);
        }
    }

    /**
     * Screen-share start goes to private listeners, while notifyStopScreenShare reports the stop
     * to public listeners.
     */
    public void notifyStartScreenShare() {
        HCLog.i(TAG, " notifyStartScreenShare ");

        ConfShareUtHelper.addStartShareScreenSuccessTrack();

        for (IHwmPrivateConfShareNotifyCallback listener : mPrivateConfShareListenerList) {
            try {
                listener.onScreenShareStarted();
            } catch (RuntimeException e) {
                HCLog.e(TAG, e.toString());
            }
        }
    }

    public void notifyStopScreenShare(SharingStopReason reason) {
        HCLog.i(TAG, " notifyStopScreenShare " + reason);

        for (IHwmConfShareNotifyCallback listener : mConfShareListenerList) {
            try {
                listener.onSharingStoppedNotify(reason);
            } catch (RuntimeException e) {
                HCLog.e(TAG, e.toString());
            }
        }
    }

    private void notifyWhiteboardShareStarted() {
        HCLog.i(TAG, " notifyWhiteboardShareStarted ");

        // Records the same screen-share success track that notifyStartScreenShare records.
        ConfShareUtHelper.addStartShareScreenSuccessTrack();

        for (IHwmPrivateConfShareNotifyCallback listener : mPrivateConfShareListenerList) {
            try {
                listener.onWhiteboardShareStarted();
            } catch (RuntimeException e) {
                HCLog.e(TAG, e.toString());
            }
        }
    }

    private void notifyWhiteboardShareStopped(SharingStopReason reason) {
        HCLog.i(TAG, " notifyWhiteboardShareStopped " + reason);

        for (IHwmPrivateConfShareNotifyCallback listener : mPrivateConfShareListenerList) {
            try {
                listener.onWhiteboardShareStopped(reason);
            } catch (RuntimeException e) {
                HCLog.e(TAG, e.toString());
            }
        }
    }

    private void notifyWhiteboardRecv(byte[] whiteboardContent, int count) {
        // Passes the content array and count on to each private listener as they arrived.
        for (IHwmPrivateConfShareNotifyCallback listener : mPrivateConfShareListenerList) {
            try {
                listener.onWhiteboardRecvNotify(whiteboardContent, count);
            } catch (RuntimeException e) {
                HCLog.e(TAG, e.toString());
            }
        }
    }

    public void notifyCastShareStarted() {
        HCLog.i(TAG, " notifyCastShareStarted ");

        // Records the same screen-share success track before notifying private listeners.
        ConfShareUtHelper.addStartShareScreenSuccessTrack();

        for (IHwmPrivateConfShareNotifyCallback listener : mPrivateConfShareListenerList) {
            try {
                listener.onCastShareStarted();
            } catch (RuntimeException e) {
                HCLog.e(TAG, e.toString());
            }
        }
    }

    public void notifyCastShareStopped(SharingStopReason reason) {
        HCLog.i(TAG, " notifyCastShareStopped " + reason);

        for (IHwmPrivateConfShareNotifyCallback listener : mPrivateConfShareListenerList) {
            try {
                listener.onCastShareStopped(reason);
            } catch (RuntimeException e) {
                HCLog.e(TAG, e.toString());
            }
        }
    }

    /**
     * Public listeners get the status alone; private listeners also get the current share type,
     * read when the event is sent.
     */
    private void notifyWatchingShareStatusChanged(ShareWatchingStatus sharedStatus) {
        for (IHwmConfShareNotifyCallback listener : mConfShareListenerList) {
            try {
                listener.onWatchingShareStatusChanged(sharedStatus);
            } catch (RuntimeException e) {
                HCLog.e(TAG, e.toString());
            }
        }

        for (IHwmPrivateConfShareNotifyCallback listener : mPrivateConfShareListenerList) {
            try {
                listener.onWatchingShareStatusChanged(mShareType, sharedStatus);
            } catch (RuntimeException e) {
                HCLog.e(TAG, e.toString());
            }
        }
    }

}
