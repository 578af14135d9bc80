/*
 * A draggable floating toolbar, shown through the WindowManager, that controls an ongoing screen
 * share: the root layout and five buttons all feed onTouch. onTouch records where a gesture
 * starts, moves the window once the finger travels 10 px or more, and on release either runs the
 * button pressed at down or, after a drag, snaps a collapsed bar to the left edge. A main-thread
 * Handler collapses the bar 3000 ms after the last touch. EventBus events and a mic-state callback
 * keep the labels, the audio-share button and the status-bar offset current. setParams must be
 * called before any move, and onRelease undoes the registrations.
 */
package com.huawei.hwmconf.presentation.view.floatwindow;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hwmbiz.eventbus.LanguageChangeEvent;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.eventbus.ToolbarState;
import com.huawei.hwmconf.presentation.util.ConfViewUtils;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmconf.sdk.ScreenShareManager;
import com.huawei.hwmconf.sdk.model.dataconf.entity.AnnotationToolType;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.eventbus.ApplicationState;
import com.huawei.hwmfoundation.utils.FastClickJudge;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfDeviceNotifyCallback;
import com.huawei.hwmsdk.common.DataConfManager;
import com.huawei.hwmsdk.enums.ConfServerType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.MeetingInfo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ScreenShareFloatWindowView extends LinearLayout implements FloatWindowInterface,
        View.OnTouchListener {
    private static final String TAG = ScreenShareFloatWindowView.class.getSimpleName();

    /**
     * Taken from the layout params of the inner flow_window_layout view, not from a measured size,
     * and returned unchanged by getViewWidth and getViewHeight.
     */
    public int mViewWidth;
    public int mViewHeight;
    private View mScreenFloatLayout;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mParams;
    // 记录当前手指位置在悬浮窗口中的位置
    private float xInView = -1;
    /**
     * xInView and yInView are both -1 when no touch offset is recorded; updateViewPosition(0) then
     * puts the window back at its default spot instead of following the finger.
     */
    private float yInView = -1;
    /**
     * Current finger position in screen pixels, already reduced by the status-bar height and
     * safe-area offset where those apply; set at ACTION_DOWN and ACTION_MOVE.
     */
    private float xInScreen;
    private float yInScreen;
    /**
     * Finger position at ACTION_DOWN, corrected the same way; compared with xInScreen and
     * yInScreen to tell a click (under 10 px on both axes) from a drag.
     */
    private float xDownInScreen;
    private float yDownInScreen;
    private RelativeLayout mShowBtn;
    /**
     * Set by onRelease; after that handleHideTool does nothing.
     */
    private boolean isStopScreenShare = false;
    private RelativeLayout mStartAnnotBtn;
    private TextView screenAnnotateTv;
    private TextView screenShareTv;
    private RelativeLayout mStopScreenShareBtn;
    private RelativeLayout mHideBtn;
    private RelativeLayout mShareAudioBtn;
    private TextView mAudioText;
    /**
     * Id of the button pressed at ACTION_DOWN, read at ACTION_UP to choose the click action; -1
     * means no button.
     */
    private int mClickId = -1;
    private static final int TOOLBAR_SHOWING_PERIOD = 3000;
    /**
     * Static, so the status-bar height is fetched once and shared by all instances; 0 means not
     * yet fetched.
     */
    private static int mStatusBarHeight;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted by startAutoHide and removed by stopAutoHide; set to null once sharing stops or
     * annotation starts.
     */
    private Runnable mAutoHidden = () -> hideToolbar();
    /**
     * Last value from the sticky ToolbarState event; only updated on API 26 and above.
     */
    private boolean mIsShowToolbar;

    /**
     * 是否需要减去状态栏高度
     */
    private boolean mIsCutStatusBarHeight = true;

    /**
     * Read once in the constructor, empty when no meeting info exists, and sent with every UI
     * click statistic.
     */
    private String confID = "";
    /**
     * Applies only in MCU meetings with audio share enabled: audio share in ScreenShareManager
     * follows the mic, and the button is redrawn with mute = !isOn.
     */
    private ConfDeviceNotifyCallback mConfDeviceNotifyCallback = new ConfDeviceNotifyCallback() {
        @Override
        public void onMicStateChanged(boolean isOn) {
            HCLog.i(TAG, " onMicStateChanged isOn: " + isOn);
            if (isMcu() && FloatWindowsManager.getInstance().isEnableAudioShare()) {
                ScreenShareManager.getInstance().setInAudioShare(isOn);
                updateShareAudioBtn(!isOn);
            }
        }
    };

    /**
     * Night mode at construction time, compared against each new Configuration in
     * onConfigurationChanged.
     */
    private int mOriginNightMode;

    /**
     * With a null context this returns at once and leaves every field unset. EventBus registration
     * and the device callback are undone in onRelease.
     */
    public ScreenShareFloatWindowView(Context context) {
        super((context));

        HCLog.i(TAG, "enter ScreenShareFloatWindowView create " + this);
        if (context == null) {
            return;
        }
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mScreenFloatLayout = LayoutInflater.from(context).inflate(R.layout.hwmconf_float_layout,
                this);
        View view = mScreenFloatLayout.findViewById(R.id.flow_window_layout);
        mViewWidth = view.getLayoutParams().width;
        mViewHeight = view.getLayoutParams().height;
        mStartAnnotBtn = mScreenFloatLayout.findViewById(R.id.hwmconf_inmeeting_data_anno);
        mShareAudioBtn = mScreenFloatLayout.findViewById(R.id.hwmconf_inmeeting_share_audio);
        mHideBtn = mScreenFloatLayout.findViewById(R.id.hwmconf_inmeeting_hide);
        mShowBtn = mScreenFloatLayout.findViewById(R.id.hwmconf_inmeeting_show);
        mAudioText = mScreenFloatLayout.findViewById(R.id.hwmconf_screen_share_audio);
        mStopScreenShareBtn = mScreenFloatLayout.findViewById(R.id.hwmconf_inmeeting_share_screen_stop);
        screenAnnotateTv = mScreenFloatLayout.findViewById(R.id.hwmconf_screen_annotate);
        screenShareTv = mScreenFloatLayout.findViewById(R.id.hwmconf_screen_share);
        // Visibility is set before the audio state is drawn; below API 29 the audio button stays
        // hidden and updateShareAudioBtn returns at once.
        checkShowAudioShareBtn();
        updateShareAudioBtn(isMute());
        // Every control shares this listener, so a press on any of them can both drag the window
        // and count as a click.
        mScreenFloatLayout.setOnTouchListener(this);
        mStartAnnotBtn.setOnTouchListener(this);
        mShareAudioBtn.setOnTouchListener(this);
        mStopScreenShareBtn.setOnTouchListener(this);
        mHideBtn.setOnTouchListener(this);
        mShowBtn.setOnTouchListener(this);
        // Registering also delivers any sticky LanguageChangeEvent and ToolbarState at once, so
        // the labels and mIsShowToolbar are set right away.
        EventBus.getDefault().register(this);
        NativeSDK.getDeviceMgrApi().addConfDeviceNotifyCallback(mConfDeviceNotifyCallback);
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        confID = meetingInfo != null ? meetingInfo.getConfId() : "";

        // Without a touch, the bar collapses to the show button after 3000 ms.
        startAutoHide(TOOLBAR_SHOWING_PERIOD);
        mOriginNightMode = ((UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE))
                .getNightMode();
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void subscriberLanguageChangeEvent(LanguageChangeEvent languageChangeEvent) {
        // Waits 500 ms on a sub-thread, then re-reads the three strings from Utils.getResContext()
        // on the main thread. The null checks cover a view built with a null context, whose text
        // views were never found.
        Observable.just(1).subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    if (screenAnnotateTv != null) {
                        screenAnnotateTv.setText(Utils.getResContext().getString(
                                R.string.hwmconf_screen_annotate));
                    }
                    if (screenShareTv != null) {
                        screenShareTv.setText(Utils.getResContext().getString(
                                R.string.hwmconf_screen_share_fixed));
                    }
                    if (mAudioText != null) {
                        mAudioText.setText(Utils.getResContext().getString(
                                isAudioSharing(isMute()) ? R.string.hwmconf_share_voice_open
                                        : R.string.hwmconf_share_voice_close));
                    }
                }, throwable ->  HCLog.e(TAG, throwable.toString()));
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void subscriberToolbarState(ToolbarState state) {
        // Below API 26 the event is ignored, so mIsShowToolbar stays false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mIsShowToolbar = state.isShow();
            updateIsCutStatusBarHeight();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeApplicationState(ApplicationState applicationState) {
        // In the background the status-bar height is always subtracted from raw Y; on return to
        // the foreground the flag is worked out again.
        if (ApplicationState.State.BACKGROUND == applicationState.getState()) {
            mIsCutStatusBarHeight = true;
        } else {
            updateIsCutStatusBarHeight();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeConfigurationChanged(Configuration configuration) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            updateIsCutStatusBarHeight();
        }
    }

    /**
     * 更新是否需要减去状态栏高度
     */
    private void updateIsCutStatusBarHeight() {
        // Only the in-meeting activity uses the orientation rule; any other foreground activity,
        // or none, means the status-bar height is subtracted.
        Activity activity = HCActivityManager.getInstance().getCurrentActivity();
        if (activity instanceof InMeetingActivity) {
            updateIsCutStatusBarHeightByOrientation(activity);
        } else {
            mIsCutStatusBarHeight = true;
        }
    }

    /**
     * 根据方向更新是否需要减去状态栏高度
     *
     * @param activity 当前Activity
     */
    private void updateIsCutStatusBarHeightByOrientation(Activity activity) {
        int displayRotation = LayoutUtil.getDisplayRotation(getContext());
        boolean isVerticalMode = displayRotation == Surface.ROTATION_0
                || displayRotation == Surface.ROTATION_180;

        // Example: rotation 0 with the toolbar hidden and a notch height of 80 gives true. With
        // the toolbar shown, the height is 0 and the flag becomes mIsShowToolbar, which is true.
        // In landscape with the toolbar hidden it is false, so raw Y is used as it is.
        boolean isPortraitShowBar = isVerticalMode && !mIsShowToolbar;
        int statusBarHeight = isPortraitShowBar ? LayoutUtil.getNotChHeight(activity) : 0;
        if (statusBarHeight > 0) {
            mIsCutStatusBarHeight = true;
        } else {
            mIsCutStatusBarHeight = mIsShowToolbar;
        }
    }

    /**
     * True only at ROTATION_270 when the current activity has a notch height above 0; raw X is
     * then reduced by the status-bar height in both down and move handling.
     */
    private boolean cutStatusBarHeightX() {
        return Surface.ROTATION_270 == LayoutUtil.getDisplayRotation(getContext())
                && LayoutUtil.getNotChHeight(HCActivityManager.getInstance().getCurrentActivity()) > 0;
    }

    /**
     * 获取安全区域高度
     *
     * @return 安全区域高度
     */
    private int getCutSecurityHeight() {
        int displayRotation = LayoutUtil.getDisplayRotation(getContext());
        // For one device model in either landscape rotation, 8 dp more is subtracted from every
        // corrected Y; in all other cases the offset is 0.
        boolean isLandscapeRotation = displayRotation == Surface.ROTATION_270
                || displayRotation == Surface.ROTATION_90;
        if ("NOH-AN00".equalsIgnoreCase(android.os.Build.MODEL) && isLandscapeRotation) {
            return LayoutUtil.dip2px(Utils.getApp(), 8);
        } else {
            return 0;
        }
    }

    /**
     * Must be called before any touch or show/hide, since updateViewPosition writes into these
     * params without a null check.
     */
    public void setParams(WindowManager.LayoutParams params) {
        mParams = params;
    }

    /**
     * Two modes. If no touch is recorded and startX is 0, the window goes to the left edge,
     * vertically centred and shifted 50 dp by y. Otherwise it is TOP|START at x = startX and y =
     * yInScreen - yInView; for example yInScreen 600 and yInView 20 give y 580. Any non-zero
     * startX always takes the second branch.
     */
    private void updateViewPosition(int startX) {
        if (yInView == -1 && xInView == -1 && startX == 0) {
            // 未记录触摸位置时回到初始位置
            int bottomMargin = Utils.getResContext().getResources()
                    .getDimensionPixelSize(R.dimen.hwmconf_dp_50);
            mParams.x = 0;
            mParams.y = bottomMargin;
            mParams.gravity = Gravity.CENTER_VERTICAL | Gravity.START;
        } else {
            // 更新浮动窗口位置参数
            mParams.x = startX;
            mParams.y = (int) (yInScreen - yInView);
            mParams.gravity = Gravity.TOP | Gravity.START;
        }

        // updateViewLayout throws IllegalArgumentException when the view is not attached to the
        // WindowManager; that is logged and the position is not applied.
        try {
            mWindowManager.updateViewLayout(this, mParams);
        } catch (IllegalArgumentException e) {
            HCLog.e(TAG, e.toString());
        }
    }

    /**
     * Also clears the recorded touch offset, so the next updateViewPosition(0) returns the window
     * to its default position.
     */
    public boolean isShowBtnVisible() {
        xInView = -1;
        yInView = -1;
        return mShowBtn != null && mShowBtn.getVisibility() == View.VISIBLE;
    }

    private int getStatusBarHeight() {
        if (mStatusBarHeight == 0) {
            mStatusBarHeight = LayoutUtil.getStatusBarHeight(Utils.getApp());
        }

        return mStatusBarHeight;
    }

    @Override
    public void addListener() {

    }

    @Override
    public void removeListener() {

    }

    @Override
    public int getViewWidth() {
        return mViewWidth;
    }

    @Override
    public int getViewHeight() {
        return mViewHeight;
    }

    /**
     * Marks sharing as stopped and drops every pending post on mainHandler before unregistering
     * from EventBus and the device callback.
     */
    @Override
    public void onRelease() {
        isStopScreenShare = true;
        mainHandler.removeCallbacksAndMessages(null);
        stopAutoHide();

        EventBus.getDefault().unregister(this);
        NativeSDK.getDeviceMgrApi().removeConfDeviceNotifyCallback(mConfDeviceNotifyCallback);
        HCLog.i(TAG, "onRelease called");
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch event, including a move, restarts the 3000 ms auto-hide timer.
        startAutoHide(TOOLBAR_SHOWING_PERIOD);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handleActionDown(v, event);
                break;
            case MotionEvent.ACTION_MOVE:
                // 手指移动的时候更新小悬浮窗的位置
                this.xInScreen = cutStatusBarHeightX() ? event.getRawX() - getStatusBarHeight(): event.getRawX();
                this.yInScreen = (mIsCutStatusBarHeight ? event.getRawY() - getStatusBarHeight() : event.getRawY())
                        - getCutSecurityHeight();
                // 防抖动限制
                if (Math.abs(xDownInScreen - xInScreen) >= 10 || Math.abs(yDownInScreen - yInScreen) >= 10) {
                    updateViewPosition((int) (xInScreen - xInView));
                }
                break;
            case MotionEvent.ACTION_UP:
                handleActionUp();
                break;
            default:
                break;
        }
        // Returning false means this listener never consumes the event.
        return false;
    }

    /**
     * Turns the touched button's local x into an offset from the bar's left edge by adding the
     * widths of the buttons the code treats as lying to its left. Example: the stop button with
     * annotation 100 px wide, audio visible at 120 px and a touch at x 30 gives xInView 250. A
     * touch on the root layout matches no branch and leaves xInView and mClickId as they were.
     */
    private void handleActionDown(View v, MotionEvent event) {
        int viewId = v.getId();
        if (viewId == R.id.hwmconf_inmeeting_share_screen_stop) {
            this.xInView = mStartAnnotBtn != null ? event.getX() + mStartAnnotBtn.getWidth() : event.getX();
            this.xInView += mShareAudioBtn != null && mShareAudioBtn.getVisibility() == View.VISIBLE
                    ? mShareAudioBtn.getWidth()
                    : 0;
            mClickId = viewId;
        } else if (viewId == R.id.hwmconf_inmeeting_share_audio) {
            this.xInView = mStartAnnotBtn != null ? event.getX() + mStartAnnotBtn.getWidth() : event.getX();
            mClickId = viewId;
        } else if (viewId == R.id.hwmconf_inmeeting_hide) {
            dealHideXInView(event);
            mClickId = viewId;
        } else if (viewId == R.id.hwmconf_inmeeting_show) {
            this.xInView = event.getX();
            mClickId = viewId;
        } else if (viewId == R.id.hwmconf_inmeeting_data_anno) {
            this.xInView = event.getX();
            mClickId = viewId;
        }
        // The button-local y is used without adjustment, since the buttons sit in one row.
        this.yInView = event.getY();
        // Down and current positions start equal, so a release with no move counts as a click.
        this.xDownInScreen = cutStatusBarHeightX() ? event.getRawX() - getStatusBarHeight(): event.getRawX();
        this.yDownInScreen = (mIsCutStatusBarHeight ? event.getRawY() - getStatusBarHeight() : event.getRawY())
                - getCutSecurityHeight();
        this.xInScreen = cutStatusBarHeightX() ? event.getRawX() - getStatusBarHeight(): event.getRawX();
        this.yInScreen = (mIsCutStatusBarHeight ? event.getRawY() - getStatusBarHeight() : event.getRawY())
                - getCutSecurityHeight();
    }

    /**
     * The hide button is offset by annotation, audio (only when visible) and stop widths, and each
     * missing view adds 0.
     */
    private void dealHideXInView(MotionEvent event) {
        // 批注按钮宽度
        this.xInView = mStartAnnotBtn != null ? event.getX() + mStartAnnotBtn.getWidth() : event.getX();
        // 分享音频按钮宽度
        this.xInView += (mShareAudioBtn != null && mShareAudioBtn.getVisibility() == View.VISIBLE
                ? mShareAudioBtn.getWidth()
                : 0);
        // 结束分享按钮宽度
        this.xInView += mStopScreenShareBtn != null ? mStopScreenShareBtn.getWidth() : 0;
    }

    /**
     * A release within 10 px of the down point runs the action of the button recorded at down.
     */
    private void handleActionUp() {
        // 位移小于阈值视为点击
        if (Math.abs(xDownInScreen - xInScreen) < 10 && Math.abs(yDownInScreen - yInScreen) < 10) {
            if (mClickId == R.id.hwmconf_inmeeting_share_screen_stop) {
                HCLog.i(TAG, "userClick stop share btn ");
                handleStopScreenShare();
            } else if (mClickId == R.id.hwmconf_inmeeting_share_audio) {
                HCLog.i(TAG, "userClick share audio btn ");
                handleAudioShare();
            } else if (mClickId == R.id.hwmconf_inmeeting_hide) {
                HCLog.i(TAG, "userClick hide btn ");
                handleHideTool();
                addUTUiUserClick("share_toolbar_tap", 0);
            } else if (mClickId == R.id.hwmconf_inmeeting_show) {
                HCLog.i(TAG, "userClick show btn ");
                handleShowTool();
                addUTUiUserClick("share_toolbar_tap", 1);
            } else if (mClickId == R.id.hwmconf_inmeeting_data_anno) {
                HCLog.i(TAG, "userClick start annotation btn ");
                // Annotation starts only while the data conference is joined and connected;
                // otherwise a 2000 ms toast formats the timeout message with the annotate label.
                if (DataConfManager.getIns().isDataConfJoined()
                        && !DataConfManager.getIns().isDisconnected()) {
                    handleStartAnnotation();
                } else {
                    ToastBuilder.getInstance().setmContextReference(Utils.getResContext())
                            .setmText(String.format(Utils.getResContext().getString(
                                    R.string.hwmconf_operation_time_out_try_again),
                                    Utils.getResContext().getString(R.string.hwmconf_screen_annotate)))
                            .setmDuration(2000)
                            .showToast();
                }

            } else {
                mClickId = -1;
            }
        } else {
            // 拖动结束后，若工具栏处于收起状态则重新调整View位置
            if (mShowBtn != null && mShowBtn.getVisibility() == View.VISIBLE) {
                updateViewPosition(0);
            }
            mClickId = -1;
        }
    }

    /**
     * Presses within 1000 ms of the last one are ignored. In an MCU meeting with the mic muted, a
     * failure toast is shown and nothing toggles.
     */
    private void handleAudioShare() {
        if (FastClickJudge.isFastClick(1000)) {
            return;
        }
        boolean isEnableAudioShare = FloatWindowsManager.getInstance().isEnableAudioShare();
        HCLog.i(TAG, "enter handleAudioShare isEnableAudioShare : " + isEnableAudioShare);
        if (isMcu() && isMute()) {
            ToastBuilder.getInstance().setmContextReference(Utils.getResContext())
                    .setmText(Utils.getResContext().getString(R.string.hwmconf_share_voice_fail))
                    .setmDuration(2000)
                    .setBackgroundShow(true)
                    .showToast();
            return;
        }
        // ScreenShareManager gets the new state first; the one-time tip appears only when enabling
        // for the first time.
        ScreenShareManager.getInstance().setInAudioShare(!isEnableAudioShare);
        if (ConfUIConfig.getInstance().isFirstAudioShare() && !isEnableAudioShare) {
            ToastBuilder.getInstance().setmContextReference(Utils.getResContext())
                    .setmText(Utils.getResContext().getString(R.string.hwmconf_enable_share_voice_tips))
                    .setmDuration(2000)
                    .setBackgroundShow(true)
                    .showToast();
            ConfUIConfig.getInstance().setFirstAudioShare(false);
        }
        // The FloatWindowsManager flag must be flipped before updateShareAudioBtn, because
        // isAudioSharing reads it to choose the label and background.
        FloatWindowsManager.getInstance().setEnableAudioShare(!isEnableAudioShare);
        updateShareAudioBtn(isMute());
        addUTUiUserClick("share_audio", !isEnableAudioShare ? 1 : 0);
    }

    /**
     * False when there is no meeting info; getMeetingInfo is called twice, once for the null check
     * and once for the server type.
     */
    private boolean isMcu() {
        return NativeSDK.getConfStateApi().getMeetingInfo() != null
                && NativeSDK.getConfStateApi().getMeetingInfo()
                .getConfServerType() == ConfServerType.MCU;
    }

    private boolean isMute() {
        return !NativeSDK.getDeviceMgrApi().getMicState();
    }

    /**
     * Does nothing below API 29, matching checkShowAudioShareBtn, which hides the button there.
     */
    private void updateShareAudioBtn(boolean isMute) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }
        if (mAudioText != null) {
            mAudioText.setText(Utils.getResContext().getString(isAudioSharing(isMute) ? R.string.hwmconf_share_voice_open
                    : R.string.hwmconf_share_voice_close));
        }
        if (mShareAudioBtn != null) {
            mShareAudioBtn.setBackground(getResources().getDrawable(isAudioSharing(isMute) ?
                    R.drawable.hwmconf_audio_share_on_bg : R.drawable.hwmconf_audio_share_off_bg));
        }
    }

    /**
     * Example: in an MCU meeting with share enabled but the mic muted this gives false, so the
     * close label and off background are shown. In a non-MCU meeting, mute does not matter.
     */
    private boolean isAudioSharing(boolean isMute) {
        return FloatWindowsManager.getInstance().isEnableAudioShare()
                && (!isMcu() || !isMute);
    }

    /**
     * Collapses to the single show button and moves the window back toward the left edge through
     * updateViewPosition(0).
     */
    private void handleHideTool() {
        if (isStopScreenShare) {
            HCLog.i(TAG, "isStopScreenShare true");
            return;
        }
        HCLog.i(TAG, "enter handleHideTool");
        mStopScreenShareBtn.setVisibility(View.GONE);
        mStartAnnotBtn.setVisibility(View.GONE);
        mShareAudioBtn.setVisibility(View.GONE);
        mHideBtn.setVisibility(View.GONE);
        mShowBtn.setVisibility(View.VISIBLE);
        updateViewPosition(0);
    }

    /**
     * Collapses only if the bar is expanded, that is, the show button is gone; with a null show
     * button nothing happens.
     */
    private void hideToolbar() {
        stopAutoHide();
        if (mShowBtn != null && mShowBtn.getVisibility()
                == View.GONE) {
            handleHideTool();
        }
    }

    /**
     * Removing the earlier post first keeps at most one pending auto-hide.
     */
    private void startAutoHide(int showTime) {
        stopAutoHide();
        HCLog.i(TAG, "postDelayed " + mAutoHidden);
        mainHandler.postDelayed(mAutoHidden, showTime);
    }

    private void stopAutoHide() {
        HCLog.i(TAG, "removeCallbacks " + mAutoHidden);
        mainHandler.removeCallbacks(mAutoHidden);
    }

    /**
     * Moves the window 15 dp from the left first; a non-zero startX always uses the recorded touch
     * for y. Then it restores the buttons, with audio shown again only on API 29 and above.
     */
    private void handleShowTool() {
        HCLog.i(TAG, "enter handleShowTool");
        int sideSpacing = Utils.getResContext().getResources()
                .getDimensionPixelSize(R.dimen.hwmconf_dp_15);
        updateViewPosition(sideSpacing);
        mStopScreenShareBtn.setVisibility(View.VISIBLE);
        mStartAnnotBtn.setVisibility(View.VISIBLE);
        checkShowAudioShareBtn();
        mHideBtn.setVisibility(View.VISIBLE);
        mShowBtn.setVisibility(View.GONE);
    }

    /**
     * Sends the operation to the "InMeeting" statistics with a status value and the conference id;
     * a JSON error is only logged.
     */
    private void addUTUiUserClick(String operationId, int status) {
        try {
            Foundation.getUTHandle().addUTUiUserClick("InMeeting",
                    operationId, new JSONObject().put("status", status).put("confID", confID));
        } catch (JSONException e) {
            HCLog.e(TAG, e.toString());
        }
    }

    private void checkShowAudioShareBtn() {
        if (mShareAudioBtn != null) {
            mShareAudioBtn.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Ignored within 1000 ms of the last press. Otherwise it cancels auto-hide, stops sharing,
     * asks FloatWindowsManager to remove this window and drops the mic callback.
     */
    private void handleStopScreenShare() {
        HCLog.i(TAG, "enter handleStopScreenShare");
        if (FastClickJudge.isFastClick(1000)) {
            return;
        }
        stopAutoHide();
        mAutoHidden = null;
        NativeSDK.getConfShareApi().stopShare();
        FloatWindowsManager.getInstance().removeScreenShareFloatWindow(Utils.getApp());
        NativeSDK.getDeviceMgrApi().removeConfDeviceNotifyCallback(mConfDeviceNotifyCallback);

    }

    /**
     * Creates the annotation toolbar manager and removes this window at once. One second later, on
     * the global handler, it starts annotation, shows the annotation toolbar and selects the pen;
     * if there is no global handler, none of these three steps run.
     */
    private void handleStartAnnotation() {
        HCLog.i(TAG, "enter handleStartAnnotation");
        if (FastClickJudge.isFastClick(1000)) {
            return;
        }
        stopAutoHide();
        mAutoHidden = null;
        FloatWindowsManager.getInstance().createAnnotToolbarManager();
        FloatWindowsManager.getInstance().removeScreenShareFloatWindow(Utils.getApp());

        if (ConfMsgHandler.getInstance().getGlobalHandler() != null) {
            // 延迟1秒后开始批注
            ConfMsgHandler.getInstance().getGlobalHandler().postDelayed(() -> {
                SDKERR sdkError = DataConfManager.getIns().startAnnotation();
                HCLog.i(TAG, " startAnnotation sdkError: " + sdkError);
                FloatWindowsManager.getInstance().showAnnotationToolbar();

                sdkError = DataConfManager.getIns().setToolType(
                        AnnotationToolType.ANNO_TOOL_TYPE_PEN);
                HCLog.i(TAG, " setAnnotationToolType sdkError: " + sdkError);
            }, 1000);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Theme handling runs against the night mode saved at construction, before the superclass
        // handles the change.
        ConfViewUtils.handleThemeChange(newConfig, mOriginNightMode);
        super.onConfigurationChanged(newConfig);
    }
}
