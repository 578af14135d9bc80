/*
 * Connects the native data-conference SDK to the app's DataConfCallback for screen sharing,
 * whiteboard and annotation in a meeting. Joining runs startJoinDataConf, then parseConfParam,
 * then a worker-thread doJoinConf. That goes through confInitSDK and requestBestServer, which
 * either joins directly or waits for pingMsgNotify, then joinInConference, newDataConf and
 * newConf, which creates the ConfInstance and calls confJoin. Native events come back through
 * confMsgNotify and are sent by message type to share, whiteboard, token, join/leave and
 * connection handlers. These update shared flags such as conf, currentTokenType, bSharingUserId
 * and the connect statuses, and report to the callback. Leaving runs doLeaveConf, leaveDataConf
 * and exitSdk, which releases the instance, shuts down the SDK and resets the state through
 * clearData.
 */
package com.huawei.hwmconf.sdk.model.dataconf;

import android.content.res.Resources;
import android.text.TextUtils;

import com.huawei.hwmbiz.eventbus.ConfShareState;
import com.huawei.hwmbiz.eventbus.ReconnectDataConfState;
import com.huawei.hwmconf.sdk.CastShareManager;
import com.huawei.hwmconf.sdk.ConfConfig;
import com.huawei.hwmconf.sdk.ScreenShareManager;
import com.huawei.hwmconf.sdk.constant.DataConfConstant;
import com.huawei.hwmconf.sdk.model.dataconf.entity.ComponentStatusUpdateNotifyMsg;
import com.huawei.hwmconf.sdk.model.dataconf.entity.DataconfParams;
import com.huawei.hwmconf.sdk.model.dataconf.entity.MeetingCommonParam;
import com.huawei.hwmconf.sdk.model.dataconf.entity.NewConfMsg;
import com.huawei.hwmconf.sdk.model.dataconf.entity.UpdateParamNotifyMsg;
import com.huawei.hwmconf.sdk.model.device.RenderManager;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.network.NetworkUtils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.common.DataConfManager;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ConfServerType;
import com.huawei.hwmsdk.enums.EncodeVersionType;
import com.huawei.hwmsdk.enums.ShareType;
import com.huawei.hwmsdk.model.param.CorpConfigParam;
import com.huawei.hwmsdk.model.result.JoinShareConfParamInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.media.data.ConfExtendAsChannelMsg;
import com.huawei.media.data.ConfExtendAsParamMsg;
import com.huawei.media.data.ConfExtendAsSessionMsg;
import com.huawei.media.data.ConfExtendComLoadMsg;
import com.huawei.media.data.ConfExtendDsDocInfoMsg;
import com.huawei.media.data.ConfExtendMsg;
import com.huawei.media.data.ConfExtendParamMsg;
import com.huawei.media.data.ConfExtendTokenMsg;
import com.huawei.media.data.ConfExtendTrackLogMsg;
import com.huawei.media.data.ConfExtendUserInfoMsg;
import com.huawei.media.data.ConfInfo;
import com.huawei.media.data.ConfInstance;
import com.huawei.media.data.ConfMsg;
import com.huawei.media.data.Conference;
import com.huawei.media.data.IConferenceUI;
import com.huawei.media.data.PhoneConfigInfo;
import com.huawei.media.data.PingCallback;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as both the native UI sink (through setConfUI) and the ping-result sink (through
 * setPingCallback). The message handlers and the join, rejoin and leave paths all synchronize on
 * this instance, so a native event cannot be handled while a join or leave is rebuilding conf.
 */
public class DataConfService implements IConferenceUI, PingCallback {
    private static final String TAG = DataConfService.class.getSimpleName();

    /**
     * Token messages are acted on only when their user type equals this value, or when their user
     * id equals the special id checked in handleTokenMsg.
     */
    private static final int DATA_USER = 0; /* 数据会议与会者 */
    /**
     * Compared with nValue1 of the sharing-session message (2122); only then is the session's user
     * id checked for 0.
     */
    private static final int AS_SESSION_OWNER = 0x01; /* BFCP会话的主动方或被动方 */

    /**
     * The same parameter name is used to send status updates in notifyWebClientSwitchTab and to
     * recognise incoming ones in parseUpdateParamMsg.
     */
    private static final String UC_COMPONENT_STATUS_UPDATE = "uc_component_status_update";

    /**
     * Holds the user id of the current token owner, set by notifyShareMemberChanged. It drops back
     * to 0 on token release, or when that user leaves or goes offline, so later leave/offline
     * events do not repeat the stop notification.
     */
    private long bSharingUserId;

    /**
     * Set by startJoinDataConf. requestBestServer and pingMsgNotify overwrite its SBC address with
     * the chosen server, without port, before it is handed to joinInConference.
     */
    private DataconfParams confURLData;

    /**
     * Reset to false by resetAllMark. The aux token handler skips its start path while this is
     * true, skips its release path while it is false, and clears it after asDetach.
     */
    private boolean isAsAttached = false;

    /**
     * Built by joinInConference and read by newConf, loadComponent, handRegAndInitAnno and the UT
     * tracking calls. clearData clears and drops it on exit, so those readers see null between
     * conferences.
     */
    private NewConfMsg newConfMsg = null;
    /**
     * The id this client joined with: the URI user id plus 65536. It is compared with token owners
     * and whiteboard document senders to tell self from others.
     */
    private long myUserID = 0;
    /**
     * Lets annotation resources be registered for only one component per newDataConf. newDataConf
     * resets it before each conference is created.
     */
    private boolean annoAsInit = false;


    /**
     * True when the latest sharing-state message carried action 512. A key frame or share-state
     * message then reports an annotation start.
     */
    protected boolean isAnnotStart = false;

    protected DataConfCallback confNotification;

    /**
     * Null whenever no native conference exists. joinDataConf refuses to join while it is
     * non-null, and exitSdk sets it back to null, so a leave must finish before a new join.
     */
    private ConfInstance conf;
    /**
     * Set by the VIEW/START sharing states and cleared by resetDesktopMark. It gates forwarding of
     * incoming screen frames and whether codec parameters reach the callback.
     */
    private boolean isReceivingScreenStart = false;
    /* 是否收到第一个关键帧 */
    private boolean isRecvKeyFrame = false;
    /* 是否收到白板开始 */
    private boolean isRecvWBStart = false;

    /**
     * Id of the whiteboard document this client created, 0 meaning none. A nonzero value is
     * deleted when a new own document arrives, on stopWhiteboardShare and on leave.
     */
    private long mCurrentDocID = 0;
    /**
     * pageWidth and pageHeight come only from setPageSize; newWBPage reads them as the size of
     * each new whiteboard page.
     */
    private int pageWidth = 0;
    private int pageHeight = 0;

    private boolean isStartWhiteBoardShare = false;

    /**
     * Volatile because it is read and written on the worker threads that run join, rejoin and
     * leave.
     */
    private volatile boolean isConfSdkInitialized = false;
    /**
     * -1 means no token; otherwise it holds the token type last owned in this conference: 0 aux, 1
     * desktop, 2 whiteboard. Whiteboard draw data is only processed while it is 2.
     */
    private int currentTokenType = -1;

    private boolean isAsComponentLoaded = false;
    private boolean isWbComponentLoaded = false;

    /**
     * Counts every screen-data message since the last resetDesktopMark, only so that one log line
     * is written per 100 frames.
     */
    private long mFrameCount = 0;
    // 保存极简账号绑定手机号
    private String mBindNumber = "";
    /**
     * Set true after a successful join result and false on leave or release. startJoinDataConf
     * uses it to choose between a fresh join and a rejoin.
     */
    private boolean mIsInDataConf = false;
    /**
     * Marks a join that startJoinDataConf started while already in a conference. A successful join
     * result then clears it, after posting ConfShareState if this client was sharing.
     */
    private boolean mIsRejoinDataConf = false;
    /**
     * Remembers whether the local screen was being shared when the conference dropped or a rejoin
     * began, so the share can be restored after the join succeeds.
     */
    private boolean mIsSelfSharing = false;

    /**
     * mSignalStatus and mMediaStatus are updated by the disconnect and reconnect messages (nValue1
     * 0 for signal, 1 for media). Together with mShareType they decide which disconnect or
     * reconnect notification is sent.
     */
    private DataConfConstant.PortConnectStatus mSignalStatus = DataConfConstant.PortConnectStatus.PORT_CONNECT;
    private DataConfConstant.PortConnectStatus mMediaStatus = DataConfConstant.PortConnectStatus.PORT_CONNECT;
    /**
     * Last share type reported through notifyShareTypeChanged; handleDataConfDisconnect reads it
     * to pick the disconnect view.
     */
    private ShareType mShareType = ShareType.SHARE_TYPE_SCREEN;
    private DataConfConstant.ScreenShareType mScreenShareType = DataConfConstant.ScreenShareType.SCREEN;
    /**
     * Records which disconnect view was shown (screen or whiteboard), so handleDataConfConnect
     * knows whether and when to report a reconnect.
     */
    private DataConfConstant.DisconnectNotifyType mNotifyType = DataConfConstant.DisconnectNotifyType.TYPE_NULL;
    //屏幕共享最大码率
    private int maxBitRate;
    //屏幕辅流编码类型
    private int encodeVerType;
    //数据会议与会者初始化编码版本
    private int mDataCodecVersion;

    //会控入会传入callId
    private int mCallId;


    /**
     * @param confNotification confNotification
     */
    public DataConfService(DataConfCallback confNotification) {
        // Only stores the callback; no native object exists until startJoinDataConf runs the join
        // chain.
        HCLog.i(TAG, "set ConferenceDataNotification start");
        this.confNotification = confNotification;
    }

    private void confJoin(NewConfMsg msg) {
        // The message must be stored before newDataConf, because newConf reads the field rather
        // than taking a parameter.
        this.newConfMsg = msg;
        newDataConf();
    }

    /**
     * leave conf
     */
    public void leaveConf() {
        HCLog.i(TAG, "leaveOrEndConf begin.");
        // Leaving runs on a worker thread through the synchronized doLeaveConf. It waits for any
        // message being handled and returns at once to the caller.
        Foundation.getThreadHandle().start(() -> doLeaveConf());
    }

