package com.huawei.hwmbiz.eventbus;

/**
 * Event: a status code of the upgrade (1000: the downloaded package failed verification).
 */
public class UpgradeStatusState {
    private final int status;

    public UpgradeStatusState(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
