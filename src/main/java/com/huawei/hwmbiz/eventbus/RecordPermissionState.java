package com.huawei.hwmbiz.eventbus;

/**
 * Sticky event: whether the company allows recording.
 */
public class RecordPermissionState {
    private final boolean hasRecordPerm;

    public RecordPermissionState(boolean hasRecordPerm) {
        this.hasRecordPerm = hasRecordPerm;
    }

    public boolean isHasRecordPerm() {
        return hasRecordPerm;
    }
}
