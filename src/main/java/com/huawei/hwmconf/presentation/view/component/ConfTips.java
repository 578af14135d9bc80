/*
 * Shows the in-meeting tip strip: audience count or watch/pause tip, recording status and operate
 * controls, camera switch, cloud live, video player, continuation and interpreting tips, each
 * looked up from one inflated layout. Visibility comes from conference state read through
 * NativeSDK.getConfStateApi() at the moment each method runs, not from cached values. The
 * isShowToolbar field is shared state: updateTipsLayout stores it, moves the strip's top margin to
 * a toolbar-dependent gap below the status bar, posts that offset as a sticky event, then
 * reapplies recording, live, audience and background state. While the join status is the waiting
 * room, the recording, live and audience tips are hidden.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.eventbus.ConfTipsPositionChangeEvent;
import com.huawei.hwmconf.presentation.view.component.experienceconf.VideoPlayerTipView;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.AudienceSizeShowMode;
import com.huawei.hwmsdk.enums.CloudLiveStatus;
import com.huawei.hwmsdk.enums.CloudRecordState;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.JoinStatusType;
import com.huawei.hwmsdk.enums.LocalRecordState;

import org.greenrobot.eventbus.EventBus;

/**
 * ConfTips, a composite view including camera switch tip, recording tip, cloud live tip,
 * audience tip and interpreting tip.
 */

public class ConfTips extends LinearLayout {

    private static final String TAG = ConfTips.class.getName();

    /**
     * The audience count tip and the watch/pause tip share this wrapper, image and text, so
     * whichever update method runs last decides what it shows.
     */
    private View audienceWatchOrPauseView;
    private ImageView audienceWatchOrPauseImage;
    private TextView audienceWatchOrPauseText;
    /**
     * The status and operate record components hold references to each other, set in init.
     */
    private RecordStatusComponent recordStatusComponentView;
    private RecordOperateComponent recordOperateComponentView;
    private SwitchCameraComponent switchCameraComponent;
    private CloudLiveComponent cloudLiveComponent;
    private VideoPlayerTipView videoPlayerTipView;
    private HarmonyContinuationComponent harmonyContinuationComponent;

    private View interpretingView;
    private TextView interpretingTipsText;
    private ImageView interpretingTipsImage;
    /**
     * Defaults to true; written by updateShowToolBar and updateTipsLayout, read by
     * setAudienceSizeVisible and the background update.
     */
    boolean isShowToolbar = true;

    public ConfTips(Context context) {
        super(context);
        init(context);
    }

