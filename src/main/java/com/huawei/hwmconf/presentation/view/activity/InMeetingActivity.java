/*
 * Runs the in-meeting screen. It finds the toolbar, QoS panel, video ViewPager, audio call and
 * conference pages, tips and bullet-screen chat views, hands user input to an InMeetingPresenter,
 * and offers many view-update methods for the presenter to call back. Most of those methods run
 * their work through runOnUiThread and skip views that are null. Setup runs in base-class hooks:
 * initView finds the views, setPresenter wires the presenter into them and so needs initView
 * first, and initData registers EventBus and SDK callbacks and starts the presenter from the
 * Intent. destroy and clear undo this, and the shared finishAndRouterOther flag decides whether
 * finish() keeps or removes the task.
 */
package com.huawei.hwmconf.presentation.view.activity;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.huawei.cloudlink.annotation.CloudlinkRouter;
import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.cloudlink.tup.TupManager;
import com.huawei.clpermission.CLPPermissionGrentListener;
import com.huawei.hwmbiz.setting.api.impl.UsgConfigImpl;
import com.huawei.hwmchat.util.PrivateChatManager;
import com.huawei.hwmchat.view.widget.BulletScreenLayout;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.popup.dialog.base.DialogParams;
import com.huawei.hwmcommonui.ui.popup.dialog.base.DialogUsageType;
import com.huawei.hwmcommonui.ui.popup.dialog.edit.EditDialogBuilder;
import com.huawei.hwmcommonui.ui.popup.dialog.inmeeting.InMeetingTopDialog;
import com.huawei.hwmcommonui.ui.popup.dialog.inmeeting.SimplePromptDialog;
import com.huawei.hwmcommonui.ui.popup.dialog.interfacees.DialogParamListener;
import com.huawei.hwmcommonui.ui.popup.dialog.popuplayout.PopupDialogItemCallBack;
import com.huawei.hwmcommonui.ui.popup.dialog.popuplayout.PopupLayout;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowBuilder;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowItemCallBack;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmcommonui.ui.view.GradationLayout;
import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmconf.presentation.ChatInputProvider;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.ConfUIState;
import com.huawei.hwmconf.presentation.adapter.VideoPageAdapter;
import com.huawei.hwmconf.presentation.eventbus.ExperienceConfVideoPlayEvent;
import com.huawei.hwmconf.presentation.eventbus.ExperienceConfVideoPlayerState;
import com.huawei.hwmconf.presentation.eventbus.InMeetingFinishEvent;
import com.huawei.hwmconf.presentation.eventbus.VideoPlayerTipClickState;
import com.huawei.hwmconf.presentation.view.component.experienceconf.ExperienceConfVideoManager;
import com.huawei.hwmconf.presentation.view.component.experienceconf.VideoPlayerView;
import com.huawei.hwmconf.presentation.interactor.InMeetingHelperImpl;
import com.huawei.hwmconf.presentation.interactor.strategy.confui.ConfUiMode;
import com.huawei.hwmconf.presentation.interactor.strategy.confui.ConfUiStrategyFactory;
import com.huawei.hwmconf.presentation.model.BubbleUsageType;
import com.huawei.hwmconf.presentation.model.CallInfoModel;
import com.huawei.hwmconf.presentation.model.GalleryVideoMode;
import com.huawei.hwmconf.presentation.model.GalleryVideoPagerEntity;
import com.huawei.hwmconf.presentation.presenter.InMeetingPresenter;
import com.huawei.hwmconf.presentation.util.ArUtil;
import com.huawei.hwmconf.presentation.util.CheckNickNameUtil;
import com.huawei.hwmconf.presentation.util.InMeetingUtils;
import com.huawei.hwmconf.presentation.util.PermissionUtil;
import com.huawei.hwmconf.presentation.util.SensorTracker;
import com.huawei.hwmconf.presentation.util.VideoMirrorUtil;
import com.huawei.hwmconf.presentation.view.activity.base.InMeetingUIDelegateActivity;
import com.huawei.hwmconf.presentation.view.component.AudioCall;
import com.huawei.hwmconf.presentation.view.component.BottomChatTips;
import com.huawei.hwmconf.presentation.view.component.BottomTips;
import com.huawei.hwmconf.presentation.view.component.ConfAudioPage;
import com.huawei.hwmconf.presentation.view.component.ConfIncoming;
import com.huawei.hwmconf.presentation.view.component.ConfQos;
import com.huawei.hwmconf.presentation.view.component.ConfTips;
import com.huawei.hwmconf.presentation.view.component.ConfToolbar;
import com.huawei.hwmconf.presentation.view.component.OverlayFrame;
import com.huawei.hwmconf.presentation.view.component.WebinarToolbar;
import com.huawei.hwmconf.presentation.view.component.ZoomViewPager;
import com.huawei.hwmconf.presentation.view.floatwindow.FloatWindowsManager;
import com.huawei.hwmconf.presentation.view.fragment.DataFragment;
import com.huawei.hwmconf.sdk.constant.DataConfConstant;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfType;
import com.huawei.hwmconf.sdk.model.dataconf.ConfShareUtHelper;
import com.huawei.hwmconf.sdk.model.dataconf.entity.DataQosInfo;
import com.huawei.hwmconf.sdk.util.ConfShareUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmfoundation.utils.rom.RomUtils;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmfoundation.utils.route.Router;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.callback.simple.PrivateConfStateNotifyCallback;
import com.huawei.hwmsdk.enums.AudioRouteType;
import com.huawei.hwmsdk.enums.ChatPermission;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.DeviceStatus;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.AudioStatsInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.hwmsdk.model.result.VideoStatsInfo;
import com.huawei.hwmsdk.model.result.VoteInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The router annotation maps the cloudlink URL to this activity so Router.openUrl can open it by
 * address. DialogParamListener is implemented so this activity can be passed as the listener of
 * the SimplePromptDialog built in updateResourceInactivePromptStatus.
 */
@CloudlinkRouter("cloudlink://hwmeeting/conf?action=inmeeting")
public class InMeetingActivity extends InMeetingUIDelegateActivity implements DialogParamListener {

    private static final String TAG = InMeetingActivity.class.getSimpleName();

    private ConfQos mConfQos;

    private ConfToolbar mConfToolbar;

    private ZoomViewPager viewPager;

    private LinearLayout pageIndexLayout;

    private FrameLayout localVideoHideView;

    private InMeetingPresenter mInMeetingPresenter;

    private VideoPageAdapter mVideoPagerAdapter;

    private ConfIncoming mIncomingPage;

    private AudioCall mAudioCallPage;

    private ConfAudioPage mAudioConfPage;

    private ConfTips tipsLayout;

    private BottomTips mBottomTips;

    private BulletScreenLayout mBulletScreenLayout;

    private RelativeLayout mBulletScreenContainer;

    /**
     * Set by showMorePopupWindow and set back to null by closePopWindow and clearVideoPage;
     * isMorePopupWindowShow reports false whenever it is null.
     */
    private PopupWindowBuilder popupWindow = null;

    /**
     * When true, finish() calls plain super.finish() even if this activity is the task root, so
     * the task survives for the screen being opened next; finish() resets it to false after each
     * use, and setFinishAndRouteOthers lets the presenter preset it.
     */
    private boolean finishAndRouterOther;

    /**
     * Cleared in every onStart and set to true only by justFinish; finish() passes the current
     * value on to the presenter through setIsNormalFinish.
     */
    private boolean isNormalFinish = false;

    /**
     * Created in setPresenter; it stays disabled until enableOrientationListener(true), because an
     * OrientationEventListener does not report anything until enable() is called.
     */
    private OrientationEventListener mOrientationEventListener;

    /**
     * A first instance is built in initView; showInMeetingTopDialog reuses it while it is showing
     * and otherwise replaces it with a new dialog.
     */
    private InMeetingTopDialog inMeetingTopDialog;

    /**
     * Shared by both password dialogs and the rename dialog; each of them dismisses and drops the
     * previous builder first, so at most one edit dialog built here is live at a time.
     */
    private EditDialogBuilder mEditDialogBuilder;

    /**
     * Built lazily in updateResourceInactivePromptStatus and dismissed in destroy if it was ever
     * created.
     */
    private SimplePromptDialog mSimplePromptDialog;

    /**
     * Chat input panel attached to the root view in initView; it is closed on rotation and when
     * the chat permission no longer allows the everyone target.
     */
    private ChatInputProvider mProvider;

    private View topMask;

    private OverlayFrame mOverlayFrame;

    private BottomChatTips mBottomChatTips;

    /**
     * Gradient mask whose colours are set in initView, whose height follows orientation in
     * resetMaskLayout, and which is animated in and out by maskAnimation.
     */
    private GradationLayout dragCloseMask;

    /**
     * Written by showPopupLayout with the list it was last given; nothing else here reads it.
     */
    List<PopWindowItem> itemList;
    /**
     * Created on the first showPopupLayout call and set back to null by its dismiss listener, so
     * the next call builds a fresh one; clear() and setMessageNum touch it only while it is
     * non-null.
     */
    PopupLayout popupLayout;

    /**
     * startActivity时设置给HCActivityManager的标记
     */
    private boolean markedWaitingForFinished = true;

    /**
     * Added to the conference state API in initData and removed in clear().
     */
    private final ConfStateNotifyCallback mConfStateNotifyCallback = new ConfStateNotifyCallback() {

        @Override
        public void onChatPermissionChanged(ChatPermission permission) {
            // Chat counts as forbidden when the everyone target is no longer valid under the
            // current permission; only then is an open chat input closed, while the forbidden-chat
            // bubble is hidden on every permission change.
            boolean chatIsForbidden = !PrivateChatManager.INSTANCE.isValidityTargetInPermission(
                PrivateChatManager.INSTANCE.getEveryone());
            if (mProvider != null && mProvider.isShowing() && chatIsForbidden) {
                mProvider.dismiss();
            }
            if (mBulletScreenLayout != null) {
                mBulletScreenLayout.hideChatForbiddenBubble();
            }
        }
    };

    /**
     * Added to the private conference state API in initData and removed in clear(), alongside the
     * public callback.
     */
    private PrivateConfStateNotifyCallback mPrivateConfStateNotifyCallback = new PrivateConfStateNotifyCallback() {
        @Override
        public void onVoteInfoNotify(VoteInfo voteInfo) {
            HCLog.i(TAG, "handle voteinfo notify");
            // The single result of handleVoteDisplay drives both the audience's vote button and
            // whether the invitation bubble is attempted.
            boolean isShowVote = InMeetingUtils.handleVoteDisplay(voteInfo);
            HCLog.i(TAG, "isShowVote:" + isShowVote);
            ConfRole role = NativeSDK.getConfStateApi().getSelfRole();
            // Only the audience role has its vote button toggled here; for other roles the button
            // keeps the hidden state set in initData unless something else changes it.
            if (role == ConfRole.ROLE_AUDIENCE) {
                setVoteBtnVisibility(isShowVote);
            }
            if (isShowVote) {
                showVoteBubble();
            }
        }
    };

