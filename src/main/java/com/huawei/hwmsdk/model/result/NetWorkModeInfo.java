/*
 * Wraps a single NetworkAccessType value; the setter returns this, and the getter returns null
 * until the setter has run.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.NetworkAccessType;

public class NetWorkModeInfo {
    private NetworkAccessType accessType;

    public NetWorkModeInfo setAccessType(NetworkAccessType accessType) {
        this.accessType = accessType;
        return this;
    }

    public NetworkAccessType getAccessType() {
        return accessType;
    }
}
