/*
 * Singleton that creates and tracks the SurfaceViews that show conference video: one local view,
 * one large remote view, a pool of remote views (9, or 16 on smart-rooms clients and tablets) and,
 * on smart-rooms clients only, a data view. Views come from the RenderProxy chosen by the current
 * conference server type. The native device manager knows each view only by the integer index that
 * proxy returns. initVideoRender creates the views and pushes window and display-mode settings per
 * index. getNormalSurfaceView and rebuild share the pool bookkeeping, and unInitRender drops
 * everything and resets the flags so init can run again.
 */
package com.huawei.hwmconf.sdk.model.device;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;
import com.huawei.hwmsdk.SdkPreInit;
import com.huawei.hwmsdk.enums.ClientType;
import com.huawei.hwmsdk.enums.ConfServerType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.VideoWndDisplayMode;
import com.huawei.hwmsdk.enums.VideoWndOrientation;
import com.huawei.hwmsdk.enums.VideoWndType;
import com.huawei.hwmsdk.model.param.GeneralWatchItemParam;
import com.huawei.hwmsdk.model.param.VideoControlParam;
import com.huawei.hwmsdk.model.result.RemoteVideoRenderInfo;
import com.huawei.hwmsdk.model.result.VideoRenderDisplayModeInfo;
import com.huawei.hwmsdk.model.result.VideoWndBasicInfo;
import com.huawei.media.mcuvideo.ViERenderer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RenderManager {

    private static final String TAG = "RenderManager";
    /**
     * Pool size for phones; getSurfaceViewSize switches to PAD_MAX_SURFACE_VIEW_SIZE on
     * smart-rooms clients and tablets.
     */
    private static final int SURFACE_VIEW_SIZE = 9;
    private static final int PAD_MAX_SURFACE_VIEW_SIZE = 16;
    private static RenderManager ins;
    /**
     * Render indices of the pool views in creation order; only the indices are kept, and views are
     * fetched back through the proxy by index.
     */
    private final List<Integer> remoteRenderList = new ArrayList<>();
    /**
     * Indices currently given out or watched; assignRemoteHandle skips these, and rebuild replaces
     * the whole list.
     */
    private final List<Integer> usedRemoteRenderList = new LinkedList<>();
    /**
     * userId to view for users in the last watch list passed to rebuild; getNormalSurfaceView
     * removes an entry when it hands the view out.
     */
    private final Map<Integer, SurfaceView> surfaceViewMap = new HashMap<>();
    private SurfaceView localSurfaceView;
    private SurfaceView remoteLargeSurfaceView;
    private SurfaceView dataSurfaceView;
    /**
     * Set before the views are created and reset only by clearResources, so a second
     * initVideoRender without unInitRender creates nothing.
     */
    private boolean isVideoRenderInitialized = false;
    private boolean isDataRenderInitialized = false;
    /**
     * Shared by all remote views; null after a reset, so the next surfaceChanged always sends an
     * orientation.
     */
    private VideoWndOrientation lastVideoWndOrientation;
    private VideoWndDisplayMode localRenderDisPlayMode =
            VideoWndDisplayMode.VIDEO_WND_DISPLAY_CROP;
    private VideoWndDisplayMode remoteRenderDisPlayMode =
            VideoWndDisplayMode.VIDEO_WND_DISPLAY_AUTO_ADAPT;
    /**
     * Chooses the proxy in getRenderProxy; MCU by default and again after clearResources.
     */
    private ConfServerType mConfServerType = ConfServerType.MCU;
    private static final int MAX_SURFACE_VIEW_SIZE = 16;

    /**
     * Lazily created; synchronized so concurrent first calls still build a single instance.
     */
    public static synchronized RenderManager getIns() {
        if (ins == null) {
            ins = new RenderManager();
        }
        return ins;
    }

    public void controlRender(int index, boolean isStopRender) {
        // Operation 4 is sent when stopping and 8 otherwise; the native result of this call is not
        // returned, unlike controlRenderVideo.
        int op = isStopRender ? 4 : 8;
        VideoControlParam videoControlParam = new VideoControlParam();
        videoControlParam.setModule(index);
        videoControlParam.setOperation(op);
        PrivateNativeSDK.getPrivateDeviceMgrApi().videoControl(videoControlParam);
    }

    public int controlRenderVideo(int index, boolean isStopRender) {
        int op = isStopRender ? 4 : 8;
        // Same operation mapping as controlRender, but returns the int value of the native SDKERR.
        return videoControl(index, op);
    }

    private int videoControl(int index, int op) {
        VideoControlParam videoControlParam = new VideoControlParam();
        videoControlParam.setModule(index);
        videoControlParam.setOperation(op);
        return PrivateNativeSDK.getPrivateDeviceMgrApi().videoControl(videoControlParam).getValue();
    }

    @SuppressWarnings("PMD.ConfusingTernary")
    private int getSurfaceViewSize(Context context) {
        return (isSmartRooms() || LayoutUtil.isTablet(context)) ? PAD_MAX_SURFACE_VIEW_SIZE : SURFACE_VIEW_SIZE;
    }

    /**
     * Both branches ask for OpenGL2, but smart-rooms clients go through createLocalRender, where a
     * proxy may override it (MmrRenderProxy turns it off when local VO is on). The callback is
     * made with rotation off, so size changes of the local view never resend orientation.
     */
    private SurfaceView createLocalRender(Context context) {
        SurfaceView surfaceView;
        if (isSmartRooms()) {
            surfaceView = getRenderProxy().createLocalRender(context, true);
        } else {
            surfaceView = getRenderProxy().createRender(context, true);
        }
        // Puts the local view above other media surfaces while keeping it below the window, so it
        // can sit on top of remote video.
        surfaceView.setZOrderOnTop(false);
        surfaceView.setZOrderMediaOverlay(true);
        int index = getRenderProxy().getIndexOfSurface(surfaceView);
        surfaceView.getHolder().addCallback(new SimpleSurfaceCallBack(surfaceView, index, false));
        return surfaceView;
    }

    private SurfaceView createRemoteRender(Context context) {
        // Rotation is on in the callback, so each size change of this view may resend orientation
        // through setRemoteVideoRender.
        SurfaceView surfaceView = getRenderProxy().createRender(context, isSupportOpenGL2());
        int index = getRenderProxy().getIndexOfSurface(surfaceView);
        surfaceView.getHolder()
                .addCallback(new SimpleSurfaceCallBack(surfaceView, index, true));
        return surfaceView;
    }

    private SurfaceView createDataRender(Context context) {
        // Always made through the MCU proxy, whatever mConfServerType is, so its index must also
        // be read through the MCU proxy, as getDataRenderIndex does.
        SurfaceView surfaceView = RenderProxyFactory.getRenderProxy(ConfServerType.MCU).createRender(context, true);
        int index = RenderProxyFactory.getRenderProxy(ConfServerType.MCU).getIndexOfSurface(surfaceView);
        surfaceView.getHolder().addCallback(new SimpleSurfaceCallBack(surfaceView, index, false));
        return surfaceView;
    }

    private boolean isSupportOpenGL2() {
        // On smart-rooms clients OpenGL2 is used only when VO is off; other clients always use it.
        if (isSmartRooms()) {
            return !TupConfig.isIsEnableVO();
        }
        return true;
    }

    private boolean isSmartRooms() {
        return SdkPreInit.getInstance().getClientType() == ClientType.CLIENT_SAMRTROOMS;
    }

    public void updateVideoWindow(int videoWndType, int dstRenderIndex, VideoWndDisplayMode displayType) {
        HCLog.i(TAG, "enter updateVideoWindow videoWndType: " + videoWndType + " index: "
                + dstRenderIndex + " displayType: " + displayType);
        // -1 is taken to mean no render index, so nothing is sent.
        if (dstRenderIndex == -1) {
            return;
        }
        VideoWndBasicInfo basicInfo = new VideoWndBasicInfo();
        basicInfo.setDisplayType(displayType);
        basicInfo.setRender(dstRenderIndex);
        basicInfo.setWndSizeType(videoWndType);
        // Sends the window info first, then the display mode and, for remote windows, the
        // orientation through setVideoRenderInfo.
        PrivateNativeSDK.getPrivateDeviceMgrApi().setVideoWindow(1, basicInfo);
        setVideoRenderInfo(videoWndType, displayType, dstRenderIndex);
    }

    public void initVideoRender(Context context, ConfServerType confServerType) {
        HCLog.i(TAG, " initRender confServerType: " + confServerType);
        // Must be set first because every getRenderProxy call in the steps below reads it.
        this.mConfServerType = confServerType;
        // If views already exist this returns early, yet the window settings and local preview
        // below are still sent again for the existing indices.
        initVideoRender(context);
        setVideoWindows();
        setLocalSurfaceView();
    }

    public void initVideoRender(Context context) {
        if (isVideoRenderInitialized) {
            HCLog.w(TAG, "initVideoRender video render is already init.");
            return;
        }

        HCLog.i(TAG, "start initVideoRender ");
        isVideoRenderInitialized = true;
        StringBuilder builder = new StringBuilder();
        localSurfaceView = createLocalRender(context);
        remoteLargeSurfaceView = createRemoteRender(context);
        builder.append("initVideoRender").append(" local index: ").append(getLocalRenderIndex())
                .append(" remote large index: ").append(getRemoteLargeRenderIndex()).append(" remote: ");
        // Each pool view is kept only by its index in remoteRenderList; the loop bound is
        // re-evaluated per pass but depends only on client type and context.
        for (int i = 0; i < getSurfaceViewSize(context); i++) {
            SurfaceView surfaceView = createRemoteRender(context);
            int index = getRenderProxy().getIndexOfSurface(surfaceView);
            remoteRenderList.add(index);
            builder.append("[index = ").append(index).append("]");
        }
        HCLog.i(TAG, builder.toString());
        HCLog.i(TAG, "end initVideoRender ");
    }

    public void initDataRender(Context context) {
        // Data rendering exists only on smart-rooms clients; on others dataSurfaceView stays null.
        if (!isSmartRooms()) {
            return;
        }
        if (isDataRenderInitialized) {
            HCLog.w(TAG, "initDataRender data render is already init.");
            return;
        }

        isDataRenderInitialized = true;
        dataSurfaceView = createDataRender(context);
        HCLog.i(TAG, " initDataRender data index: "
                + RenderProxyFactory.getRenderProxy(ConfServerType.MCU).getIndexOfSurface(dataSurfaceView));
    }

    public void setVideoWindows() {
        HCLog.i(TAG, " setVideoWindows ");
        updateWindows();
    }

    /**
     * @param videoWndType 1 for the local window, 0 for a remote window
     * @param displayType display mode of the window
     * @param dstRenderIndex the render index
     */
    public SDKERR setVideoRenderInfo(int videoWndType, VideoWndDisplayMode displayType, int dstRenderIndex) {
        // For type 0 (remote), the orientation is sent first and a failure there is only logged.
        // The returned result is that of setVideoDisplayMode alone. Type 1 (local) sends only the
        // display mode. Any other type sends an info with neither render type nor display type
        // set.
        VideoRenderDisplayModeInfo info = new VideoRenderDisplayModeInfo();
        int orientation =
                SdkPreInit.getInstance().getApplication().getResources().getConfiguration().orientation;

        VideoWndOrientation videoWndOrientation;
        Activity activity = HCActivityManager.getInstance().getCurActivity();
        // A magic-window activity always counts as landscape. Otherwise a portrait configuration
        // is portrait, and any other value, landscape or undefined, is landscape.
        boolean isUseMagicWindow = (activity != null) && LayoutUtil.isUseMagicWindow(activity);
        if (isUseMagicWindow) {
            videoWndOrientation = VideoWndOrientation.VIDEO_WND_LANDSCAPE;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            videoWndOrientation = VideoWndOrientation.VIDEO_WND_PORTRAIT;
        } else {
            videoWndOrientation = VideoWndOrientation.VIDEO_WND_LANDSCAPE;
        }

        if (videoWndType == 1) {
            info.setRenderType(VideoWndType.VIDEO_WND_LOCAL);
            info.setDisplayType(displayType);
        } else if (videoWndType == 0) {
            info.setRenderType(VideoWndType.VIDEO_WND_REMOTE);
            info.setDisplayType(displayType);
            RemoteVideoRenderInfo remoteInfo = new RemoteVideoRenderInfo();
            remoteInfo.setRender(dstRenderIndex);
            remoteInfo.setOrientation(videoWndOrientation);
            SDKERR ret = PrivateNativeSDK.getPrivateDeviceMgrApi().setRemoteVideoRender(remoteInfo);
            if (ret != SDKERR.SDKERR_SUCCESS) {
                HCLog.e(TAG, "setRemoteVideoRender failed videoWndOrientation = "
                        + videoWndOrientation + " displayType = " + displayType);
            }
        }

        SDKERR result = PrivateNativeSDK.getPrivateDeviceMgrApi().setVideoDisplayMode(info);
        if (result != SDKERR.SDKERR_SUCCESS) {
            HCLog.e(TAG, "setVideoDisplayMode failed windowType = " + videoWndType + " displayType = "
                    + displayType);
        }
        return result;
    }

    /**
     * @param width surface width
     * @param height surface height
     * @param dstRenderIndex the render from deviceModel
     */
    @SuppressWarnings({"PMD.UnnecessaryBoxing", "PMD.PreserveStackTrace"})
    private void setRemoteVideoRender(int width, int height, int dstRenderIndex) {
        // Indices of 0 or less are refused, as are empty sizes.
        if (dstRenderIndex <= 0) {
            HCLog.e(TAG, " The render is illegal. ");
            return;

        } else if (width <= 0 || height <= 0) {
            HCLog.e(TAG, " The width or height are illegal. ");
            return;
        }

        // Orientation follows the surface size only in AUTO_ADAPT mode; other modes keep whatever
        // setVideoRenderInfo last sent.
        if (remoteRenderDisPlayMode
                != VideoWndDisplayMode.VIDEO_WND_DISPLAY_AUTO_ADAPT) {
            return;
        }
        RemoteVideoRenderInfo remoteVideoRenderInfo = new RemoteVideoRenderInfo();
        VideoWndOrientation currentVideoWndOrientation;
        // A square surface counts as landscape. Example: 1280x720 gives landscape, and if the last
        // sent value was also landscape the method returns without calling native code.
        if (width >= height) {
            currentVideoWndOrientation = VideoWndOrientation.VIDEO_WND_LANDSCAPE;
        } else {
            currentVideoWndOrientation = VideoWndOrientation.VIDEO_WND_PORTRAIT;
        }
        if (lastVideoWndOrientation == currentVideoWndOrientation) {
            return;
        }
        // Recorded before the native call, so a failed call is not retried until the orientation
        // flips.
        lastVideoWndOrientation = currentVideoWndOrientation;
        remoteVideoRenderInfo.setRender(dstRenderIndex);
        remoteVideoRenderInfo.setOrientation(
                currentVideoWndOrientation);
        SDKERR ret = PrivateNativeSDK.getPrivateDeviceMgrApi().setRemoteVideoRender(
                remoteVideoRenderInfo);
        if (ret != SDKERR.SDKERR_SUCCESS) {
            HCLog.e(TAG, " setRemoteVideoRender is failed, currentVideoWndRotation = "
                    + currentVideoWndOrientation + ", render = " + dstRenderIndex);
        }
    }

    public void unInitRender() {
        HCLog.i(TAG, "start unInitRender ");
        // Must run before clearResources, because clearSurfaceViews reaches the proxy through
        // mConfServerType, which clearResources resets to MCU.
        clearSurfaceViews();
        clearResources();
        HCLog.i(TAG, "end unInitRender ");
    }

    private void clearResources() {
        isVideoRenderInitialized = false;
        isDataRenderInitialized = false;
        lastVideoWndOrientation = null;
        mConfServerType = ConfServerType.MCU;
        localRenderDisPlayMode = VideoWndDisplayMode.VIDEO_WND_DISPLAY_CROP;
        remoteRenderDisPlayMode = VideoWndDisplayMode.VIDEO_WND_DISPLAY_AUTO_ADAPT;
    }

    private void clearSurfaceViews() {
        if (localSurfaceView != null) {
            // Non-smart-rooms clients hide the views with GONE; smart-rooms clients only drop the
            // references.
            if (!isSmartRooms()) {
                localSurfaceView.setVisibility(View.GONE);
            }
            localSurfaceView = null;
        }
        if (remoteLargeSurfaceView != null) {
            if (!isSmartRooms()) {
                remoteLargeSurfaceView.setVisibility(View.GONE);
            }
            remoteLargeSurfaceView = null;
        }
        for (int i = 0; i < remoteRenderList.size(); i++) {
            // Pool views are found by index, since only indices are stored; lists are cleared only
            // after this loop because it reads them.
            Object obj = getRenderProxy().getSurfaceFromIndex(remoteRenderList.get(i));
            if (obj instanceof SurfaceView) {
                SurfaceView surfaceView = (SurfaceView) obj;
                if (!isSmartRooms()) {
                    surfaceView.setVisibility(View.GONE);
                }
            }
        }
        if (dataSurfaceView != null) {
            // Data resources live in the MCU proxy, so they are cleared there first, then the
            // current proxy's resources.
            RenderProxyFactory.getRenderProxy(ConfServerType.MCU).clearSurfaceResources();
            dataSurfaceView = null;
        }
        getRenderProxy().clearSurfaceResources();
        usedRemoteRenderList.clear();
        remoteRenderList.clear();
        surfaceViewMap.clear();
    }

    public SurfaceView getLocalCallView() {
        return localSurfaceView;
    }

    public SurfaceView getRemoteLargeSurfView() {
        return remoteLargeSurfaceView;
    }

    public SurfaceView getDataSurfaceView() {
        return dataSurfaceView;
    }

    public int getLocalRenderIndex() {
        // Looked up through the current proxy each time, so the result depends on mConfServerType
        // at call time.
        return getRenderProxy().getIndexOfSurface(localSurfaceView);
    }

    public int getRemoteLargeRenderIndex() {
        return getRenderProxy().getIndexOfSurface(remoteLargeSurfaceView);
    }

    public int getDataRenderIndex() {
        return RenderProxyFactory.getRenderProxy(ConfServerType.MCU).getIndexOfSurface(dataSurfaceView);
    }

    public boolean isVideoInit() {
        return isVideoRenderInitialized;
    }

    public SurfaceView getSurfaceViewFromIndex(int index) {
        // The proxy returns Object, and this cast assumes the index belongs to a SurfaceView.
        return (SurfaceView) getRenderProxy().getSurfaceFromIndex(index);
    }

    public SDKERR setRenderDisPlayMode(VideoWndDisplayMode localRenderDisPlayMode,
            VideoWndDisplayMode remoteRenderDisPlayMode) {
        HCLog.i(TAG, "localRenderDisPlayMode:" + localRenderDisPlayMode + " remoteRenderDisPlayMode:"
                + remoteRenderDisPlayMode);
        // A null argument keeps the current mode for that side; both null changes nothing and
        // reports success.
        if (localRenderDisPlayMode == null && remoteRenderDisPlayMode == null) {
            return SDKERR.SDKERR_SUCCESS;
        }
        if (localRenderDisPlayMode != null) {
            this.localRenderDisPlayMode = localRenderDisPlayMode;
        }
        if (remoteRenderDisPlayMode != null) {
            this.remoteRenderDisPlayMode = remoteRenderDisPlayMode;
        }
        // Before init the modes are only stored, and they take effect when initVideoRender calls
        // setVideoWindows.
        if (isVideoRenderInitialized) {
            return updateRender();
        }
        return SDKERR.SDKERR_SUCCESS;
    }

    public SDKERR updateRender() {
        // Local first; if it fails the remote mode is not sent and the local error is returned.
        SDKERR ret = setVideoRenderInfo(1, localRenderDisPlayMode, getLocalRenderIndex());
        if (ret != SDKERR.SDKERR_SUCCESS) {
            return ret;
        }
        return setVideoRenderInfo(0, remoteRenderDisPlayMode, getRemoteLargeRenderIndex());
    }

    public void updateWindows() {
        updateVideoWindow(1, getLocalRenderIndex(), localRenderDisPlayMode);

        int remoteRenderIndex = getRemoteLargeRenderIndex();
        // The large remote view gets its display mode and orientation before its window update,
        // which sends them again through updateVideoWindow.
        setVideoRenderInfo(0, remoteRenderDisPlayMode, remoteRenderIndex);
        updateVideoWindow(0, remoteRenderIndex, remoteRenderDisPlayMode);

        // Pool windows all take the remote display mode; each update also sends the orientation
        // for that index.
        for (int i = 0; i < remoteRenderList.size(); i++) {
            updateVideoWindow(0, remoteRenderList.get(i), remoteRenderDisPlayMode);
        }
    }

    /**
     * Returns the first pool index, in creation order, that is not in the used list, and marks it
     * used. Returns 0 when all are taken, and callers read 0 as no view. Example: pool [3, 4, 5]
     * and used [3] gives 4, and used becomes [3, 4].
     */
    private int assignRemoteHandle() {
        int result = 0;
        boolean isFoundSpareHandle = false;
        HCLog.i(TAG, "assignRemoteHandle before assign : " + usedRemoteRenderList.toString());
        for (int i = 0; i < remoteRenderList.size(); i++) {
            int handle = remoteRenderList.get(i);
            if (!usedRemoteRenderList.contains(handle)) {
                isFoundSpareHandle = true;
                result = handle;
                break;
            }
        }
        if (!isFoundSpareHandle) {
            HCLog.i(TAG, "assignRemoteHandle not found unused handle ");
            return 0;
        }
        usedRemoteRenderList.add(result);
        return result;
    }

    /**
     * Tries, in order: the user's own view from the map, a spare pool view, then a view taken from
     * some other user in the map (HashMap order, so which one is not defined), and finally returns
     * null. Views from the map are removed from it, so a second call for the same user falls to
     * the later steps. Synchronized with rebuild, which rewrites the same state.
     */
    public synchronized SurfaceView getNormalSurfaceView(int userId) {
        // find from map
        SurfaceView surfaceView = surfaceViewMap.get(userId);
        if (surfaceView != null) {
            HCLog.i(TAG, "userId already exist, return surface view from map");
            surfaceViewMap.remove(userId);

            // find from remoteRenderList
        } else {
            int remoteHandleIndex = assignRemoteHandle();
            if (remoteHandleIndex != 0) {
                HCLog.i(TAG, "return unused surface view");
                surfaceView = getSurfaceViewFromIndex(remoteHandleIndex);

                // no unused surfaceView
                // return a used surface
            } else {
                if (surfaceViewMap.size() != 0) {
                    HCLog.i(TAG, "no unused surface view, return a used surface view");
                    Set<Integer> userIds = surfaceViewMap.keySet();
                    Integer anyUserId = userIds.iterator().next();
                    surfaceView = surfaceViewMap.get(anyUserId);
                    surfaceViewMap.remove(anyUserId);

                    // run out of surface view, return null
                } else {
                    HCLog.i(TAG, "run out of surface view, return null");
                }
            }
        }

        return surfaceView;
    }

    /**
     * A null list leaves all state as it was. Otherwise the used list and map are rebuilt from the
     * watch items, skipping the large view's index. With duplicate userIds the last item wins in
     * the map, while the used list keeps every index.
     */
    public synchronized void rebuild(List<GeneralWatchItemParam> generalWatchItemParamList) {
        if (generalWatchItemParamList == null) {
            HCLog.e(TAG, "generalWatchItemParamList == null");
            return;
        }

        usedRemoteRenderList.clear();
        surfaceViewMap.clear();
        int largeRenderIndex = getRemoteLargeRenderIndex();
        for (GeneralWatchItemParam watchItem : generalWatchItemParamList) {
            if (watchItem.getRender() == largeRenderIndex) {
                continue;
            }
            usedRemoteRenderList.add(watchItem.getRender());
            surfaceViewMap
                    .put(watchItem.getUserId(),
                            (SurfaceView) getRenderProxy().getSurfaceFromIndex(watchItem.getRender()));
        }
    }

    public int getIndexFromSurfaceView(SurfaceView surfaceView) {
        return getRenderProxy().getIndexOfSurface(surfaceView);
    }

    private RenderProxy getRenderProxy() {
        // Resolved on each call, so changing mConfServerType changes which proxy later lookups
        // use.
        return RenderProxyFactory.getRenderProxy(mConfServerType);
    }

    public void switchRenderMode(boolean isUseHardClodec, boolean isUseOpenGL,
            Context applicationContext) {
        // Only smart-rooms clients pass these flags, to both the mcuvideo and the video
        // ViERenderer; the application context is passed only when OpenGL preview is on.
        if (isSmartRooms()) {
            ViERenderer.setRemoteRenderUseMediaCodecPreview(isUseHardClodec);
            com.huawei.media.video.ViERenderer.setRemoteRenderUseMediaCodecPreview(isUseHardClodec);
            com.huawei.media.video.ViERenderer.setEnablePreviewViaVo(isUseOpenGL);
            if (isUseOpenGL) {
                com.huawei.media.video.ViERenderer.setApplicationContext(applicationContext);
            }
        }
    }

    public ConfServerType getConfServerType() {
        return mConfServerType;
    }

    public void setLocalSurfaceView() {
        // Only with local VO enabled is the local view's index registered as the video preview.
        if (!TupConfig.isIsEnableLocalVO()) {
            return;
        }
        int index = getRenderProxy().getIndexOfSurface(localSurfaceView);
        HCLog.i(TAG, "setLocalSurfaceView index: " + index);
        PrivateNativeSDK.getPrivateDeviceMgrApi().setVideoPreview(index);
    }

    /**
     * Holds its view weakly so the callback does not keep the view reachable, and keeps the index
     * taken when the view was made.
     */
    private static class SimpleSurfaceCallBack implements SurfaceHolder.Callback {
        private final WeakReference<SurfaceView> mSurfaceView;
        private final int mIndex;
        private final boolean isNeedSetRotation;

        public SimpleSurfaceCallBack(SurfaceView surfaceView, int index, boolean isNeedSetRotation) {
            mSurfaceView = new WeakReference<>(surfaceView);
            mIndex = index;
            this.isNeedSetRotation = isNeedSetRotation;
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            HCLog.i(TAG, " surfaceCreated " + mIndex
                    + " surface: " + ((holder != null) ? holder.getSurface() : ""));
        }

        @SuppressWarnings("PMD.PrematureDeclaration")
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            SurfaceView sv = mSurfaceView.get();
            int[] location = new int[2];
            // If the view has already been collected, the logged location stays 0*0.
            if (sv != null) {
                sv.getLocationOnScreen(location);
            }
            HCLog.i(TAG, " surfaceChanged " + mIndex
                    + " surface: " + ((holder != null) ? holder.getSurface() : "")
                    + " width: " + width
                    + " height: " + height
                    + " locationOnScreen:" + location[0] + "*" + location[1]);

            /*
             * LR渲染旋转校准
             */
            if (isNeedSetRotation) {
                // Only remote views set this flag; the update goes through the singleton, which
                // filters by mode, index and last orientation.
                RenderManager.getIns().setRemoteVideoRender(width, height, mIndex);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            HCLog.i(TAG, " surfaceDestroyed " + mIndex
                    + " surface: " + ((holder != null) ? holder.getSurface() : ""));
        }
    }

    public SurfaceView getLocalHideView() {
        return null;
    }
}
