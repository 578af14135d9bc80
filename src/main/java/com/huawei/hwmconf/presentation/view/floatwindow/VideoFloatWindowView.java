/*
 * Shows the meeting in a small window while it runs in the background. refreshView picks the
 * content from viewType: the SDK's share view for DATA, else the remote major view or the local
 * view for VIDEO. When nothing can be shown it puts in a text label instead. addListener and
 * removeListener attach and detach two SDK callbacks, and each callback posts its work to the main
 * thread. A change of main video user refreshes the content. With toAudioCall, a meeting that
 * drops out of video swaps this window for the audio window. With toExitScreenShare, a share that
 * stops while DATA is shown switches to VIDEO and requests remote streams again. onRelease only
 * takes the render views out of the container.
 */
package com.huawei.hwmconf.presentation.view.floatwindow;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.constant.Constants;
import com.huawei.hwmconf.presentation.interactor.RemoteViewWatchStrategy;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfShareNotifyCallback;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.common.ShareView;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.GeneralWatchResolutionLevel;
import com.huawei.hwmsdk.enums.SharingStopReason;
import com.huawei.hwmsdk.model.result.MeetingInfo;

/**
 * Small video window shown while the meeting runs in the background: the main remote video, the
 * shared screen, or a waiting-room note, depending on the view type. A tap returns to the meeting.
 */
public class VideoFloatWindowView extends BaseFloatWindowView {
    private static final String TAG = VideoFloatWindowView.class.getSimpleName();

    /**
     * Turn into the audio window when the meeting drops to audio only.
     */
    private final boolean toAudioCall;

    /**
     * Go back to video when the shared screen shown here stops.
     */
    private final boolean toExitScreenShare;

    /**
     * Not final because the share-stopped callback changes DATA to VIDEO.
     */
    private Constants.ViewType viewType;

    private final int mViewWidth;

    private final int mViewHeight;

    private final FrameLayout mContentLayout;

    private final ImageView mInviteOperateImage;

    private final ConfStateNotifyCallback mConfStateCallback = new ConfStateNotifyCallback() {
        @Override
        public void onMainVideoUserIdChanged(int userId) {
            // refreshView touches views, so it is posted to the main thread rather than run on the
            // callback's thread.
            HwmContext.getInstance().runOnMainThread(() -> refreshView());
        }

        @Override
        public void onMeetingInfoChanged(MeetingInfo meetingInfo) {
            // A null info is ignored; any media type other than video, e.g. audio only, triggers
            // the switch.
            if (toAudioCall && meetingInfo != null && meetingInfo.getMediaType() != ConfMediaType.CONF_MEDIA_VIDEO) {
                HwmContext.getInstance().runOnMainThread(() -> switchToAudioWindow());
            }
        }
    };

    private final ConfShareNotifyCallback mConfShareCallback = new ConfShareNotifyCallback() {
        @Override
        public void onSharingStoppedNotify(SharingStopReason reason) {
            // viewType is read before posting, so the change applies only if this window was
            // showing the share when the notice came.
            if (toExitScreenShare && viewType == Constants.ViewType.DATA) {
                HwmContext.getInstance().runOnMainThread(() -> {
                    viewType = Constants.ViewType.VIDEO;
                    refreshView();
                    // After going back to video, RemoteViewWatchStrategy is asked for a watch
                    // request at WATCH_RESOLUTION_FUZZ.
                    startMultiStreamScanRequest();
                });
            }
        }
    };

