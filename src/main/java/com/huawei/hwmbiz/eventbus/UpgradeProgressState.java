package com.huawei.hwmbiz.eventbus;

/**
 * Sticky event: download progress of an upgrade in percent, -1 on failure.
 */
public class UpgradeProgressState {
    private final int progress;

    public UpgradeProgressState(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
