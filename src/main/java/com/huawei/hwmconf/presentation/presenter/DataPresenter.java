/*
 * Runs the shared-content screen of a conference. It places the SDK's share SurfaceView and the
 * remote major video into the view's two containers, shows a remote avatar instead of video when
 * the stream is a picture, and drives the annotation button and toolbar. The ConfUIConfig
 * singleton holds the shared state: isShareWindowSwitched decides which container gets the share
 * view and which gets the remote video, while isOpenPip and isAnnotationStart gate scan requests
 * and toolbar toggling. Near its end, onCreateView calls registerListenerService, which attaches
 * SDK callbacks, EventBus subscribers and ConfMsgHandler observers. onDestroy detaches them and
 * stops any running annotation.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.eventbus.DataShareState;
import com.huawei.hwmconf.presentation.eventbus.ShareNameState;
import com.huawei.hwmconf.presentation.eventbus.ToolbarState;
import com.huawei.hwmconf.presentation.interactor.DisplayModeChangeCallBack;
import com.huawei.hwmconf.presentation.interactor.LargeViewDisplayStrategyImpl;
import com.huawei.hwmconf.presentation.interactor.RemoteViewWatchStrategy;
import com.huawei.hwmconf.presentation.model.AnnotTypeModel;
import com.huawei.hwmconf.presentation.model.LargeViewDisplayMode;
import com.huawei.hwmconf.presentation.util.ConfShareUtils;
import com.huawei.hwmconf.presentation.view.DataView;
import com.huawei.hwmconf.presentation.view.LargeVideoView;
import com.huawei.hwmconf.presentation.view.floatwindow.FloatWindowsManager;
import com.huawei.hwmconf.presentation.view.fragment.DataFragment;
import com.huawei.hwmconf.sdk.ScreenShareManager;
import com.huawei.hwmconf.sdk.common.IViewDataObserver;
import com.huawei.hwmconf.sdk.model.dataconf.entity.AnnotationToolType;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.ConfShareUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfMgrNotifyCallback;
import com.huawei.hwmsdk.callback.simple.ConfShareNotifyCallback;
import com.huawei.hwmsdk.callback.simple.PrivateConfShareNotifyCallback;
import com.huawei.hwmsdk.callback.simple.PrivateConfStateNotifyCallback;
import com.huawei.hwmsdk.callback.simple.VideoInfoNotifyCallback;
import com.huawei.hwmsdk.common.DataConfManager;
import com.huawei.hwmsdk.enums.AnnotationPermission;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.GeneralWatchResolutionLevel;
import com.huawei.hwmsdk.enums.LeaveConfMode;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.ShareConnectStatus;
import com.huawei.hwmsdk.enums.ShareType;
import com.huawei.hwmsdk.enums.ShareWatchingStatus;
import com.huawei.hwmsdk.enums.StreamType;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives commands from ConfMsgHandler through viewDataChanged, and display-mode changes through
 * onDisplayModeChanged.
 */
public class DataPresenter extends BaseFragmentPresenter implements IViewDataObserver, DisplayModeChangeCallBack {
    private static final String TAG = DataPresenter.class.getSimpleName();

    // dataview = dataFragment
    private DataView mDataView;

    /**
     * True while the SDK reports that annotation is available. While it is true, switchContent is
     * refused, and exiting annotation (type 0) puts the annotation button back.
     */
    private boolean isNeedShowAnnotBtn = false;

    /**
     * Mirrors the last setUserVisibleHint value; while it is false, addRemoteVideo only records
     * that a reload is pending.
     */
    private boolean isVisibleToUser;

    /**
     * Set when addRemoteVideo was skipped because the fragment was invisible;
     * setUserVisibleHint(true) replays the load and clears it.
     */
    private boolean needLoadRemoteView;

    /**
     * Cleared once the user picks a new color (type 2), so later startAnnotation calls keep that
     * color and do not reset the toolbar.
     */
    private boolean isNeedReset = true;

    /**
     * Pen color that startAnnotation sends to the SDK while isNeedReset is true; type 2 updates
     * it.
     */
    private int penColor = 0xF34B4BFF;

    private String mScreenShareName = "";

    /**
     * Edge flag so that only the first update with two or more attendees sends a scan request; any
     * update that fails the condition sets it back to true.
     */
    private boolean isAttendeeCountOnlyOne = true;

    /**
     * Cached share view. onDestroyView, onResume and restoreView clear it so that the next reload
     * fetches the view from the SDK again.
     */
    private SurfaceView shareSurfaceView = null;

