/*
 * Manages the overlay windows that stay on screen outside the activity: a video or audio mini
 * window for a meeting or call, a control pad, a screen-share window and an annotation toolbar
 * manager. One shared instance holds each view and its WindowManager.LayoutParams. Each create
 * method acts only while its view field is null, and each remove method releases the view,
 * detaches it and clears both fields, so the fields also serve as the "is showing" state.
 * showFloatWindow is the usual entry: it checks overlay permission, asks the SDK whether a
 * conference or a call is active, and picks the audio or video window. A main-thread EventBus
 * subscriber ends the session and removes windows when asked, and an orientation listener started
 * with the video window pushes camera rotation to the SDK.
 */
package com.huawei.hwmconf.presentation.view.floatwindow;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;

import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.constant.Constants;
import com.huawei.hwmconf.presentation.interactor.ConfRoleStrategyFactory;
import com.huawei.hwmconf.presentation.util.RotationUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.eventbus.FloatWindowState;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmfoundation.utils.rom.HuaweiUtils;
import com.huawei.hwmfoundation.utils.rom.MeizuUtils;
import com.huawei.hwmfoundation.utils.rom.MiuiUtils;
import com.huawei.hwmfoundation.utils.rom.OppoUtils;
import com.huawei.hwmfoundation.utils.rom.RomUtils;
import com.huawei.hwmfoundation.utils.rom.VivoUtils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.DeviceOrient;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.MeetingInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A singleton. Its view and params fields are plain fields, while the EventBus handler and
 * resetScreenShareFloatWindowPosition run their work on the main thread.
 */
public class FloatWindowsManager {
    private static final String TAG = FloatWindowsManager.class.getSimpleName();

    /**
     * Written once inside the synchronized getInstance; volatile makes the written reference
     * visible to other threads.
     */
    private static volatile FloatWindowsManager mInstance;

    /**
     * Changed only by its setter and cleared by removeAllScreenShareFloatWindow; nothing else in
     * this class reads it.
     */
    private boolean isEnableAudioShare = false;

    /**
     * Cached from the first Context passed to getWindowManager and reused by the video, audio and
     * control pad windows. The screen-share window uses the application context's WindowManager
     * instead, both when adding and when removing.
     */
    private WindowManager mWindowManager;

    private VideoFloatWindowView videoFloatWindow;

    private AudioFloatWindowView audioFloatWindow;

    private ControlPadFloatWindowView controlPadFloatWindow;

    private ScreenShareFloatWindowView screenShareFloatWindow;

    private AnnotationWinManager annotToolbarManager;

    /**
     * Each params object is built once by generateFloatingWindowParams when its window is created,
     * handed to the view through setParams, and cleared together with the view on removal.
     */
    private WindowManager.LayoutParams videoFloatWindowParams;

    private WindowManager.LayoutParams audioFloatWindowParams;

    private WindowManager.LayoutParams controlPadFloatWindowParams;

    private WindowManager.LayoutParams screenShareFloatWindowParams;

    /**
     * Remembers the last openOrCloseFloatingWindowPrompt request even when no audio window exists
     * to show it.
     */
    private boolean haveAddVideoPrompt = false;

    /**
     * The last rotation sent to the camera through setVideoOrient. It starts at -1, so the first
     * computed rotation other than -1 is always forwarded.
     */
    private int mMyVideoRotation = -1;

    /**
     * Created once and kept. removeVideoFloatWindow only disables it, and
     * initOrientationEventListener enables it again.
     */
    private OrientationEventListener mOrientationEventListener;

    /**
     * Wall-clock millis stored by setBackgroundStartTime. A value of 0 means it was never set,
     * which makes isBackgroundTimeShort return false.
     */
    private long backgroundStartTime = 0L;

    private FloatWindowsManager() {
        EventBus.getDefault().register(this);
    }