    public VideoFloatWindowView(Context context, boolean toAudioCall, boolean toExitScreenShare,
        Constants.ViewType viewType) {
        super(context);
        this.toAudioCall = toAudioCall;
        this.toExitScreenShare = toExitScreenShare;
        // A null view type falls back to VIDEO.
        this.viewType = viewType == null ? Constants.ViewType.VIDEO : viewType;
        mViewWidth = context.getResources().getDimensionPixelSize(R.dimen.hwmconf_float_video_width);
        mViewHeight = context.getResources().getDimensionPixelSize(R.dimen.hwmconf_float_video_height);
        setBackgroundColor(Color.BLACK);

        mContentLayout = new FrameLayout(context);
        addView(mContentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mInviteOperateImage = new ImageView(context);
        mInviteOperateImage.setImageResource(R.drawable.hwmconf_float_invite_dot);
        mInviteOperateImage.setVisibility(GONE);
        int dot = LayoutUtil.dip2px(context, 10);
        addView(mInviteOperateImage, new LayoutParams(dot, dot, Gravity.TOP | Gravity.END));
        // refreshView fills mContentLayout, so the container must be added before this call.
        refreshView();
    }

    /**
     * Puts the current content into the window again (the render views move between screens).
     */
    public void refreshView() {
        // Clearing first keeps at most one content view or label in the window.
        mContentLayout.removeAllViews();
        View content = null;
        if (viewType == Constants.ViewType.DATA) {
            ShareView shareView = NativeSDK.getConfShareApi().getShareView();
            content = shareView == null ? null : shareView.getView();
        } else if (viewType == Constants.ViewType.VIDEO) {
            SurfaceView remote = NativeSDK.getRenderApi().getRemoteMajorView();
            // When there is no remote major view the local view is shown instead.
            content = remote != null ? remote : NativeSDK.getRenderApi().getLocalView();
        }
        if (content != null) {
            LayoutUtil.addViewToContain(content, mContentLayout);
            // Once a render view is placed, the fallback label is skipped.
            return;
        }
        TextView label = new TextView(getContext());
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        // WAIT_ROOM gets the waiting-room text; any other type without a view, DATA or VIDEO
        // included, gets the in-meeting text.
        label.setText(viewType == Constants.ViewType.WAIT_ROOM ? R.string.hwmconf_float_waiting_room
            : R.string.hwmconf_float_in_meeting);
        mContentLayout.addView(label, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public boolean isShowDataInFloatWindow() {
        return viewType == Constants.ViewType.DATA;
    }

    public void setInviteOperateImageVisibility(int visibility) {
        mInviteOperateImage.setVisibility(visibility);
    }

    public void startMultiStreamScanRequest() {
        RemoteViewWatchStrategy.startWatchRequest(GeneralWatchResolutionLevel.WATCH_RESOLUTION_FUZZ);
    }

    private void switchToAudioWindow() {
        HCLog.i(TAG, "meeting turned to audio, switch float window");
        // Seconds since the start time in ConfUIConfig, truncated; e.g. 125500 ms gives 125, which
        // the audio window continues from.
        long callTime = (System.currentTimeMillis()
            - ConfUIConfig.getInstance().getStartTime()) / 1000;
        // The video window is removed before the audio window is created, so the two are not shown
        // together.
        FloatWindowsManager.getInstance().removeVideoFloatWindow(Utils.getApp());
        FloatWindowsManager.getInstance().createAudioFloatWindow(Utils.getApp(), callTime);
    }

    @Override
    void onSingleTap() {
        HCLog.i(TAG, "click video float window, return to conf");
        ConfRouter.returnToConf();
    }

    @Override
    public void addListener() {
        // removeListener must take off the same two instances; both are final fields, so the
        // objects match.
        NativeSDK.getConfStateApi().addConfStateNotifyCallback(mConfStateCallback);
        NativeSDK.getConfShareApi().addConfShareNotifyCallback(mConfShareCallback);
    }

    @Override
    public void removeListener() {
        NativeSDK.getConfStateApi().removeConfStateNotifyCallback(mConfStateCallback);
        NativeSDK.getConfShareApi().removeConfShareNotifyCallback(mConfShareCallback);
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
     * Only the container is emptied here; the SDK callbacks are detached separately through
     * removeListener.
     */
    @Override
    public void onRelease() {
        // The render views belong to the SDK; they are only taken out of this window.
        mContentLayout.removeAllViews();
    }
}
