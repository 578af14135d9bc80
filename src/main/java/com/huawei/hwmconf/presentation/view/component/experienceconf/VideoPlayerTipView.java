/*
 * Shows a tip with a play button for the experience-conference video player. The tip is on screen
 * only when both its requested visibility and the toolbar visibility are VISIBLE. The toolbar
 * state comes from sticky ToolbarState events. While attached, the view listens on EventBus: a
 * closed player shows the tip and a playing player hides it, and ConfUIState records each choice
 * so the tip is restored on reattach. A click posts VideoPlayerTipClickState and hides the tip,
 * unless screen sharing is in progress.
 */
package com.huawei.hwmconf.presentation.view.component.experienceconf;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.hwmconf.presentation.ConfUIState;
import com.huawei.hwmconf.presentation.eventbus.ExperienceConfVideoPlayerState;
import com.huawei.hwmconf.presentation.eventbus.ToolbarState;
import com.huawei.hwmconf.presentation.eventbus.VideoPlayerTipClickState;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoPlayerTipView extends LinearLayout {

    static final String TAG = VideoPlayerTipView.class.getSimpleName();
    /**
     * Last requested visibility, kept even while the view is forced to GONE, so it can be applied
     * again later.
     */
    private int viewVisibility = GONE;
    /**
     * Defaults to 0, which is View.VISIBLE, so the tip is treated as if the toolbar were shown
     * until a ToolbarState arrives.
     */
    private int toolBarVisibility;

    public VideoPlayerTipView(Context context) {
        this(context, null);
    }

    public VideoPlayerTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.hwmconf_video_player_tip_layout, this);
        initView();
    }

    private void initView() {
        View view = findViewById(R.id.video_tips_play_btn);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // While sharing, the click is only logged and the tip stays, with no event posted.
                if (NativeSDK.getConfShareApi().getSharingInfo().getIsSharing()) {
                    HCLog.i(TAG, "click video player tip IsSharing");
                } else {
                    EventBus.getDefault().post(new VideoPlayerTipClickState());
                    // Clears the shared flag so the tip is not shown again when the view is
                    // reattached.
                    ConfUIState.getInstance().setShowVideoPlayerTip(false);
                    setVisibility(GONE);
                }
                HCLog.i(TAG, "click video player tip");
            }
        });
    }

    @Override
    public void setVisibility(int visibility) {
        viewVisibility = visibility;
        // Stays hidden while the toolbar is hidden; the requested visibility is applied once it shows again
        if (toolBarVisibility == VISIBLE) {
            super.setVisibility(viewVisibility);
        } else {
            super.setVisibility(GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering delivers the latest sticky ToolbarState at once, so toolBarVisibility is set
        // before the check below.
        EventBus.getDefault().register(this);
        // Restores a tip that was still pending when the view was last detached.
        if (ConfUIState.getInstance().isShowVideoPlayerTip()) {
            setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeExperienceConfVideoPlayerState(ExperienceConfVideoPlayerState state) {
        if (state == null) {
            return;
        }
        VideoPlayerView.PlayerState playerState = state.getPlayerState();
        // Only the close and playing states change the tip; every other player state leaves it as
        // it is.
        if (playerState == VideoPlayerView.PlayerState.STATE_CLOSE) {
            ConfUIState.getInstance().setShowVideoPlayerTip(true);
            setVisibility(VISIBLE);
        } else if (playerState == VideoPlayerView.PlayerState.STATE_PLAYING) {
            ConfUIState.getInstance().setShowVideoPlayerTip(false);
            setVisibility(GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void subscriberToolbarState(ToolbarState state) {
        if (state == null) {
            return;
        }
        // Reapplies the stored request. For example, if the player closed while the toolbar was
        // hidden, viewVisibility is VISIBLE but the view stays GONE, and it appears when this
        // event reports the toolbar shown.
        toolBarVisibility = state.isShow() ? VISIBLE : GONE;
        setVisibility(viewVisibility);
    }
}
