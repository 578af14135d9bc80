/*
 * Carries one flag, fixed at construction, that tells a receiver whether the experience-conference
 * video should keep playing.
 */
package com.huawei.hwmconf.presentation.eventbus;

/**
 * 体验会议视频播放事件
 */
public class ExperienceConfVideoPlayEvent {
    private boolean isContinuePlay;

    /**
     * 构造函数
     * @param isContinuePlay 是否继续播放
     */
    public ExperienceConfVideoPlayEvent(boolean isContinuePlay) {
        this.isContinuePlay = isContinuePlay;
    }

    public boolean isContinuePlay() {
        return isContinuePlay;
    }
}