    /**
     * Shows the vote invitation only while ConfUIConfig reports it has not been shown yet:
     * attendees get a toolbar bubble tip, the audience gets the toolbar's own vote bubble, and any
     * other role only logs. In both shown cases the flag is set one second later and the bubble is
     * hidden after five seconds. The Handler is created without a Looper argument, so it binds to
     * the looper of the thread that calls this method.
     */
    public void showVoteBubble() {
        ConfRole role = NativeSDK.getConfStateApi().getSelfRole();
        Handler handler = new Handler();
        if (!ConfUIConfig.getInstance().hasInviteVoteShowed()) {
            HCLog.i(TAG, "show bubble");
            if (role == ConfRole.ROLE_ATTENDEE) {
                showBubbleTips(getResources().getString(R.string.hwmconf_vote_guest_tips),
                    BubbleUsageType.VOTE_ATTENDEE);
                // The flag is written one second after the bubble appears, so a second call within
                // that second still passes the check above and shows it again.
                handler.postDelayed(() -> ConfUIConfig.getInstance().setHasInviteVoteShown(true), 1000);
                handler.postDelayed(this::hideBubbleTips, 5000);
            } else if (role == ConfRole.ROLE_AUDIENCE) {
                if (mConfToolbar != null) {
                    mConfToolbar.showVoteBubble();
                }
                handler.postDelayed(() -> ConfUIConfig.getInstance().setHasInviteVoteShown(true), 1000);
                handler.postDelayed(() -> mConfToolbar.hideVoteBubbleTips(), 5000);
            } else {
                HCLog.i(TAG, "No need to show bubble since your role is :" + role);
            }
        }
    }

    @Override
    protected void callOnCreate(Bundle savedInstanceState) {
        // Registers this instance as the latest in-meeting activity; destroy removes the reference
        // again with removeInMeetingActivityRef.
        ConfUIState.getInstance().setLatestInMeetingActivity(this);
    }

    @Override
    protected boolean isStatusBarFontDark() {
        // False asks the base class for light status-bar content, matching the dark window set up
        // in initView through setFontDark(false) and the black navigation bar.
        return false;
    }

    @Override
    public void restoreView(Bundle savedInstanceState) {
        // On recreation from saved state the activity finishes at once if neither a conference
        // (NativeSDK) nor a private call is still active, instead of rebuilding a meeting screen
        // with no session behind it; a fresh launch with no saved state is not checked.
        super.restoreView(savedInstanceState);
        if (savedInstanceState != null) {
            if (!NativeSDK.getConfMgrApi().isInConf() && !PrivateNativeSDK.getPrivateCallApi().isInCall()) {
                finish();
            }
        }
    }

    @Override
    public void initView() {
        // Collects the view references the rest of the class uses, wires the chat input and bullet
        // screen, and attaches the video pager adapter; setPresenter dereferences several of these
        // fields without null checks, so it depends on this running first.
        HCLog.i(TAG, " enter initView ");
        // Keeps the screen on for the whole meeting; destroy releases it with releaseScreenOn.
        LayoutUtil.setKeepScreenOn(this);
        setFontDark(false);
        getWindow().setNavigationBarColor(Color.BLACK);
        // The keyboard starts hidden, and the window resizes when it opens so the chat input stays
        // above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
            | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The camera mirror setting comes from the stored preference and defaults to true when it
        // has never been saved.
        VideoMirrorUtil.controlCameraMirrorType(
            PreferenceUtils.read("mjet_preferences", "ENABLE_OR_DISABLE_MIRROR", true, this));
        mConfQos = findViewById(R.id.conf_qos);
        mConfToolbar = findViewById(getToolbarLayout());
        topMask = findViewById(R.id.hwmconf_top_mask);
        // The toolbar and top mask start visible, and bringToFront draws the toolbar above the
        // video pager in the same parent.
        mConfToolbar.setVisibility(VISIBLE);
        mConfToolbar.bringToFront();
        topMask.setVisibility(VISIBLE);
        View relativeLayout = findViewById(R.id.hwmconf_inmeeting_rootview);
        pageIndexLayout = findViewById(R.id.page_index);
        viewPager = findViewById(R.id.view_pager);
        localVideoHideView = findViewById(R.id.video_small_hide);
        mIncomingPage = findViewById(R.id.conf_incoming);
        mAudioCallPage = findViewById(R.id.conf_audio_call);
        mAudioConfPage = findViewById(R.id.conf_audio_page);
        mBottomTips = findViewById(R.id.bottom_tips);
        mBottomChatTips = findViewById(R.id.bottom_chat_tips);
        mBulletScreenContainer = findViewById(R.id.bullet_screen_layout_container);
        mBulletScreenLayout = findViewById(R.id.bullet_screen_layout);
        // Tapping the chat text inside the bullet screen opens the chat input with empty text, but
        // only once mProvider exists, which happens a few lines further down.
        mBulletScreenLayout.setmBulletScreenLayoutClickCallback(new BulletScreenLayout.BulletScreenLayoutClickCallback() {
            @Override
            public void onClickChatTextShowInputAndSendView() {
                if (mProvider != null) {
                    mProvider.start("", false);
                }
            }
        });
        mProvider = new ChatInputProvider(this, relativeLayout);
        // The input panel's state listener simply dismisses the same panel.
        mProvider.setChatInputAndSendViewStateListener(() -> mProvider.dismiss());
        // When TupConfig says conference chat is not needed, the bullet-screen container is
        // emptied, so later bullet-screen calls only change an empty container.
        if (!TupConfig.isNeedConfChat()) {
            mBulletScreenContainer.removeAllViews();
        }
        tipsLayout = findViewById(R.id.tips_container);
        mOverlayFrame = findViewById(R.id.switch_role_loading_overlay);
        // Tips are first laid out for a visible toolbar, matching the toolbar made visible above.
        tipsLayout.updateTipsLayout(true);
        // The adapter is given the pager before being set as its adapter, so it already holds the
        // pager reference when the pager first asks it for pages.
        mVideoPagerAdapter = new VideoPageAdapter(getSupportFragmentManager());
        mVideoPagerAdapter.setViewPager(viewPager);
        viewPager.setAdapter(mVideoPagerAdapter);
        // 为viewPager添加事件监听
        addOnPageChangeListener();
        // An initial top dialog exists from the start, so hideInMeetingTopDialog and the
        // configuration-change and height updates can act on it before any dialog has been shown.
        inMeetingTopDialog = new InMeetingTopDialog(this);
        dragCloseMask = findViewById(R.id.hwmconf_data_mask);
        // Alpha and the start and end colours define the gradient that maskAnimation later fades
        // in and out.
        dragCloseMask.setAlpha(0xFF);
        dragCloseMask.setColorStart(0x00000000);
        dragCloseMask.setColorEnd(0x77000000);

    }

    @Override
    public int getCurrentGalleryVideoPagerNo() {
        // After clear() the adapter is null and this reports page 0.
        if (mVideoPagerAdapter != null) {
            return mVideoPagerAdapter.getCurrentGalleryVideoPagerNo();
        }
        return 0;
    }

    @Override
    public void initParamsFromIntent(Bundle savedInstanceState) {
        // Call preparation is delegated to InMeetingUtils with this activity and does not read the
        // saved state.
        InMeetingUtils.prepareForCall(this);
    }

    @Override
    public void clearVideoPage() {
        // Empties the pager, then dismisses and drops the "more" popup that may still be open over
        // it.
        mVideoPagerAdapter.clear();
        if (popupWindow != null) {
            popupWindow.dismissPop();
            popupWindow = null;
        }
    }

    @Override
    public void showEncryptCallInfo(String encryptInfo) {
        if (mAudioCallPage != null) {
            mAudioCallPage.showEncryptCallInfo(encryptInfo);
        }
    }

    @Override
    public void configProximityMonitoring() {
        // The proximity sensor is registered through the SensorTracker singleton;
        // unRegisterProximityMonitoring undoes it.
        SensorTracker.getInstance().registerSensor(this);
    }

    @Override
    public void moveTaskToBack() {
        // Passing true moves the whole task to the back even when this activity is not the task
        // root.
        moveTaskToBack(true);
    }

    @Override
    public void closePopWindow() {
        if (popupWindow != null) {
            popupWindow.dismissPop();
            popupWindow = null;
        }
    }

    @Override
    public void unRegisterProximityMonitoring() {
        SensorTracker.getInstance().unRegisterSensor(this);
    }

