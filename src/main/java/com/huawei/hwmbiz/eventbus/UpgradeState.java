/*
 * Immutable pair of an upgrade check's result model and a loading flag, both fixed at
 * construction. Only the model has a getter.
 */
package com.huawei.hwmbiz.eventbus;

import com.huawei.hwmbiz.login.model.UpgradeInfoModel;

/**
 * Sticky event: result of an upgrade check.
 */
public class UpgradeState {
    private final UpgradeInfoModel upgradeInfoModel;

    private final boolean isShowLoading;

    /**
     * A null model is stored and returned as null.
     */
    public UpgradeState(UpgradeInfoModel upgradeInfoModel, boolean isShowLoading) {
        this.upgradeInfoModel = upgradeInfoModel;
        this.isShowLoading = isShowLoading;
    }

    public UpgradeInfoModel getUpgradeInfoModel() {
        return upgradeInfoModel;
    }
}
