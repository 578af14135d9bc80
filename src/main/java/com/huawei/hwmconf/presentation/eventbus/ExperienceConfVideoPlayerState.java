/*
 * Wraps one VideoPlayerView.PlayerState, set only by the constructor and read through the getter,
 * so receivers can react to the experience-conference player's state.
 */
package com.huawei.hwmconf.presentation.eventbus;

import com.huawei.hwmconf.presentation.view.component.experienceconf.VideoPlayerView;

/**
 * 体验会议视频播放状态
 */
public class ExperienceConfVideoPlayerState {
    private VideoPlayerView.PlayerState playerState;

    public ExperienceConfVideoPlayerState(VideoPlayerView.PlayerState playerState) {
        this.playerState = playerState;
    }

    public VideoPlayerView.PlayerState getPlayerState() {
        return playerState;
    }
}