    /**
     * The listener forwards page events to the presenter and applies the screenshot rule for the
     * selected page.
     */
    private void addOnPageChangeListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // nothing to do
            }

            @Override
            public void onPageSelected(int position) {
                // The presenter is told about the new page before any screenshot handling, so it
                // still hears about it when the screenshot branch returns early.
                if (mInMeetingPresenter != null) {
                    mInMeetingPresenter.onPageSelected(position);
                }

                // 由第三方控制截屏时，内部不处理本地截屏状态
                if (ConfUI.getScreenShareNotificationHandle().isThirdPartyControlScreenshot()) {
                    HCLog.i(TAG, "Screenshot strategy controlled by external");
                    return;
                }
                // 支持水印时，切换到数据共享页面则不允许截屏
                if (NativeSDK.getConfStateApi().getConfSupportWatermark()) {
                    // Screenshots are blocked only when watermarking is on, the selected position
                    // is 0, and the fragment at 0 is a DataFragment; for example, swiping from
                    // that data page at 0 to a video page at 1 turns screenshots back on.
                    if (position == 0 && getFragmentItem(position) instanceof DataFragment) {
                        preventScreenShot();
                    } else {
                        enableScreenShot();
                    }
                } else {
                    enableScreenShot();
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                // Scroll state changes (idle, dragging, settling) go to the presenter unchanged.
                if (mInMeetingPresenter != null) {
                    mInMeetingPresenter.onPageScrollStateChanged(arg0);
                }
            }
        });
    }

    @Override
    public void setPresenter() {
        // The presenter gets this activity as its view and an InMeetingHelperImpl bound to the
        // same activity.
        mInMeetingPresenter = new InMeetingPresenter(this, new InMeetingHelperImpl(this));
        // One presenter listens to the QoS panel, toolbar, call page, incoming page and both
        // bottom tip views; updateConfToolbar sets the listener again whenever it swaps in the
        // other toolbar.
        mConfQos.setListener(mInMeetingPresenter);
        mConfToolbar.setListener(mInMeetingPresenter);
        mAudioCallPage.setListener(mInMeetingPresenter);
        mIncomingPage.setListener(mInMeetingPresenter);
        mBottomTips.setListener(mInMeetingPresenter);
        mBottomChatTips.setListener(mInMeetingPresenter);
        // The listener uses UI sensor delay and forwards each raw orientation angle to the
        // presenter, but only while enabled.
        mOrientationEventListener = new OrientationEventListener(this,
            SensorManager.SENSOR_DELAY_UI) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (mInMeetingPresenter != null) {
                    mInMeetingPresenter.handleOrientationChanged(orientation);
                }
            }
        };
    }

    @Override
    public int bindLayout() {
        return R.layout.hwmconf_activity_in_meeting_layout;
    }

    @Override
    public void initData() {
        // Registration lets the @Subscribe methods below receive events; a sticky
        // ExperienceConfVideoPlayEvent posted earlier is delivered right at this call. destroy
        // unregisters.
        EventBus.getDefault().register(this);
        NativeSDK.getConfStateApi().addConfStateNotifyCallback(mConfStateNotifyCallback);
        PrivateNativeSDK.getPrivateConfStateApi().addPrivateConfStateNotifyCallback(mPrivateConfStateNotifyCallback);
        // The vote button stays hidden until a vote notification decides otherwise.
        setVoteBtnVisibility(false);
        if (mInMeetingPresenter != null) {
            // The presenter reads the launching Intent here; if setPresenter has not run, this
            // step is skipped.
            mInMeetingPresenter.initDataWithIntent(getIntent());
        }
        // The creator of an experience meeting is offered its intro video.
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        // The intro-video tip is shown only for an experience meeting whose creator is the current
        // user; a null MeetingInfo skips it, and the ConfUIState flag records that the tip is
        // showing.
        if (meetingInfo != null && meetingInfo.getIsExperienceConf()
            && com.huawei.hwmbiz.util.ConfInfoUtil.isCreator(meetingInfo)) {
            ConfUIState.getInstance().setShowVideoPlayerTip(true);
            setVideoPlayerTipViewVisibility(View.VISIBLE);
        }

        // The platform type is reset on the TUP manager after the meeting data is set up.
        TupManager.getInstance().resetPlatformType();
    }

    @Override
    protected void onRestart() {
        // The restart is logged with the task id and forwarded to the presenter.
        super.onRestart();
        HCLog.i(TAG, "onRestart: " + this + " task no: " + getTaskId());
        if (mInMeetingPresenter != null) {
            mInMeetingPresenter.onRestart();
        }
    }

    @Override
    protected void onStart() {
        HCLog.i(TAG, " start onStart  task no: " + getTaskId());
        // Cleared on every start, so a later finish that does not come through justFinish is
        // reported to the presenter as not normal.
        isNormalFinish = false;
        if (mInMeetingPresenter != null) {
            // The presenter's onStart runs before super.onStart.
            mInMeetingPresenter.onStart();
        }
        super.onStart();
    }

    @Override
    protected void onResume() {
        // finishAllMarkedActivity is posted to the main thread, so it runs after this onResume
        // returns; it pairs with the setMarkedWaitingForFinished call made before every activity
        // launch in the startActivity overrides below.
        HwmContext.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                HCActivityManager.getInstance().finishAllMarkedActivity(InMeetingActivity.this);
            }
        });
        HCLog.i(TAG, " start onResume  task no: " + getTaskId());
        // The base-class screenshot flag is true only while someone else is sharing and the
        // conference supports watermarking.
        isPreventScreenShot = ConfShareUtil.isOtherSharing()
            && NativeSDK.getConfStateApi().getConfSupportWatermark();

        // The display rotation is read once and used to set the camera angle, which is skipped in
        // magic-window mode.
        int rotation = LayoutUtil.getCurrDispalyRotation(getActivity());
        if (mInMeetingPresenter != null) {
            // The presenter first handles the return from the floating window, then gets the
            // camera angle, then its own onResume.
            mInMeetingPresenter.floatWindowReturnConf();
            if (!LayoutUtil.isUseMagicWindow(Utils.getApp())) {
                mInMeetingPresenter.setCameraAngle(rotation);
            }
            mInMeetingPresenter.onResume();
        }

        if (mBulletScreenLayout != null) {
            mBulletScreenLayout.setBulletScreenAreaShow(true);
        }
        // While AR assistance is active the screen is forced to landscape on every resume.
        if (ArUtil.isArAssisting()) {
            setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // super.onResume is called last, after the presenter and the views have been updated.
        super.onResume();
    }

    @Override
    protected void onPause() {
        HCLog.i(TAG, " start onPause  task no: " + getTaskId());
        // super.onPause runs first here, then the presenter, and the bullet-screen area is hidden
        // until onResume shows it again.
        super.onPause();
        if (mInMeetingPresenter != null) {
            mInMeetingPresenter.onPause();
        }

        if (mBulletScreenLayout != null) {
            mBulletScreenLayout.setBulletScreenAreaShow(false);
        }
    }

    @Override
    protected void onStop() {
        HCLog.i(TAG, " start onStop  task no: " + getTaskId());
        // super.onStop runs before the presenter's onStop.
        super.onStop();
        if (mInMeetingPresenter != null) {
            mInMeetingPresenter.onStop();
        }
    }

    @Override
    public void destroy() {
        // The ConfUIState reference is removed before the base teardown. Afterwards the screen-on
        // flag is released, clear() frees the meeting resources, the prompt dialog is dismissed
        // and EventBus is unregistered.
        ConfUIState.getInstance().removeInMeetingActivityRef(this);
        super.destroy();
        HCLog.i(TAG, " start onDestroy  task no: " + getTaskId());
        LayoutUtil.releaseScreenOn(this);
        clear();
        if (mSimplePromptDialog != null) {
            mSimplePromptDialog.dismiss();
        }

        EventBus.getDefault().unregister(this);
    }

    /**
     * Frees per-meeting resources and removes both SDK callbacks. The adapter is set to null here,
     * so afterwards every method that checks the adapter for null does nothing.
     */
    public void clear() {
        if (localVideoHideView != null) {
            localVideoHideView.removeAllViews();
        }
        if (mInMeetingPresenter != null) {
            // The presenter's onDestroy runs before the adapter data is cleared.
            mInMeetingPresenter.onDestroy();
        }
        if (mVideoPagerAdapter != null) {
            mVideoPagerAdapter.clearData();
            mVideoPagerAdapter = null;
        }
        if (mBottomChatTips != null) {
            mBottomChatTips.clearSource();
        }

        if (mBulletScreenLayout != null) {
            mBulletScreenLayout.clearSource();
        }
        if (popupLayout != null) {
            popupLayout.clear();
        }
        // Removing the callbacks here mirrors their registration in initData.
        NativeSDK.getConfStateApi().removeConfStateNotifyCallback(mConfStateNotifyCallback);
        PrivateNativeSDK.getPrivateConfStateApi().removePrivateConfStateNotifyCallback(mPrivateConfStateNotifyCallback);
    }

    @Override
    public void onBackPressed() {
        // Back handling goes only to the presenter; super.onBackPressed is never called, so the
        // default back action does not finish the activity.
        if (mInMeetingPresenter != null) {
            mInMeetingPresenter.onBackPressed();
        }
    }

    @Override
    protected int getScreenOrientation() {
        // The requested orientation comes from the current conference status.
        return InMeetingUtils.getScreenOrientationByConfStatus();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Child views are told about the new configuration, foldable handling runs, the drag mask
        // is resized and an open chat input is dismissed.
        super.onConfigurationChanged(newConfig);
        HCLog.i(TAG, " onConfigurationChanged orientation: " + newConfig.orientation + " " + newConfig);
        notifyChildViewPartOne(newConfig);
        InMeetingUtils.handleMateX(this);
        resetMaskLayout(newConfig.orientation);
        if (mProvider != null && mProvider.isShowing()) {
            mProvider.dismiss();
        }
    }

    /**
     * Each child is notified only if it exists. The tips layout and bullet screen are also given
     * the toolbar's current visibility, so they are updated only while the toolbar exists.
     */
    private void notifyChildViewPartOne(Configuration newConfig) {
        if (mConfQos != null) {
            mConfQos.onOrientationChanged(newConfig.orientation);
        }
        if (mConfToolbar != null) {
            mConfToolbar.onOrientationChanged(newConfig.orientation);
        }
        if (mInMeetingPresenter != null) {
            mInMeetingPresenter.onConfigurationChanged(newConfig);
        }
        if (mAudioCallPage != null) {
            mAudioCallPage.onConfigurationChanged(newConfig);
        }
        if (mAudioConfPage != null) {
            mAudioConfPage.onConfigurationChanged(newConfig);
        }
        if (tipsLayout != null && mConfToolbar != null) {
            // The tips layout learns the toolbar state before its own configuration change, so it
            // lays out against the current toolbar.
            tipsLayout.updateShowToolBar(mConfToolbar.isToolbarShow());
            tipsLayout.onConfigurationChanged(newConfig);
        }
        if (inMeetingTopDialog != null) {
            inMeetingTopDialog.onConfigurationChanged(newConfig);
        }
        if (mBulletScreenLayout != null) {
            if (mConfToolbar != null) {
                mBulletScreenLayout.updateBulletScreenLayout(mConfToolbar.isToolbarShow(), newConfig.orientation);
            }
        }
        // The prompt dialog only needs the new orientation value.
        if (mSimplePromptDialog != null && mConfToolbar != null) {
            mSimplePromptDialog.updateParamInfo(newConfig.orientation);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch first hides any toolbar bubble tip, hides the record button when the raw
        // screen coordinates call for it, and hides the soft keyboard, then dispatches as usual.
        if (mConfToolbar != null && mConfToolbar.isBubbleTipsShowing()) {
            mConfToolbar.hideBubbleTips();
        }

        if (tipsLayout != null && tipsLayout.isNeedHideRecordButtonView(ev.getRawX(), ev.getRawY())) {
            tipsLayout.hideRecordButtonView();
        }

        hideSoftInput();

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public ZoomViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void setDetailPageVisibility(int visibility) {
        // runOnUiThread runs the block at once when already on the UI thread and otherwise posts
        // it, so the presenter can call these setters from any thread; most setters below follow
        // this pattern.
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setConfDetailVisibility(visibility);
            }
        });
    }

    @Override
    public void setQosVisibility(int visibility) {
        runOnUiThread(() -> {
            if (mConfQos != null) {
                // The QoS panel goes back to its default position each time it is shown.
                if (visibility == View.VISIBLE) {
                    mConfQos.resetPosition();
                }
                mConfQos.setVisibility(visibility);
            }
        });
    }

    @Override
    public void setQosImgVisibility(int visibility) {
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.setQosImgVisibility(visibility);
            }
        });
    }

    @Override
    public void setToolbarVisibility(int visibility) {
        // The single-argument form always animates the hide.
        setToolbarVisibility(visibility, true);
    }

    @Override
    public void setToolbarVisibility(int visibility, boolean showAnimation) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                // Showing also brings the toolbar to the front; the tips layout is updated in both
                // cases, but only while the toolbar exists.
                if (visibility == View.VISIBLE) {
                    mConfToolbar.showToolbar();
                    mConfToolbar.bringToFront();
                } else {
                    mConfToolbar.hideToolbar(showAnimation);
                }
                tipsLayout.updateTipsLayout(visibility == View.VISIBLE);
            }
        });
    }

    @Override
    public void setSpeakerBtnVisibility(int topVisibility, int bottomVisibility) {
        // When the SDK reports the speaker state as false, both requested visibilities are
        // overridden to GONE.
        if (!NativeSDK.getDeviceMgrApi().getSpeakState()) {
            HCLog.i(TAG, "getSpeakState is mute");
            topVisibility = GONE;
            bottomVisibility = GONE;
        }
        // Copies are needed because the lambda can only capture effectively final values, and the
        // parameters may have been reassigned above.
        int topVisibilityFinal = topVisibility;
        int bottomVisibilityFinal = bottomVisibility;
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setSpeakerMenuVisibility(topVisibilityFinal);
                // With the toolbar shown, the bottom speaker area takes the requested value; with
                // it hidden, the area can only be hidden. For example, toolbar hidden and
                // bottomVisibility VISIBLE leaves the area unchanged.
                if (mConfToolbar.isToolbarShow()) {
                    mConfToolbar.setSpeakerAreaVisibility(bottomVisibilityFinal);
                } else if (bottomVisibilityFinal != View.VISIBLE) {
                    mConfToolbar.setSpeakerAreaVisibility(bottomVisibilityFinal);
                }
            }
        });
    }

    @Override
    public void setSpeakerBtnEnable(boolean isEnable) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setSpeakerBtnEnable(isEnable);
            }
        });
    }

    @Override
    public void setCameraBtnVisibility(int visibility) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setCameraBtnVisibility(visibility);
            }
        });
    }

    @Override
    public void updateShareBtn(boolean isChecked) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.updateShareBtn(isChecked);
            }
            if (mAudioCallPage != null) {
                mAudioCallPage.updateShareBtn(isChecked);
            }
        });
    }

    @Override
    public void updateCameraBtn(boolean isChecked) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.updateCameraBtn(isChecked);
                // The switch-camera tip follows the camera button: checked shows it, unchecked
                // hides it.
                setSwitchCameraVisibility(isChecked ? VISIBLE : GONE);
            }
        });
    }

    @Override
    public void updateSignalImg(int resId) {
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.updateSignalImg(resId);
            }
            if (mConfToolbar != null) {
                mConfToolbar.updateSignalImg(resId);
            }
        });
    }

    @Override
    public void updateMicBtn(boolean isChecked) {
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.updateMicBtn(isChecked);
            }
            if (mConfToolbar != null) {
                mConfToolbar.updateMicBtn(isChecked);
            }
        });
    }

    @Override
    public void reloadSpeakerBtn() {
        // The call page reloads on the UI thread, while the presenter's reload runs straight away
        // on the calling thread.
        HCLog.i(TAG, "reloadSpeakerBtn " + NativeSDK.getDeviceMgrApi().getSpeakState());
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.reloadSpeakerBtn();
            }
        });
        if (mInMeetingPresenter != null) {
            mInMeetingPresenter.reloadSpeakerBtn();
        }
    }

    @Override
    public void updateHandsBtn(boolean state) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.updateHandsBtn(state);
            }
        });
    }

    @Override
    public void switchViewPage(int index) {
        runOnUiThread(() -> {
            if (mVideoPagerAdapter != null) {
                // Unless a third party controls screenshots, watermarking blocks them for indexes
                // 4 and 2 and allows them for every other index.
                if (!ConfUI.getScreenShareNotificationHandle().isThirdPartyControlScreenshot()) {
                    // 支持水印时，指定页面不允许截屏
                    if (NativeSDK.getConfStateApi().getConfSupportWatermark() && (index == 4 || index == 2)) {
                        preventScreenShot();
                    } else {
                        enableScreenShot();
                    }
                } else {
                    HCLog.i(TAG, "Screenshot strategy controlled by external");
                }
                // 切换到该页面时强制横屏
                if (index == 6) {
                    // Index 6 forces landscape before the adapter switches views.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                mVideoPagerAdapter.switchViews(index);
            }
        });
    }

    @Override
    public void refreshPageIndex(int currentPage) {
        runOnUiThread(() -> {
            // The indicator is rebuilt from scratch on each call. Fewer than two pages leaves it
            // empty, more than five shows text, and two to five show one dot per page.
            if (mVideoPagerAdapter == null) {
                return;
            }
            pageIndexLayout.removeAllViews();

            int totalPage = mVideoPagerAdapter.getCount();
            HCLog.i(TAG, "totalPage: " + totalPage + ", currentPage:" + (currentPage + 1));
            if (totalPage < 2) {
                HCLog.i(TAG, "pageNum is smaller than two");
                return;
            }
            // A margin of 5 dp is converted to pixels and applied on both sides of each indicator
            // item.
            final int dp5 = 5;
            LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = (int) LayoutUtil.convertDpToPixel(this, dp5);
            params.leftMargin = (int) LayoutUtil.convertDpToPixel(this, dp5);
            if (totalPage > 5) {
                TextView pageIndexTextView = new TextView(this);
                // currentPage is zero-based, so page index 2 of 7 pages shows "3/7".
                pageIndexTextView.setText((currentPage + 1) + "/" + totalPage);
                pageIndexTextView.setTextColor(Color.WHITE);
                pageIndexTextView.setTextSize(14);
                pageIndexTextView.setLayoutParams(params);
                pageIndexLayout.addView(pageIndexTextView);
                return;
            }

            ImageView pointView;
            for (int i = 0; i < totalPage; i++) {
                pointView = new ImageView(this);
                pointView.setLayoutParams(params);
                // Only the dot whose index equals currentPage gets the current-page shape.
                pointView.setImageDrawable(
                    getResources().getDrawable(i == currentPage ? R.drawable.hwmconf_current_page_shape
                        : R.drawable.hwmconf_other_page_shape));
                pageIndexLayout.addView(pointView);
            }
        });
    }

    @Override
    public void setPageIndexVisibility(int visibility) {
        runOnUiThread(() -> {
            if (pageIndexLayout != null) {
                pageIndexLayout.setVisibility(visibility);
            }
        });
    }

    @Override
    public VideoPageAdapter getVideoPagerAdapter() {
        return mVideoPagerAdapter;
    }

    @Override
    public void setCurrentScreenOrientation() {
        // 荣耀平板锁定屏幕方向
        if (Build.MODEL.contains("AGS") && LayoutUtil.isTablet(this)) {
            HCLog.i(TAG, " honor pad setCurrentScreenOrientation ");
            setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        } else {
            setScreenOrientation(LayoutUtil.getOrientationByActivity(this));
        }
    }

    @Override
    public void showOrHideToolbar() {
        runOnUiThread(() -> {
            // 如果qos界面存在，则点击不再显示或隐藏toolbar
            if (mConfQos != null && mConfQos.getVisibility() == View.VISIBLE) {
                HCLog.i(TAG, "onCloseQosLayout");
                return;
            }
            if (mConfToolbar != null) {
                HCLog.i(TAG, "showOrHideToolbar");
                mConfToolbar.showOrHideToolbar();
            }
        });
    }

    @Override
    public FrameLayout getLocalVideoHideView() {
        return localVideoHideView;
    }

    @Override
    public void removeLocalVideoHideView() {
        // The views are removed but the container stays, so it can be reused through
        // getLocalVideoHideView.
        if (localVideoHideView != null) {
            localVideoHideView.removeAllViews();
        }
    }

    @Override
    public void setConfToolbarEnable(boolean isEnable) {
        // Ten toolbar buttons are switched together: camera, invite, exit, mic, more, participant,
        // speaker, hands, audience-join and vote. Share, chat and leave have their own setters and
        // are not touched.
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setCameraBtnEnable(isEnable);
                mConfToolbar.setInviteBtnEnable(isEnable);
                mConfToolbar.setExitBtnEnable(isEnable);
                mConfToolbar.setMicBtnEnable(isEnable);
                mConfToolbar.setMoreBtnEnable(isEnable);
                mConfToolbar.setParticipantBtnEnable(isEnable);
                mConfToolbar.setSpeakerBtnEnable(isEnable);
                mConfToolbar.setHandsBtnEnable(isEnable);
                mConfToolbar.setAudienceJoinBtnEnable(isEnable);
                mConfToolbar.setVoteBtnEnable(isEnable);
            }
        });
    }

    @Override
    public void showParticipantInviteBubble() {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                // The invite bubble is shown and the toolbar is made visible.
                mConfToolbar.showParticipantInviteBubbleTips();
                mConfToolbar.showToolbar();
            }
        });
    }

    @Override
    public void setCameraBtnEnable(boolean enable) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setCameraBtnEnable(enable);
            }
        });
    }

    @Override
    public void setCameraBtnImage(int resId) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setCameraBtnImage(resId);
            }
        });
    }

    @Override
    public void setLeaveBtnEnable(boolean isEnable) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setLeaveBtnEnable(isEnable);
            }
        });
    }

    @Override
    public void updateConfInfo(final MeetingInfo info) {
        // The toolbar is swapped first if the meeting type changed, so the meeting info goes to
        // the toolbar that is now in use; AI capability handling follows.
        runOnUiThread(() -> {
            updateConfToolbar(info);
            if (mConfToolbar != null) {
                mConfToolbar.updateConfInfo(info);
            }
            InMeetingUtils.handleAiCapability();
        });
    }

    /**
     * Swaps between the webinar and normal toolbars when the current instance does not match
     * info.getIsWebinar(). The replacement id comes from getToolbarLayout, which reads the
     * conference type in ConfUIConfig rather than info. The new toolbar then gets its menu
     * reloaded, is shown, gets the presenter as listener, and is synced with the camera, mic and
     * speaker state from the device manager.
     */
    private void updateConfToolbar(MeetingInfo info) {
        if (info == null) {
            HCLog.e(TAG, "meetingInfo is null");
            return;
        }

        // Example: a plain ConfToolbar is shown and info reports a webinar, so false != true and
        // the swap runs; a matching pair skips it.
        if ((mConfToolbar instanceof WebinarToolbar) != info.getIsWebinar()) {
            if (mConfToolbar != null) {
                mConfToolbar.setVisibility(GONE);
                mConfToolbar = findViewById(getToolbarLayout());
                mConfToolbar.reloadMenu();
                mConfToolbar.setVisibility(VISIBLE);
                mConfToolbar.setListener(mInMeetingPresenter);
                mConfToolbar.updateCameraBtn(NativeSDK.getDeviceMgrApi().getCameraState() == DeviceStatus.DEVICE_ON);
                // The mic button receives the negation of getMicState.
                mConfToolbar.updateMicBtn(!NativeSDK.getDeviceMgrApi().getMicState());
                mConfToolbar.updateSpeakerBtn(NativeSDK.getDeviceMgrApi().getAudioRoute());
            }
        }

    }

    @Override
    public void updateCallInfo(CallInfoModel model) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.updateCallInfo(model);
            }
        });
    }

    @Override
    public void setRecordingView() {
        runOnUiThread(() -> {
            if (tipsLayout != null) {
                tipsLayout.setRecordingView();
            }
        });
    }

    @Override
    public void setCloudLiveView() {
        runOnUiThread(() -> {
            if (tipsLayout != null) {
                tipsLayout.setCloudLiveView();
            }
        });
    }

    /**
     * Not posted to the UI thread; both callers, updateCameraBtn and updateBottomTipsLayout,
     * already run it inside runOnUiThread.
     */
    private void setSwitchCameraVisibility(int visibility) {
        if (tipsLayout != null) {
            tipsLayout.setSwitchCameraVisibility(visibility);
        }
    }

    @Override
    public void setCloudLiveVisibility(int visibility) {
        // Unlike most setters here, this one runs on the calling thread.
        if (tipsLayout != null) {
            tipsLayout.setCloudLiveVisibility(visibility);
        }
    }

    @Override
    public void setHarmonyContinuationVisibility(int visibility) {
        runOnUiThread(() -> {
            if (tipsLayout != null) {
                tipsLayout.setHarmonyContinuationVisibility(visibility);
            }
        });
    }

    /**
     * Public and not posted, so it runs on the caller's thread; initData calls it during setup.
     */
    public void setVideoPlayerTipViewVisibility(int visibility) {
        if (tipsLayout != null) {
            tipsLayout.setVideoPlayerTipViewVisibility(visibility);
        }
    }

    @Override
    public void setTipsLayoutVisibility(int visibility) {
        runOnUiThread(() -> {
            if (tipsLayout != null) {
                tipsLayout.setVisibility(visibility);
            }
        });
    }

    @Override
    public void setInterpretingTipVisibility(int visibility) {
        runOnUiThread(() -> {
            if (tipsLayout != null) {
                tipsLayout.setInterpretingViewVisibility(visibility);
            }
        });
    }

    @Override
    public void setInterpretingTip(String tips, int drawable) {
        runOnUiThread(() -> {
            if (tipsLayout != null) {
                // Null or empty tips are passed as an empty string.
                tipsLayout.setInterpretingTipsText(TextUtils.isEmpty(tips) ? "" : tips);
                tipsLayout.setInterpretingTipsImage(drawable);
            }
        });
    }

    @Override
    public void startMultiStreamScanRequest(int multiPageMode) {
        runOnUiThread(() -> {
            if (mVideoPagerAdapter != null) {
                mVideoPagerAdapter.startMultiStreamScanRequest(multiPageMode);
            }
        });
    }

    @Override
    public void enableOrientationListener(boolean isEnable) {
        HCLog.i(TAG, " enableOrientationListener isEnable : " + isEnable);
        // Requests are ignored before setPresenter has created the listener, and when the device
        // cannot detect orientation.
        if (mOrientationEventListener != null && mOrientationEventListener.canDetectOrientation()) {
            if (isEnable) {
                mOrientationEventListener.enable();
            } else {
                mOrientationEventListener.disable();
            }
        }
    }

    @Override
    public void showPwdEditDialog(String hint, String content, ButtonParams.OnDialogButtonClick onDialogButtonClick) {
        // Any earlier edit dialog is dismissed first; the new password dialog is built by
        // InMeetingUtils.
        runOnUiThread(() -> {
            if (mEditDialogBuilder != null) {
                mEditDialogBuilder.dismiss();
                mEditDialogBuilder = null;
            }
            mEditDialogBuilder = InMeetingUtils.createPwdEditDialog(hint, content, onDialogButtonClick, this);
        });
    }

    @Override
    public void showPwdEditDialog(String hint, String content,
        ButtonParams.OnDialogButtonClick leftButtonClickLisenter, ButtonParams.OnDialogButtonClick rightButtonClickLisenter) {
        // The two-button variant builds its own password dialog: the left listener is attached to
        // cancel, the right to confirm, and the alert area is hidden.
        runOnUiThread(() -> {
            if (mEditDialogBuilder != null) {
                mEditDialogBuilder.dismiss();
                mEditDialogBuilder = null;
            }
            mEditDialogBuilder = new EditDialogBuilder(this);
            mEditDialogBuilder.setTitle(hint).setHint(content).setInputTypePassword()
                .addAction(Utils.getResContext()
                        .getString(com.huawei.cloudlink.permission.R.string.hwmconf_dialog_cancle_btn_str),
                    leftButtonClickLisenter)
                .addAction(Utils.getResContext()
                        .getString(com.huawei.cloudlink.permission.R.string.hwmconf_dialog_confirm_btn_str),
                    rightButtonClickLisenter)
                .setAlertRelativeLayoutVisibility(View.GONE).show();
        });
    }

    @Override
    public void showLeavePopupWindow(List<PopWindowItem> itemList, String headerTitle, final boolean isLeaveConf,
        final PopupWindowItemCallBack callback) {
        // Builds the leave popup directly with the given items and callback, without posting to
        // the UI thread.
        InMeetingUtils.createLeavePopupWindow(itemList, headerTitle, isLeaveConf, callback, getActivity());
    }

    @Override
    public void showAlertDialog(final String titleId, final boolean isKickOut,
        ButtonParams.OnDialogButtonClick onDialogButtonClick) {
        // This and the next two overloads just post the matching confirmAlertDialog overload of
        // the base class.
        runOnUiThread(() -> confirmAlertDialog(titleId, isKickOut, onDialogButtonClick));
    }

    @Override
    public void showAlertDialog(final String titleId, final int buttonType,
        ButtonParams.OnDialogButtonClick onDialogButtonClick) {
        runOnUiThread(() -> confirmAlertDialog(titleId, buttonType, onDialogButtonClick));
    }

    @Override
    public void showAlertDialog(String content, String title, boolean isKickOut, int buttonType,
        ButtonParams.OnDialogButtonClick onDialogButtonClick) {
        runOnUiThread(() -> confirmAlertDialog(content, title, isKickOut, buttonType, onDialogButtonClick));
    }

    @Override
    public void showNoStreamDialog(SDKERR errCode) {
        // The no-stream end dialog is shown on the UI thread with the SDK error code.
        runOnUiThread(() -> showNoStreamEndDialog(errCode));
    }

    @Override
    public void showInMeetingTopDialog(DialogParams params) {
        // Null params are logged and nothing is shown.
        if (params == null) {
            HCLog.e(TAG, "params invalid");
            return;
        }

        runOnUiThread(() -> {
            // A dialog that is already showing is reused with its buttons cleared; otherwise a new
            // one replaces the field.
            if (inMeetingTopDialog != null && inMeetingTopDialog.isShowing()) {
                // 首先移除所有按钮
                inMeetingTopDialog.removeAllButtons();
            } else {
                inMeetingTopDialog = new InMeetingTopDialog(this);
            }
            inMeetingTopDialog.setTitle(params.getTitle());
            inMeetingTopDialog.setContent(params.getContent());

            // Buttons are added only when at least two are given, and only the first two are used.
            // For example, three buttons means the third is ignored, and a single button gives a
            // dialog with none.
            if (params.getButtons() != null && params.getButtons().size() >= 2) {
                inMeetingTopDialog
                    .addAction(params.getButtons().get(0).getText(),
                        com.mapp.hccommonui.R.style.hwmconf_InMeetingTopDialogLeftBtn,
                        params.getButtons().get(0).getButtonId(), params.getButtons().get(0).getListener());
                inMeetingTopDialog
                    .addAction(params.getButtons().get(1).getText(),
                        com.mapp.hccommonui.R.style.hwmconf_InMeetingTopDialogRightBtn,
                        params.getButtons().get(1).getButtonId(), params.getButtons().get(1).getListener());
            }

            inMeetingTopDialog.setOnDismissListener(params.getDismissListener());
            inMeetingTopDialog.setDialogUsageType(params.getDialogUsageType());
            // show is called only when the dialog is not yet showing, and only then is it handed
            // to the base class through addAutoDismissDialogOnDestroy.
            if (!inMeetingTopDialog.isShowing()) {
                inMeetingTopDialog.show();
                addAutoDismissDialogOnDestroy(inMeetingTopDialog);
            }
        });

    }

    @Override
    public void hideInMeetingTopDialog(DialogUsageType type) {
        runOnUiThread(() -> {
            if (inMeetingTopDialog != null) {
                // A null type dismisses whatever dialog is there; otherwise only a dialog with the
                // same usage type is dismissed.
                if (type == null || inMeetingTopDialog.getDialogUsageType() == type) {
                    inMeetingTopDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void justFinish() {
        // finish() runs before isNormalFinish is set, so it passes the old value to the presenter;
        // the explicit setIsNormalFinish(true) that follows then overrides it.
        runOnUiThread(() -> {
            finish();
            isNormalFinish = true;
            if (mInMeetingPresenter != null) {
                mInMeetingPresenter.setIsNormalFinish(true);
            }
        });
    }

    @Override
    public void finishOrGoHome() {
        // As task root, the activity either moves its task back (PC free-form mode) or starts the
        // home screen and stays alive; when it is not root it finishes through justFinish.
        if (isTaskRoot()) {
            if (LayoutUtil.isUsePcfreeform(Utils.getApp())) {
                HCLog.i(TAG, " pc mode move task to background ");
                moveTaskToBack();
            } else {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Utils.getApp().startActivity(intent);
            }
        } else {
            justFinish();
        }
    }

    @Override
    public void goRouteParticipantActivity() {
        // The activity finishes with the route flag set, so the task is kept, then opens the
        // webinar or normal participant list depending on the conference type in ConfUIConfig.
        runOnUiThread(() -> {
            finishForRouterOther(true);
            if (ConfUIConfig.getInstance().getConfType() == ConfType.WEBINAR) {
                Router.openUrl("cloudlink://hwmeeting/conf?action=webinarconfparticipant");
            } else {
                Router.openUrl("cloudlink://hwmeeting/conf?action=confparticipant");
            }
            overridePendingTransition(R.anim.hwmconf_enter_anim, R.anim.hwmconf_exit_anim);
        });
    }

    /**
     * Delivered on the main thread; the event's flag decides whether finish keeps the task.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeInMeetingFinishEvent(InMeetingFinishEvent event) {
        if (event != null) {
            finishForRouterOther(event.finishAndRouterOther);
        }
    }

    /**
     * The experience video's tip was clicked: the intro video plays.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeVideoPlayerTipClickState(VideoPlayerTipClickState state) {
        playExperienceConfVideo(true);
    }

    /**
     * Back to the experience video (e.g. after AR assist): it plays on, or waits on its play button.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void subscribeExperienceConfVideoPlayEvent(ExperienceConfVideoPlayEvent event) {
        // The sticky event is removed before use, so it is not delivered again to a later
        // registration.
        EventBus.getDefault().removeStickyEvent(event);
        playExperienceConfVideo(event.isContinuePlay());
    }

    /**
     * Plays or only prepares the intro video from ExperienceConfVideoManager's URL; if the player
     * view is not in the layout, it does nothing. A new state listener is set on every call and
     * reposts each player state as an ExperienceConfVideoPlayerState event.
     */
    private void playExperienceConfVideo(boolean play) {
        VideoPlayerView player = findViewById(R.id.hwmconf_experience_video_player);
        if (player == null) {
            return;
        }
        player.setVideoPlayerStateListener(new VideoPlayerView.VideoPlayerStateListener() {
            @Override
            public void onStateChanged(VideoPlayerView.PlayerState state) {
                EventBus.getDefault().post(new ExperienceConfVideoPlayerState(state));
            }

            @Override
            public void onMenuClicked(VideoPlayerView.PlayerMenuType menuType) {
            }

            @Override
            public void onPlayFinished() {
            }

            @Override
            public void onError(int what, int extra, String message) {
                HCLog.e(TAG, "experience video error " + what + " " + message);
            }
        });
        String url = ExperienceConfVideoManager.getInstance().getVideoUrl();
        // true starts playback; false only prepares, leaving the player waiting on its play
        // button.
        if (play) {
            player.play(url);
        } else {
            player.prepare(url);
        }
    }

    /**
     * Sets the flag that finish() reads and then resets.
     */
    private void finishForRouterOther(boolean pFinish) {
        finishAndRouterOther = pFinish;
        finish();
    }

    @Override
    public void goRouteConfMsgActivity() {
        runOnUiThread(() -> {
            // The flag is set but finish() is not called, so this activity stays; the flag stays
            // true until the next finish uses it.
            finishAndRouterOther = true;
            Router.openUrl("cloudlink://hwmeeting/conf?action=confmsg");
            overridePendingTransition(R.anim.hwmconf_enter_alpha, 0);
        });
    }

    @Override
    public void switchOnlyAttendeeWaitingRoom() {
        // The adapter switches to the waiting-room view and the audio conference page is hidden.
        if (mVideoPagerAdapter != null) {
            mVideoPagerAdapter.switchOnlyAttendeeWaitingRoom();
        }
        setAudioConfPageVisibility(View.GONE);
    }

    @Override
    public void switchOnlyAttendeeWaitingBeforeConf() {
        if (mVideoPagerAdapter != null) {
            mVideoPagerAdapter.switchOnlyAttendeeWaitingBeforeConf();
        }
    }

    @Override
    public boolean isToolbarShow() {
        if (mConfToolbar != null) {
            return mConfToolbar.isToolbarShow();
        }
        return false;
    }

    @Override
    public boolean isMorePopupWindowShow() {
        if (popupWindow != null) {
            return popupWindow.isShow();
        }
        return false;
    }

    @Override
    public void showMorePopupWindow(View anchor, List<PopWindowItem> itemList,
        PopupWindowItemCallBack popupWindowItemCallBack) {
        runOnUiThread(() -> {
            // Nothing is shown once the activity is finishing. Each call builds a new builder,
            // stores it in popupWindow and anchors it below the view, aligned to the end.
            if (isFinishing()) {
                return;
            }
            popupWindow = new PopupWindowBuilder(this);
            popupWindow.setItemList(itemList).setOutsideCancel(true)
                .setPopupWindowItemCallBack(popupWindowItemCallBack)
                .showAsDropDown(anchor, 0, 0, Gravity.END);
        });
    }

    @Override
    public void setAudioConfPageVisibility(int visibility) {
        runOnUiThread(() -> {
            if (mAudioConfPage != null) {
                mAudioConfPage.setVisibility(visibility);
            }
        });
    }

    @Override
    public void setAudioConfTitle(String title) {
        runOnUiThread(() -> {
            if (mAudioConfPage != null) {
                mAudioConfPage.setAudioConfTitle(title);
            }
        });
    }

    @Override
    public void setAudioConfDesc(String desc) {
        runOnUiThread(() -> {
            if (mAudioConfPage != null) {
                mAudioConfPage.setAudioConfDesc(desc);
            }
        });
    }

    @Override
    public void setAudioCallPageVisibility(int visibility) {
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.setVisibility(visibility);
                // Showing the call page also reloads its speaker button.
                if (visibility == View.VISIBLE) {
                    mAudioCallPage.reloadSpeakerBtn();
                }
            }
        });
    }

    @Override
    public void setIncomingPageVisibility(int visibility) {
        runOnUiThread(() -> {
            if (mIncomingPage != null) {
                mIncomingPage.setVisibility(visibility);
            }
        });
    }

    @Override
    public void setIncomingPage(String callAddress, String remoteConfNumber, boolean isHasSdkCallRecord, boolean isSwitchOn,
        boolean isAcceptVideo) {
        runOnUiThread(() -> {
            if (mIncomingPage != null) {
                mIncomingPage.setIncomingPage(callAddress, remoteConfNumber, isHasSdkCallRecord, isSwitchOn, isAcceptVideo);
            }
        });
    }

    @Override
    public void setAudioCallTitle(String title) {
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.setAudioCallTitle(title);
            }
        });
    }

    @Override
    public void setAudioCallDescVisibility(int visibility) {
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.setAudioCallDescVisibility(visibility);
            }
        });
    }

    @Override
    public void setAudioCallDesc(String desc) {
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.setAudioCallDesc(desc);
            }
            // The text form also goes to the toolbar as the call time; the resource-id overload
            // below updates only the call page.
            if (mConfToolbar != null) {
                mConfToolbar.updateCallTime(desc);
            }
        });
    }

    @Override
    public void setAudioCallDesc(int resId) {
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.setAudioCallDesc(resId);
            }
        });
    }

    @Override
    public void setConfAudioCallToolBarVisibility(int visibility) {
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.setConfAudioCallToolBarVisibility(visibility);
            }
        });
    }

    @Override
    public void setConfHangUpBtnVisibility(int visibility) {
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.setLeaveBtnVisibility(visibility);
            }
        });
    }

    @Override
    public void seConfCtdHintVisibility(int visibility) {
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.seConfCtdHintVisibility(visibility);
            }
        });
    }

    @Override
    public void setConfCtdNumberHint(String hint) {
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.setConfCtdNumberHint(hint);
            }
        });
    }

    @Override
    public void startActivity(Intent intent) {
        // Before every launch the activity manager is given markedWaitingForFinished, which starts
        // as true and is never reassigned in this class; onResume later calls
        // finishAllMarkedActivity.
        HCActivityManager.getInstance().setMarkedWaitingForFinished(markedWaitingForFinished);
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        HCActivityManager.getInstance().setMarkedWaitingForFinished(markedWaitingForFinished);
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        HCActivityManager.getInstance().setMarkedWaitingForFinished(markedWaitingForFinished);
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter sees every result first. The three-argument handler may consume it, and
        // only otherwise does the request-code handler run.
        super.onActivityResult(requestCode, resultCode, data);
        HCLog.i(TAG, " onActivityResult: " + requestCode + " resultCode: " + resultCode);
        if (mInMeetingPresenter != null) {
            mInMeetingPresenter.onActivityResult(requestCode, resultCode, data);
        }
        if (handleActivityResult(requestCode, resultCode, data)) {
            return;
        }

        handleActivityResult(requestCode);
    }

    private boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The contact and screen-capture branches need both returned data and a presenter.
        if (data != null && mInMeetingPresenter != null) {
            // 1. 返回联系人数据
            if (requestCode == 116) {
                mInMeetingPresenter.returnContactsData(data);
                return true;
            }

            // 2. 开始共享屏幕
            if (requestCode == 115) {
                // RESULT_OK starts screen sharing with the returned data; any other result is
                // tracked as a media-projection permission rejection and falls through to the
                // check below.
                if (android.app.Activity.RESULT_OK == resultCode) {
                    mInMeetingPresenter.startShareScreen(data);
                    return true;
                } else {
                    ConfShareUtHelper.addStartShareScreenFailedTrack(
                        DataConfConstant.ConfShareErrorCode.MEDIA_PROJECTION_PERMISSION_REJECTED.getErrorCode());
                }
            }
        }

        // A 115 result that was not consumed above, while this user has been invited to share,
        // rejects the invitation. For example, the user declined capture during an invitation, so
        // doRejectInviteShare is called.
        if (mInMeetingPresenter != null
            && requestCode == 115
            && NativeSDK.getConfStateApi().getSelfIsInvitedShare()) {
            mInMeetingPresenter.doRejectInviteShare();
            return true;
        }
        return false;
    }

    /**
     * With floating-window permission granted, 117 records the data for the floating window and
     * then exits, and 118 re-runs the screen-share permission check. Without that permission, 118
     * during a share invitation rejects the invitation.
     */
    private void handleActivityResult(int requestCode) {
        // 有浮窗权限
        if (mInMeetingPresenter != null && FloatWindowsManager.getInstance().checkPermission(Utils.getApp())) {
            if (requestCode == 117) {
                mInMeetingPresenter.recordDataForShowFloatWindow();
                mInMeetingPresenter.onClickExit();
                return;
            }
            if (requestCode == 118) {
                mInMeetingPresenter.checkPermissionForScreenShare();
                return;
            }
        }

        // 无浮窗权限
        if (mInMeetingPresenter != null
            && !FloatWindowsManager.getInstance().checkPermission(Utils.getApp())
            && requestCode == 118
            && NativeSDK.getConfStateApi().getSelfIsInvitedShare()) {
            mInMeetingPresenter.doRejectInviteShare();
        }
    }

    @Override
    public void showToast(String text, int iconType, int duration) {
        // Toasts are posted to the UI thread.
        runOnUiThread(() -> ToastBuilder.showToast(text, iconType, duration));
    }

    @Override
    public void requestPermission(String permissionType, int requestCode, CLPPermissionGrentListener listener) {
        // The permission request runs on the UI thread with this activity as host.
        runOnUiThread(() -> PermissionUtil.requestPermission(this, permissionType, requestCode, listener));
    }

    @Override
    public int getCurrDisplayRotation() {
        return LayoutUtil.getCurrDispalyRotation(this);
    }

    @Override
    public void setShareBtnEnable(boolean isEnable) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setShareBtnEnable(isEnable);
            }
            if (mAudioCallPage != null) {
                mAudioCallPage.setShareBtnEnable(isEnable);
            }
        });
    }

    @Override
    public void setChatBtnEnable(boolean isEnable) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setChatBtnEnable(isEnable);
            }
        });
    }

    @Override
    public void setShareBtnVisibility(int visibility) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setShareBtnVisibility(visibility);
            }
            if (mAudioCallPage != null) {
                mAudioCallPage.setShareBtnVisibility(visibility);
            }
        });
    }

    @Override
    public void setExitBtnVisibility(int visibility) {
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.setExitBtnVisibility(visibility);
            }
            if (mConfToolbar != null) {
                mConfToolbar.setExitBtnVisibility(visibility);
            }
        });
    }

    @Override
    public void setExitBtnEnable(boolean isEnable) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setExitBtnEnable(isEnable);
            }
        });
    }

    @Override
    public void setParticipantBtnVisibility(int visibility, boolean isVisibleToToolbar) {
        runOnUiThread(() -> {
            // The flag picks exactly one target: the toolbar button when true, the call page
            // button when false.
            if (isVisibleToToolbar) {
                if (mConfToolbar != null) {
                    mConfToolbar.setParticipantBtnVisibility(visibility);
                }
            } else {
                if (mAudioCallPage != null) {
                    mAudioCallPage.setParticipantBtnVisibility(visibility);
                }
            }
        });
    }

    @Override
    public void setParticipantBtnImg(int resId) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setParticipantBtnImg(resId);
            }
            if (mAudioCallPage != null) {
                mAudioCallPage.setParticipantBtnImg(resId);
            }
        });
    }

    @Override
    public void setParticipantBtnText(String text) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setParticipantBtnText(text);
            }
            if (mAudioCallPage != null) {
                mAudioCallPage.setParticipantBtnText(text);
            }
        });
    }

    @Override
    public void setLeaveBtnText(String text) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setLeaveBtnText(text);
            }
        });
    }

    @Override
    public void transCallToConfUI() {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.transInviteToParticipantMenu();
            }
        });
    }

    @Override
    public void setTransVideoBtnVisibility(int visibility) {
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.setTransVideoBtnVisibility(visibility);
            }
        });
    }

    @Override
    public void setInviteBtnVisibility(int visibility) {
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.setInviteBtnVisibility(visibility);
            }
        });
    }

    @Override
    public void initViewPager(final List<GalleryVideoPagerEntity> splitPageStyleList, GalleryVideoMode mode) {
        runOnUiThread(() -> {
            if (mVideoPagerAdapter != null) {
                // During AR assistance the page index is INVISIBLE, so it keeps its space;
                // otherwise it is VISIBLE.
                boolean isArAssisting = ArUtil.isArAssisting();
                mVideoPagerAdapter.getViewPagerStrategy().initViewPager(splitPageStyleList, mode);
                if (pageIndexLayout != null) {
                    pageIndexLayout.setVisibility(isArAssisting ? View.INVISIBLE : View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void updateQosView(List<VideoStatsInfo> videoStatsInfo, List<AudioStatsInfo> audioStatsInfo) {
        runOnUiThread(() -> {
            if (mConfQos != null) {
                mConfQos.updateQosView(videoStatsInfo, audioStatsInfo);
            }
        });
    }

    @Override
    public void updateDataCodecInfo(DataQosInfo info) {
        runOnUiThread(() -> {
            if (mConfQos != null) {
                mConfQos.updateDataCodecInfo(info);
            }
        });
    }

    @Override
    public void setBottomTipsParams(String context, int type) {

        // Type 2 gets the short screen edge minus 168 dp; for example, a 1080 px short edge at
        // density 3 gives 1080 − 504 = 576 px. Every other type uses WRAP_CONTENT.
        int height = type == 2 ? LayoutUtil.getScreenShortEdge(Utils.getResContext())
            - DensityUtil.dp2px(168) : ViewGroup.LayoutParams.WRAP_CONTENT;
        setBottomTipsParams(context, type, height);
    }

    @Override
    public void setBottomTipsParams(String context, int type, int height) {
        runOnUiThread(() -> {
            // When the bottom tips reject the parameters, nothing changes.
            if (mBottomTips == null || !mBottomTips.checkBottomTipsParams(context, type, height)) {
                // 参数校验不通过时无需更新
                return;
            }
            // Empty text plays the hide animation; non-empty text first lays the tips out for the
            // current toolbar state and then plays the show animation.
            if (TextUtils.isEmpty(context)) {
                if (mBottomTips != null) {
                    mBottomTips.hideAnimation(type);
                }
            } else {
                updateBottomTipsLayout(isToolbarShow());
                if (mBottomTips != null) {
                    mBottomTips.showAnimation(type);
                }
            }
        });
    }

    @Override
    public void updateBottomTipsLayout(boolean isShowToolBar) {
        // Lays out every overlay for the given toolbar state. The tips, bottom tips and chat tips
        // are relaid, the top mask and switch-camera tip follow the toolbar, the continuation
        // button is decided from the settings switch, and the bullet screen is relaid for the
        // current orientation.
        runOnUiThread(() -> {
            int orientation = getResources().getConfiguration().orientation;
            tipsLayout.updateTipsLayout(isShowToolBar);
            if (mBottomTips != null) {
                mBottomTips.updateBottomTipsLayout(isShowToolBar);
            }
            if (mBottomChatTips != null) {
                mBottomChatTips.updateBottomTipsLayout(isShowToolBar);
            }

            if (topMask != null) {
                topMask.setVisibility(isShowToolBar ? VISIBLE : GONE);
                setSwitchCameraVisibility(isShowToolBar ? VISIBLE : GONE);

                // Each call subscribes to the settings switch again; its value decides the
                // continuation button through checkHarmonyContinuation, and an error is only
                // logged.
                UsgConfigImpl.getInstance(Utils.getApp()).getHarmonyContinuationSwitch().subscribe(
                    // int类型值为1显示iCoutinue按钮
                    type -> setHarmonyContinuationVisibility(checkHarmonyContinuation(isShowToolBar, type) ? View.VISIBLE : View.GONE),
                    throwable -> {
                        HCLog.e(TAG, " getHarmonyContinuationSwitch error : " + throwable);
                    });
            }

            if (mBulletScreenLayout != null) {
                mBulletScreenLayout.updateBulletScreenLayout(isShowToolBar, orientation);
            }
        });
    }

    /**
     * The button shows only when all six checks pass: toolbar shown, switch value 1, the ROM check
     * true, no AR assistance, main-conference UI mode, and no private call. For example, toolbar
     * shown with value 1 during a private call gives false.
     */
    private boolean checkHarmonyContinuation(boolean isShowToolBar, int type) {
        if (!isShowToolBar) {
            return false;
        }
        // integer类型值为1显示iCoutinue按钮
        if (type != 1) {
            return false;
        }
        // 判断手机是否是鸿蒙系统
        if (!RomUtils.isHarmonyOS()) {
            return false;
        }
        if (ArUtil.isArAssisting()) {
            return false;
        }
        // 是否是主会场
        if (ConfUiStrategyFactory.getCurrentConfUiMode() != ConfUiMode.MODE_MAIN_CONF) {
            return false;
        }

        // 是否不在通话中
        return !PrivateNativeSDK.getPrivateCallApi().isInCall();
    }

    @Override
    public void updateLockImageVisibility(int visibility) {
        // The lock image is updated on both the call page and the toolbar.
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.updateLockImage(visibility);
            }
            if (mConfToolbar != null) {
                mConfToolbar.updateLockImageVisibility(visibility);
            }
        });
    }

    @Override
    public void updateSpeakerBtn(AudioRouteType audioRoute) {
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.updateSpeakerBtn(audioRoute);
            }
            if (mConfToolbar != null) {
                mConfToolbar.updateSpeakerBtn(audioRoute);
            }
        });
    }

    @Override
    public void endCtd() {
        // 此接口用于CTD会议结束时候退出UI
        runOnUiThread(super::finish);
    }

    @Override
    public void goRouteLoginActivity() {
        HCLog.i(TAG, " goRouteLoginActivity ");
        runOnUiThread(() -> {
            // The activity finishes with the route flag set before the login page opens.
            finishForRouterOther(true);
            Router.openUrl("cloudlink://hwmeeting/login?action=loginpage");
            overridePendingTransition(R.anim.hwmconf_enter_anim, R.anim.hwmconf_exit_anim);
        });

    }

    @Override
    public void setShareLockStatus(final boolean allowSharing) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setShareLockStatus(allowSharing);
            }
            if (mAudioCallPage != null) {
                mAudioCallPage.setShareLockStatus(allowSharing);
            }
        });
    }

    @Override
    public void setMicBtnEnable(boolean isEnable) {
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.setMicBtnEnable(isEnable);
            }
        });
    }

    @Override
    public void changeSpeaker() {
        // Runs on the calling thread, with no UI-thread post.
        if (mInMeetingPresenter != null) {
            mInMeetingPresenter.changeSpeaker();
        }
    }

    @Override
    public void updateMicImage(int resId) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.updateMicImage(resId);
            }
            if (mAudioCallPage != null) {
                mAudioCallPage.updateMicImage(resId);
            }
        });
    }

    @Override
    public void hideCTDMenu() {
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.hideCTDMenu();
            }
        });
    }

    @Override
    public void setChairPasswordShowOrHide(boolean cancel) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setChairPwdShow(cancel);
            }
        });
    }

    @Override
    public void setGuestPasswordShowOrHide(boolean cancel) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setGuestPwdShow(cancel);
            }
        });
    }

    @Override
    public void setBottomChatText(String chatTips, String httpTips, boolean isHas, boolean isPlanAlarm,
        boolean isPlanRollCall) {
        runOnUiThread(() -> {
            if (mBottomChatTips != null) {
                mBottomChatTips.setBottomChatText(chatTips, httpTips, isHas, isPlanAlarm, isPlanRollCall);
            }
        });
    }

    @Override
    public void showMoreRedPoint(boolean pIsShow) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.showMoreRedPoint(pIsShow);
            }
        });
    }

    @Override
    public void showPopupLayout(List<PopWindowItem> pList, Animation.AnimationListener pListener, PopupDialogItemCallBack pCallBack) {
        HCLog.i(TAG, "showPopupLayout");
        // The toolbar is toggled before the popup opens. An existing PopupLayout is reused, and
        // only a null one is built with this list; the animation listener and itemList are set on
        // the calling thread.
        if (mConfToolbar != null) {
            mConfToolbar.showOrHideToolbar();
        }
        if (popupLayout == null) {
            popupLayout = new PopupLayout(this, R.style.hwmconf_popupLayout_dialog, pList);
        }
        popupLayout.setShowAnimationListener(pListener);
        this.itemList = pList;
        // The orientation is read before posting and decides the layout: a full-width bottom sheet
        // with header and footer in portrait, a 248 dp panel on the right without them in
        // landscape, and for any other value only a log entry.
        int orientation = getResources().getConfiguration().orientation;
        runOnUiThread(() -> {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                HCLog.i(TAG, "showPopupLayout ORIENTATION_PORTRAIT");
                popupLayout.setPopupDialogItemCallBack(pCallBack)
                    .setDismissListener(() -> {
                        if (mConfToolbar != null) {
                            mConfToolbar.showToolbar();
                        }
                        popupLayout = null;
                    })
                    .setShowMask(false)
                    .setmWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setItemList(pList)
                    .setHasHeadLayout(true)
                    .setHasBottomLayout(true)
                    .show(Gravity.BOTTOM);
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                HCLog.i(TAG, "showPopupLayout ORIENTATION_LANDSCAPE");

                popupLayout.setPopupDialogItemCallBack(pCallBack)
                    .setDismissListener(() -> {
                        if (mConfToolbar != null) {
                            mConfToolbar.showToolbar();
                        }
                        popupLayout = null;
                    })
                    .setItemList(pList)
                    .setmWidth(DensityUtil.dp2px(248))
                    .setmHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setHasHeadLayout(false)
                    .setHasBottomLayout(false)
                    .show(Gravity.RIGHT);
            } else {
                HCLog.i(TAG, "rotation: " + orientation);
            }
        });
    }
    @Override
    public void setMessageNum(int pNum) {
        // The unread count goes to the popup while it exists and to the toolbar.
        if (popupLayout != null) {
            popupLayout.setMessageNum(pNum);
        }
        if (mConfToolbar != null) {
            mConfToolbar.setMessageNum(pNum);
        }
    }

    @Override
    public void setPopupDialogHidden() {
        if (popupLayout != null) {
            // Does nothing when no popup layout exists.
            popupLayout.dismiss();
        }
    }

    @Override
    public void goRouteVirtualBackgroundActivity() {
        runOnUiThread(() -> {
            // The virtual-background page opens after this activity finishes with the route flag
            // set.
            finishForRouterOther(true);
            Router.openUrl("cloudlink://hwmeeting/conf?action=virtualbg");
            overridePendingTransition(R.anim.hwmconf_enter_anim, R.anim.hwmconf_exit_anim);
        });
    }

    @Override
    public void goRouteConfSettingActivity() {
        HCLog.i(TAG, " goRouteConfSettingActivity ");
        runOnUiThread(() -> {
            // The settings page follows the same finish-then-route order as the other goRoute
            // methods.
            finishForRouterOther(true);
            Router.openUrl("cloudlink://hwmeeting/conf?action=confsetting");
            overridePendingTransition(R.anim.hwmconf_enter_anim, R.anim.hwmconf_exit_anim);
        });
    }

    @Override
    public void finish() {
        HCLog.i(TAG, " start finish ");
        // The task is kept when routing elsewhere or when this activity is not the task root;
        // otherwise finishAndRemoveTask removes the whole task. Either way the flag is reset and
        // the presenter gets the current isNormalFinish.
        if (finishAndRouterOther || !isTaskRoot()) {
            super.finish();
        } else {
            finishAndRemoveTask();
            HCLog.i(TAG, "finishAndRemoveTask since isTaskRoot == true");
        }
        finishAndRouterOther = false;
        if (mInMeetingPresenter != null) {
            mInMeetingPresenter.setIsNormalFinish(isNormalFinish);
        }
    }

    @Override
    public void reloadAudioCallPageMenu() {
        if (mAudioCallPage != null) {
            mAudioCallPage.reloadMenu();
        }
    }

    @Override
    public void reloadToolbarMenu() {
        if (mConfToolbar != null) {
            if (mInMeetingPresenter != null) {
                // The presenter's trans-to-conf flag is cleared on the calling thread, while the
                // menu reload is posted to the UI thread.
                mInMeetingPresenter.setIsDoingTransToConf(false);
            }
            runOnUiThread(() -> mConfToolbar.reloadMenu());
        }
    }

    @Override
    public void updateAudienceJoinBtn(boolean isApplying) {
        if (mConfToolbar != null) {
            // Runs on the calling thread, with no null check on the argument path beyond the
            // toolbar.
            mConfToolbar.updateAudienceJoinBtn(isApplying);
        }
    }

    @Override
    public void showTitleDialog(String title, String content, String positiveButton,
        ButtonParams.OnDialogButtonClick positiveButtonListener, String negativeButton,
        ButtonParams.OnDialogButtonClick negativeButtonListener) {
        // Delegates to the base class's titled dialog with both buttons and listeners.
        showBaseTitleDialog(title, content, positiveButton, positiveButtonListener, negativeButton,
            negativeButtonListener);
    }

    @Override
    public void goRouteLanguageChannelActivity() {
        // Unlike the other goRoute methods, this activity does not finish before opening the
        // language channel page.
        runOnUiThread(() -> {
            Router.openUrl("cloudlink://hwmeeting/conf?action=languagechannel");
            overridePendingTransition(R.anim.hwmconf_enter_anim, R.anim.hwmconf_exit_anim);
        });
    }

    @Override
    public void showBubbleTips(final String content, final BubbleUsageType bubbleUsageType) {
        runOnUiThread(() -> {
            // Empty content is ignored; otherwise the toolbar is shown with the 10000 argument
            // before the bubble appears.
            if (mConfToolbar != null && !TextUtils.isEmpty(content)) {
                mConfToolbar.showToolbar(10000);
                mConfToolbar.showBubbleTips(content, bubbleUsageType);
            }
        });
    }

    @Override
    public void hideBubbleTips() {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.hideBubbleTips();
            }
        });
    }

    @Override
    public void setSwitchRoleOverlayViewVisibility(final int visibility) {
        runOnUiThread(() -> {
            if (mOverlayFrame != null) {
                mOverlayFrame.setVisibility(visibility);
                // The overlay's switch-start flag mirrors whether it is visible.
                mOverlayFrame.setIsSwitchStart(visibility == View.VISIBLE);
            }
        });
    }

    @Override
    public void updateChatMenuStatus(boolean isForbidden) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.updateChatMenuStatus(isForbidden);
            }
        });
    }

    @Override
    public void setIsDoingTransToConf(boolean isDoingTransToConf) {
        if (mInMeetingPresenter != null) {
            mInMeetingPresenter.setIsDoingTransToConf(isDoingTransToConf);
        }
    }

    @Override
    public void setAttendeeMenuBadgeText(String text) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                // An empty or null text hides the badge; any other text shows it.
                if (!TextUtils.isEmpty(text)) {
                    mConfToolbar.setAttendeeMenuBadgeVisibility(View.VISIBLE);
                    mConfToolbar.setAttendeeMenuBadgeText(text);
                } else {
                    mConfToolbar.setAttendeeMenuBadgeVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void updateAudienceWatchTips(final boolean isWatching, final boolean isPraised) {
        runOnUiThread(() -> {
            if (tipsLayout != null) {
                tipsLayout.updateAudienceWatchTips(isWatching, isPraised);
            }
        });
    }

    @Override
    public void updateWaitingAudienceSize(final int audienceSize) {
        runOnUiThread(() -> {
            // Audience members see the count in the tips layout; everyone else sees it on the
            // toolbar. If the tips layout is null for an audience member, the count goes to the
            // toolbar instead.
            if (tipsLayout != null && ConfUIConfig.getInstance().isAudience()) {
                tipsLayout.updateAudienceSize(audienceSize);
            } else if (mConfToolbar != null) {
                mConfToolbar.updateWaitingAudienceSize(audienceSize);
            }
        });
    }

    /**
     * The toolbar id is chosen from the conference type in ConfUIConfig; initView and
     * updateConfToolbar both look up the toolbar with it.
     */
    private int getToolbarLayout() {
        if (ConfUIConfig.getInstance().getConfType() == ConfType.WEBINAR) {
            return R.id.webinar_toolbar;
        } else {
            return R.id.conf_toolbar;
        }
    }

    @Override
    public void updateMeetingInfo(MeetingInfo meetingInfo) {
        runOnUiThread(() -> {
            if (mConfToolbar != null && meetingInfo != null) {
                mConfToolbar.updateMeetingInfo(meetingInfo);
            }
        });
    }

    @Override
    public void switchAttendeeWaitingBeforeConfOrWaitingRoomToolbar(boolean isWaitingBeforeConf) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.switchAttendeeWaitingRoomToolbar(isWaitingBeforeConf);
            }
        });
    }

    @Override
    public void maskAnimation(boolean show) {
        runOnUiThread(() -> {
            if (dragCloseMask != null) {
                if (show) {
                    dragCloseMask.showAnimation();
                } else {
                    dragCloseMask.dismissAnimation();
                }
            }
        });
    }

    @Override
    public void setBottomChatShow(boolean isShow) {
        runOnUiThread(() -> {
            if (mBottomChatTips != null) {
                mBottomChatTips.setBottomChatTipsShow(isShow);
            }
        });
    }

    @Override
    public void setBulletScreenLayoutVisibility(int visibility) {
        runOnUiThread(() -> {
            if (mBulletScreenContainer != null) {
                mBulletScreenContainer.setVisibility(visibility);
            }
        });
    }

    @Override
    public void updateResourceInactivePromptStatus(boolean toBeDismiss) {
        runOnUiThread(() -> {
            // The dialog is created on first use. true dismisses it only if showing and false
            // shows it only if hidden, so repeated calls with the same value change nothing.
            if (mSimplePromptDialog == null) {
                mSimplePromptDialog = new SimplePromptDialog(getActivity(), this);
            }
            if (toBeDismiss) {
                if (mSimplePromptDialog.isShowing()) {
                    mSimplePromptDialog.dismissDialog();
                }
            } else {
                if (!mSimplePromptDialog.isShowing()) {
                    mSimplePromptDialog.showDialog();
                }
            }
        });
    }

    @Override
    public void dismissResourceInactivePromptDialog() {
        runOnUiThread(() -> {
            if (mSimplePromptDialog != null && mSimplePromptDialog.isShowing()) {
                mSimplePromptDialog.dismissDialog();
            }
        });
    }

    @Override
    public void updateDialogParamYByHeight(int bottomHeight) {
        if (inMeetingTopDialog != null) {
            // Only the current top dialog is moved; a dialog built later starts with its own
            // default position.
            inMeetingTopDialog.updateDialogParamY(bottomHeight);
        }
    }

    @Override
    public void updateDialogCloseStatus(boolean isClose) {
        // Only records the choice in ConfUIConfig.
        ConfUIConfig.getInstance().setCloseInactiveDialog(isClose);
    }

    @Override
    public void showCheckboxDialog(String title, String content, String checkboxChecked, int gravity, boolean checked,
        ButtonParams.OnDialogButtonClick leftButtonClickLisenter, ButtonParams.OnDialogButtonClick rightButtonClickLisenter) {
        // The checkbox dialog is built by ConfUI's dialog handle on the UI thread with this
        // activity as context.
        runOnUiThread(() ->
            ConfUI.getInstance().getiBaseDailogHandle()
                .showCheckBoxDialog(title, content, checkboxChecked, gravity, checked, leftButtonClickLisenter, rightButtonClickLisenter, this));
    }

    @Override
    public void showRenameDialog(ButtonParams.OnDialogButtonClick onDialogButtonClick, String lastName,
        boolean isAnonymous) {
        // Any earlier edit dialog is dismissed. The rename history comes from the anonymous or
        // normal nickname list, and deleting an entry removes it from the matching list; a
        // non-empty last name is prefilled.
        runOnUiThread(() -> {
            if (mEditDialogBuilder != null) {
                mEditDialogBuilder.dismiss();
                mEditDialogBuilder = null;
            }

            // 重命名输入框的一些设置
            mEditDialogBuilder = InMeetingUtils.buildEditDialog(onDialogButtonClick, this);

            mEditDialogBuilder.setEditHistory(
                isAnonymous
                    ? CheckNickNameUtil.getNickNameListInPreferenceAnonymous()
                    : CheckNickNameUtil.getNickNameListInPreference(),
                nickName -> CheckNickNameUtil.doDeleteNickNameRecord(nickName, isAnonymous));

            if (!TextUtils.isEmpty(lastName)) {
                mEditDialogBuilder.setDefaultValue(lastName);
            }
            mEditDialogBuilder.show();
        });
    }

    /**
     * The mask uses the dp_300 dimension in portrait and the dp_160 dimension in landscape, and it
     * is resized only while the mask view exists.
     */
    private void resetMaskLayout(int orientation) {
        int height = Utils.getApp().getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_300);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            height = Utils.getApp().getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_160);
        }
        if (dragCloseMask != null) {
            ViewGroup.LayoutParams layoutParams = dragCloseMask.getLayoutParams();
            layoutParams.height = height;
            dragCloseMask.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void setVoteBtnVisibility(boolean isShow) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                // true maps to VISIBLE and false to GONE.
                mConfToolbar.setVoteBtnVisibility(isShow ? VISIBLE : GONE);
            }
        });
    }

    @Override
    public void goVotePage(String userId, int voteId, String confId) {
        // Starts the vote page through InMeetingUtils with this activity as context.
        InMeetingUtils.startVoteActivity(userId, voteId, confId, this);
    }

    @Override
    public void setTopBarVisibility(int visibility) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.showConfTopBar(visibility);
            }
        });
    }

    @Override
    public void setToolbarMenuVisibility(int itemId, int visibility) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setToolbarMenuVisibility(itemId, visibility);
            }
        });
    }

    @Override
    public void setFinishAndRouteOthers(boolean finishAndRouterOther) {
        HCLog.i(TAG, "setFinishAndRouteOthers:" + finishAndRouterOther);
        // Lets the presenter set the route flag before a finish it triggers; finish() clears it
        // again after use.
        this.finishAndRouterOther = finishAndRouterOther;
    }
}