    /**
     * The method is synchronized, so concurrent first calls still build exactly one instance, and
     * the constructor's EventBus registration happens once.
     */
    public static synchronized FloatWindowsManager getInstance() {
        if (mInstance == null) {
            mInstance = new FloatWindowsManager();
        }
        return mInstance;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeFloatWindowState(FloatWindowState floatWindowState) {
        if (floatWindowState == null) {
            return;
        }

        String action = floatWindowState.action;
        // Only the close-and-end action is handled; null events and other actions are ignored.
        // Ending the session is asynchronous, so the audio and video windows are removed without
        // waiting for its callbacks.
        if ("close_float_window_and_end_conf_action".equals(action)) {
            endCallOrLeaveConf();
            removeAllFloatWindow(Utils.getApp());
        }
    }

    /**
     * The call and the conference are checked independently, so if both report active, both are
     * ended. Results of ending the call are ignored; only leaveConf logs its outcome.
     */
    private void endCallOrLeaveConf() {
        if (PrivateNativeSDK.getPrivateCallApi().isInCall()) {
            PrivateNativeSDK.getPrivateCallApi().endCall(new SdkCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {

                }

                @Override
                public void onFailed(SDKERR sdkerr) {

                }
            });
        }

        if (NativeSDK.getConfMgrApi().isInConf()) {
            NativeSDK.getConfCtrlApi().leaveConf(new SdkCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    HCLog.i(TAG, " leaveConf onSuccess ");
                }

                @Override
                public void onFailed(SDKERR sdkerr) {
                    HCLog.e(TAG, " leaveConf onFailed ");
                }
            });
        }
    }

    /**
     * Opens the system overlay-permission screen for this package. The outcome comes back to the
     * activity's onActivityResult under requestCode.
     */
    private void commonROMPermissionApplyInternal(Activity activity, int requestCode)
        throws NoSuchFieldException, IllegalAccessException {
        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Adds the control pad only once; a second call while it exists does nothing, even with a
     * different type.
     */
    public void createControlPadFloatWindow(Context context, ControlPadFloatType type) {
        WindowManager winManager = getWindowManager(context);

        int screenHeight = LayoutUtil.getScreenHeight(Utils.getApp());
        int statusBarHeight = LayoutUtil.getStatusBarHeight(Utils.getApp());

        if (controlPadFloatWindow == null) {
            controlPadFloatWindow = new ControlPadFloatWindowView(context, type);
            if (controlPadFloatWindowParams == null) {
                // 窗口垂直居中
                int x = 0;
                // Centres the pad vertically in the area below the status bar, with x at 0 on the
                // start edge. For example, screen 2340, status bar 80 and view 400 give y = (2340
                // - 80 - 400) / 2 = 930.
                int y = (screenHeight - statusBarHeight - controlPadFloatWindow.getViewHeight()) / 2;
                controlPadFloatWindowParams = generateFloatingWindowParams(context, controlPadFloatWindow,
                    Gravity.TOP | Gravity.START, x, y);
            }

            controlPadFloatWindow.setParams(controlPadFloatWindowParams);
            winManager.addView(controlPadFloatWindow, controlPadFloatWindowParams);

            // 保持屏幕常亮
            controlPadFloatWindow.setKeepScreenOn(true);
            HCLog.i(TAG, "create ControlPadFloatWindow end");
        }
    }

    /**
     * callTime is passed to the view unchanged. The callers in this class pass whole seconds since
     * ConfUIConfig's start time.
     */
    public void createAudioFloatWindow(Context context,long callTime) {
        HCLog.i(TAG, "create AudioFloatWindow start");
        WindowManager winManager = getWindowManager(context);

        int screenWidth = LayoutUtil.getScreenWidth(Utils.getApp());
        int right = context.getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_10);
        int top = context.getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_84);
        int statusBarHeight = LayoutUtil.getStatusBarHeight(Utils.getApp());

        if (audioFloatWindow == null) {
            audioFloatWindow = new AudioFloatWindowView(context, callTime);
            if (audioFloatWindowParams == null) {
                // Places the window at the top end corner. For example, screen 1080, right margin
                // 30 and view width 300 give x = 1080 - 30 - 300 = 750; y is the top offset minus
                // the status-bar height.
                int x = screenWidth - right - audioFloatWindow.getViewWidth();
                int y = top - statusBarHeight;
                audioFloatWindowParams = generateFloatingWindowParams(context, audioFloatWindow,
                    Gravity.TOP | Gravity.START, x, y);
            }

            audioFloatWindow.setParams(audioFloatWindowParams);

            try{
                winManager.addView(audioFloatWindow, audioFloatWindowParams);
            } catch (WindowManager.BadTokenException | WindowManager.InvalidDisplayException e){
                HCLog.e(TAG, "create audioFloatWindow end with exception " + e.getMessage());
                audioFloatWindow.onRelease();
                audioFloatWindow = null;
                audioFloatWindowParams = null;
                return;
            }

            // 保持屏幕常亮
            audioFloatWindow.setKeepScreenOn(true);
            HCLog.i(TAG, "create AudioFloatWindow end");
        }
    }

    public void createScreenShareFloatWindow(Context context) {
        HCLog.i(TAG, "create ScreenShareFloatWindow start");
        // Any existing screen-share window is removed first. Removal clears the fields in a
        // finally block, so the null check below then always passes and the window is rebuilt with
        // fresh params.
        removeScreenShareFloatWindow(context);
        int x = context.getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_15);
        int y = context.getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_50);

        if (screenShareFloatWindow == null) {
            screenShareFloatWindow = new ScreenShareFloatWindowView(context);
            if (screenShareFloatWindowParams == null) {
                // With CENTER_VERTICAL gravity, y is an offset from the vertical centre rather
                // than from the top.
                screenShareFloatWindowParams = generateFloatingWindowParams(context, screenShareFloatWindow,
                    Gravity.CENTER_VERTICAL | Gravity.START, x, y);
            }
            screenShareFloatWindow.setParams(screenShareFloatWindowParams);

            screenShareFloatWindow.setKeepScreenOn(true);

            // Added through the application context's WindowManager, matching
            // removeScreenShareFloatWindow, rather than through the cached mWindowManager.
            WindowManager winManager = (WindowManager)context.getApplicationContext().getSystemService(Service.WINDOW_SERVICE);
            winManager.addView(screenShareFloatWindow, screenShareFloatWindowParams);

            HCLog.i(TAG, "create ScreenShareFloatWindow end");
        }

    }

    public void resetScreenShareFloatWindowPosition() {
        // Posted to the main thread. The window may have been removed by the time this runs, which
        // is why both fields are checked inside.
        HwmContext.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (screenShareFloatWindow != null && screenShareFloatWindowParams != null) {
                    int x = Utils.getResContext().getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_15);
                    int y = Utils.getResContext().getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_50);
                    // While the show button is visible, the window sits on the start edge at x 0;
                    // otherwise it uses the hwmconf_dp_15 offset.
                    screenShareFloatWindowParams.x = screenShareFloatWindow.isShowBtnVisible() ? 0 : x;
                    screenShareFloatWindowParams.y = y;
                    screenShareFloatWindowParams.gravity = Gravity.CENTER_VERTICAL | Gravity.START;
                    WindowManager winManager = (WindowManager) Utils.getResContext().getApplicationContext().getSystemService(Service.WINDOW_SERVICE);
                    winManager.updateViewLayout(screenShareFloatWindow, screenShareFloatWindowParams);
                }
            }
        });

    }

    /**
     * Raw degree reading from the previous callback. It starts as unknown, so the first known
     * reading is compared against the unknown bucket and passes the bucket check.
     */
    private int mLastDegree = OrientationEventListener.ORIENTATION_UNKNOWN;
    /**
     * Builds the listener once and then enables it only if the device can report orientation. It
     * is called when the video window is created.
     */
    void initOrientationEventListener(Context context) {
        if (mOrientationEventListener == null) {
            mOrientationEventListener = new OrientationEventListener(context, SensorManager.SENSOR_DELAY_UI) {
                @Override
                public void onOrientationChanged(int orientation) {
                    // Unknown readings, reported when the device is close to flat, are dropped
                    // without overwriting mLastDegree.
                    if(OrientationEventListener.ORIENTATION_UNKNOWN == orientation){
                        return; // mOrientation change to none, do not change current orient
                    }

                    // Both readings are bucketed by LayoutUtil.getOrientation. Staying in the same
                    // known bucket returns early, which filters out small tilts.
                    int oldOri = LayoutUtil.getOrientation(mLastDegree);
                    int newOri = LayoutUtil.getOrientation(orientation);
                    mLastDegree = orientation;
                    if (oldOri == newOri && newOri != OrientationEventListener.ORIENTATION_UNKNOWN) {
                        return;
                    }

                    // Even after a bucket change, nothing is sent when the resulting rotation
                    // equals the one already applied.
                    int videoRotate = RotationUtil.getRotation(orientation);
                    if (videoRotate == mMyVideoRotation) {
                        return;
                    }

                    // When LayoutUtil.isUseMagicWindow is true, the display rotation replaces the
                    // sensor-derived one, and it is sent only if it differs from the cached
                    // rotation.
                    if (LayoutUtil.isUseMagicWindow(context)) {
                        int rotation = LayoutUtil.getDisplayRotation(context);
                        if (mMyVideoRotation != rotation) {
                            setVideoOrient(rotation);
                        }
                    } else {
                        setVideoOrient(videoRotate);
                    }
                }
            };
        }

        if (mOrientationEventListener.canDetectOrientation()) {
            HCLog.i(TAG, "Can detect orientation");
            mOrientationEventListener.enable();
        } else {
            HCLog.i(TAG, "Cannot detect orientation");
            mOrientationEventListener.disable();
        }
    }

    /**
     * Caches the rotation before forwarding it, so the listener's equality checks see the new
     * value.
     */
    private void setVideoOrient(int rotation) {
        mMyVideoRotation = rotation;
        mobileOrientationChanged(rotation);
    }

    /**
     * Destroys any previous manager before creating a new one, so at most one exists.
     */
    public void createAnnotToolbarManager() {
        HCLog.i(TAG, " enter createAnnotToolbarManager");
        removeAnnotToolbarManager();

        annotToolbarManager = new AnnotationWinManager();
        HCLog.i(TAG, " leave createAnnotToolbarManager");
    }

    public void showAnnotationToolbar() {
        HCLog.i(TAG, " enter showAnnotationToolbar ");
        if (null != annotToolbarManager) {
            annotToolbarManager.showAnnotationToolbar();
        }
        HCLog.i(TAG, " leave showAnnotationToolbar ");
    }

    /**
     * Does nothing when no manager exists; otherwise destroys it and drops the reference.
     */
    public void removeAnnotToolbarManager() {
        HCLog.i(TAG, " enter removeAnnotToolbarManager ");
        if (null != annotToolbarManager) {
            annotToolbarManager.destroy();
            annotToolbarManager = null;
        }
        HCLog.i(TAG, " leave removeAnnotToolbarManager ");
    }

    public void refreshVideoFloatWinView() {
        if (null != videoFloatWindow) {
            videoFloatWindow.refreshView();
        }
    }

    /**
     * Release and removeViewImmediate run inside a try whose finally clears both fields. Even a
     * failed detach therefore leaves this class treating the screen-share window as gone.
     */
    public void removeScreenShareFloatWindow(Context context) {
        HCLog.i(TAG, "remove ScreenShareFloatWindow start " + screenShareFloatWindow);

        if (screenShareFloatWindow != null) {
            try {
                screenShareFloatWindow.onRelease();
                WindowManager winManager = (WindowManager)context.getApplicationContext().getSystemService(Service.WINDOW_SERVICE);
                winManager.removeViewImmediate(screenShareFloatWindow);
            } catch (Exception e) {
                HCLog.e(TAG, "removeScreenShareFloatWindow e: " + e.toString());
            } finally {
                screenShareFloatWindow = null;
                screenShareFloatWindowParams = null;
                HCLog.i(TAG, "remove ScreenShareFloatWindow end");
            }
        }

    }

    /**
     * Resets the audio-share flag, then tears down both the screen-share window and the annotation
     * toolbar manager.
     */
    public void removeAllScreenShareFloatWindow(Context context) {
        HCLog.i(TAG, "enter removeAllScreenShareFloatWindow ");
        isEnableAudioShare = false;
        removeScreenShareFloatWindow(context);
        removeAnnotToolbarManager();
        HCLog.i(TAG, "leave removeAllScreenShareFloatWindow ");
    }

    /**
     * The first caller's Context decides which WindowManager is cached; contexts passed later are
     * not used.
     */
    private WindowManager getWindowManager(Context context) {
        if (mWindowManager == null) {
            mWindowManager = (WindowManager)context.getSystemService(Service.WINDOW_SERVICE);
        }
        return mWindowManager;
    }

    public void resetAudioFloatWindowCallTime(){
        HCLog.i(TAG, "reset AudioFloatWindow start " + audioFloatWindow);
        if (audioFloatWindow != null) {
            audioFloatWindow.resetCallTime();
            HCLog.i(TAG, "reset AudioFloatWindow end ");
        }
    }

    /**
     * The view is released before removeView. If removeView throws because the view is not
     * attached, the exception is logged and both fields keep their values.
     */
    public void removeControlPadFloatWindow(Context context) {
        HCLog.i(TAG, "remove ControlPadFloatWindow start " + controlPadFloatWindow);
        if (controlPadFloatWindow != null) {
            try {
                WindowManager winManager = getWindowManager(context);
                controlPadFloatWindow.onRelease();
                winManager.removeView(controlPadFloatWindow);
                controlPadFloatWindow = null;
                controlPadFloatWindowParams = null;
                HCLog.i(TAG, "remove ControlPadFloatWindow end ");
            } catch (IllegalArgumentException e){
                HCLog.e(TAG, "catch not attached to window manager");
            }
        }
    }

    /**
     * Uses the same order and failure handling as removeControlPadFloatWindow.
     */
    public void removeAudioFloatWindow(Context context) {
        HCLog.i(TAG, "remove AudioFloatWindow start " + audioFloatWindow);
        if (audioFloatWindow != null) {
            try {
                WindowManager winManager = getWindowManager(context);
                audioFloatWindow.onRelease();
                winManager.removeView(audioFloatWindow);
                audioFloatWindow = null;
                audioFloatWindowParams = null;
                HCLog.i(TAG, "remove AudioFloatWindow end ");
            }catch (IllegalArgumentException e){
                HCLog.i(TAG, "catch not attached to window manager");
            }
        }
    }

    /**
     * Creates the video window only once; toAudioCall, toExitScreenShare and viewType are passed
     * straight to the view.
     */
    public void createVideoFloatWindow(Context context, boolean toAudioCall, boolean toExitScreenShare, Constants.ViewType viewType) {
        HCLog.i(TAG, "create VideoFloatWindow start");
        WindowManager winManager = getWindowManager(context);

        int screenWidth = LayoutUtil.getScreenWidth(Utils.getApp());
        int right = context.getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_10);
        int top = context.getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_78);
        int statusBarHeight =  LayoutUtil.getStatusBarHeight(Utils.getApp());

        if (videoFloatWindow == null) {
            videoFloatWindow = new VideoFloatWindowView(context, toAudioCall, toExitScreenShare, viewType);

            // The start position is read from stored preferences. When nothing is stored, it
            // defaults to the top end corner: screen width minus margin minus view width, and top
            // offset minus status bar.
            int x = PreferenceUtils.read("mjet_preferences", "floating_window_initial_x",
                    screenWidth - right - videoFloatWindow.getViewWidth(), context);
            int y = PreferenceUtils.read("mjet_preferences", "floating_window_initial_y",
                    top - statusBarHeight, context);

            if (videoFloatWindowParams == null) {
                videoFloatWindowParams = generateFloatingWindowParams(context, videoFloatWindow,
                        Gravity.TOP | Gravity.START, x, y);
            }

            videoFloatWindow.setParams(videoFloatWindowParams);

            try{
                winManager.addView(videoFloatWindow, videoFloatWindowParams);
            }  catch (WindowManager.BadTokenException | WindowManager.InvalidDisplayException e) {
                HCLog.e(TAG, "create VideoFloatWindow end with exception " + e.getMessage());
                videoFloatWindow.onRelease();
                videoFloatWindow = null;
                videoFloatWindowParams = null;
                return;
            }

            // 保持屏幕常亮
            videoFloatWindow.setKeepScreenOn(true);
            // The listener, orientation tracking and scan below run only after a successful
            // addView.
            videoFloatWindow.addListener();
            HCLog.i(TAG, "create VideoFloatWindow end");

            initOrientationEventListener(context);
            // The multi-stream scan is not started for the WAIT_ROOM or DATA view types.
            if (viewType != Constants.ViewType.WAIT_ROOM && viewType != Constants.ViewType.DATA) {
                startMultiStreamScanRequest();
            }
        }
    }

    /**
     * Unlike the other remove methods, this one detaches the view before onRelease and
     * removeListener. If removeView throws, none of the later steps run, so the fields stay set
     * and the orientation listener stays enabled.
     */
    public void removeVideoFloatWindow(Context context) {
        HCLog.i(TAG, "remove VideoFloatWindow start " + videoFloatWindow);
        if (videoFloatWindow != null) {
            try {
                WindowManager winManager = getWindowManager(context);
                winManager.removeView(videoFloatWindow);
                videoFloatWindow.onRelease();
                videoFloatWindow.removeListener();
                videoFloatWindow = null;
                videoFloatWindowParams = null;
                HCLog.i(TAG, "remove VideoFloatWindow end ");
                if (null != mOrientationEventListener) {
                    mOrientationEventListener.disable();
                }
            }catch (IllegalArgumentException e){
                HCLog.i(TAG, "catch not attached to window manager");
            }
        }
    }

    /**
     * Clears only the audio and video windows; the control pad, screen-share window and annotation
     * manager are left in place.
     */
    public void removeAllFloatWindow(Context context) {
        removeAudioFloatWindow(context);
        removeVideoFloatWindow(context);
    }

    public boolean isVideoFloatMode() {
        return videoFloatWindow != null;
    }

    /**
     * Returns false whenever no video window exists.
     */
    public boolean isShowDataInFloatWindow() {
        if (videoFloatWindow != null) {
            return videoFloatWindow.isShowDataInFloatWindow();
        }
        return false;
    }

    public boolean isAudioFloatMode() {
        return audioFloatWindow != null;
    }


    /**
     * 检查悬浮窗权限是否开启
     * @param context context
     * @return boolean true：开启；false：没开启
     */
    public boolean checkPermission(Context context){
        boolean hasPermission;

        // Below API 23, the first matching vendor ROM helper decides. On API 23 and later, or on
        // an unmatched ROM below 23, commonROMPermissionCheck decides.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && RomUtils.checkIsMiuiRom()) { // miui
            hasPermission = checkMiuiPermission(context);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && RomUtils.checkIsMeizuRom()) { // meizu
            hasPermission = checkMeizuPermission(context);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && RomUtils.checkIsHuaweiRom()) { //huawei
            hasPermission = checkHuaweiPermission(context);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && RomUtils.checkIsOppoRom()) { //oppo
            hasPermission = oppoROMPermissionCheck(context);
        } else { // other common roms
            hasPermission = commonROMPermissionCheck(context);
        }

        HCLog.i(TAG,"checkFloatWindowPermission: " + hasPermission);
        return hasPermission;
    }

    /**
     * 通用rom权限检查方法
     *
     * @param context context
     * @return boolean
     */
    private boolean commonROMPermissionCheck(Context context) {
        //比较特殊的rom适配处理
        //魅族
        if (RomUtils.checkIsMeizuRom()) {
            // One vendor ROM is routed to its own helper here even on API 23 and later.
            return checkMeizuPermission(context);
        } else if (RomUtils.checkIsVivoRomLowerThanV4()) { //vivo
            // For the older ROM version detected here, a failed vendor check falls back to
            // Settings.canDrawOverlays on API 23 and later.
            boolean vivoResult = vivoPermissionCheck(context);
            if (!vivoResult && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return Settings.canDrawOverlays(context);
            }
            return (vivoResult);
        } else { //其它主流rom
            // On other ROMs below API 23 this reports granted, because Settings.canDrawOverlays is
            // only available from API 23.
            Boolean result = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                result = Settings.canDrawOverlays(context);
            }
            return result;
        }
    }

    /**
     * huawei rom权限检查
     *
     * @param context context
     * @return boolean
     */
    private boolean checkHuaweiPermission(Context context) {
        return HuaweiUtils.checkFloatWindowPermission(context);
    }

    /**
     * miui rom权限检查
     *
     * @param context context
     * @return boolean
     */
    private boolean checkMiuiPermission(Context context) {
        return MiuiUtils.checkFloatWindowPermission(context);
    }

    /**
     * meizu rom权限检查
     *
     * @param context context
     * @return boolean
     */
    private boolean checkMeizuPermission(Context context) {
        return MeizuUtils.checkFloatWindowPermission(context);
    }

    /**
     * vivo rom权限检查
     *
     * @param context context
     * @return boolean
     */
    private boolean vivoPermissionCheck(Context context) {
        return VivoUtils.checkFloatWindowPermission(context);
    }

    /**
     * oppo rom权限检查
     *
     * @param context context
     * @return boolean
     */
    private boolean oppoROMPermissionCheck(Context context) {
        return OppoUtils.checkFloatWindowPermission(context);
    }

    public void applyPermission(Activity activity, int requestCode) {
        HCLog.i(TAG, "enter apply floatwindow permission ");

        // A null activity is logged and ignored.
        if (null == activity) {
            HCLog.e(TAG, "applyPermission activity is null ");
            return;
        }

        // Below API 23, only the four ROM families listed here get a request; on any other ROM
        // nothing happens.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (RomUtils.checkIsMiuiRom()) { //小米
                miuiROMPermissionApply(activity);
            } else if (RomUtils.checkIsMeizuRom()) { //魅族
                meizuROMPermissionApply(activity);
            } else if (RomUtils.checkIsHuaweiRom()) { //华为
                huaweiROMPermissionApply(activity);
            } else if (RomUtils.checkIsOppoRom()) { //oppo
                oppoROMPermissionApply(activity);
            }
        } else {
            // From API 23 on, requestCode is used, except in commonROMPermissionApply's vendor
            // branch, which ignores it.
            commonROMPermissionApply(activity, requestCode);
        }
    }

    /**
     * huawei 权限申请
     *
     * @param context context
     */
    private void huaweiROMPermissionApply(Context context) {
        HuaweiUtils.applyPermission(context);
    }

    /**
     * meizu 权限申请
     */
    private void meizuROMPermissionApply(Context context) {
        MeizuUtils.applyPermission(context);
    }

    /**
     * miui悬浮窗权限申请
     *
     * @param context context
     */
    private void miuiROMPermissionApply(Context context) {
        MiuiUtils.applyMiuiPermission(context);
    }

    /**
     * oppo 权限申请
     *
     * @param context context
     */
    private void oppoROMPermissionApply(Context context) {
        OppoUtils.applyOppoPermission(context);
    }

    /**
     * 通用 rom 权限申请
     *
     * @param activity Activity
     */

    private void commonROMPermissionApply(Activity activity, int requestCode) {
        // One vendor ROM keeps its own request flow. The API check below always holds when this is
        // reached from applyPermission.
        if (RomUtils.checkIsMeizuRom()) {
            meizuROMPermissionApply(activity);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            try {
                commonROMPermissionApplyInternal(activity, requestCode);
            } catch (Exception e) {
                // Any exception from starting the intent, such as no activity being able to handle
                // it, is only logged.
                HCLog.e(TAG, " commonROMPermissionApply Exception");
            }
        }
    }

    public void openOrCloseFloatingWindowPrompt(int type) {
        HCLog.i(TAG, " enter openOrCloseFloatWindowPrompt: " + type + ". (0 is close, 1 is open)");
        // A type of 1 turns the prompt on and every other value turns it off. Only the audio
        // window is updated, and the flag is kept for hadAddVideoPrompt.
        if (type == 1) {
            haveAddVideoPrompt = true;
        } else {
            haveAddVideoPrompt = false;
        }

        if (audioFloatWindow == null) {
            return;
        }
        audioFloatWindow.setInviteOperateImageVisibility(haveAddVideoPrompt ? View.VISIBLE : View.GONE);
    }

    /**
     * The audio window takes precedence; the video window is updated only when no audio window
     * exists.
     */
    public void setInviteOperateImageVisibility(int visibility) {
        if (audioFloatWindow != null) {
            audioFloatWindow.setInviteOperateImageVisibility(visibility);
        } else if (videoFloatWindow != null) {
            videoFloatWindow.setInviteOperateImageVisibility(visibility);
        }
    }

    public void refreshInviteOperateImageVisibility() {
        // The image is shown when any one of the invite-camera, invite-share, breakout or open-mic
        // conditions from ConfUIConfig holds.
        boolean isVisible = isShowTips();
        setInviteOperateImageVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private boolean isShowTips() {
        return ConfUIConfig.getInstance().isInviteCamera() ||
                ConfUIConfig.getInstance().isInviteShare() ||
                isShowBreakoutConfTips() ||
                ConfUIConfig.getInstance().getInviteOpenMicType() != null;
    }

    private boolean isShowBreakoutConfTips() {
        return ConfUIConfig.getInstance().getReceivedHelpRequest() != null ||
                ConfUIConfig.getInstance().getReceivedInviteJoinBreakoutConf() != null;
    }

    public boolean hadAddVideoPrompt() {
        return haveAddVideoPrompt;
    }

    public void showFloatWindow() {
        // Does nothing without overlay permission. A conference takes precedence over a private
        // call when the SDK reports both.
        if (!checkPermission(Utils.getApp())) {
            return;
        }

        if (NativeSDK.getConfMgrApi().isInConf()) {
            showFloatWindowConf();
        } else if (PrivateNativeSDK.getPrivateCallApi().isInCall()) {
            showFloatWindowCall();
        }
    }

    private void showFloatWindowConf() {
        HCLog.i(TAG, " showFloatWindowConf ");
        boolean isAllowAudienceJoin = NativeSDK.getConfStateApi().getConfIsAllowAudienceJoin();
        boolean isConfPaused = NativeSDK.getConfStateApi().getConfIsPaused();
        boolean isAudience = ConfUIConfig.getInstance().isAudience();
        // An audience member counts as joinable when audience joining is disallowed or the
        // conference is paused. For example, a paused conference lets an unconnected audience
        // member still get a window.
        boolean audienceJoinable = isAudience && (!isAllowAudienceJoin || isConfPaused);

        // By Java precedence this reads (not connected and not joinable) or sharing. Any active
        // share blocks the window, while a missing connection blocks it only outside the
        // joinable-audience case.
        if (!NativeSDK.getConfStateApi().getConfIsConnected() && !audienceJoinable
                || NativeSDK.getConfShareApi().getSharingInfo().getIsSharing()) {
            HCLog.i(TAG, " showFloatWindowConf conf is not connect or is screen share ");
            return;
        }

        MeetingInfo info = NativeSDK.getConfStateApi().getMeetingInfo();
        // A missing MeetingInfo is treated as a video meeting.
        boolean isAudioCall = info == null ? false : info.getMediaType() != ConfMediaType.CONF_MEDIA_VIDEO;
        if (isAudioCall) {
            if (isAudioFloatMode()) {
                HCLog.i(TAG, " createAudioFloatWindow now is already in audio float window mode ");
                return;
            }
            // Elapsed time in whole seconds, truncated; a start 125400 ms ago gives 125.
            long callTime = (System.currentTimeMillis() - ConfUIConfig.getInstance().getStartTime()) / 1000;
            createAudioFloatWindow(Utils.getApp(), callTime);
        } else {
            if (isVideoFloatMode()) {
                HCLog.i(TAG, " createVideoFloatWindow now is already in video float window mode ");
                return;
            }

            Constants.ViewType viewType = ConfUIConfig.getInstance().getViewType();
            // Video window creation is handed to the role strategy with the stored view type,
            // instead of calling createVideoFloatWindow directly.
            ConfRoleStrategyFactory.getStrategy().createVideoFloatWindow(viewType);
        }
    }

    private void showFloatWindowCall() {
        // Nothing is shown until the call is connected.
        if (!PrivateNativeSDK.getPrivateCallApi().isCallConnected()) {
            return;
        }

        if (!PrivateNativeSDK.getPrivateCallApi().isVideoCall()) {
            if (isAudioFloatMode()) {
                HCLog.i(TAG, " createAudioFloatWindow now is already in audio float window mode ");
                return;
            }
            long callTime = (System.currentTimeMillis() - ConfUIConfig.getInstance().getStartTime()) / 1000;
            createAudioFloatWindow(Utils.getApp(), callTime);
        } else {
            if (isVideoFloatMode()) {
                HCLog.i(TAG, " createVideoFloatWindow now is already in video float window mode ");
                return;
            }

            // Calls always use the VIDEO view type, so createVideoFloatWindow also starts the
            // multi-stream scan.
            Constants.ViewType viewType = Constants.ViewType.VIDEO;
            createVideoFloatWindow(Utils.getApp(), false, false, viewType);
        }
    }

    /**
     * Picks the window type by API level: 26 and up use overlay, 24 to 25 use phone, and 23 and
     * below use toast. Below 25, toast then wins whenever checkIsMiuiRom fails. For example, API
     * 24 on such a ROM ends as toast, API 25 keeps phone, and API 26 is never affected. Width and
     * height come from the view's getViewWidth and getViewHeight.
     */
    private WindowManager.LayoutParams generateFloatingWindowParams(Context applicationContext,
        FloatWindowInterface floatWindowView, int gravity, int x, int y) {
        WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
        mParams.packageName = applicationContext.getPackageName();
        // TYPE_APPLICATION_OVERLAY：API26以上，所有应用程序窗口之上的窗口，不能是系统窗口
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            // TYPE_PHONE：电话窗口，它用于电话交互（特别是呼入）。它置于所有应用程序之上，状态栏之下
            mParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else { // 6.0及以下版本用TOAST类型
            mParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }

        // 非miui系统且低于API 25时使用TOAST类型
        if (!RomUtils.checkIsMiuiRom() && Build.VERSION.SDK_INT < 25) {
            mParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        // 设置图片的格式
        mParams.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_FOCUSABLE: 允许窗口外接触事件
        // FLAG_NOT_TOUCH_MODAL: WINDOW不获得焦点，仍可接收点击之外的windows的点击事件
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        mParams.gravity = gravity;

        mParams.width = floatWindowView.getViewWidth();
        mParams.height = floatWindowView.getViewHeight();
        mParams.x = x;
        mParams.y = y;
        return mParams;
    }

    public void startMultiStreamScanRequest() {
        // Forwards the request only while a video window exists.
        if (isVideoFloatMode()) {
            videoFloatWindow.startMultiStreamScanRequest();
        }
    }

    private void mobileOrientationChanged(int rotation) {
        int deviceRotation = rotation;
        // When automatic camera direction is off, the sensor rotation is replaced by
        // RotationUtil's fixed rotation before it is sent to the SDK.
        if (!RotationUtil.isAutoCameraDirection()) {
            deviceRotation = RotationUtil.getFixedRotation();
        }
        NativeSDK.getDeviceMgrApi().modifyCameraOrient(DeviceOrient.enumOf(deviceRotation));
    }

    public boolean isBackgroundTimeShort() {
        long currentTimeMillis = System.currentTimeMillis();
        // Returns true only within 6000 ms after setBackgroundStartTime. For example, a start at
        // 10000 with now at 15000 gives 5000 and true, while now at 16000 gives false. A clock
        // reading at or before the start also gives false.
        return currentTimeMillis > backgroundStartTime
            && currentTimeMillis - backgroundStartTime < 6000;
    }

    public void setBackgroundStartTime() {
        this.backgroundStartTime = System.currentTimeMillis();
    }

    public boolean isEnableAudioShare() {
        return isEnableAudioShare;
    }

    public void setEnableAudioShare(boolean enableAudioShare) {
        isEnableAudioShare = enableAudioShare;
    }
}