    public ConfTips(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ConfTips(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        // Attaching to this view must come first, because the findViewById calls below search the
        // inflated children.
        LayoutInflater.from(context).inflate(R.layout.hwmconf_top_tips_layout, this, true);
        audienceWatchOrPauseView = findViewById(R.id.audience_watch_or_pause_tips_wrapper);
        audienceWatchOrPauseImage = findViewById(R.id.audience_watch_or_pause_image);
        audienceWatchOrPauseText = findViewById(R.id.audience_watch_or_pause_tips);
        recordStatusComponentView = findViewById(R.id.recording_tips_wrapper);
        recordOperateComponentView = findViewById(R.id.recording_operate_component_wrapper);
        switchCameraComponent = findViewById(R.id.hwmconf_switch_camera);
        videoPlayerTipView = findViewById(R.id.video_player_tips_view);
        harmonyContinuationComponent = findViewById(R.id.hwmconf_harmony_continuation);

        interpretingView = findViewById(R.id.interpreting_tips_wrapper);
        interpretingTipsText = findViewById(R.id.interpreting_tip_text);
        // Limits the interpreting text to half the screen's short edge minus 54 dp; if 54 dp
        // converts to 162 px on a 1080 px short edge, the limit is 540 − 162 = 378 px.
        interpretingTipsText.setMaxWidth(LayoutUtil.getScreenShortEdge(context) / 2 - DensityUtil.dp2px(54.0f));
        interpretingTipsImage = findViewById(R.id.interpreting_tip_image);

        cloudLiveComponent = findViewById(R.id.hwmconf_cloud_live_component);

        // The two record components are linked in both directions before the operate one may be
        // hidden below.
        recordStatusComponentView.setRecordOperateComponent(recordOperateComponentView);
        recordOperateComponentView.setRecordStatusComponent(recordStatusComponentView);
        // When ConfUI reports no status record button, the operate component is hidden once here,
        // and setRecordingView later returns early on the same check.
        if (!ConfUI.hasStatusRecordButton()) {
            recordOperateComponentView.setVisibility(GONE);
        }
    }

    /**
     * Only stores the flag; nothing is laid out again until updateTipsLayout or the background
     * update runs.
     */
    public void updateShowToolBar(Boolean isShowToolbar) {
        this.isShowToolbar = isShowToolbar;
    }

    public void updateTipsLayout(boolean isShowToolbar) {
        this.isShowToolbar = isShowToolbar;
        // With the toolbar shown, the gap is the status bar height plus hwmconf_dp_66, otherwise
        // plus hwmconf_dp_16; with a 72 px status bar and the larger dimension resolving to 198
        // px, the top margin is 270 px.
        int statusHeightPadding = LayoutUtil.getStatusBarHeight(Utils.getApp())
                + getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_66);
        if (!isShowToolbar) {
            statusHeightPadding = LayoutUtil.getStatusBarHeight(Utils.getApp())
                    + getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_16);
        }
        // Posted as sticky so subscribers that register later still receive the latest offset.
        EventBus.getDefault().postSticky(new ConfTipsPositionChangeEvent(statusHeightPadding));
        // Needs layout params that are MarginLayoutParams, so the view must already sit in a
        // parent that supplies them; the start margin is kept while the right and bottom margins
        // are set to zero.
        MarginLayoutParams param = (MarginLayoutParams) getLayoutParams();
        param.setMargins(param.getMarginStart(), statusHeightPadding, 0, 0);
        setLayoutParams(param);

        // Reapplies the waiting-room and recording/live visibility, since the layout change can
        // come with new conference state.
        handleEnterWaitingRoom();

        // The audience tip is only touched for an audience member in show mode; in other cases its
        // current visibility is left alone.
        if (NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_AUDIENCE
                && NativeSDK.getConfStateApi().getAudienceSizeInfo().getAudienceSizeShowMode() == AudienceSizeShowMode.AUDIENCE_SHOW_MODE) {
            setAudienceSizeVisible(isShowToolbar);
        }

