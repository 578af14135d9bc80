package com.huawei.hwmbiz.eventbus;

/**
 * Sticky event: external contacts may be loaded (the account can make calls).
 */
public class ExternalContactLoadState {
    private final boolean canLoad;

    public ExternalContactLoadState(boolean canLoad) {
        this.canLoad = canLoad;
    }
}
