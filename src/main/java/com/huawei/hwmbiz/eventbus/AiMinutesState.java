package com.huawei.hwmbiz.eventbus;

/**
 * Sticky event: whether the company allows AI meeting minutes.
 */
public class AiMinutesState {
    private final boolean enableAiConfRecord;

    public AiMinutesState(boolean enableAiConfRecord) {
        this.enableAiConfRecord = enableAiConfRecord;
    }
}