        updateConfTipsBackgroundByToolBar();
    }

    /**
     * update background by current toolbar is shown or not
     */
    public void updateConfTipsBackgroundByToolBar() {
        // If any of the three views is missing, none of them is updated.
        if (audienceWatchOrPauseView == null || recordStatusComponentView == null || interpretingView == null) {
            HCLog.i("ConfTips", " updateConfTipsBackgroundByToolBar view is null ");
            return;
        }
        // The selected state follows the toolbar flag; the record component receives the same flag
        // through its own method.
        audienceWatchOrPauseView.setSelected(isShowToolbar);
        recordStatusComponentView.updateRecordBackgroundByToolBar(isShowToolbar);
        interpretingView.setSelected(isShowToolbar);

    }

    /**
     * Returns whatever the status component reports for this touch point, or false when that
     * component is absent.
     */
    public boolean isNeedHideRecordButtonView(float x, float y) {
        if (recordStatusComponentView != null) {
            return recordStatusComponentView.isShowRecordStatusButtonView(x, y);
        }
        return false;
    }

    public void hideRecordButtonView() {
        if (recordOperateComponentView != null) {
            recordOperateComponentView.playAnimation(false);
        }
    }

    /**
     * Recomputes record and live visibility, including the waiting-room hiding, through
     * handleEnterWaitingRoom.
     */
    public void setRecordingView() {
        if (!ConfUI.hasStatusRecordButton()) {
            HCLog.i(TAG, "setRecordingView custom disable StatusRecordButton");
            return;
        }
        if (recordOperateComponentView != null) {
            handleEnterWaitingRoom();
        }
    }

    /**
     * 设置直播界面是否可见
     */
    public void setCloudLiveView() {
        // Only CLOUD_LIVE_RUNNING shows the component; unlike handleEnterWaitingRoom, this does
        // not check the waiting room.
        boolean isConfCloudLiveOpen = (NativeSDK.getConfStateApi().getConfCloudLive() == CloudLiveStatus.CLOUD_LIVE_RUNNING);
        if (cloudLiveComponent != null) {
            cloudLiveComponent.setVisibility(isConfCloudLiveOpen ? VISIBLE : GONE);
        }
    }

    /**
     * 翻转画面布局
     */
    public void setSwitchCameraVisibility(int visibility) {
        if (switchCameraComponent != null) {
            switchCameraComponent.setVisibility(visibility);
        }
    }

    /**
     * 直播布局
     */
    public void setCloudLiveVisibility(int visibility) {
        if (cloudLiveComponent != null) {
            cloudLiveComponent.setVisibility(visibility);
        }
    }

    public void setHarmonyContinuationVisibility(int visibility) {
        if (harmonyContinuationComponent != null) {
            harmonyContinuationComponent.setVisibility(visibility);
        }
    }

    /**
     * 播放会议视频布局
     */
    public void setVideoPlayerTipViewVisibility(int visibility) {
        videoPlayerTipView.setVisibility(visibility);
    }

    /**
     * Called from updateTipsLayout and setRecordingView; the audience tip is only hidden here,
     * never shown.
     */
    private void handleEnterWaitingRoom() {
        boolean isEnterWaitingRoom = isInWaitingRoom();
        HCLog.i("ConfTips", "handleEnterWaitingRoom IsEnterWaitingRoom: " + isEnterWaitingRoom);
        //如果进入等候室，本方的 录制, 直播, 观看人数提示全都隐藏
        if (isEnterWaitingRoom) {
            if (audienceWatchOrPauseView != null) {
                audienceWatchOrPauseView.setVisibility(GONE);
            }
            if (recordStatusComponentView != null) {
                recordStatusComponentView.setVisibility(GONE);
            }
            if (cloudLiveComponent != null) {
                cloudLiveComponent.setVisibility(GONE);
            }
            return;
        }

        ConfRole selfRole = NativeSDK.getConfStateApi().getSelfRole();
        // Both record states default to stopped when the SDK returns no record info, so missing
        // data hides the tip.
        CloudRecordState cloudRecordState = CloudRecordState.CLOUD_RECORD_STOPPED;
        if (NativeSDK.getConfStateApi().getConfCloudRecord() != null) {
            cloudRecordState = NativeSDK.getConfStateApi().getConfCloudRecord().getCloudRecordState();
        }
        LocalRecordState localRecordState = LocalRecordState.LOCAL_RECORD_STOPPED;
        if (NativeSDK.getConfStateApi().getConfLocalRecord() != null) {
            localRecordState = NativeSDK.getConfStateApi().getConfLocalRecord().getLocalRecordState();
        }
        HCLog.i("ConfTips", "handleEnterWaitingRoom cloudRecordState: " + cloudRecordState + ", localRecordState : " + localRecordState);
        if (recordStatusComponentView != null) {
            // isCloudRecordState is true when either the cloud or the local recording is running,
            // and isRecordingState is true when either is suspended.
            boolean isCloudRecordState = (cloudRecordState == CloudRecordState.CLOUD_RECORD_RUNNING
                    || localRecordState == LocalRecordState.LOCAL_RECORD_RUNNING);
            //主持人和联席主持人在录制暂停时也显示录制提示
            boolean isRecordingState = (cloudRecordState == CloudRecordState.CLOUD_RECORD_SUSPEND
                    || localRecordState == LocalRecordState.LOCAL_RECORD_SUSPEND);
            // For example, with cloud suspended and local stopped, a host or cohost sees the tip
            // while an attendee does not.
            boolean isShowRecording = selfRole == ConfRole.ROLE_HOST || selfRole == ConfRole.ROLE_COHOST
                    ? isCloudRecordState || isRecordingState
                    : isCloudRecordState;

            recordStatusComponentView.setVisibility(isShowRecording ? VISIBLE : GONE);
        }

        if (cloudLiveComponent != null) {
            boolean isCloudLiveState = NativeSDK.getConfStateApi().getConfCloudLive() == CloudLiveStatus.CLOUD_LIVE_RUNNING;
            cloudLiveComponent.setVisibility(isCloudLiveState ? VISIBLE : GONE);
        }
    }

    private boolean isInWaitingRoom() {
        // A null join status counts as not being in the waiting room.
        JoinStatusType joinStatusType = NativeSDK.getConfStateApi().getJoinStatus();
        boolean isEnterWaitingRoom = false;
        if (joinStatusType != null) {
            HCLog.i("ConfTips", "joinStatusType is " + joinStatusType.getDescription());
            isEnterWaitingRoom = joinStatusType == JoinStatusType.JOIN_STATUS_WAITINGROOM;
        }
        return isEnterWaitingRoom;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reuses the stored toolbar flag, so the margin is recomputed against the status bar
        // height for the new configuration.
        updateTipsLayout(isShowToolbar);
    }

    public void setAudienceSizeVisible(boolean isShowToolbar) {
        if (audienceWatchOrPauseView != null) {
            // Shows only when the argument and the stored flag are both true and the user is not
            // in the waiting room; with the stored flag false, the tip stays gone even for an
            // audience member in show mode.
            audienceWatchOrPauseView.setVisibility(isShowToolbar && this.isShowToolbar && !isInWaitingRoom() ? VISIBLE : GONE);
        }
    }

    public void updateAudienceSize(int audienceSize) {
        // Visibility is decided before the text is set, so a non-audience role hides the tip but
        // still gets the count written below.
        setAudienceSizeVisible(NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_AUDIENCE
                && NativeSDK.getConfStateApi().getAudienceSizeInfo().getAudienceSizeShowMode() == AudienceSizeShowMode.AUDIENCE_SHOW_MODE);
        if (audienceWatchOrPauseImage == null || audienceWatchOrPauseText == null) {
            return;
        }
        audienceWatchOrPauseImage.setImageResource(R.drawable.hwmconf_webinar_view);
        // The attendee string resource is formatted with audienceSize as its argument.
        audienceWatchOrPauseText.setText(String.format(Utils.getResContext()
                .getString(com.huawei.cloudlink.permission.R.string.hwmconf_weninar_attendees), audienceSize));
    }

    public void updateAudienceWatchTips(boolean visible, boolean isPause) {
        if (audienceWatchOrPauseView != null) {
            boolean isInWaitingRoom = isInWaitingRoom();
            // Unlike setAudienceSizeVisible, the toolbar flag is not consulted here.
            audienceWatchOrPauseView.setVisibility((visible && !isInWaitingRoom) ? VISIBLE : GONE);
        }

        // When hidden, the image and text keep their previous content.
        if (!visible) {
            return;
        }
        if (audienceWatchOrPauseImage == null || audienceWatchOrPauseText == null) {
            return;
        }
        audienceWatchOrPauseImage.setImageResource(
                isPause ? R.drawable.hwmconf_webinar_pause : R.drawable.hwmconf_webinar_view);
        audienceWatchOrPauseText.setText(isPause
                ? com.huawei.cloudlink.permission.R.string.hwmconf_weninar_attendee_view_disable
                : com.huawei.cloudlink.permission.R.string.hwmconf_weninar_attendee_view_enabled);
    }

    public void setInterpretingViewVisibility(int visibility) {
        interpretingView.setVisibility(visibility);
    }

    public void setInterpretingTipsImage(int resId) {
        interpretingTipsImage.setImageResource(resId);
    }

    public void setInterpretingTipsText(String text) {
        interpretingTipsText.setText(text);
    }
}