    private int newConf() {
        HCLog.i(TAG, "new conf msg:" + newConfMsg);
        // Returns -1 before any native object is created when the join parameters are missing.
        if (newConfMsg == null || newConfMsg.getConfUriData() == null) {
            HCLog.i(TAG, "newConf false, null == newConfMsg or null == newConfMsg.getConfUriData()");
            return -1;
        }

        DataconfParams confUriData = newConfMsg.getConfUriData();
        conf = new ConfInstance();
        // Routes native notifications for this instance to confMsgNotify and pingless UI callbacks
        // on this object.
        conf.setConfUI(this);

        ConfInfo info = new ConfInfo();
        info.setConfId(StringUtil.stringToInt(confUriData.getConfId(), 0));
        info.setConfKey(confUriData.getCryptKey());
        info.setConfOption(newConfMsg.getOption());
        info.setHostKey(confUriData.getHostKey());
        // The URI id is parsed with 0 as the fallback, then offset by 65536. For example "1234"
        // gives 66770, and that value becomes myUserID for all later self/other comparisons.
        long userId = StringUtil.stringToInt(confUriData.getUserId(), 0) + 65536;
        info.setUserId(userId);
        this.setMyUserID(userId);
        info.setUserName(confUriData.getUserName());
        // Packs the bind number as UTF-8 XML followed by one zero byte, and the length passed
        // includes that terminator. For bind number "123" the XML is 43 bytes, so the array and
        // the length are 44.
        if (!StringUtil.isEmpty(mBindNumber)) {
            String userInfo = "<UserInfo><BindNum>" + mBindNumber + "</BindNum></UserInfo>";
            byte[] userInfoBuffer = userInfo.getBytes(StandardCharsets.UTF_8);
            byte[] userInfoCharArray = new byte[userInfoBuffer.length + 1];

            System.arraycopy(userInfoBuffer, 0, userInfoCharArray, 0, userInfoBuffer.length);
            userInfoCharArray[userInfoCharArray.length - 1] = 0;
            info.setUserInfoLen(userInfoCharArray.length);
            info.setUserInfo(userInfoCharArray);
            HCLog.i(TAG, "UserInfoLen: " + userInfoCharArray.length);
            // Cleared so the user info is sent only with this creation; requestBestServer reloads
            // it from confURLData on the next join.
            mBindNumber = "";
        }

        // Only the first entry of each split list is used. The SBC address loses its port through
        // getAddressWithoutPort ("host:443" becomes "host"), while the MCU entry keeps whatever it
        // contains.
        String[] sbcServerIpList = StringUtil.splitString(confUriData.getSbcServerAddress());
        if (sbcServerIpList == null) {
            HCLog.e(TAG, "sbcServerIpList is null.");
            return -1;
        }
        String sbcServerIp = getAddressWithoutPort(sbcServerIpList[0]);
        String serverIp = confUriData.getServerIp();

        HCLog.i(TAG, "serverIp is: " + serverIp);
        String[] mcuServerIpList = StringUtil.splitString(serverIp);
        if (mcuServerIpList == null) {
            HCLog.e(TAG, "mcuServerIp is null.");
            return -1;
        }
        String mcuServerIp = mcuServerIpList[0];

        info.setSvrIp(sbcServerIp);
        info.setSvrinterIp(mcuServerIp);
        HCLog.i(TAG, "sbcServerIp is: " + sbcServerIp + " mcuServerIp: " + mcuServerIp);

        info.setConfTitle(confUriData.getConfName());
        info.setSiteId(confUriData.getSiteId());
        info.setSiteUrl(confUriData.getSiteUrl());
        info.setUserUri(confUriData.getUserUri());
        info.setM(confUriData.getM());
        info.setT(confUriData.getT());
        HCLog.i(TAG, "newConf set call id: " + mCallId);
        info.setCallId(mCallId);

        // cooperateDetect检测对端是否存在ideahub/桌面共享
        // 如果会议声卡混音，则不需要检测对端是否存在ideahub/桌面共享
        int cooperateDetect = 0;
        ConfServerType serverType = ConfServerType.MCU;
        boolean isVideoConference = true;
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo(); // 当前会议信息
        if (meetingInfo != null) {
            serverType = meetingInfo.getConfServerType();
            isVideoConference = meetingInfo.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO;
        }
        if (serverType == ConfServerType.MCU && isVideoConference) {
            cooperateDetect = 1;
        }
        info.setCooperateDetect(cooperateDetect);
        // These five values come from the protected hooks, which return 0 in this class; a
        // subclass can override them to change rendering, encoding, annotation and screen-share
        // methods.
        info.setIdeahubRenderMethod(getRenderType());
        info.setIdeahubSurfaceViewHandle(getDataRenderIndex());
        int encodeDataMethod = getEncodeDataType();
        info.setIdeahubEncodeDataMethod(encodeDataMethod);
        info.setIdeahubAnnotationMethod(getAnnotationType());
        info.setScreenShareMethodMethod(getScreenShareMethod());
        HCLog.i(TAG, "newConf renderType: " + info.getIdeahubRenderMethod() + " dataRenderIndex: "
                + info.getIdeahubSurfaceViewHandle() + " encodeDataMethod: "
                + info.getIdeahubEncodeDataMethod() + " annotationType: "
                + info.getIdeahubAnnotationMethod() + " screenShareMethod: "
                + getScreenShareMethod());

        // Data capability is applied right after creation using the values saved by
        // parseConfParam, before the result is checked.
        boolean nRet = confNew(info);
        setDataCapability();

        // On failure a failure track is recorded and a leave is queued on a worker thread; that
        // leave releases and nulls conf so that a later join is not refused.
        if (!nRet) {
            joinConfFail();
            leaveConf();
            HCLog.i(TAG, "confNew false, releaseConf.");
            return -1;
        }
        // A new conference starts with no loaded components, no attached share and no share marks.
        resetAllMark();
        return 0;
    }

    private void clearData() {
        // Run at the end of exitSdk. Both ports are marked disconnected until a successful join
        // result marks them connected again.
        setCurrentTokenType(-1);
        resetAllMark();

        if (newConfMsg != null) {
            newConfMsg.clear();
            newConfMsg = null;
        }
        mShareType = ShareType.SHARE_TYPE_SCREEN;
        mNotifyType = DataConfConstant.DisconnectNotifyType.TYPE_NULL;
        mSignalStatus = DataConfConstant.PortConnectStatus.PORT_DISCONNECT;
        mMediaStatus = DataConfConstant.PortConnectStatus.PORT_DISCONNECT;
    }

    private void resetAllMark() {
        // setAsComponentLoaded(false) does not call the callback; only a true value does.
        setAsComponentLoaded(false);
        setWbComponentLoaded(false);
        resetDataMark();
        isAsAttached = false;
    }

    private void resetDesktopMark() {
        // Clears everything that tracks an incoming desktop share, so the next share must again
        // see share start and a first key frame before frames are forwarded.
        HCLog.i(TAG, "enter resetDesktopMark");
        isReceivingScreenStart = false;
        isRecvKeyFrame = false;
        isAnnotStart = false;
        mFrameCount = 0;
        mScreenShareType = DataConfConstant.ScreenShareType.SCREEN;
    }

    private void resetWhiteBoardMark() {
        // Zeroing mCurrentDocID here means a later leave or stopWhiteboardShare will not try to
        // delete that document.
        HCLog.i(TAG, "enter resetWhiteBoardMark");
        isRecvWBStart = false;
        mCurrentDocID = 0;
        setStartWhiteBoardShare(false);
    }

    private void resetDataMark() {
        HCLog.i(TAG, "enter resetDataMark");
        resetWhiteBoardMark();
        resetDesktopMark();
    }

