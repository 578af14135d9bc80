/*
 * Provides a base in-meeting activity that gives every InMeetingView callback a default, mostly
 * empty, implementation. The pager-related methods all go through getViewPager() and
 * getVideoPagerAdapter(); both return null here, so those calls do nothing or return 0 or null
 * unless a subclass overrides the two getters. On each resume it takes one pending sticky
 * EnterInMeetingTipsEvent from EventBus and shows its message as a toast or as a top dialog. For
 * the top dialog, a main-looper handler posts a hide event five seconds later. It also owns at
 * most one breakout-list popup, which is closed on every configuration change it receives.
 */
package com.huawei.hwmconf.presentation.view.activity.base;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.huawei.clpermission.CLPPermissionGrentListener;
import com.huawei.hwmcommonui.ui.popup.container.ContainerPopupBuilder;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.popup.dialog.base.DialogParams;
import com.huawei.hwmcommonui.ui.popup.dialog.base.DialogUsageType;
import com.huawei.hwmcommonui.ui.popup.dialog.popuplayout.PopupDialogItemCallBack;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowItemCallBack;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.adapter.VideoPageAdapter;
import com.huawei.hwmconf.presentation.eventbus.EnterInMeetingTipsEvent;
import com.huawei.hwmconf.presentation.eventbus.HideInMeetingTopDialogEvent;
import com.huawei.hwmconf.presentation.model.BubbleUsageType;
import com.huawei.hwmconf.presentation.model.CallInfoModel;
import com.huawei.hwmconf.presentation.model.GalleryVideoMode;
import com.huawei.hwmconf.presentation.model.GalleryVideoPagerEntity;
import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmconf.presentation.view.activity.InMeetingBaseActivity;
import com.huawei.hwmconf.presentation.view.component.ZoomViewPager;
import com.huawei.hwmconf.presentation.view.component.breakout.BreakoutListView;
import com.huawei.hwmconf.presentation.view.fragment.BaseFragment;
import com.huawei.hwmconf.sdk.model.dataconf.entity.DataQosInfo;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.enums.AudioRouteType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.AudioStatsInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.hwmsdk.model.result.VideoStatsInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InMeetingUIDelegateActivity extends InMeetingBaseActivity implements InMeetingView {

    /**
     * Delay in milliseconds (5 × 1000 = 5000) between showing a message top dialog in
     * showTopDialogMsg and posting the task that hides it.
     */
    public static final int SHOW_MSG_DURATION_MILLIS = 5 * 1000;

    /**
     * Bound to the main looper, so hideMsgTopDialogTask runs on the UI thread whichever thread
     * scheduled it. showTopDialogMsg and its dismiss listeners share this handler to cancel the
     * pending hide.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Does not touch a dialog directly. It posts a HideInMeetingTopDialogEvent tagged
     * MEETING_MSG_TOP_DIALOG_TIPS on the default EventBus, so a subscriber decides what gets
     * hidden. It is held in a field so that removeCallbacks can find the exact same Runnable
     * instance that postDelayed queued.
     */
    private Runnable hideMsgTopDialogTask = () -> {
        EventBus.getDefault().post(new HideInMeetingTopDialogEvent(DialogUsageType.MEETING_MSG_TOP_DIALOG_TIPS));
    };

    /**
     * Returns null in this class. Every pager method below null-checks this result and falls back
     * to 0, null or no action.
     */
    public ZoomViewPager getViewPager() {
        return null;
    }

    /**
     * Returns null in this class, so each adapter-forwarding method below is a no-op unless this
     * is overridden.
     */
    public VideoPageAdapter getVideoPagerAdapter() {
        return null;
    }

    @Override
    public int getViewPageCurrentItem() {
        // Calls getViewPager() twice and reports page 0 when there is no pager.
        return getViewPager() != null ? getViewPager().getCurrentItem() : 0;
    }

    @Override
    public void setViewPageCurrentItem(int currentItem) {
        // With no pager the requested index is dropped silently; otherwise the second argument
        // false is passed through to the pager unchanged.
        if (getViewPager() != null) {
            getViewPager().setCurrentItem(currentItem, false);
        }
    }

    @Override
    public int getViewPageItemCount() {
        // Reports 0 pages when there is no adapter, so loops bounded by this count run zero times.
        return getVideoPagerAdapter() != null ? getVideoPagerAdapter().getCount() : 0;
    }

    @Override
    public void onPageSelected(int position) {
        // Wrapped in runOnUiThread so it may be called from any thread. The adapter null check
        // sits inside the Runnable, so it is judged when the code actually runs on the UI thread,
        // not when it is queued.
        runOnUiThread(() -> {
            if (getVideoPagerAdapter() != null) {
                getVideoPagerAdapter().onPageSelected(position);
            }
        });
    }

    @Override
    public BaseFragment getFragmentItem(int position) {
        // The instanceof test covers both a null adapter and an item that is not a BaseFragment;
        // both cases give null. For example, position 2 holding a plain Fragment returns null.
        Fragment fragment = getVideoPagerAdapter() != null ? getVideoPagerAdapter().getItem(position) : null;
        return fragment instanceof BaseFragment ? (BaseFragment) fragment : null;
    }

    @Override
    public BaseFragment getCurrentFragment() {
        // Same fallback as getFragmentItem, applied to the adapter's current fragment rather than
        // one at a given position.
        Fragment fragment = getVideoPagerAdapter() != null ? getVideoPagerAdapter().getCurrFragment() : null;
        return fragment instanceof BaseFragment ? (BaseFragment) fragment : null;
    }

    /**
     * Empty here, unlike refreshViewPager below, which forwards to the adapter.
     */
    @Override
    public void initViewPager(List<GalleryVideoPagerEntity> entities, GalleryVideoMode galleryVideoMode) {

    }

    @Override
    public void refreshViewPager(List<GalleryVideoPagerEntity> entities, GalleryVideoMode galleryVideoMode) {
        // Forwards the entity list and mode to the adapter unchanged, queued on the UI thread,
        // with the adapter looked up at run time.
        runOnUiThread(() -> {
            if (getVideoPagerAdapter() != null) {
                getVideoPagerAdapter().refreshViewPager(entities, galleryVideoMode);
            }
        });
    }

    @Override
    public void switchViewPage(int pageIndex) {

    }

    @Override
    public void clearVideoPage() {

    }

    @Override
    public int getCurrentGalleryVideoPagerNo() {
        // Always 0 in this class, whatever the pager shows.
        return 0;
    }

    @Override
    public void refreshPageIndex(int pageIndex) {

    }

    @Override
    public void setPageIndexVisibility(int visibility) {

    }

    @Override
    public int getCurrDisplayRotation() {
        // Always 0 here, regardless of the device's actual rotation.
        return 0;
    }

    @Override
    public void switchOnlyWebinarAudienceWaitingRoom() {
        // Unlike switchOnlyLargeVideo and refreshViewPager, this calls the adapter directly on the
        // caller's thread, without runOnUiThread.
        if (getVideoPagerAdapter() != null) {
            getVideoPagerAdapter().switchOnlyWebinarAudienceWaitingRoom();
        }
    }

    @Override
    public void switchOnlyAttendeeWaitingRoom() {

    }

    @Override
    public void switchOnlyAttendeeWaitingBeforeConf() {

    }

    @Override
    public void switchAttendeeWaitingBeforeConfOrWaitingRoomToolbar(boolean isNeedChange) {

    }

    @Override
    public void updateWaitingAudienceSize(int audienceSize) {

    }

    @Override
    public void switchOnlyLargeVideo() {
        // Queued on the UI thread; if the adapter is null when the Runnable runs, nothing
        // switches.
        runOnUiThread(() -> {
            if (getVideoPagerAdapter() != null) {
                getVideoPagerAdapter().switchOnlyLargeVideo();
            }
        });
    }

    @Override
    public void updateHandsBtn(boolean isRaiseHand) {

    }

    @Override
    public void changeSpeaker() {

    }

    @Override
    public void updateMicImage(int updateRes) {

    }

    @Override
    public void enableOrientationListener(boolean enable) {

    }

    @Override
    public void updateCameraBtn(boolean isCanUnMuteVideo) {

    }

    @Override
    public void updateMicBtn(boolean isCanUnMuteAudio) {

    }

    @Override
    public void updateLockImageVisibility(int isLocked) {

    }

    @Override
    public void updateSpeakerBtn(AudioRouteType audioRouteType) {

    }

    @Override
    public void updateShareBtn(boolean enable) {

    }

    @Override
    public void setShareLockStatus(boolean isShareLock) {

    }

    @Override
    public void endCtd() {

    }

    /**
     * Empty here: the activity is not finished by this class.
     */
    @Override
    public void justFinish() {

    }

    @Override
    public void finishOrGoHome() {

    }

    @Override
    public void updateQosView(List<VideoStatsInfo> videoStatsInfoList, List<AudioStatsInfo> audioStatsInfoList) {

    }

    @Override
    public void moveTaskToBack() {

    }

    @Override
    public void setParticipantBtnImg(int isMuteAllSilent) {

    }

    @Override
    public void setParticipantBtnText(String participantText) {

    }

    @Override
    public void setTopBarVisibility(int visibility) {

    }

    @Override
    public void setQosImgVisibility(int visibility) {

    }

    @Override
    public void setQosVisibility(int visibility) {

    }

    @Override
    public void setIsDoingTransToConf(boolean isDoingTransToConf) {

    }

    @Override
    public void setFinishAndRouteOthers(boolean finishAndRouteOthers) {

    }

    @Override
    public void setCurrentScreenOrientation() {

    }

    @Override
    public void setConfToolbarEnable(boolean enable) {

    }

    @Override
    public void setConfAudioCallToolBarVisibility(int visibility) {

    }

    @Override
    public void setToolbarVisibility(int visibility, boolean isBroadcastIgnored) {

    }

    @Override
    public void showOrHideToolbar() {

    }

    @Override
    public void reloadSpeakerBtn() {

    }

    @Override
    public void reloadToolbarMenu() {

    }

    @Override
    public void setToolbarMenuVisibility(int menuId, int visibility) {

    }

    @Override
    public void reloadAudioCallPageMenu() {

    }

    @Override
    public void setExitBtnEnable(boolean enable) {

    }

    @Override
    public void setLeaveBtnEnable(boolean enable) {

    }

    @Override
    public void setMicBtnEnable(boolean enable) {

    }

    @Override
    public void setSpeakerBtnEnable(boolean enable) {

    }

    @Override
    public void setCameraBtnEnable(boolean enable) {

    }

    @Override
    public void setCameraBtnImage(int imageResId) {

    }

    @Override
    public void setShareBtnEnable(boolean enable) {

    }

    @Override
    public void setChatBtnEnable(boolean enable) {

    }

    @Override
    public void updateChatMenuStatus(boolean status) {

    }

    @Override
    public void setExitBtnVisibility(int visibility) {

    }

    @Override
    public void setLeaveBtnText(String title) {

    }

    @Override
    public void setTransVideoBtnVisibility(int visibility) {

    }

    @Override
    public void setHarmonyContinuationVisibility(int visibility) {

    }

    @Override
    public void setInviteBtnVisibility(int visibility) {

    }

    @Override
    public void setParticipantBtnVisibility(int participantSize, boolean showNoEnterprise) {

    }

    @Override
    public void setSpeakerBtnVisibility(int visible, int visibility) {

    }

    @Override
    public void setCameraBtnVisibility(int visibility) {

    }

    @Override
    public void setVoteBtnVisibility(boolean visible) {

    }

    @Override
    public void setShareBtnVisibility(int visibility) {

    }

    @Override
    public void setConfHangUpBtnVisibility(int visibility) {

    }

    @Override
    public void setToolbarVisibility(int visibility) {

    }

    @Override
    public void setSwitchRoleOverlayViewVisibility(int visibility) {

    }

    @Override
    public FrameLayout getLocalVideoHideView() {
        // Returns null, so callers of this class get no local video placeholder view.
        return null;
    }

    @Override
    public void removeLocalVideoHideView() {

    }

    @Override
    public void setGuestPasswordShowOrHide(boolean isVisible) {

    }

    @Override
    public void setChairPasswordShowOrHide(boolean isVisible) {

    }

    @Override
    public void setMessageNum(int newMessageNum) {

    }

    @Override
    public void updateMeetingInfo(MeetingInfo meetingInfo) {

    }

    @Override
    public void updateConfInfo(MeetingInfo meetingInfo) {

    }

    @Override
    public void showMoreRedPoint(boolean isShow) {

    }

    @Override
    public void updateCallInfo(CallInfoModel callInfoModel) {

    }

    @Override
    public void transCallToConfUI() {

    }

    @Override
    public void setIncomingPageVisibility(int visibility) {

    }

    @Override
    public void setDetailPageVisibility(int visibility) {

    }

    @Override
    public void setIncomingPage(String callType, String description, boolean chatBtn, boolean answerBtn, boolean hangupBtn) {

    }

    @Override
    public void setAudioCallPageVisibility(int visibility) {

    }

    @Override
    public void setAudioCallTitle(String text) {

    }

    @Override
    public void setAudioCallDesc(String text) {

    }

    @Override
    public void setAudioCallDesc(int id) {

    }

    @Override
    public void setAudioCallDescVisibility(int visibility) {

    }

    @Override
    public void showTitleDialog(String leftButtonText, String content, String rightButtonText, ButtonParams.OnDialogButtonClick leftOnClick, String title, ButtonParams.OnDialogButtonClick rightOnClick) {

    }

    @Override
    public void showAlertDialog(String message, int buttonNameResId, ButtonParams.OnDialogButtonClick onDialogButtonClick) {

    }

    @Override
    public void showAlertDialog(String title, String message, boolean isTouchOutside, int buttonNameResId, ButtonParams.OnDialogButtonClick onDialogButtonClick) {

    }

    @Override
    public void showAlertDialog(String message, boolean isTouchOutside, ButtonParams.OnDialogButtonClick onDialogButtonClick) {

    }

    @Override
    public void showPwdEditDialog(String hintText, String desc, ButtonParams.OnDialogButtonClick leftOnClick, ButtonParams.OnDialogButtonClick rightOnClick) {

    }

    @Override
    public void showPwdEditDialog(String title, String leftButton, ButtonParams.OnDialogButtonClick rightOnClick) {

    }

    @Override
    public void updateAudienceWatchTips(boolean isVisible, boolean isIndependentModeChair) {

    }

    @Override
    public void updateAudienceJoinBtn(boolean enable) {

    }

    @Override
    public void setAudioConfTitle(String title) {

    }

    @Override
    public void setAudioConfDesc(String desc) {

    }

    @Override
    public void setCloudLiveVisibility(int visibility) {

    }

    @Override
    public void setCloudLiveView() {

    }

    @Override
    public void setRecordingView() {

    }

    @Override
    public void setAudioConfPageVisibility(int visibility) {

    }

    @Override
    public void setInterpretingTipVisibility(int visibility) {

    }

    @Override
    public void setInterpretingTip(String interpretingText, int color) {

    }

    @Override
    public void setBottomTipsParams(String text, int color) {

    }

    @Override
    public void setBottomTipsParams(String text, int showTime, int bgColor) {

    }

    @Override
    public void updateDataCodecInfo(DataQosInfo dataQosInfo) {

    }

    @Override
    public void updateBottomTipsLayout(boolean isVisible) {

    }

    @Override
    public void setPopupDialogHidden() {

    }

    @Override
    public void hideCTDMenu() {

    }

    @Override
    public void seConfCtdHintVisibility(int defaultVisibility) {

    }

    @Override
    public void setConfCtdNumberHint(String ctdHint) {

    }

    @Override
    public boolean isToolbarShow() {
        // Fixed false here, whatever is on screen.
        return false;
    }

    @Override
    public boolean isMorePopupWindowShow() {
        // Fixed false here; no more-popup window is tracked in this class.
        return false;
    }

    @Override
    public void setTipsLayoutVisibility(int visibility) {

    }

    @Override
    public void updateSignalImg(int iconResId) {

    }

    @Override
    public void showCheckboxDialog(String title, String getTv, String content, int leftBtn, boolean showFlag,
                                   ButtonParams.OnDialogButtonClick leftOnClick, ButtonParams.OnDialogButtonClick rightOnClick) {

    }

    @Override
    public void showRenameDialog(ButtonParams.OnDialogButtonClick onDialogButtonClick, String hintText, boolean onlySpace) {

    }

    @Override
    public void showEncryptCallInfo(String callNumber) {

    }

    @Override
    public void closePopWindow() {

    }

    @Override
    public void showLeavePopupWindow(List<PopWindowItem> itemList, String subTitle, boolean waitingNumShow, PopupWindowItemCallBack popupWindowItemOnClickListener) {

    }

    @Override
    public void showMorePopupWindow(View anchorView, List<PopWindowItem> dataList,
                                    PopupWindowItemCallBack popupWindowItemCallBack) {

    }

    @Override
    public void showNoStreamDialog(SDKERR sdkerr) {

    }

    @Override
    public void goRouteLanguageChannelActivity() {

    }

    @Override
    public void goVotePage(String url, int height, String meetingId) {

    }

    @Override
    public void setBulletScreenLayoutVisibility(int visibility) {

    }

    @Override
    public void updateResourceInactivePromptStatus(boolean isForeground) {

    }

    @Override
    public void configProximityMonitoring() {

    }

    @Override
    public void unRegisterProximityMonitoring() {

    }

    @Override
    public void setBottomChatShow(boolean isShowBottomChat) {

    }

    @Override
    public void setAttendeeMenuBadgeText(String num) {

    }

    @Override
    public void setBottomChatText(String title, String chatContent, boolean activeSpeakerShow, boolean isPendingNotify,
                                  boolean isShowShareBtn) {

    }

    @Override
    public void dismissResourceInactivePromptDialog() {

    }

    @Override
    public void showBubbleTips(String tips, BubbleUsageType usageType) {

    }

    @Override
    public void hideBubbleTips() {

    }

    @Override
    public void showParticipantInviteBubble() {

    }

    @Override
    public void requestPermission(String permission, int requestCode, CLPPermissionGrentListener permissionListener) {

    }

    @Override
    public void goRouteVirtualBackgroundActivity() {

    }

    @Override
    public void startMultiStreamScanRequest(int permission) {

    }

    @Override
    public void maskAnimation(boolean isChange) {

    }

    @Override
    public void showPopupLayout(List<PopWindowItem> itemList, Animation.AnimationListener animationListener,
                                PopupDialogItemCallBack popupDialogItemCallBack) {

    }

    @Override
    public void goRouteConfMsgActivity() {

    }

    @Override
    public void goRouteConfSettingActivity() {

    }

    @Override
    public void goRouteParticipantActivity() {

    }

    @Override
    public void goRouteLoginActivity() {

    }

    /**
     * Empty in this class, so showTopDialogMsg schedules the hide task but displays nothing unless
     * a subclass overrides this.
     */
    @Override
    public void showInMeetingTopDialog(DialogParams params) {

    }

    /**
     * Empty here; hiding top dialogs reaches subscribers only through the EventBus event posted by
     * hideMsgTopDialogTask.
     */
    @Override
    public void hideInMeetingTopDialog(DialogUsageType usageType) {

    }

    @Override
    protected void onResume() {
        // The superclass resume runs first, then every resume, not only the first one, checks for
        // a pending entry tip.
        super.onResume();
        showEnterInMeetingTips();
    }

    private void showEnterInMeetingTips() {
        // Reads the latest sticky EnterInMeetingTipsEvent held by the default EventBus; the result
        // is null when none is pending.
        EnterInMeetingTipsEvent enterInMeetingTipsEvent = EventBus.getDefault().getStickyEvent(
                EnterInMeetingTipsEvent.class);
        if (enterInMeetingTipsEvent != null) {
            // The sticky event is removed before anything is shown, so a tip is consumed once and
            // not shown again on a later resume. This happens even when tipMsg turns out to be
            // empty.
            EventBus.getDefault().removeStickyEvent(EnterInMeetingTipsEvent.class);
            // A null or empty tipMsg shows nothing, but the event is already gone.
            if (!TextUtils.isEmpty(enterInMeetingTipsEvent.tipMsg)) {
                // type 10000 shows the tip as a toast, anything else as a top dialog
                if (enterInMeetingTipsEvent.type == 10000) {
                    // Short toast centred on screen; no hide task is scheduled for this path.
                    ToastBuilder.showToast(enterInMeetingTipsEvent.tipMsg, Toast.LENGTH_SHORT, Gravity.CENTER);
                } else {
                    // Any type other than 10000 takes this path, with the event's title, which may
                    // be null, passed through.
                    showTopDialogMsg(enterInMeetingTipsEvent.tipMsg, enterInMeetingTipsEvent.title);
                }
            }
        }
    }

    private void showTopDialogMsg(String msgTip, String title) {
        // Cancels any hide still pending from an earlier message. Example: a tip shown at 0 s
        // schedules a hide at 5 s; a second tip at 3 s would otherwise be hidden after only 2 s,
        // but with this removal its own hide fires at 8 s.
        handler.removeCallbacks(hideMsgTopDialogTask);
        DialogParams params;
        // A null title makes the message itself the dialog title with no content. Any non-null
        // title, even an empty string, takes the else branch: title plus the message as content.
        if (title == null) {
            params = new DialogParams.Builder().setTitle(msgTip).setOnDismissListener(dialog -> {
                // On dismissal the pending hide is cancelled, so no stale hide event is posted for
                // a dialog that is already gone.
                handler.removeCallbacks(hideMsgTopDialogTask);
            }).setDialogUsageType(DialogUsageType.MEETING_MSG_TOP_DIALOG_TIPS).build();
        } else {
            params = new DialogParams.Builder().setTitle(title).setContent(msgTip).setOnDismissListener(dialog -> {
                handler.removeCallbacks(hideMsgTopDialogTask);
            }).setDialogUsageType(DialogUsageType.MEETING_MSG_TOP_DIALOG_TIPS).build();
        }
        // Both branches tag the dialog MEETING_MSG_TOP_DIALOG_TIPS, the same usage type the hide
        // event names.
        showInMeetingTopDialog(params);
        // Queues the hide on the main looper 5000 ms from now.
        handler.postDelayed(hideMsgTopDialogTask, SHOW_MSG_DURATION_MILLIS);
    }

    /**
     * The breakout-list dialog currently shown, or null when none has been shown or after
     * dismissBreakoutListDialog cleared it.
     */
    private Dialog breakoutListDialog;

    @Override
    public void showBreakoutListWindow(boolean isShow) {
        HCLog.i("showBreakoutListWindow", "showBreakoutListWindow " + isShow);
        // Dismisses any existing dialog first, so at most one is open. Calling with false
        // therefore just closes the list.
        dismissBreakoutListDialog();
        if (!isShow) {
            return;
        }
        // Orientation is read once, at show time, and given to both the view and the builder.
        // Because onConfigurationChanged closes the dialog, it never re-lays itself out for a new
        // orientation.
        boolean isLandscape = getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        BreakoutListView view = new BreakoutListView(getActivity());
        view.setLandscape(isLandscape);
        // The popup wraps the freshly created BreakoutListView; a new view is built on every show.
        ContainerPopupBuilder builder = new ContainerPopupBuilder(this, view);
        builder.setEnableTouchEvent(false);
        builder.setLandscape(isLandscape);
        // Keeps the dialog returned by show() so later calls and configuration changes can dismiss
        // it.
        breakoutListDialog = builder.show();
        // Also hands the dialog to the base class through addAutoDismissDialogOnDestroy; the field
        // here still points to it until dismissBreakoutListDialog clears it.
        addAutoDismissDialogOnDestroy(breakoutListDialog);
    }

    private void dismissBreakoutListDialog() {
        // Only a dialog that is still showing is dismissed and cleared. If it was closed some
        // other way, the field keeps that reference until the next show overwrites it.
        if (breakoutListDialog != null && breakoutListDialog.isShowing()) {
            breakoutListDialog.dismiss();
            breakoutListDialog = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Runs only when the platform delivers the change to this activity rather than recreating
        // it. The superclass handling runs first, then the breakout list is closed; a new
        // showBreakoutListWindow(true) call is needed to show it laid out for the new orientation.
        super.onConfigurationChanged(newConfig);
        dismissBreakoutListDialog();
    }
}