    private ConfMgrNotifyCallback mConfMgrNotifyCallback = new ConfMgrNotifyCallback() {
        @Override
        public void onNoStreamLeaveConfNotify() {

        }

        @Override
        public void onStartReJoinConfNotify(LeaveConfMode leaveConfMode) {
            // A rejoin clears the data layout; the views are added back later by the view-data
            // commands or a reload.
            handleRecallNotify();
        }
    };

    private ConfShareNotifyCallback mConfShareNotifyCallback = new ConfShareNotifyCallback() {
        @Override
        public void onShareConnectStatusChanged(ShareConnectStatus shareConnectStatus) {
            HCLog.i(TAG, " onShareConnectStatusChanged state: " + shareConnectStatus);
            if (mDataView == null) {
                HCLog.e(TAG, " onShareConnectStatusChanged mDataView is null ");
                return;
            }
            if (shareConnectStatus == ShareConnectStatus.SHARE_CONNECTED_SUCCESS) {
                HCLog.i(TAG, "onReconnect");
                if (mDataView != null) {
                    HCLog.i(TAG, "onReconnect: hideLoadingOverlay");
                    mDataView.hideLoadingOverlay();
                }
            } else if (shareConnectStatus == ShareConnectStatus.SHARE_CONNECTED_FAILED) {
                HCLog.i(TAG, "onDisconnect");
                if (ConfShareUtil.isOtherSharing() && mDataView != null) {
                    HCLog.i(TAG, "onDisconnect: showLoadingOverlay");
                    mDataView.showLoadingOverlay();
                }
            }
        }
    };

    private final PrivateConfShareNotifyCallback mPrivateConfShareNotifyCallback
        = new PrivateConfShareNotifyCallback() {
        @Override
        public void onAnnotationAvailableChanged(ShareType shareType, boolean canDoAnnotation) {
            // canDoAnnotation toggles the annotation button and, when it is false, closes the
            // toolbar.
            handleAnnotStateChange(canDoAnnotation);
        }
    };

    private final PrivateConfStateNotifyCallback mConfStateNotifyCallBack
        = new PrivateConfStateNotifyCallback() {
        @Override
        public void onAnnotationPermissionChanged(AnnotationPermission annotationPermission) {
            // A permission change refreshes the forbidden state of both the start button and the
            // toolbar.
            initStartAnnotationIv();
            initAnnoToolBarForbidden();
        }
    };

    private final VideoInfoNotifyCallback mRemoteVideoInfoNotifyCallBack
        = new VideoInfoNotifyCallback() {
        @Override
        public void onVideoNameChanged(int i, String s) {
            HCLog.i(TAG, " RemoteBigVideo onVideoNameChanged userId: "
                    + i + " name: " + StringUtil.formatName(s));
            if (mDataView != null) {
                mDataView.onRemoteNameChanged(s);
            }
        }

        @Override
        public void onVideoStreamTypeChanged(int i, StreamType streamType) {
            HCLog.i(TAG, " RemoteSmallVideo onVideoHasCameraStreamChanged userId: "
                    + i + " streamType: " + streamType);
            if (mDisplayStrategy != null) {
                // mDisplayStrategy is inherited; a stream-type change is passed on as a
                // cover-image factor event.
                mDisplayStrategy.updateFactorEvent(LargeViewDisplayStrategyImpl.FactorEventType.MODE_COVER_IMAGE_CHANGED, null);
            }
        }

        @Override
        public void onVideoIsLoadingChanged(int i, boolean b) {
            HCLog.i(TAG, " RemoteSmallVideo onVideoIsLoadingChanged userId: " + i + " isProcess: " + b);
            if (mDataView != null) {
                mDataView.updateProcessCircleLayout(b);
            }
        }
    };

    public DataPresenter(DataView dataView) {
        mDataView = dataView;
    }

    private void handleRecallNotify() {
        HCLog.i(TAG, " handleRecallNotify ");
        if (mDataView != null) {
            mDataView.dataLayoutRemoveView();
        }
    }

    /**
     * When canDoAnnotation is true and the button is already shown, nothing happens. Otherwise the
     * button is shown and a switched window is restored, because switching is refused while
     * annotation is available. When it is false, the global annotation flag is cleared and both
     * the button and the toolbar are hidden.
     */
    private void handleAnnotStateChange(boolean canDoAnnotation) {
        HCLog.i(TAG, "enter handleAnnotStateChange canDoAnnotation: " + canDoAnnotation);
        if (canDoAnnotation) {
            if (isNeedShowAnnotBtn) {
                return;
            }
            isNeedShowAnnotBtn = true;
            if (mDataView != null) {
                mDataView.setAnnotbtnVisibility(View.VISIBLE);
                resetSwitchWindow();
            }
        } else {
            isNeedShowAnnotBtn = false;
            ConfUIConfig.getInstance().setAnnotationStart(false);
            if (mDataView != null) {
                mDataView.setAnnoToolBarVisibility(View.GONE);
                mDataView.setAnnotbtnVisibility(View.GONE);
            }
        }
    }