    @Override
    public void confMsgNotify(ConfMsg msg, ConfExtendMsg extendMsg) {
        // The native SDK calls this on its own thread; the message is handled on the main thread
        // through runOnMainThread, and the msg and extendMsg references are used there unchanged.
        HwmContext.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                handleConfMsg(msg, extendMsg);
            }
        });
    }

    /**
     * Share and whiteboard handlers get the message first; only if none of them claims its type
     * does the control dispatch see it. Synchronized with the join, rejoin and leave paths.
     */
    private synchronized void handleConfMsg(ConfMsg msg, ConfExtendMsg extendMsg) {
        if (msg == null) {
            HCLog.i(TAG, "msg is null.");
            return;
        }
        if (handleShare(msg, extendMsg)) {
            return;
        }

        handleControl(msg, extendMsg);
    }

    private boolean handleShare(ConfMsg msg, ConfExtendMsg extendMsg) {
        // With no callback, false is returned so the message falls through to handleControl, which
        // also drops it.
        if (confNotification == null) {
            HCLog.i(TAG, "confNotification is null, return");
            return false;
        }

        if (handleScreenShare(msg, extendMsg)) {
            return true;
        }

        if (handleWbShareMsg(msg, extendMsg)) {
            return true;
        }
        return false;
    }

    protected boolean handleWbShareMsg(ConfMsg msg, ConfExtendMsg confExtendMsg) {
        // Returns true for each of the five whiteboard message types, including those that are
        // only logged, so the control handlers never see them.
        switch (msg.getMsgType()) {
            case 2801: // COMPT_MSG_WB_ON_DOC_NEW
                handleWbOnDocNew(msg, confExtendMsg);
                break;
            case 2805: // COMPT_MSG_WB_ON_CURRENT_PAGE_IND, nValue1: 文档ID nValue2: 当前页id
                HCLog.i(TAG, "COMPT_MSG_WB_ON_CURRENT_PAGE_IND DocId: " + msg.getnValue1()
                        + " pageId: " + msg.getnValue2());
                // A document id of 0 is ignored. The page id arrives as a long in nValue2 and is
                // narrowed to int for the native calls.
                if (msg.getnValue1() != 0) {
                    setWBCurrentPage(msg.getnValue1(), (int)msg.getnValue2());
                    getPageInfo(msg.getnValue1(), (int)msg.getnValue2());
                }
                break;
            case 2803: // COMPT_MSG_WB_ON_PAGE_NEW
                HCLog.i(TAG, "COMPT_MSG_WB_ON_PAGE_NEW docId: " + msg.getnValue1()
                        + " pageId: " + msg.getnValue2() + " myUserID: " + getMyUserID());
                // Only pages of this client's own current document are made current with sync and
                // given a background. Pages of other documents are left alone.
                if (mCurrentDocID == msg.getnValue1()) {
                    setWBCurrentPage(msg.getnValue1(), (int)msg.getnValue2(), 1);
                    int bkColor = 0xFFFFFFFF;
                    setWBPageBgColor(msg.getnValue1(), (int)msg.getnValue2(), bkColor, 1);
                }
                break;
            case 2808: // COMPT_MSG_WB_ON_DRAW_DATA_NOTIFY
                handleWbOnDrawDataNotify(msg);
                break;
            case 2832: // COMPT_MSG_WB_ANDROID_GETPAGEINFO
                // The page size requested by getPageInfo comes back here and is only logged.
                HCLog.i(TAG, "COMPT_MSG_WB_ANDROID_GETPAGEINFO width: "
                        + msg.getnValue1() + " height: " + msg.getnValue2());
                break;
            default:
                return false;
        }
        return true;
    }

    private void handleWbOnDocNew(ConfMsg msg, ConfExtendMsg extendMsg) {
        HCLog.i(TAG, "COMPT_MSG_WB_ON_DOC_NEW docID: " + msg.getnValue1());

        // Any other extension type ends the handling, so a document announcement without document
        // info is dropped.
        if (!(extendMsg instanceof ConfExtendDsDocInfoMsg)) {
            HCLog.e(TAG, "COMPT_MSG_WB_ON_DOC_NEW: confExtendMsg is not a instance of ConfExtendDsDocInfoMsg");
            return;
        }

        ConfExtendDsDocInfoMsg docInfoMsg = (ConfExtendDsDocInfoMsg)extendMsg;
        long senderId = docInfoMsg.getUserId();
        long docId = docInfoMsg.getDocId();
        HCLog.i(TAG, "COMPT_MSG_WB_ON_DOC_NEW : userId: " + senderId + " myUserID: " + getMyUserID()
                + " docId = " + docId);
        // Only documents created by this client are taken over: the previous own document is
        // deleted, the new one becomes current with its first page, and the other clients are told
        // to switch to the whiteboard tab.
        if (senderId == getMyUserID()) {
            if (mCurrentDocID != 0) {
                conf.wbDelDoc(mCurrentDocID);
            }
            mCurrentDocID = docId;
            setWBCurrentDoc(docId, 1);
            newWBPage(docId);
            notifyWebClientSwitchTab(512, senderId, docId);
            setStartWhiteBoardShare(true);
        }
    }

    private void handleWbOnDrawDataNotify(ConfMsg msg) {
        HCLog.i(TAG, "COMPT_MSG_WB_ON_DRAW_DATA_NOTIFY " + msg.toString()
                + " isRecvWBStart: " + isRecvWBStart + " currentTokenType: " + getCurrentTokenType());

        // nValue2 carries the content length; zero or negative means the remote whiteboard share
        // has stopped.
        int contentLen = (int)msg.getnValue2();
        if (contentLen <= 0) {
            HCLog.i(TAG, "stop wb doc share");
            isRecvWBStart = false;
            //notify white-board share stopped
            this.notifyStopWhiteBoard();
            this.notifyAnnotStateChange(ShareType.SHARE_TYPE_WHITEBOARD, 0);
        } else {
            // 2: WB_SHARE_TOKEN
            if (getCurrentTokenType() != 2) {
                HCLog.w(TAG, "currentTokenType not WB_SHARE_TOKEN");
                return;
            }
            //notify white board share start
            if (!isRecvWBStart) {
                isRecvWBStart = confNotification.onStartReceivingWhiteBoard();
                if (isRecvWBStart) {
                    this.notifyAnnotStateChange(ShareType.SHARE_TYPE_WHITEBOARD, 1);
                }
            }
            if (confNotification != null) {
                confNotification.onWhiteBoardDataChanged();
            }
        }
    }

    private boolean handleScreenShare(ConfMsg msg, ConfExtendMsg extendMsg) {
        switch (msg.getMsgType()) {
            case 2111: // COMPT_MSG_AS_ON_SCREEN_DATA
                handleScreenData();
                break;
            case 2115: // COMPT_MSG_AS_ON_SCREEN_KEYFRAME
                handleScreenKeyFrame();
                break;
            case 2121: // COMPT_MSG_AS_ON_SHARING_STATE
                // The annotation action comes from the channel extension and stays 0 when the
                // extension is of another type. handleShareState treats 512 as annotation on.
                long isAnnot = 0;
                if (extendMsg instanceof ConfExtendAsChannelMsg) {
                    ConfExtendAsChannelMsg channelMsg = (ConfExtendAsChannelMsg) extendMsg;
                    isAnnot = channelMsg.getAction();
                }
                HCLog.i(TAG, "COMPT_MSG_AS_ON_SHARING_STATE: " + msg.toString() + " action: " + isAnnot);
                handleShareState(msg.getnValue1(), (int) msg.getnValue2(), isAnnot);
                break;
            case 2122: // COMPT_MSG_AS_ON_SHARING_SESSION
                HCLog.i(TAG, "COMPT_MSG_AS_ON_SHARING_SESSION: " + msg.toString());
                // A session message for the owner side whose user id is 0 means the share ended,
                // so the stop-receiving callback is sent.
                if (msg.getnValue1() == AS_SESSION_OWNER && extendMsg != null) {
                    // 共享用户ID为0表示共享已停止
                    if (0L == ((ConfExtendAsSessionMsg)extendMsg).getUserid()) {
                        notifyStopShareDesktop();
                    }
                }
                break;
            default:
                return false;
        }
        return true;
    }

    private void handleScreenKeyFrame() {
        // Only the first key frame after a reset is handled, and it counts only if the callback
        // accepts the screen start; otherwise the next key frame tries again.
        if (!isRecvKeyFrame) {
            isRecvKeyFrame = isNotifyRecvKeyFrameSuccess();
            HCLog.i(TAG, "recv COMPT_MSG_AS_ON_SCREEN_KEYFRAME isRecvKeyFrame: " + isRecvKeyFrame);
            if (isRecvKeyFrame) {
                // in case that both wb share and screen share occurs
                resetWhiteBoardMark();
                // This and the matching check in handleShareState make annotation start be
                // reported by whichever arrives later, the key frame or the annotated share state.
                if (isAnnotStart) {
                    notifyAnnotStateChange(DataConfConstant.ScreenShareType.SCREEN == mScreenShareType
                            ? ShareType.SHARE_TYPE_SCREEN : ShareType.SHARE_TYPE_PROGRAM, 1);
                    getAnnotationBg();
                }
            }
        }
    }

    protected void handleScreenData() {
        // The receive flag is read before anything else, so this frame is judged by the state that
        // held when it arrived.
        boolean isShareDesktopStart = isReceivingScreenStart;
        boolean isScreenSharing = ScreenShareManager.getInstance().isScreenSharing();
        boolean isCastSharing = CastShareManager.getInstance().isCastSharing();
        // Logs on counts 0, 100, 200 and so on; the counter is increased after the check, so the
        // first frame is always logged.
        if (mFrameCount % 100 == 0) {
            HCLog.i(TAG, "recv COMPT_MSG_AS_ON_SCREEN_DATA isShareDesktopStart: "
                    + isShareDesktopStart + " isRecvKeyFrame: " + isRecvKeyFrame
                    + " mFrameCount: " + mFrameCount + " isScreenSharing: " + isScreenSharing
                    + " isCastSharing: " + isCastSharing);
        }
        mFrameCount++;

        // While this client shares its own screen, incoming screen data only refreshes the
        // annotation overlay and is never forwarded as remote frames.
        if (isScreenSharing) {
            // 如果是本端共享 需要更新标注上的屏幕内容
            if (confNotification != null) {
                confNotification.updateAnnotationDrawingView();
            }
            return;
        }
        // Remote frames reach the callback only after both a VIEW/START sharing state and an
        // accepted first key frame.
        if (isShareDesktopStart && isRecvKeyFrame) {
            notifyDesktopDataRecv();
        }
    }

    protected boolean isNotifyRecvKeyFrameSuccess() {
        // With no callback this returns false, which leaves isRecvKeyFrame clear so the next key
        // frame is tried again.
        if (confNotification != null) {
            return confNotification.onStartReceivingScreen();
        }
        return false;
    }

    private void notifyDesktopDataRecv() {
        if (confNotification != null) {
            confNotification.onScreenDataChanged();
        }
    }

    private boolean confNew(ConfInfo info) {
        if (null == conf || null == info) {
            HCLog.e(TAG, "confNew conf or confInfo is null ");
            return false;
        }

        HCLog.i(TAG, "call confNew Thread: " + android.os.Process.myTid());
        // Returns whatever the native call returns; newConf treats false as a failed creation and
        // starts a leave.
        boolean nRet = conf.confNew(info);
        HCLog.i(TAG, "confNew  nRet is: " + nRet);

        return nRet;
    }


    private int confJoin() {
        if (null == conf) {
            HCLog.e(TAG, "confJoin conf is null ");
            return -1;
        }

        HCLog.i(TAG, "call confJoin Thread: " + android.os.Process.myTid());
        // The raw native result goes back to newDataConf, which accepts both 0 and 402 as
        // non-failures.
        int nRet = conf.confJoin();
        HCLog.i(TAG, "confJoin  nRet is: " + nRet);

        return nRet;
    }

    private void confRelease() {
        HCLog.i(TAG, "call confRelease Thread: " + android.os.Process.myTid());
        if (null == conf) {
            HCLog.e(TAG, "confRelease conf is null ");
            return;
        }
        // Both release and leave clear mIsInDataConf, so a startJoinDataConf after either takes
        // the fresh-join path.
        conf.confRelease();
        HCLog.i(TAG, "call confRelease end ");
        mIsInDataConf = false;
    }

    private void confLeave() {
        HCLog.i(TAG, "call confLeave Thread: " + android.os.Process.myTid());
        if (null == conf) {
            HCLog.e(TAG, "confLeave conf is null ");
            return;
        }
        conf.confLeave();
        mIsInDataConf = false;
        HCLog.i(TAG, "call confLeave end ");
    }

    private boolean setWBCurrentDoc(long docId, int isSyn) {
        if (null == conf) {
            HCLog.e(TAG, "setWBCurrentDoc conf is null ");
            return false;
        }
        HCLog.i(TAG, "setWBCurrentDoc docId: " + docId + " isSyn: " + isSyn);

        // Makes page 0 of the document current, with the caller's sync flag. Returns true only for
        // native result 0.
        int nRet = conf.wbSetCurrentPage(docId, 0, isSyn);
        HCLog.i(TAG, "nRet is: " + nRet);

        return (0 == nRet ? true : false) ;
    }

    private boolean setWBCurrentPage(int docId, int pageId) {
        if (null == conf) {
            HCLog.e(TAG, "setWBCurrentPage conf is null ");
            return false;
        }
        HCLog.i(TAG, "setWBCurrentPage docId: " + docId + " pageId: " + pageId);

        // This overload sends no sync flag; it is used when the server reports the current page
        // rather than when this client changes it.
        int  nRet = conf.wbSetCurrentPage(docId, pageId);
        HCLog.i(TAG, "nRet is: " + nRet);

        return (0 == nRet ? true : false) ;
    }

    private boolean setWBCurrentPage(long docId, int pageId, int isSyn) {
        if (null == conf) {
            HCLog.e(TAG, "setWBCurrentPage conf is null ");
            return false;
        }
        HCLog.i(TAG, "setWBCurrentPage docId: " + docId + " pageId: " + pageId + " isSyn: " + isSyn);

        // Unlike the two-argument overload this passes a sync flag; the new-page handler passes 1.
        int nRet = conf.wbSetCurrentPage(docId, pageId, isSyn);

        return (0 == nRet ? true : false) ;
    }

    private boolean setWBPageBgColor(long docId, int pageId, int color, int isSyn) {
        if (null == conf) {
            HCLog.e(TAG, "setWBPageBgColor conf is null ");
            return false;
        }
        HCLog.i(TAG, "setWBPageBgColor docId: " + docId + " pageId: " + pageId + " isSyn: " + isSyn);

        int nRet = conf.wbSetPageBgcolor(docId, pageId, color, isSyn);

        return (0 == nRet ? true : false) ;
    }

    private void setASBgColor(int color) {
        if (null == conf) {
            HCLog.e(TAG, "setWBPageBgColor conf is null ");
            return;
        }
        HCLog.i(TAG, "enter setASBgColor color: " + color);

        // The color comes from getASBgColor, which returns 0xff unless overridden.
        conf.asSetBgColor(color);
    }

    private boolean getPageInfo(long docId, int pageId) {
        if (null == conf) {
            HCLog.e(TAG, "getPageInfo conf is null ");
            return false;
        }
        HCLog.i(TAG, "getPageInfo docId: " + docId + " pageId: " + pageId);

        // Only requests the page info; the answer arrives later as message 2832, which
        // handleWbShareMsg just logs.
        int  nRet = conf.wbGetPageInfo(docId, pageId);

        return (0 == nRet ? true : false);
    }

    /**
     * 请求白板共享权限
     *
     * @return boolean
     */
    public boolean requestWhiteBoardToken() {
        HCLog.i(TAG, "enter requestWhiteBoardToken ");
        // 1: 请求, 2: 白板共享Token
        return operateConfToken((int)getMyUserID(), 1, 2);
    }

    /**
     * 释放白板共享权限
     *
     * @return boolean
     */
    public boolean releaseWhiteBoardToken() {
        HCLog.i(TAG, "enter releaseWhiteBoardToken ");
        // 0: 释放, 2: 白板共享Token
        return operateConfToken((int)getMyUserID(), 0, 2);
    }

    /**
     * 请求屏幕共享权限
     *
     * @return boolean
     */
    public boolean requestScreenShareToken() {
        HCLog.i(TAG, "enter requestScreenShareToken ");
        // 1: 请求, 1: 屏幕共享Token
        return operateConfToken((int)getMyUserID(), 1, 1);
    }

    /**
     * 释放屏幕共享权限
     *
     * @return boolean
     */
    public boolean releaseScreenShareToken() {
        HCLog.i(TAG, "enter releaseScreenShareToken ");
        // 0: 释放, 1: 屏幕共享Token
        return operateConfToken((int)getMyUserID(), 0, 1);
    }

    private void newWBDoc() {
        if (null == conf) {
            HCLog.w(TAG, "newWBDoc conf is null ");
            return;
        }
        HCLog.i(TAG, "enter newWBDoc ");
        // The new document is not available here; it is announced by message 2801 and adopted in
        // handleWbOnDocNew.
        conf.wbNewDoc();
    }

    private void delWBDoc(long nDocID) {
        if (null == conf) {
            HCLog.w(TAG, "delWBDoc conf is null ");
            return;
        }
        HCLog.i(TAG, "enter delWBDoc nDocID: " + nDocID);
        // Does not touch mCurrentDocID; callers or the token release path reset it.
        conf.wbDelDoc(nDocID);
    }

    private void newWBPage(long nDocID) {
        if (null == conf) {
            HCLog.w(TAG, "newWBPage conf is null ");
            return;
        }

        // The longer side is always used as width and the shorter as height. For example 720 by
        // 1280 gives width 1280 and height 720, and a square 1000 by 1000 gives 1000 for both.
        int width = (pageWidth <= pageHeight) ? pageHeight : pageWidth;
        int height = (pageWidth > pageHeight) ? pageHeight : pageWidth;
        HCLog.i(TAG, "newWBPage nDocID: " + nDocID + " width: " + width + " height: " + height);
        conf.wbNewPage(nDocID, width, height);
    }

    /**
     * 设置页面大小
     *
     * @param width 宽
     * @param height 高
     */
    public void setPageSize(int width, int height) {
        // Must be called before a whiteboard document is created, or newWBPage creates a 0 by 0
        // page.
        pageHeight = height;
        pageWidth = width;
    }

    /**
     * 停止白板共享
     */
    public void stopWhiteboardShare() {
        HCLog.i(TAG, " enter stopWhiteboardShare ");
        // Does nothing unless this client owns a whiteboard document. The token is released before
        // the document is deleted, and mCurrentDocID is cleared later by the token release
        // handling.
        if ((null == conf) || (0 == mCurrentDocID)) {
            HCLog.w(TAG, "stopWhiteboardShare conf == null or mCurrentDocID == 0 ");
            return;
        }

        HCLog.i(TAG, "stopWhiteboardShare mCurrentDocID: " + mCurrentDocID);
        releaseWhiteBoardToken();
        delWBDoc(mCurrentDocID);
    }

    private void handleShareState(int type, int state, long isAnnot) {
        // Only desktop and application types are handled; other share types in this message are
        // ignored.
        if (type != DataConfConstant.ScreenShareType.SCREEN.getValue()
                && type != DataConfConstant.ScreenShareType.APP.getValue()) {
            return;
        }
        HCLog.i(TAG, "enter handleShareState type: " + type
                + " (0: desktop 1: app)  state: " + state);
        mScreenShareType = DataConfConstant.ScreenShareType.SCREEN.getValue() == type
                ? DataConfConstant.ScreenShareType.SCREEN : DataConfConstant.ScreenShareType.APP;
        ShareType shareType = DataConfConstant.ScreenShareType.SCREEN.getValue() == type
                ? ShareType.SHARE_TYPE_SCREEN : ShareType.SHARE_TYPE_PROGRAM;
        switch (state) {
            // State 0 ends the incoming share: marks are reset, the stop callback runs and
            // annotation is reported off.
            case 0: // AS_STATE_NULL
                HCLog.i(TAG, "desktop share status is AS_STATE_NULL");
                resetDesktopMark();
                notifyStopShareDesktop();
                notifyAnnotStateChange(shareType, 0);
                break;
            case 1: // AS_STATE_VIEW
            case 2: // AS_STATE_START
                HCLog.i(TAG, "desktop share status is AS_STATE_VIEW or AS_STATE_START");
                isReceivingScreenStart = true;
                // Receiving starts before the key-frame check. The background color is set on each
                // VIEW/START message, and annotation is on only for action 512.
                int bgColor = getASBgColor();
                setASBgColor(bgColor);
                isAnnotStart = isAnnot == 512 ? true : false;
                if (isAnnotStart) {
                    // If the key frame has not arrived yet, the annotation start is left to
                    // handleScreenKeyFrame.
                    if (isRecvKeyFrame) {
                        notifyAnnotStateChange(shareType, 1);
                        getAnnotationBg();
                    }
                } else {
                    notifyAnnotStateChange(shareType, 0);
                }

                break;
            default:
                break;
        }
    }

    private void handleMsgUpdate(ConfExtendMsg extendMsg) {
        HCLog.i(TAG, "CONF_MSG_ON_MESSAGE_UPADATE");
        // Only parameter extensions are parsed; a null or other extension is logged and ignored.
        if (null == extendMsg) {
            HCLog.i(TAG, " handleMsgUpdate extendMsg is null.");
            return;
        }
        if (!(extendMsg instanceof ConfExtendParamMsg)) {
            HCLog.i(TAG, " handleMsgUpdate extendMsg is not instanceof ConfExtendParamMsg.");
            return;
        }

        ConfExtendParamMsg paramMsg = (ConfExtendParamMsg) extendMsg;
        UpdateParamNotifyMsg updateMsg = parseUpdateParamMsg(paramMsg.getParamName(), paramMsg.getParamData());
        if (updateMsg == null) {
            return;
        }
        if (MeetingCommonParam.UpdateParamMsgType.UC_COMPONENT_STATUS_UPDATE == updateMsg.getMsgType()) {
            if (updateMsg instanceof ComponentStatusUpdateNotifyMsg) {
                ComponentStatusUpdateNotifyMsg component = (ComponentStatusUpdateNotifyMsg) updateMsg;
                int com = component.getComponet();
                int status = component.getStatus();
                HCLog.i(TAG, "component status change. component: "
                        + com + ",status: " + status);
                // A zero component or zero status, which is also what parsing gives for a missing
                // element, changes nothing. Otherwise the share type is derived with getShareType.
                if (status == 0 || com == 0) {
                    HCLog.i(TAG, "no deal!");
                } else {
                    notifyShareTypeChanged(getShareType(com));
                }
            } else {
                HCLog.i(TAG, "msg is not instanceof ComponentStatusUpdateNotifyMsg");
            }
        }
    }

    private void handleControl(ConfMsg msg, ConfExtendMsg extendMsg) {
        if (confNotification == null) {
            HCLog.i(TAG, "confNotification is null, return");
            return;
        }

        // Both dispatchers see every message that reaches here; their message types do not
        // overlap, so at most one handler acts.
        handleShareState(msg, extendMsg);
        handleShareStateOthers(msg, extendMsg);
    }

    private void handleShareState(ConfMsg msg, ConfExtendMsg extendMsg) {
        if (msg.getMsgType() == 2160) { // COMPT_MSG_AS_ON_XML_GET_PARAM
            HCLog.i(TAG, "COMPT_MSG_AS_ON_XML_GET_PARAM");
            if (!(extendMsg instanceof ConfExtendAsParamMsg)) {
                return;
            }
            ConfExtendAsParamMsg confParamMsg = (ConfExtendAsParamMsg)extendMsg;
            // Codec parameters reach the callback only while a remote screen share is being
            // received; otherwise the callback gets null.
            confParamMsg = !isReceivingScreenStart ? null : confParamMsg;
            confNotification.onAsGetCodecInfo(confParamMsg);
        } else if (msg.getMsgType() == 1031) { // CONF_MSG_ON_COMPONENT_LOAD
            handleComponentLoad(msg, extendMsg);
        } else if (msg.getMsgType() == 1001) { // CONF_MSG_ON_CONFERENCE_JOIN
            handleConferenceJoin(msg);
        } else if (msg.getMsgType() == 1004) { // CONF_MSG_ON_COM_STATUS_UPDATE
            HCLog.i(TAG, " CONF_MSG_ON_COM_STATUS_UPDATE " + msg.getnValue1());
            // The component id in nValue1 is mapped to whiteboard or screen and stored as the
            // current share type.
            notifyShareTypeChanged(getShareType(msg.getnValue1()));
        } else if (msg.getMsgType() == 1022) { // CONF_MSG_ON_DISCONNECT
            handleDataConfDisconnect(msg);
        } else if (msg.getMsgType() == 1023) { // CONF_MSG_ON_RECONNECT
            handleDataConfConnect(msg);
        } else if (msg.getMsgType() == 3001) { // 打点日志消息
            handleTrackLog(extendMsg);
        }
    }

    private ShareType getShareType(int com) {
        // 512/1024: 白板组件
        return (com == 512 || com == 1024)
                ? ShareType.SHARE_TYPE_WHITEBOARD : ShareType.SHARE_TYPE_SCREEN;
    }

    private void handleTrackLog(ConfExtendMsg extendMsg) {
        if (extendMsg instanceof ConfExtendTrackLogMsg) {
            ConfExtendTrackLogMsg confExtendTrackLogMsg = (ConfExtendTrackLogMsg)extendMsg;
            // The message bytes become a String with the platform default charset and are added as
            // a media track under the given id.
            PrivateNativeSDK.getPrivateUtilsApi().addConfMediaTrack(confExtendTrackLogMsg.getTrackID(),
                    new String(confExtendTrackLogMsg.getMsgInfo()));
            HCLog.d(TAG, "handleTrackLog TrackID " + confExtendTrackLogMsg.getTrackID());
        }
    }

    private void handleShareStateOthers(ConfMsg msg, ConfExtendMsg extendMsg) {
        // A second dispatch table for meeting-level, user and token messages. Types 2163 and 1233
        // are only logged.
        if (msg.getMsgType() == 1002) { // CONF_MSG_ON_CONFERENCE_TERMINATE
            handleConferenceTerminate();
        } else if (msg.getMsgType() == 1003) { // CONF_MSG_ON_CONFERENCE_LEAVE
            handleConferenceLeave(msg);
        } else if (msg.getMsgType() == 1113) { // CONF_MSG_USER_ON_OFFLINE_IND
            handleUserOffline(msg);
        } else if (msg.getMsgType() == 1110) { // CONF_MSG_USER_ON_LEAVE_IND
            handleUserLeave(msg, extendMsg);
        } else if (msg.getMsgType() == 1109) { // CONF_MSG_USER_ON_ENTER_IND
            handleUserEnter(msg, extendMsg);
        } else if (msg.getMsgType() == 1008) { // CONF_MSG_ON_MESSAGE_UPADATE
            handleMsgUpdate(extendMsg);
        } else if (msg.getMsgType() == 3000) { // COMPT_TOKEN_MSG
            handleTokenMsg(extendMsg);
        } else if (msg.getMsgType() == 2163) { // COMPT_MSG_AS_ON_AUX_DEC_FRIST_FRAME
            HCLog.i(TAG, "COMPT_MSG_AS_ON_AUX_DEC_FRIST_FRAME");
        } else if (msg.getMsgType() == 1233) { // CONF_MSG_ON_CONF_DATA_CAPINFO_IND
            HCLog.i(TAG, "recv CONF_MSG_ON_CONF_DATA_CAPINFO_IND " + msg.toString());
        }
    }

    private void handleUserEnter(ConfMsg msg, ConfExtendMsg extendMsg) {
        // Only logs the user id; no state changes when a user joins.
        if (extendMsg instanceof ConfExtendUserInfoMsg) {
            ConfExtendUserInfoMsg confEntendUserInfoMsg = (ConfExtendUserInfoMsg)extendMsg;
            HCLog.i(TAG, "CONF_MSG_USER_ON_ENTER_IND userid : " + confEntendUserInfoMsg.getUserid());
        }
    }

    private void handleUserLeave(ConfMsg msg, ConfExtendMsg extendMsg) {
        if (extendMsg instanceof ConfExtendUserInfoMsg) {
            ConfExtendUserInfoMsg confEntendUserInfoMsg = (ConfExtendUserInfoMsg)extendMsg;
            HCLog.i(TAG, "CONF_MSG_USER_ON_LEAVE_IND userId: " + confEntendUserInfoMsg.getUserid());

            // 如果停止共享的人是共享的人,那么需要发送事件消息重置界面
            if (getbSharingUserId() == confEntendUserInfoMsg.getUserid()) {
                notifyStopShareDesktop();
                setbSharingUserId(0L);
            }
        }
    }

    private void handleUserOffline(ConfMsg msg) {
        // The offline user id comes from nValue1 rather than from an extension message.
        HCLog.i(TAG, "CONF_MSG_USER_ON_OFFLINE_IND userId: " + msg.getnValue1());
        // 如果停止共享的人是共享的人,那么需要发送事件消息重置界面
        if (getbSharingUserId() == msg.getnValue1()) {
            notifyStopShareDesktop();
            setbSharingUserId(0);
        }
    }

    private void notifyStopShareDesktop() {
        HCLog.i(TAG, " notifyStopShareDesktop ");
        if (confNotification != null) {
            confNotification.onStopReceivingScreen();
        }
    }

    private void handleConferenceTerminate() {
        HCLog.i(TAG, "CONF_MSG_ON_CONFERENCE_TERMINATE");
        // Marks the data conference as no longer joined, reports screen sharing stopped, and
        // reports whiteboard stop only if this client started one, then passes reason 4 to
        // onConfLeave.
        DataConfManager.getIns().setDataConfJoined(false);
        notifyScreenShareStateChange(DataConfConstant.ShareEvent.TYPE_STOP);
        if (isStartWhiteBoardShare()) {
            notifyWhiteBoardShareStateChange(DataConfConstant.ShareEvent.TYPE_STOP);
        }

        if (confNotification != null) {
            confNotification.onConfLeave(4);
        }
    }

    private void handleConferenceLeave(ConfMsg msg) {
        HCLog.i(TAG, "CONF_MSG_ON_CONFERENCE_LEAVE: " + msg.getnValue1());
        // The local sharing state is saved before the leave is processed, so handleConferenceJoin
        // can restore the share after a rejoin.
        mIsSelfSharing = ScreenShareManager.getInstance().isScreenSharing();
        DataConfManager.getIns().setDataConfJoined(false);
        // 304/305: 网络异常断开
        if ((msg.getnValue1() == 304)
                || (msg.getnValue1() == 305)) {
            notifyScreenShareStateChange(DataConfConstant.ShareEvent.TYPE_NETWORK_ERROR);
            if (isStartWhiteBoardShare()) {
                notifyWhiteBoardShareStateChange(DataConfConstant.ShareEvent.TYPE_NETWORK_ERROR);
            }
            Foundation.getThreadHandle().start(() -> rejoinConf());

            confNotification.onReconnectTimeout();
            notifyReconnect();
            DataConfManager.getIns().setDisconnected(false);
        } else if (msg.getnValue1() == 301) { // 被移出会议
            notifyScreenShareStateChange(DataConfConstant.ShareEvent.TYPE_USER_EJECTED);
            if (isStartWhiteBoardShare()) {
                notifyWhiteBoardShareStateChange(DataConfConstant.ShareEvent.TYPE_USER_EJECTED);
            }
        } else {
            notifyScreenShareStateChange(DataConfConstant.ShareEvent.TYPE_STOP);
            if (isStartWhiteBoardShare()) {
                notifyWhiteBoardShareStateChange(DataConfConstant.ShareEvent.TYPE_STOP);
            }

            confNotification.onConfLeave(3);
        }
    }

    private void handleConferenceJoin(ConfMsg msg) {
        HCLog.i(TAG, "CONF_MSG_ON_CONFERENCE_JOIN");
        // An empty conference id is recorded when no join message is stored.
        String confId = newConfMsg != null && newConfMsg.getConfUriData() != null
                ? newConfMsg.getConfUriData().getConfId() : "";
        // The tracked result is 0 for success and 1 for any other code, followed by the raw code.
        ConfShareUtHelper.addUTDataConfState(confId, DataConfConstant.DataConfStateType.HWM_JOIN_DATA_CONF
                .getTypeCode(), msg.getnValue1() == 0 ? 0 : 1, msg.getnValue1());
        if (msg.getnValue1() == 0) {
            HCLog.i(TAG, "JOIN_CONF_RESULT_SUCCEED loadComponent");
            // Posts ConfShareState only when this join is a rejoin and the local screen was being
            // shared before.
            if (mIsRejoinDataConf && mIsSelfSharing) {
                EventBus.getDefault().post(new ConfShareState());
            }
            mIsRejoinDataConf = false;
            DataConfManager.getIns().setDataConfJoined(true);
            DataConfManager.getIns().setDisconnected(false);
            mSignalStatus = DataConfConstant.PortConnectStatus.PORT_CONNECT;
            mMediaStatus = DataConfConstant.PortConnectStatus.PORT_CONNECT;
            notifyReconnect();
            // Token state starts empty after a join; ownership is learned again from token
            // messages.
            setCurrentTokenType(-1);
            // Components load first, then the load announcement is sent through confUpdateParam;
            // mIsInDataConf turns true last.
            loadComponent();
            notifyWebClientLoadComponents(515);
            mIsInDataConf = true;
        } else if (msg.getnValue1() == 102
                || msg.getnValue1() == 131) {
            Foundation.getThreadHandle().start(() -> rejoinConf());
        } else {
            joinConfFail();
            leaveConf();
        }
        HCLog.i(TAG, "JOIN_CONF_RESULT: " + msg.getnValue1());
    }

    private void handleComponentLoad(ConfMsg msg, ConfExtendMsg extendMsg) {
        HCLog.i(TAG, "CONF_MSG_ON_COMPONENT_LOAD value1: "
                + msg.getnValue1() + " value2: " + msg.getnValue2());
        // Annotation is set up for the first annotatable component reported, whether or not its
        // load succeeded.
        handRegAndInitAnno((int)msg.getnValue2());
        // load desktop/app share result
        if (msg.getnValue2() == 2L) {
            if (msg.getnValue1() == 0) {
                setAsComponentLoaded(true);
            }
            ConfExtendComLoadMsg confExtendComLoadMsg = (ConfExtendComLoadMsg)extendMsg;
            if (confExtendComLoadMsg != null
                    && confExtendComLoadMsg.getType() == 2) {
                HCLog.i(TAG, "CONF_MSG_ON_COMPONENT_LOAD type is CONF_AS_TYPE_SCREENSHARE_EX ");
            }
        } else if (msg.getnValue2() == 512L
                || msg.getnValue2() == 1024L) {
            // load whiteboard share result
            if (msg.getnValue1() == 0) {
                setWbComponentLoaded(true);
            }
        } else {
            HCLog.i(TAG, " handleComponentLoad do nothing ");
        }
    }

    private void handleTokenMsg(ConfExtendMsg extendMsg) {
        if (null == extendMsg) {
            HCLog.i(TAG, " handleTokenMsg extendMsg is null.");
            return;
        }
        if (!(extendMsg instanceof ConfExtendTokenMsg)) {
            HCLog.i(TAG, " handleTokenMsg extendMsg not instanceof ConfExtendTokenMsg ");
            return;
        }
        ConfExtendTokenMsg tokenMsg = (ConfExtendTokenMsg) extendMsg;
        // 0: 抢夺Token, 1:占用, 2:拥有, 3:释放
        int msgType = tokenMsg.getUcMsgType();
        // 0: aux , 1: desktop 2: whiteboard
        int tokenType = tokenMsg.getUcTokenType();
        // 抢夺成功ID
        int userId = tokenMsg.getUlUserID();
        int userType = tokenMsg.getUserType();
        HCLog.i(TAG, "COMPT_TOKEN_MSG userType: " + userType);

        // Tokens from non-data users are dropped unless the user id is the special value compared
        // here.
        if (userType != DATA_USER && userId != 0xfffffffd) {
            HCLog.w(TAG, "not DATA_USER and userId is not 0xFFFFFFFD ");
            return;
        }
        HCLog.i(TAG, "COMPT_TOKEN_MSG tokenType: " + tokenType + " (0: aux 1: Desktop 2: WhiteBoard) msgType : "
                + msgType + " (2: owner 3: release) ");
        HCLog.i(TAG, "COMPT_TOKEN_MSG userId: " + userId + " myUserId: "
                + getMyUserID() + " sharingUserId: " + getbSharingUserId());
        HCLog.i(TAG, "COMPT_TOKEN_MSG currentTokenType: " + getCurrentTokenType());

        // Token types are routed as 0 aux, 1 desktop and 2 whiteboard; other types are logged and
        // ignored.
        if (tokenType == 0) {
            handleAuxTokenMsg(msgType, userId);
        } else if (tokenType == 2) {
            handleWbShareTokenMsg(msgType, userId);
        } else if (tokenType == 1) {
            handleScreenShareToken(msgType, userId);
        } else {
            HCLog.i(TAG, " handleTokenMsg un support token type: " + tokenType);
        }
    }

    private void handleAuxTokenMsg(int msgType, int userId) {
        HCLog.i(TAG, "COMPT_TOKEN_MSG AUX_SHARE_TOKEN");
        // Owning the aux token ends any local screen share and any own whiteboard share, and makes
        // aux the current token.
        if (msgType == 2) {
            if (ScreenShareManager.getInstance().isScreenSharing()) {
                notifyScreenShareStateChange(DataConfConstant.ShareEvent.TYPE_STOP);
            }
            if (isStartWhiteBoardShare()) {
                notifyWhiteBoardShareStateChange(DataConfConstant.ShareEvent.TYPE_STOP);
            }
            setCurrentTokenType(0);
            if (isAsAttached) {
                HCLog.d(TAG, "is already Attached");
                return;
            }
            // desktop share start
            RenderManager.getIns().initVideoRender(Utils.getApp());
            resetDataMark();
            // no need notify who is start the share.
            notifyShareMemberChanged(0, 0);
        } else if (msgType == 3) {
            if (!isAsAttached) {
                HCLog.d(TAG, "is already detached");
                return;
            }
            // desktop share stopped
            HCLog.i(TAG, "stop bfcp, asDetach");
            // Releasing detaches the application-sharing channel only when it is attached, then
            // marks it detached.
            conf.asDetach(4L);
            isAsAttached = false;
        } else {
            HCLog.i(TAG, " handleAuxTokenMsg do nothing msgType: " + msgType);
        }
    }

    private void handleWbShareTokenMsg(int msgType, int userId) {
        HCLog.i(TAG, "COMPT_TOKEN_MSG WB_SHARE_TOKEN");
        // Owning the whiteboard token stops a local screen share first. It then either creates
        // this client's own document, or switches the view to the whiteboard and drops this
        // client's whiteboard state when another user took it.
        if (msgType == 2) {
            if (ScreenShareManager.getInstance().isScreenSharing()) {
                notifyScreenShareStateChange(DataConfConstant.ShareEvent.TYPE_STOP);
            }
            setCurrentTokenType(2);
            if (userId == getMyUserID()) { //self start white board share
                obtainWhiteBoardTokenSelf();
            } else { //start white board share other people
                notifyShareTypeChanged(ShareType.SHARE_TYPE_WHITEBOARD);
                if (isStartWhiteBoardShare()) {
                    setStartWhiteBoardShare(false);
                    notifyWhiteBoardShareStateChange(DataConfConstant.ShareEvent.TYPE_NULL);
                }
                obtainWhiteBoardTokenOther();
            }
            // notify who is start the share.
            notifyShareMemberChanged(userId, 1);
        } else if (msgType == 3) { //  white board share released
            // On release by this client, the own document and token are released through
            // loseWhiteBoardTokenSelf before the state change is reported.
            if (userId == getMyUserID()) { //white board share stopped self
                loseWhiteBoardTokenSelf();
                notifyWhiteBoardShareStateChange(DataConfConstant.ShareEvent.TYPE_NULL);
            }
            // This check runs before notifyShareMemberChanged clears the sharing user. Done the
            // other way round the comparison would fail, and the whiteboard token type would stay
            // current.
            if (userId == getbSharingUserId()
                    && getCurrentTokenType() == 2) {
                setCurrentTokenType(-1);
            }
            // After any whiteboard release, whiteboard marks are cleared and the callback is told
            // that whiteboard viewing and annotation stopped.
            resetWhiteBoardMark();
            notifyStopWhiteBoard();
            notifyAnnotStateChange(ShareType.SHARE_TYPE_WHITEBOARD, 0);
            // notify who is stop the share.
            notifyShareMemberChanged(userId, 0);
        } else {
            HCLog.i(TAG, " handleWbShareTokenMsg do nothing msgType: " + msgType);
        }
    }

    private void notifyShareTypeChanged(ShareType shareType) {
        // The stored type is what handleDataConfDisconnect later uses to choose the screen or
        // whiteboard disconnect view.
        mShareType = shareType;
        if (confNotification != null) {
            confNotification.onShareTypeChanged(shareType);
        }
    }

    private void handleScreenShareToken(int msgType, int userId) {
        HCLog.i(TAG, "COMPT_TOKEN_MSG DATA_SHARE_TOKEN");
        // Owning the desktop token makes it current. The client is told either that its own share
        // started, or that a remote screen share began.
        if (msgType == 2) {
            // desktop share start
            setCurrentTokenType(1);
            if (userId == getMyUserID()) {// self
                notifyScreenShareStateChange(DataConfConstant.ShareEvent.TYPE_START);
            } else {// other
                notifyShareTypeChanged(ShareType.SHARE_TYPE_SCREEN);
                notifyScreenShareStateChange(DataConfConstant.ShareEvent.TYPE_NULL);
            }
            // notify who is start the share.
            notifyShareMemberChanged(userId, 1);
        } else if (msgType == 3) {
            // On release, only the owner gets TYPE_NULL; every client resets desktop marks, stops
            // receiving and clears the sharing user.
            if (userId == getMyUserID()) {// self
                notifyScreenShareStateChange(DataConfConstant.ShareEvent.TYPE_NULL);
            }
            // reset data info
            resetDesktopMark();
            // desktop share stopped
            notifyStopShareDesktop();
            // notify who is stop the share.
            notifyShareMemberChanged(userId, 0);
        } else {
            HCLog.i(TAG, " handleScreenShareToken do nothing msgType: " + msgType);
        }
    }

    /**
     * 手写动作初始化
     *
     * @param value value
     */
    public void handRegAndInitAnno(int value) {
        HCLog.i(TAG, "handRegAndInitAnno the value is: " + value);

        // Only component values 2, 512 and 1024 qualify, and only the first of them per conference
        // registers annotation, because the flag stays set until newDataConf resets it.
        if ((value == 2
                || value == 512
                || value == 1024) && !annoAsInit) {
            annoAsInit = true;

            if (conf != null) {
                // The annotation resource path comes from the stored join message, set in
                // joinInConference.
                HCLog.i(TAG, "hand Reg And Init Anno" + "Res: " + newConfMsg.getAnnoPath());
                conf.annotRegCustomerType(value);
                int annotInitResult = conf.annotInitResource(newConfMsg.getAnnoPath(), value);
                HCLog.i(TAG, "annotInitResult is: " + annotInitResult);
            }
        }
    }

    private boolean loadComponent() {
        if (conf == null || newConfMsg == null) {
            HCLog.e(TAG, " loadComponent conf is null or newConfMsg is null ");
            return false;
        }
        // The flags come from getComponentFlag at join time; each component's load result arrives
        // separately in handleComponentLoad.
        int ret = conf.confLoadComponent(newConfMsg.getComponentFlag());
        HCLog.i(TAG, "load component component: "
                + newConfMsg.getComponentFlag() + " result: " + ret);
        return (ret == 0 ? true : false);
    }

    /**
     * terminateConf 自己作为会议主席，终止会议
     *
     * @return boolean
     */
    public boolean terminateConf() {
        // Returns false when there is no conference, as well as for any nonzero native result.
        int result = -1;
        if (conf != null) {
            result = conf.confTerminate();
        }
        HCLog.i(TAG, "terminate Conf result is: " + result);
        return result == 0;
    }

    /**
     * parseUpdateParamMsg
     *
     * @param paramName paramName
     * @param paramData paramData
     * @return UpdateParamNotifyMsg
     */
    private UpdateParamNotifyMsg parseUpdateParamMsg(String paramName, byte[] paramData) {
        // Only the component-status parameter is parsed. For example bytes holding
        // "<component>512</component><status>1</status>" give component 512 and status 1, which
        // handleMsgUpdate turns into a whiteboard share type.
        if (TextUtils.isEmpty(paramName)) {
            return null;
        }
        UpdateParamNotifyMsg msg = null;
        if (UC_COMPONENT_STATUS_UPDATE.equals(paramName)) {
            if (paramData != null) {
                String xmlStr = new String(paramData, Charset.defaultCharset());
                // Missing or unreadable elements fall back to 0, which handleMsgUpdate treats as
                // nothing to do.
                int component = StringUtil.findIntElement(xmlStr, "<component>", "</component>", 0);
                int status = StringUtil.findIntElement(xmlStr, "<status>", "</status>", 0);
                msg = new ComponentStatusUpdateNotifyMsg(component, status);
                msg.setMsgType(MeetingCommonParam.UpdateParamMsgType.UC_COMPONENT_STATUS_UPDATE);
            }
        }
        return msg;
    }

    private void confInitSDK() {
        HCLog.i(TAG, "isConfSdkInitialized:" + isConfSdkInitialized);
        // Runs only once until exitSdk clears the flag. exitSDK is called first, and the SDK is
        // then given log paths, log size and level, the system screen density for both axes, the
        // device type and the local IP.
        if (!isConfSdkInitialized) {
            Conference.getInstance().exitSDK();

            String path = ConfConfig.getDataConfLogPath();
            HCLog.i(TAG, "confInitSDK start. path: " + path);

            Resources resources = Resources.getSystem();
            int mScreenDens = resources.getDisplayMetrics().densityDpi;

            Conference.getInstance().setPath(path, path);
            Conference.getInstance().setLogMaxFileSize(51200);
            Conference.getInstance().setDpi(mScreenDens, mScreenDens);
            Conference.getInstance().setLogLevel(2, 2);
            Conference.getInstance().initSDK(false, getDeviceType());
            String ipAddress = NetworkUtils.getIpAddress(Utils.getApp());
            Conference.getInstance().SetLocalIp(ipAddress);
            isConfSdkInitialized = true;
            HCLog.i(TAG, "confInitSDK end");
        }
    }

    private void requestBestServer(String serverIp) {
        HCLog.i(TAG, "requestBestServer enter. sbcServers: " + serverIp);
        // If the list cannot be split nothing happens, and no join takes place.
        String[] serverIpList = StringUtil.splitString(serverIp);
        if (serverIpList == null) {
            HCLog.i(TAG, "mcuServerIp is null, the server has error");
            return;
        }
        int serverIpCount = serverIpList.length;
        mBindNumber = confURLData.getBindNumber();
        // A single server is joined at once on this thread. Several servers are pinged, and the
        // join continues in pingMsgNotify once a result comes back.
        if (serverIpCount == 1) {//仅有一个IP地址播放地址上的ip
            HCLog.i(TAG, "the serverIp is only one, no Need Ping");
            String newServerIp = serverIpList[0];
            confURLData.setSbcServerAddress(getAddressWithoutPort(newServerIp));
            joinInConference(confURLData);
        } else {//有多个地址要进行ping操作
            HCLog.i(TAG, "the serverIp is not only one serverIpCount: " + serverIpCount);
            Conference.getInstance().setPingCallback(this);
            int nRet = Conference.getInstance().pingIpList(serverIpList, serverIpCount, 0, 10000);
            HCLog.i(TAG, "requestBestServer pingIpList nRet = " + nRet);
        }
    }

    private String getAddressWithoutPort(String serverIp) {
        if (TextUtils.isEmpty(serverIp)) {
            return "";
        }

        // Everything from the first colon on is dropped, so "host:8443" becomes "host"; null or
        // empty input gives an empty string.
        if (serverIp.contains(":")) {
            int index = serverIp.indexOf(":");
            serverIp = serverIp.substring(0, index);
        }
        return serverIp;
    }

    private void joinInConference(DataconfParams dataUrl) {
        HCLog.i(TAG, "joinInConference enter.");
        if (dataUrl == null) {
            HCLog.i(TAG, "the dataUrl is null.");
            return;
        }

        NewConfMsg newconfMsg = new NewConfMsg(dataUrl);
        newconfMsg.setComponentFlag(getComponentFlag());
        String path = ConfConfig.getDataConfLogPath();
        newconfMsg.setConfLogPath(path);
        newconfMsg.setConfTempDir(path);
        newconfMsg.setAnnoPath(ConfConfig.getAnnotateResourcePath(Utils.getApp()));
        // The option value changes only when the data codec version from the join parameters is 5.
        int confOption = 8389637;
        // 数据编码版本为5时加载CONF_OPTION_SCREENSHARE_EX
        if (mDataCodecVersion == 5) {
            HCLog.i(TAG, "joinInConference load CONF_OPTION_SCREENSHARE_EX ");
            confOption = 8389765;
        }
        newconfMsg.setOption(confOption);
        Resources resources = Resources.getSystem();
        int dpi = resources.getDisplayMetrics().densityDpi;
        HCLog.i(TAG, "metric densityDpi:" + dpi);
        newconfMsg.setxDpi(dpi);
        newconfMsg.setyDpi(dpi);
        // Device type 4 for tablets and 3 for phones, the same rule getDeviceType uses for SDK
        // init.
        if (LayoutUtil.isTablet(Utils.getApp())) { // 平板
            newconfMsg.setDeviceType(4);
        } else { // 手机
            newconfMsg.setDeviceType(3);
        }
        newconfMsg.setnHmeLevel(4);
        newconfMsg.setnSdkLevel(2);
        // The join needs a conference id, server IP, crypt key and site id; if any is empty, only
        // a log line is written and no conference is created.
        if (!TextUtils.isEmpty(dataUrl.getConfId()) && !TextUtils.isEmpty(dataUrl.getServerIp())
                && !TextUtils.isEmpty(dataUrl.getCryptKey()) && !TextUtils.isEmpty(dataUrl.getSiteId())) {
            confJoin(newconfMsg);
            HCLog.i(TAG, "joinInConference leave.");
        } else {
            HCLog.i(TAG, "confid, serverip,cryptkey or siteid is null.");
        }
    }

    private void joinConfFail() {
        HCLog.i(TAG, "join datameeting fail.");
        ConfShareUtHelper.addJoinDataConfFailedTrack();
    }

    private void newDataConf() {
        HCLog.i(TAG, "newDataConf enter.");
        // Cleared before creation so annotation can register again for the new conference.
        annoAsInit = false;
        int nRet = newConf();
        if (nRet != 0) {
            HCLog.i(TAG, "newDataConf newConf false.");
            return;
        }

        if (newConfMsg == null) {
            HCLog.i(TAG, "newDataConf newConfMsg == null.");
            return;
        }

        PhoneConfigInfo phoneConfigInfo = new PhoneConfigInfo();
        phoneConfigInfo.setConfId(newConfMsg.getConfUriData().getConfId());
        phoneConfigInfo.setConfNum(newConfMsg.getConfUriData().getConfId());
        phoneConfigInfo.setSessFlag("3");
        phoneConfigInfo.setServerUrl(newConfMsg.getConfUriData().getSiteUrl());
        phoneConfigInfo.setAttendeeNum("20");
        // The host password is the conference id followed by the host key; for example "100" and
        // "abc" give "100abc".
        phoneConfigInfo.setHostPwd(newConfMsg.getConfUriData().getConfId() + newConfMsg.getConfUriData().getHostKey());

        if (conf != null) {
            conf.setPhoneConfigParam(phoneConfigInfo);
        }
        int confJoinResult = confJoin();
        HCLog.i(TAG, "confJoin: " + confJoinResult);
        // Result 402 is accepted like 0; any other code records a failure and starts a leave.
        if (0 != confJoinResult && 402 != confJoinResult) {
            HCLog.i(TAG, "release conf.");
            joinConfFail();
            leaveConf();
        }
    }

    private void leaveDataConf(boolean isSleep) {
        HCLog.i(TAG, "enter leaveDataConf ");
        if (null == conf) {
            HCLog.i(TAG, "leaveDataConf conf == null, no need to exit!! ");
            return;
        }

        // The own whiteboard document is deleted before leaving, while conf still exists.
        if (0 != mCurrentDocID) {
            delWBDoc(mCurrentDocID);
        }

        confLeave();
        // Only the user-requested leave waits 50 ms before release; rejoinConf passes false and
        // releases at once.
        if (isSleep) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                HCLog.i(TAG, "InterruptedException");
            }
        }
        exitSdk();
    }

    private void exitSdk() {
        confRelease();

        // conf is set to null before clearData, and the ping callback is detached. After this,
        // joinDataConf accepts a new join and native ping results no longer reach this object.
        conf = null;
        Conference.getInstance().setPingCallback(null);
        if (isConfSdkInitialized) {
            HCLog.i(TAG, "enter exitSDK ");
            Conference.getInstance().exitSDK();
            isConfSdkInitialized = false;
            HCLog.i(TAG, "leave exitSDK ");
        }
        clearData();
    }

    private synchronized void doLeaveConf() {
        HCLog.w(TAG, "doLeaveConf start.");
        // Synchronized, so a leave cannot run in the middle of a message handler, a join or a
        // rejoin.
        this.leaveDataConf(true);
    }

    /**
     * 设置手写画笔
     *
     * @param faceID faceID
     * @param color color
     * @param width width
     * @return result
     */
    public int annotSetPen(int faceID, int color, int width) {
        HCLog.i(TAG, "enter annotSetPen ciid: " + faceID + " color: " + color + " width: " + width);

        if (conf == null) {
            HCLog.w(TAG, "annotSetPen conf is null");
            return -1;
        }
        // Passes fixed values 1 and 0 for the two middle pen arguments. Returns -1 when there is
        // no conference.
        return conf.annotSetPen(faceID, 1, 0, color, width);
    }

    public int annotSetParam(long param, long value) {
        // Same as confSetParam; the parameter goes to the application-sharing set-param call, not
        // to an annotation-specific one.
        return confSetParam(param, value);
    }

    protected int confSetParam(long param, long value) {
        if (conf == null) {
            HCLog.w(TAG, "confSetParam conf is null");
            return -1;
        }
        HCLog.i(TAG, " enter confSetParam type: " + param + " value: " + value);
        // Returns the native result, or -1 when no conference exists.
        int ret = conf.asSetParam(param, value);
        HCLog.i(TAG, " leave confSetParam result: " + ret);
        return ret;
    }

    /**
     * get conf instance
     *
     * @return conf
     */
    public ConfInstance getConfInstance() {
        // Null before a join, after a leave, and during a rejoin between leave and creation.
        return conf;
    }

    public long getMyUserID() {
        return myUserID;
    }

    public void setMyUserID(long userID) {
        this.myUserID = userID;
    }


    public boolean isStartWhiteBoardShare() {
        return isStartWhiteBoardShare;
    }

    protected void setStartWhiteBoardShare(boolean isStartWhiteBoardShare) {
        this.isStartWhiteBoardShare = isStartWhiteBoardShare;
    }

    private long getbSharingUserId() {
        return bSharingUserId;
    }

    private void setbSharingUserId(long sharingUserId) {
        // Every change is logged, including the reset to 0.
        HCLog.i(TAG, "setbSharingUserId sharingUserId: " + sharingUserId);
        this.bSharingUserId = sharingUserId;
    }

    private int getCurrentTokenType() {
        return currentTokenType;
    }

    private void setCurrentTokenType(int tokenType) {
        // Every change is logged, which helps trace token transitions.
        HCLog.i(TAG, "setCurrentTokenType tokenType: " + tokenType);
        this.currentTokenType = tokenType;
    }

    private void notifyWebClientSwitchTab(int component, long userId, long docId) {
        if (conf == null) {
            HCLog.e(TAG, "notifyWebClientSwitchTab: conf is null");
            return;
        }

        HCLog.i(TAG, "notifyWebClientSwitchTab component: " + component);
        // For example component 512, document 7 and sender 66770 give
        // "<root><component>512</component><index>7</index><sender>66770</sender><status>1</status><src>2</src></root>".
        // Status is always 1, so a receiver's parseUpdateParamMsg and handleMsgUpdate act on it.
        String param = "<root><component>" + component
                + "</component><index>" + docId
                + "</index><sender>" + userId
                + "</sender><status>" + 1
                + "</status><src>" + 2
                + "</src>" + "</root>";
        conf.confUpdateParam(UC_COMPONENT_STATUS_UPDATE, param.getBytes(StandardCharsets.UTF_8));
    }

    private void notifyWebClientLoadComponents(int component) {
        if (conf == null) {
            HCLog.e(TAG, "notifyWebClientLoadComponents: conf is null");
            return;
        }

        HCLog.i(TAG, "notifyWebClientLoadComponents: components = " + component);
        // The component value is wrapped in two nested LoadedCom elements; handleConferenceJoin
        // sends 515.
        String param = "<LoadedCom><LoadedCom>" + component + "</LoadedCom></LoadedCom>";
        conf.confUpdateParam("Param_UpdateLoadedCom", param.getBytes(StandardCharsets.UTF_8));
    }

    private boolean operateConfToken(int srcId, int operType, int tokenType) {
        if (null == conf) {
            HCLog.e(TAG, "operateConfToken: conf is null");
            return false;
        }

        HCLog.i(TAG, "operateConfToken: nSrcID = " + srcId + " ucOperType: " + operType + " ucTokenType: " + tokenType);
        // Returns true only for native result 0; the actual grant or release comes back as a token
        // message.
        int nRet = conf.confOperateToken(srcId, operType, tokenType);
        return (0 == nRet ? true : false);
    }

    private void notifyShareMemberChanged(long userId, int type) {
        HCLog.i(TAG, "notifyShareMemberChanged userId: " + userId + " status: " + type);
        // Type 0 clears the sharing user whatever id is passed; any other type records the given
        // id.
        if (type == 0) {
            setbSharingUserId(0);
        } else {
            setbSharingUserId(userId);
        }
    }

    private void notifyReconnect() {
        if (confNotification == null) {
            HCLog.w(TAG, "notifyReconnect confNotification is null");
            return;
        }

        // Called after a successful join, a network-error leave, and reconnects chosen by
        // handleDataConfConnect.
        confNotification.onReconnect();
    }

    private void notifyDisconnect() {
        if (confNotification == null) {
            HCLog.w(TAG, "notifyDisconnect confNotification is null");
            return;
        }

        // Only handleDataConfDisconnect calls this, after choosing which disconnect view applies.
        confNotification.onDisconnect();
    }

    protected void notifyAnnotStateChange(ShareType shareType, long isAnnot) {
        if (confNotification == null) {
            HCLog.w(TAG, "notifyAnnotStateChange confNotification is null");
            return;
        }
        HCLog.i(TAG, "enter notifyAnnotStateChange sharedType: " + shareType + " action: " + isAnnot);
        // Callers pass 1 for annotation on and 0 for off, together with the share type it applies
        // to.
        confNotification.onAnnotStateChange(shareType, isAnnot);
    }

    private void notifyStopWhiteBoard() {
        if (confNotification == null) {
            HCLog.w(TAG, "notifyStopWhiteBoard confNotification is null");
            return;
        }
        HCLog.i(TAG, "enter notifyStopWhiteBoard ");
        // Sent when draw data has zero length and when the whiteboard token is released.
        confNotification.onStopReceivingWhiteBoard();
    }

    protected void notifyWhiteBoardShareStateChange(DataConfConstant.ShareEvent state) {
        if (confNotification == null) {
            HCLog.w(TAG, " notifyWhiteBoardShareStateChange confNotification is null");
            return;
        }
        HCLog.i(TAG, "enter notifyWhiteBoardShareStateChange state: " + state);
        confNotification.onWhiteBoardShareStateChange(state);
    }

    private void setDataCapability() {
        if (conf == null) {
            HCLog.e(TAG, "setDataCapability conf is null ");
            return;
        }
        // Without corporate config no capability is set. The codec version and bit rate used here
        // come from the last parseConfParam.
        CorpConfigParam corpConfigInfo = NativeSDK.getLoginApi().getCorpConfigInfo();
        if (corpConfigInfo == null) {
            HCLog.e(TAG, " setDataCapability corpconfigInfo is null");
            return;
        }
        HCLog.i(TAG, "setDataCapability maxBitRate: " + maxBitRate + " encodeVerType: " + encodeVerType
                + "isEnableDetectMaxBWE: " + corpConfigInfo.getEnableDetectMaxBWE()
                + " maxBitrateValue: " + corpConfigInfo.getMaxBitrateValue());
        conf.asSetDataCapability(33L, encodeVerType, maxBitRate, maxBitRate,
                corpConfigInfo.getEnableDetectMaxBWE(), 0, corpConfigInfo.getMaxBitrateValue());
    }

    /**
     * get codec parameters
     */
    public void getDataConfCodeInfo() {
        HCLog.i(TAG, "Enter getDataConfCodeInfo");
        if (conf != null) {
            // The codec info arrives later as message 2160 and reaches the callback through
            // onAsGetCodecInfo.
            conf.asGetCodecInfo(35L);
        }
    }

    /**
     * This and the next three hooks return 0 here; their values go into ConfInfo in newConf.
     */
    protected int getEncodeDataType() {
        return 0;
    }

    protected int getScreenShareMethod() {
        return 0;
    }

    protected int getDataRenderIndex() {
        return 0;
    }

    protected int getRenderType() {
        return 0;
    }

    protected int getAnnotationType() {
        return 0;
    }

    protected int getComponentFlag() {
        // 2: 屏幕共享组件 | 512: 白板组件
        return 514;
    }

    /**
     * set data codec version
     */
    public void setDataCodecVersion() {
        HCLog.i(TAG, "enter setDataCodecVersion version: " + mDataCodecVersion);
        // Sends the version from the last parseConfParam, or 0 before any join, and does nothing
        // when no conference exists.
        confSetParam(32L, mDataCodecVersion);
    }


    /**
     * start join dataconf
     *
     * @param joinShareConfParamInfo joinShareConfParamInfo
     */
    public void startJoinDataConf(JoinShareConfParamInfo joinShareConfParamInfo) {
        HCLog.i(TAG, "enter start join dataconf ");
        if (joinShareConfParamInfo == null) {
            HCLog.e(TAG, "startJoinDataConf error context is null or joinShareConfParamInfo is empty ");
            return;
        }

        DataconfParams dataconfParams = parseConfParam(joinShareConfParamInfo);
        HCLog.e(TAG, "startJoinDataConf dataconfParams is : " + dataconfParams.toString());

        // A missing user URI stops the join before confURLData is replaced.
        if (StringUtil.isEmpty(dataconfParams.getUserUri())) {
            HCLog.e(TAG, "user_uri is null.");
            return;
        }

        confURLData = dataconfParams;
        HCLog.i(TAG, "mIsInDataConf when receive notify:" + mIsInDataConf);
        // While already in a conference, the new parameters start a rejoin. The local sharing
        // state is saved, ReconnectDataConfState is posted, and any active share is stopped or the
        // viewer is told to stop before the rejoin runs.
        if (mIsInDataConf) {
            mIsRejoinDataConf = true;
            if (!mIsSelfSharing) {
                mIsSelfSharing = ScreenShareManager.getInstance().isScreenSharing();
            }
            EventBus.getDefault().post(new ReconnectDataConfState(mIsSelfSharing));
            HCLog.i(TAG, "mIsShare:" + mIsSelfSharing);
            if (NativeSDK.getConfShareApi().getSharingInfo().getIsSharing()) {
                NativeSDK.getConfShareApi().stopShare();
            } else {
                notifyStopShareDesktop();
            }
            Foundation.getThreadHandle().start(() -> rejoinConf());
        } else {
            // A first join runs on a worker thread, so the caller is not blocked by SDK init or
            // server pinging.
            Foundation.getThreadHandle().start(() -> doJoinConf());
        }
    }

    private DataconfParams parseConfParam(JoinShareConfParamInfo joinShareConfParamInfo) {
        DataconfParams dataconfParams = DataconfParams.transform(joinShareConfParamInfo);

        // A missing encode version falls back to version 3.0. The bit rate, data codec version and
        // call id are copied as given.
        if (joinShareConfParamInfo.getEncodeVerType() != null) {
            encodeVerType = joinShareConfParamInfo.getEncodeVerType().getValue();
        } else {
            HCLog.e(TAG, " getEncodeVerType is null ");
            encodeVerType = EncodeVersionType.ENCODE_VERSION_TYPE_30.getValue(); //默认按照3.0版本
        }

        maxBitRate = joinShareConfParamInfo.getMaxEncBitRate();

        HCLog.i(TAG, " parseConfParam encodeVerType: " + joinShareConfParamInfo.getEncodeVerType());
        HCLog.i(TAG, " parseConfParam maxBitRate: " + joinShareConfParamInfo.getMaxEncBitRate());
        HCLog.i(TAG, " parseConfParam DataCodecVersion: " + joinShareConfParamInfo.getDataCodecVer());
        mDataCodecVersion = joinShareConfParamInfo.getDataCodecVer();
        mCallId = joinShareConfParamInfo.getCallId();
        return dataconfParams;
    }

    private synchronized void doJoinConf() {
        HCLog.w(TAG, "doJoinConf start.");
        // Kept separate from joinDataConf so the worker thread enters through one synchronized
        // call.
        joinDataConf();
    }

    private synchronized void joinDataConf() {
        HCLog.w(TAG, "joinDataConf start.");

        // A second join is refused while a conference object exists; rejoinConf leaves first so
        // conf is null here.
        if (conf != null) { // 如果当前conf已存在，则不允许再次加入
            HCLog.e(TAG, "doJoinConf conf is not null, no need to join conf again!! ");
            return;
        }
        confInitSDK();
        requestBestServer(confURLData.getSbcServerAddress());
    }

    private synchronized void rejoinConf() {
        HCLog.i(TAG, " enter rejoinConf ");
        // Leaves without the 50 ms wait, then joins again with the current confURLData, running
        // SDK init and server selection anew.
        leaveDataConf(false);
        joinDataConf();
    }

    public boolean isAsComponentLoaded() {
        return isAsComponentLoaded;
    }

    private void setAsComponentLoaded(boolean asComponetLoaded) {
        isAsComponentLoaded = asComponetLoaded;
        // The callback runs only when the flag becomes true; resets to false are silent.
        if (null != confNotification && isAsComponentLoaded) {
            confNotification.onAsComponentLoaded();
        }
    }

    public boolean isWbComponentLoaded() {
        return isWbComponentLoaded;
    }

    private void setWbComponentLoaded(boolean wbComponetLoaded) {
        isWbComponentLoaded = wbComponetLoaded;
    }

    /**
     * 处理不能正常收发数据，退出会议
     * @param msg 会议消息
     */
    private void handleDataConfDisconnect(ConfMsg msg) {
        HCLog.i(TAG, "CONF_MSG_ON_DISCONNECT, status = " + msg.getnValue1());
        String confId = newConfMsg != null && newConfMsg.getConfUriData() != null
                ? newConfMsg.getConfUriData().getConfId() : "";
        ConfShareUtHelper.addUTDataConfState(confId, DataConfConstant.DataConfStateType.HWM_DATA_CONF_DISCONNECT
                .getTypeCode(), 1, msg.getnValue1());
        DataConfManager.getIns().setDisconnected(true);
        // nValue1 0 marks the signal port down and 1 the media port; other values only log.
        if (msg.getnValue1() == 0) {
            mSignalStatus = DataConfConstant.PortConnectStatus.PORT_DISCONNECT;
        } else if (msg.getnValue1() == 1) {
            mMediaStatus = DataConfConstant.PortConnectStatus.PORT_DISCONNECT;
        } else {
            HCLog.i(TAG, "handleDataConfDisconnect, Status error, value = "
                    + msg.getnValue1());
        }
        HCLog.i(TAG, "handleDataConfDisconnect, mSignalStatus = "
                + mSignalStatus + ", mMediaStatus = " + mMediaStatus
                + ", mShareType = " + mShareType);
        // For screen or application sharing, either port going down shows the disconnect view. For
        // whiteboard only the signal port counts, so a media-only drop during a whiteboard share
        // shows nothing and leaves mNotifyType as it was.
        if ((mShareType == ShareType.SHARE_TYPE_PROGRAM || mShareType == ShareType.SHARE_TYPE_SCREEN)
                && (mSignalStatus == DataConfConstant.PortConnectStatus.PORT_DISCONNECT
                || mMediaStatus == DataConfConstant.PortConnectStatus.PORT_DISCONNECT)) {
            // 如果面板已经断开 显示断开连接视图
            notifyDisconnect();
            mNotifyType = DataConfConstant.DisconnectNotifyType.TYPE_AS;
            // 如果白板网络断开 并且会议已Join成功 设置显示断开连接视图
        } else if (mShareType == ShareType.SHARE_TYPE_WHITEBOARD
                && mSignalStatus == DataConfConstant.PortConnectStatus.PORT_DISCONNECT) {
            notifyDisconnect();
            mNotifyType = DataConfConstant.DisconnectNotifyType.TYPE_WB;
        } else {
            if (mShareType != ShareType.SHARE_TYPE_WHITEBOARD
                    && mShareType != ShareType.SHARE_TYPE_PROGRAM
                    && mShareType != ShareType.SHARE_TYPE_SCREEN) {
                mNotifyType = DataConfConstant.DisconnectNotifyType.TYPE_NULL;
                HCLog.i(TAG, "handleDataConfDisconnect, mNotifyType error, the type has not defined!");
            }
        }
    }

    /**
     * 处理重新建立连接
     * @param msg 会议消息
     */
    private void handleDataConfConnect(ConfMsg msg) {
        HCLog.i(TAG, "CONF_MSG_ON_RECONNECT, status = " + msg.getnValue1());
        String confId = newConfMsg != null && newConfMsg.getConfUriData() != null
                ? newConfMsg.getConfUriData().getConfId() : "";
        ConfShareUtHelper.addUTDataConfState(confId, DataConfConstant.DataConfStateType.HWM_DATA_CONF_RECONNECT
                .getTypeCode(), 0, msg.getnValue1());
        if (msg.getnValue1() == 0) {
            mSignalStatus = DataConfConstant.PortConnectStatus.PORT_CONNECT;
        } else if (msg.getnValue1() == 1) {
            mMediaStatus = DataConfConstant.PortConnectStatus.PORT_CONNECT;
        } else  {
            HCLog.i(TAG, "handleDataConfConnect, Status error, value = "
                    + msg.getnValue1());
        }
        HCLog.i(TAG, "CONF_MSG_ON_RECONNECT, mSignalStatus = "
                + mSignalStatus + ", mMediaStatus = " + mMediaStatus
                + ", mNotifyType = " + mNotifyType);
        // With both ports up, the disconnected flag clears, and a reconnect is reported only if a
        // disconnect view was shown earlier.
        if (mSignalStatus == DataConfConstant.PortConnectStatus.PORT_CONNECT
                && mMediaStatus == DataConfConstant.PortConnectStatus.PORT_CONNECT) {
            DataConfManager.getIns().setDisconnected(false);
            if (mNotifyType != DataConfConstant.DisconnectNotifyType.TYPE_NULL) {
                notifyReconnect();
            }
        } else if (mSignalStatus == DataConfConstant.PortConnectStatus.PORT_CONNECT
                && mMediaStatus == DataConfConstant.PortConnectStatus.PORT_DISCONNECT) {
            if (mNotifyType == DataConfConstant.DisconnectNotifyType.TYPE_WB) {
                DataConfManager.getIns().setDisconnected(false);
                notifyReconnect();
            }
        } else {
            HCLog.i(TAG, "CONF_MSG_ON_RECONNECT, do nothing !");
        }
    }

    @Override
    public void pingMsgNotify(int recordId, String serverIp, int type, int byteReceived, int packageSize, int time) {
        HCLog.i(TAG, " pingMsgNotify recordId: " + recordId + " bestServerAddress: " + serverIp
                + " nType: " + type);
        // Type 1 reports a single ping and is ignored. Type 2 carries the chosen server, whose
        // port is stripped. Any other type joins with the address already stored.
        if (1 == type) { //ping
            return;
        }

        if (2 == type) {//result
            confURLData.setSbcServerAddress(getAddressWithoutPort(serverIp));
        }
        // 加入会议
        Foundation.getThreadHandle().start(new Runnable() {
            @Override
            public void run() {
                // The join runs on a worker thread under this object's monitor, so it cannot
                // overlap message handling or a leave.
                synchronized (DataConfService.this) {
                    joinInConference(confURLData);
                }
            }
        });
    }

    protected int getDeviceType() {
        // 4: 平板, 3: 手机
        return LayoutUtil.isTablet(Utils.getApp()) ? 4 : 3;
    }

    protected void obtainWhiteBoardTokenOther() {
    }

    protected void obtainWhiteBoardTokenSelf() {
        // Creating the document is only a request; its id arrives through handleWbOnDocNew, which
        // then makes it current and starts the share.
        newWBDoc();
    }

    protected void loseWhiteBoardTokenSelf() {
        // Runs when this client's whiteboard token is released; it does nothing unless an own
        // document exists.
        stopWhiteboardShare();
    }

    protected void getAnnotationBg() {
        // No-op here; called each time annotation on a received screen share is reported as
        // started.
        HCLog.d(TAG, " getAnnotationBg to nothing ");
    }

    protected void notifyScreenShareStateChange(DataConfConstant.ShareEvent event) {
        if (confNotification == null) {
            HCLog.w(TAG, "confNotification is null");
            return;
        }
        HCLog.i(TAG, "enter notifyScreenShareStateChange state: " + event);
        // Sent for start, stop, network error, eject and null events, depending on token and leave
        // handling.
        confNotification.onScreenShareStateChange(event);
    }

    /**
     * 发送白板内容
     *
     * @param whiteboardContent whiteboardContent
     * @param whiteboardLength whiteboardLength
     */
    public void sendWhiteboardContent(byte[] whiteboardContent, int whiteboardLength) {
        HCLog.i(TAG, " sendWhiteboardContent length: " + whiteboardLength);
        if (conf != null) {
            // The native call takes the length before the buffer; nothing is sent when no
            // conference exists.
            conf.whiteBoardContentNotify(whiteboardLength, whiteboardContent);
        }
    }

    protected int getASBgColor() {
        // The background color that handleShareState passes to setASBgColor on each VIEW/START
        // state.
        return 0xff;
    }

}
