/*
 * Carries one muted flag, set only by the constructor, which always overwrites the false
 * initializer.
 */
package com.huawei.hwmconf.presentation.eventbus;

public class HowlingMuteState {

    private boolean muted = false;

    public HowlingMuteState(boolean muted) {
        this.muted = muted;
    }

    public boolean isMuted() {
        return muted;
    }
}