    private void hideConfGLView() {
        if (mDataView == null) {
            HCLog.w(TAG, "hideConfGLView, but DataFragment is null");
            return;
        }

        ViewGroup surfaceContainer = mDataView.getDataLayout();
        // Hiding happens only when the data layout holds at least one child view.
        if (surfaceContainer == null || surfaceContainer.getChildCount() < 1) {
            HCLog.w(TAG, "hideConfGLView, but surfaceContainer of DataFragment is null or has no child view");
            return;
        }
        NativeSDK.getConfShareApi().getShareView().setVisibility(View.INVISIBLE);
    }

    private void showConfGLView() {
        // 音视频小窗口模式 --》 不应该显示，由小窗口管理
        if (FloatWindowsManager.getInstance().isVideoFloatMode()) {
            HCLog.i(TAG, "now isVideoFloatMode, not showConfGLView, let float window deal with it");
            return;
        }

        // After the share view is made visible, it is reattached to the container chosen by the
        // current switch flag.
        NativeSDK.getConfShareApi().getShareView().setVisibility(View.VISIBLE);
        reloadConfGLView();
    }

    /**
     * Acts only when the window is switched: it resets the flag to false first, so switchWindow
     * rebuilds the unswitched layout.
     */
    private void resetSwitchWindow() {
        if (ConfUIConfig.getInstance().isShareWindowSwitched()) {
            HCLog.i(TAG, "do resetSwitchWindow");
            ConfUIConfig.getInstance().setShareWindowSwitched(false);
            switchWindow();
            mDataView.onSwitchWindow();
        }
    }

    /**
     * Example: with the flag false, a tap sets it to true. The share view moves into the local
     * video container, the remote video moves into the data layout, and the scan request asks for
     * HIGH resolution.
     */
    public void switchContent() {
        //当正在在批注时不能开共享切换画面
        if (isNeedShowAnnotBtn) {
            HCLog.i(TAG, "userClick switchContent not execute");
            return;
        }
        boolean switched = !ConfUIConfig.getInstance().isShareWindowSwitched();
        ConfUIConfig.getInstance().setShareWindowSwitched(switched);
        HCLog.i(TAG, "userClick switchContent " + switched);
        switchWindow();
        mDataView.onSwitchWindow();
        startMultiStreamScanRequest();
    }

    private void switchWindow() {
        // Both containers are emptied first, so reloadConfGLView and addRemoteVideo can add each
        // surface back into the container that the current flag selects.
        mDataView.getDataLayout().removeAllViews();
        mDataView.getLocalVideoContainer().removeAllViews();
        reloadConfGLView();
        // add远端视频
        addRemoteVideo();
        ConfShareUtils.switchVideoViewTrack();
    }

    private void reloadConfGLView() {
        HCLog.i(TAG, " reloadConfGLView ");
        if (mDataView == null) {
            return;
        }

        SurfaceView shareView = getShareSurfaceView();
        // When switched, the share view sits in the small container and is raised as a media
        // overlay above the remote video surface; otherwise it stays below.
        shareView.setZOrderMediaOverlay(ConfUIConfig.getInstance().isShareWindowSwitched());

        if (ConfUIConfig.getInstance().isShareWindowSwitched()) {
            shareView.getHolder().setFormat(PixelFormat.OPAQUE);
            LayoutUtil.addViewToContain(shareView, mDataView.getLocalVideoContainer());
        }
        else {
            shareView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
            LayoutUtil.addViewToContain(shareView, mDataView.getDataLayout());
        }

        // The listener is set again on each reload; a tap on the share view ends in
        // showOrHideToolbar.
        NativeSDK.getConfShareApi().getShareView().setOnClickListener(new ShareViewClickListener(this));
    }

    private SurfaceView getShareSurfaceView() {
        if (shareSurfaceView == null) {
            shareSurfaceView = NativeSDK.getConfShareApi().getShareView().getView();
        }

        return shareSurfaceView;
    }

    /**
     * The name label follows the toolbar; the small window goes back to its default position
     * unless the user has dragged it.
     */
    private void onToolbarVisibilityChanged(boolean isShow) {
        if (mDataView != null) {
            mDataView.updateNamePosition(isShow);
            if (!mDataView.isSmallWindowDragged()) {
                mDataView.resetLocalViewLayoutPosition();
            }
        }
    }

