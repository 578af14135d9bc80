/*
 * Reports a role switch: the target role and the status of the switch.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.SwitchRoleStatusType;

/**
 * Progress of a role switch.
 */
public class SwitchRoleInfo {
    /**
     * destRole has no setter here, so it reads null on a new object; only status can be set.
     */
    private ConfRole destRole;

    private SwitchRoleStatusType status;

    public ConfRole getDestRole() {
        return destRole;
    }

    public SwitchRoleInfo setStatus(SwitchRoleStatusType status) {
        this.status = status;
        return this;
    }

    public SwitchRoleStatusType getStatus() {
        return status;
    }
}