    @Override
    public void viewDataChanged(int command, Object data) {
        if (mDataView == null) {
            return;
        }
        // Command 200004 shows the share view, 200005 hides it, 200006 empties the data layout,
        // and 400009 handles an attendee-count update.
        switch (command) {
            case 200004:
                showConfGLView();
                break;

            case 200005:
                hideConfGLView();
                break;

            case 200006:
                mDataView.dataLayoutRemoveView();
                break;

            case 400009:
                // data carries the video attendee count
                if (data instanceof Integer && mDataView != null && mDataView.getCurrentFragment() instanceof DataFragment) {
                    dealVideoAttendeeListUpdate((Integer) data);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Example with PiP open: when the count goes from 1 to 2, the flag is true, so a scan request
     * is sent, the flag becomes false, the remote video is added and the small view is shown. A
     * later count of 3 skips the request. A count of 1 resets the flag and hides the small view.
     */
    private void dealVideoAttendeeListUpdate(int attendeeCount) {
        if (mDataView == null) {
            return;
        }
        if ((ConfUIConfig.getInstance().isOpenPip() || ConfUIConfig.getInstance().isShareWindowSwitched())
            && attendeeCount >= 2) {

            if (isAttendeeCountOnlyOne) {
                HCLog.i(TAG, " firstly attendCount >= 2, sendLargeVideoScanRequest is called");
                // 一比一的情况下，如果切换到数据共享+视频画中画界面，需要发送一次请求
                startMultiStreamScanRequest();
                isAttendeeCountOnlyOne = false;
            }

            // 加对方视频
            addRemoteVideo();
            // If the window is only switched, with PiP closed, the small view's visibility is left
            // as it is.
            if (ConfUIConfig.getInstance().isOpenPip()) {
                mDataView.setSmallViewLayoutVisibility(View.VISIBLE);
            }

        } else {
            isAttendeeCountOnlyOne = true;
            mDataView.setSmallViewLayoutVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeDataShareState(DataShareState dataShareState) {
        // Once the content is being received, the share reminder is no longer needed.
        if (dataShareState.getState() == DataShareState.State.RECV) {
            if (mDataView != null) {
                mDataView.setShareRemindVisibility(View.GONE);
            }
        }
    }

    /**
     * Because the subscription is sticky, the last ToolbarState posted before registration is
     * delivered right away, so the name position is correct from the start.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void subscriberToolbarState(ToolbarState toolbarState) {
        onToolbarVisibilityChanged(toolbarState.isShow());
    }

    @Override
    public void unRegisterListenService() {
        HCLog.i(TAG, " unRegisterListenService " + this);
        EventBus.getDefault().unregister(this);
        NativeSDK.getConfShareApi().removeConfShareNotifyCallback(mConfShareNotifyCallback);
        PrivateNativeSDK.getPrivateConfShareApi().removePrivateConfShareNotifyCallback(mPrivateConfShareNotifyCallback);
        PrivateNativeSDK.getPrivateConfStateApi().removePrivateConfStateNotifyCallback(mConfStateNotifyCallBack);
        ConfMsgHandler.getInstance().unregistDataChangeListenerObj(this);
        NativeSDK.getConfMgrApi().removeConfMgrNotifyCallback(mConfMgrNotifyCallback);
        NativeSDK.getConfStateApi().removeMajorVideoInfoNotifyCallback(mRemoteVideoInfoNotifyCallBack);
    }

    @Override
    public void registerListenerService() {
        HCLog.i(TAG, " registerListenerService " + this);
        EventBus.getDefault().register(this);
        NativeSDK.getConfShareApi().addConfShareNotifyCallback(mConfShareNotifyCallback);
        PrivateNativeSDK.getPrivateConfShareApi().addPrivateConfShareNotifyCallback(mPrivateConfShareNotifyCallback);

        PrivateNativeSDK.getPrivateConfStateApi().addPrivateConfStateNotifyCallback(mConfStateNotifyCallBack);
        // These four commands are the ones viewDataChanged handles.
        ConfMsgHandler.getInstance().registerObserver(200004, this);
        ConfMsgHandler.getInstance().registerObserver(200005, this);
        ConfMsgHandler.getInstance().registerObserver(200006, this);
        ConfMsgHandler.getInstance().registerObserver(400009, this);
        NativeSDK.getConfMgrApi().addConfMgrNotifyCallback(mConfMgrNotifyCallback);
        NativeSDK.getConfStateApi().addMajorVideoInfoNotifyCallback(mRemoteVideoInfoNotifyCallBack);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        HCLog.i(TAG, " onCreate ");
    }

    /**
     * Order: resolve the share name, set up the annotation button, set the share reminder, then
     * either clear the layout (when the current fragment is a LargeVideoView) or attach the share
     * view and post command 400001. After that it restores the loading overlay if disconnected,
     * registers listeners, sends a scan request for a visible video conference, and finally marks
     * creation as finished for setUserVisibleHint.
     */
    @Override
    public void onCreateView() {
        HCLog.i(TAG, " DataPresenter onCreateView ");
        mScreenShareName = ConfUIConfig.getInstance().getShareName();
        // An empty share name falls back to the localized device string;
        // subscriberShareNameChanged uses the same fallback.
        if (TextUtils.isEmpty(mScreenShareName)) {
            mScreenShareName = Utils.getResContext().getString(R.string.hwmconf_device);
        }
        if (mDataView == null) {
            HCLog.e(TAG, "onCreateView mDataView is null");
            return;
        }
        mDataView.setShareName(mScreenShareName);

        if (DataConfManager.getIns().canDoAnnotation()) {
            isNeedShowAnnotBtn = true;
            // Any switched window is restored before the annotation button appears, because
            // switching is refused while annotation is available.
            resetSwitchWindow();
            mDataView.setAnnotbtnVisibility(View.VISIBLE);
            mDataView.setAnnoToolBarVisibility(View.GONE);
        } else {
            isNeedShowAnnotBtn = false;
            mDataView.setAnnotbtnVisibility(View.GONE);
            mDataView.setAnnoToolBarVisibility(View.GONE);
        }

        if (NativeSDK.getConfShareApi().getWatchingShareStatus() == ShareWatchingStatus.SHARE_WATCHING_STATUS_RECV) {
            mDataView.setShareRemindVisibility(View.GONE);
        } else {
            mDataView.setShareRemindName(mScreenShareName);
            mDataView.setShareRemindVisibility(View.VISIBLE);
        }

        if (mDataView.getCurrentFragment() instanceof LargeVideoView) {
            HCLog.i(TAG, " onCreateView dataLayout remove all view ");
            mDataView.dataLayoutRemoveView();
        } else {
            HCLog.i(TAG, " onCreateView . remove LargeVideo local and remote view ");
            reloadConfGLView();
            ConfMsgHandler.getInstance().noticeDataChange(400001, null);
        }

        if (DataConfManager.getIns().isDisconnected()) {
            HCLog.i(TAG, "onCreateView resume loading overlay");
            mDataView.showLoadingOverlay();
        }

        registerListenerService();

        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        // mUserVisibleHint is inherited; audio-only conferences send no scan request.
        if (mUserVisibleHint && meetingInfo != null && meetingInfo.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO) {
            startMultiStreamScanRequest();
        }

        initStartAnnotationIv();
        isCreateViewFinished = true;
    }

    public void onDestroyView() {
        HCLog.i(TAG, " DataPresenter onDestroyView ");
        shareSurfaceView = null;
        if (mDataView != null) {
            mDataView.hideLoadingOverlay();
            mDataView.dataLayoutRemoveView();
        }
    }

    @Override
    public void onDestroy() {
        HCLog.i(TAG, " DataPresenter onDestroy ");
        unRegisterListenService();

        // A running annotation is stopped through the exit path (type 0), so the SDK session ends
        // and the global flag is cleared before teardown.
        if (ConfUIConfig.getInstance().isAnnotationStart()) {
            AnnotTypeModel annotTypeModel = new AnnotTypeModel();
            annotTypeModel.setType(0);
            handleAnnotSwitch(annotTypeModel);
        }

        super.onDestroy();
    }

    @Override
    public void showOrHideToolbar() {
        // While annotating, taps on the share view draw instead of toggling the toolbar.
        if (!ConfUIConfig.getInstance().isAnnotationStart()) {
            ConfMsgHandler.getInstance().noticeDataChange(900002, null);
        }
    }

    public void startAnnotation() {
        HCLog.i(TAG, " enter startAnnotation. ");

        if (mDataView == null) {
            HCLog.e(TAG, " mDataView is null ");
            return;
        }

        // When annotation is forbidden, only a toast is shown and the UI is left unchanged.
        if (isForbiddenAnnotation()) {
            ToastBuilder.getInstance()
                .setmContextReference(Utils.getResContext())
                .setmText(Utils.getResContext()
                    .getString(com.huawei.hwmmobileconfui.R.string.hwmconf_not_enable_annotate_authority))
                .showToast();
            return;
        }

        // The main toolbar and the start button give way to the annotation toolbar; the reset
        // happens only until the user has chosen a color.
        mDataView.hideToolBar();
        mDataView.setAnnotbtnVisibility(View.GONE);

        mDataView.resetAnnoToolBar(isNeedReset);
        mDataView.setAnnoToolBarVisibility(View.VISIBLE);
        ConfUIConfig.getInstance().setAnnotationStart(true);

        // 默认为画笔
        AnnotTypeModel annotTypeModel = new AnnotTypeModel();
        // Type 1 selects the pen through handleAnnotSwitch before the SDK session starts.
        annotTypeModel.setType(1);
        handleAnnotSwitch(annotTypeModel);

        if (isNeedReset) {
            penColor = 0xF34B4BFF;
            DataConfManager.getIns().setToolColor(penColor);
        }

        DataConfManager.getIns().startAnnotation();
    }

    /**
     * Applies one toolbar action by its type code; the model's value is read only for type 2, the
     * color.
     */
    public void handleAnnotSwitch(AnnotTypeModel annotTypeModel) {
        HCLog.i(TAG, " annot action type: "
                + annotTypeModel.getType()
                + " (0: exit 1: pen 2: color 3: erase 4: empty) value: "
                + annotTypeModel.getValue());

        if (mDataView == null) {
            HCLog.e(TAG, " mDataView is null ");
            return;
        }

        SDKERR sdkError;
        switch (annotTypeModel.getType()) {
            case 0:
                // Exit hides the toolbar and stops the SDK annotation; the start button comes back
                // only if annotation is still available.
                mDataView.setAnnoToolBarVisibility(View.GONE);
                sdkError = DataConfManager.getIns().stopAnnotation();
                HCLog.i(TAG, " stopAnnotation sdkError: " + sdkError);
                if (isNeedShowAnnotBtn) {
                    mDataView.setAnnotbtnVisibility(View.VISIBLE);
                }
                ConfUIConfig.getInstance().setAnnotationStart(false);
                break;

            case 1:
                sdkError = DataConfManager.getIns().setToolType(AnnotationToolType.ANNO_TOOL_TYPE_PEN);
                HCLog.i(TAG, " setAnnotationToolType sdkError: " + sdkError);
                break;

            case 2:
                sdkError = DataConfManager.getIns().setToolType(AnnotationToolType.ANNO_TOOL_TYPE_PEN);
                HCLog.i(TAG, " setAnnotationToolType sdkError: " + sdkError);

                // Example: if the value equals the current penColor, no color call reaches the SDK
                // and isNeedReset keeps its value. A different value is stored and disables the
                // reset on the next start.
                if (penColor != annotTypeModel.getValue()) {
                    penColor = annotTypeModel.getValue();
                    isNeedReset = false;
                    sdkError = DataConfManager.getIns().setToolColor(penColor);
                    HCLog.i(TAG, " setAnnotationToolColor sdkError: " + sdkError);
                }
                break;

            case 3:
                sdkError = DataConfManager.getIns().setToolType(AnnotationToolType.ANNO_TOOL_TYPE_ERASER);
                HCLog.i(TAG, " setAnnotationToolType sdkError: " + sdkError);
                break;

            case 4:
                sdkError = DataConfManager.getIns().clearAnnotation();
                HCLog.i(TAG, " clearAnnotation sdkError: " + sdkError);
                break;

            default:
                HCLog.w(TAG, "unsupport annot type ");
                break;
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // After a configuration change such as rotation, the toolbar and the annotation button are
        // placed again.
        if (mDataView != null) {
            mDataView.resetToolbarPosition();
            mDataView.resetAnnotBtnPosition();
        }
    }

    public void restoreView() {
        // Drops the cached share view so the reload fetches it from the SDK, then reattaches the
        // remote video and avatar.
        shareSurfaceView = null;
        reloadConfGLView();
        addRemoteVideo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscriberShareNameChanged(ShareNameState shareNameState) {
        HCLog.i(TAG, " subscriberShareNameChanged name: " + StringUtil.formatName(shareNameState.getName()));
        mScreenShareName = shareNameState.getName();
        if (mDataView != null) {
            if (TextUtils.isEmpty(mScreenShareName)) {
                mScreenShareName = Utils.getResContext().getString(R.string.hwmconf_device);
            }
            mDataView.setShareName(mScreenShareName);
        }
    }

    /**
     * Only video conferences send a request. With PiP open or the window switched, it watches at
     * HIGH when switched (the remote is in the large layout) or at FUZZ for the small
     * picture-in-picture. Otherwise it sends generalWatch with an empty list. In every video case,
     * the data-share watch parameter is then set to SUPER.
     */
    public void startMultiStreamScanRequest() {
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        if (meetingInfo == null || meetingInfo.getMediaType() != ConfMediaType.CONF_MEDIA_VIDEO) {
            return;
        }
        HCLog.i(TAG, "GeneralWatch DataFragment isOpenPip: " + ConfUIConfig.getInstance().isOpenPip());
        if (ConfUIConfig.getInstance().isOpenPip() || ConfUIConfig.getInstance().isShareWindowSwitched()) {
            GeneralWatchResolutionLevel resolutionLevel = ConfUIConfig.getInstance().isShareWindowSwitched() ?
                GeneralWatchResolutionLevel.WATCH_RESOLUTION_HIGH : GeneralWatchResolutionLevel.WATCH_RESOLUTION_FUZZ;
            RemoteViewWatchStrategy.startWatchRequest(resolutionLevel);
        } else {
            NativeSDK.getConfCtrlApi().generalWatch(new ArrayList<>());
        }
        PrivateNativeSDK.getPrivateConfCtrlApi().setDataShareWatchParam(true, GeneralWatchResolutionLevel.WATCH_RESOLUTION_SUPER);
    }

    public void addRemoteVideo() {

        addRemoteVideo(false);

        addRemoteAvatar(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // When paused, the remote major view's surface is set to opaque.
        SurfaceView remoteVV = NativeSDK.getRenderApi().getRemoteMajorView();
        if (remoteVV != null && remoteVV.getHolder() != null) {
            remoteVV.getHolder().setFormat(PixelFormat.OPAQUE);
        }
    }

    /**
     * Normally the remote video goes into the local video container; when switched, it goes into
     * the data layout. It returns early when the view is already a child of the target, so the
     * same surface is not added twice.
     */
    private void addRemoteVideo(boolean isPlayWindow) {
        if (!isVisibleToUser) {
            HCLog.i(TAG, "do not change remote window while in invisible state");
            needLoadRemoteView = true;
            return;
        }
        needLoadRemoteView = false;

        HCLog.i(TAG, "showRemoteVideo in largeWindow: " + isPlayWindow);
        SurfaceView remoteVV = NativeSDK.getRenderApi().getRemoteMajorView();
        ViewGroup remoteContainer = isPlayWindow ? mDataView.getLocalVideoContainer() : mDataView.getLocalVideoContainer();
        if (ConfUIConfig.getInstance().isShareWindowSwitched()) {
            remoteContainer = mDataView.getDataLayout();
        }
        if (remoteVV == null) {
            HCLog.e(TAG, "remoteVV is null");
            return;
        }
        if (remoteContainer == null || remoteContainer.equals(remoteVV.getParent())) {
            return;
        }

        // Unswitched, the remote video sits in the small container above the share view, so it is
        // raised and made opaque.
        remoteVV.setZOrderMediaOverlay(!ConfUIConfig.getInstance().isShareWindowSwitched());
        if (!ConfUIConfig.getInstance().isShareWindowSwitched()) {
            remoteVV.getHolder().setFormat(PixelFormat.OPAQUE);
        }
        LayoutUtil.addViewToContain(remoteVV, remoteContainer);
        LayoutUtil.setSurfaceOutlineRound(remoteVV, false);
    }

    private void addRemoteAvatar(boolean isPlayWindow) {
        HCLog.i(TAG, "addRemoteAvatar in largeWindow: " + isPlayWindow);
        if (mDataView == null) {
            HCLog.w(TAG, " addRemoteAvatar mLargeVideoView is null ");
            return;
        }

        int userId = NativeSDK.getConfStateApi().getMajorVideoUserId();
        HCLog.i(TAG, "addRemoteAvatar userId: " + userId);

        // For an unknown or anonymous attendee, the avatar gets empty identifiers and the name is
        // left unchanged.
        AttendeeInfo attendInfo = NativeSDK.getConfStateApi().getAttendeeByUserId(userId);
        String uuid = "", thirdAccount = "", number = "";
        if (attendInfo == null || attendInfo.getIsAnonymous()) {
            uuid = "";
            thirdAccount = "";
            number = "";
        } else {
            uuid = attendInfo.getUserUuid();
            thirdAccount = attendInfo.getThirdAccount();
            number = attendInfo.getNumber();
            String name = attendInfo.getName();
            mDataView.onRemoteNameChanged(name);
        }
        mDataView.setRemoteAvatar(uuid, thirdAccount, number);
        // The avatar layer shows only when the user's stream is a picture.
        LargeViewDisplayStrategyImpl.SecondLayerMode videoMode = getSecondLayerMode(userId);
        confirmVideoOrAvatarVisibility(videoMode);
    }

    private LargeViewDisplayStrategyImpl.SecondLayerMode getSecondLayerMode(int userId) {
        StreamType streamType = NativeSDK.getConfStateApi().getVideoStreamTypeByUserId(userId, true);
        HCLog.i(TAG, "getSecondLayerMode start. streamType: "
                + streamType.getValue() + " mRemoteUserId: " + userId);

        // A picture stream selects the avatar; any other stream type selects video.
        if (streamType == StreamType.STREAM_TYPE_PICTURE) {
            return LargeViewDisplayStrategyImpl.SecondLayerMode.MODE_DISPLAY_AVATAR;
        } else {
            return LargeViewDisplayStrategyImpl.SecondLayerMode.MODE_DISPLAY_VIDEO;
        }
    }

    private void confirmVideoOrAvatarVisibility(LargeViewDisplayStrategyImpl.SecondLayerMode secondLayerMode) {
        if (mDataView != null) {
            HCLog.i(TAG, "confirmVideoOrAvatarVisibility secondLayerMode : " + secondLayerMode);

            if (secondLayerMode == LargeViewDisplayStrategyImpl.SecondLayerMode.MODE_DISPLAY_AVATAR) {
                mDataView.setRemoteAvatarLayoutVisibility(View.VISIBLE);
            } else {
                mDataView.setRemoteAvatarLayoutVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDisplayModeChanged(LargeViewDisplayMode oldDisplayMode, LargeViewDisplayMode currDisplayMode) {
        // 收到回调
        ConfMsgHandler.getInstance().runOnMainThread(() -> {
            //换底图只需要处理底图插在大视频的场景, 主页面不同处理
            if (mDataView != null && mDataView.getCurrentFragment() instanceof DataFragment) {
                addRemoteAvatar(false);
            }
        });
    }

    @Override
    public void onResume() {
        // The cache is cleared before the null check, so it is dropped even when there is no view.
        shareSurfaceView = null;
        if (mDataView == null) {
            return;
        }
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;

        HCLog.i(TAG, " setUserVisibleHint isViewInitFinished : "
                + " isVisibleToUser: " + isVisibleToUser +
            " foreground : " + ConfUIConfig.getInstance().isForeground());
        // Because && binds tighter than ||, this reads as (isViewInitFinished ||
        // isCreateViewFinished) && mUserVisibleHint, with a non-null strategy required.
        if ((isViewInitFinished && mUserVisibleHint || isCreateViewFinished && mUserVisibleHint) && mDisplayStrategy != null) {
            mDisplayStrategy.updateFactorEvent(LargeViewDisplayStrategyImpl.FactorEventType.MODE_VIEW_INIT, null);
        }

        if (mUserVisibleHint && isViewInitFinished && isCreateViewFinished) {
            if (mDataView != null) {
                if (!mDataView.isSmallWindowDragged()) {
                    mDataView.resetLocalViewLayoutPosition();
                }
            }
        }

        // Replays an addRemoteVideo call that was deferred while the fragment was invisible.
        if (isVisibleToUser && needLoadRemoteView && mDataView != null) {
            addRemoteVideo(false);
        }
    }

    private void initStartAnnotationIv() {
        if (mDataView == null) {
            HCLog.e(TAG, "initStartAnnotationIv failed, mDataView is null");
            return;
        }

        boolean isForbiddenAnnotation = isForbiddenAnnotation();
        mDataView.setAnnotbtnForbidden(isForbiddenAnnotation);
    }

    private void initAnnoToolBarForbidden() {
        if (mDataView == null) {
            HCLog.e(TAG, "initAnnoToolBarForbidden failed, mDataView is null");
            return;
        }

        boolean isForbidden = isForbiddenAnnotation();
        mDataView.setAnnoToolBarForbidden(isForbidden);
    }

    /**
     * Annotation is forbidden only when this device is not screen sharing and the permission is
     * sharer-only. A sharer-only permission while this device is sharing still allows it.
     */
    private boolean isForbiddenAnnotation() {
        boolean isScreenSharing = ScreenShareManager.getInstance().isScreenSharing();
        AnnotationPermission annotationPermission = PrivateNativeSDK.getPrivateConfStateApi().getAnnotationPermission();
        return !isScreenSharing && annotationPermission == AnnotationPermission.ANNOTATION_PERMISSION_SHARER_ONLY;
    }
}
