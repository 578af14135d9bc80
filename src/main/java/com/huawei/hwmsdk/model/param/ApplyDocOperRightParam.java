package com.huawei.hwmsdk.model.param;

import com.huawei.hwmsdk.enums.ApplyDocIdentityType;

/**
 * 申请文档演示权限参数实体
 */
public class ApplyDocOperRightParam {
    /**
     * 加入文档共享的应用场景值
     */
    private int appType;
    /**
     * 会议ID
     */
    private String confId;
    /**
     * 申请演示者身份类型
     */
    private ApplyDocIdentityType requesterIdentity;

    /**
     * 设置加入文档共享的应用场景值
     *
     * @param appType 加入文档共享的应用场景值
     * @return 申请文档演示权限参数实体
     */
    public ApplyDocOperRightParam setAppType(int appType) {
        // appType is a plain int with no range check; it reads 0 until set.
        this.appType = appType;
        return this;
    }

    /**
     * 获取加入文档共享的应用场景值
     *
     * @return 加入文档共享的应用场景值
     */
    public int getAppType() {
        return appType;
    }

    /**
     * 设置会议ID
     *
     * @param confId 会议ID
     * @return 申请文档演示权限参数实体
     */
    public ApplyDocOperRightParam setConfId(String confId) {
        // Stored without trimming or empty check, so an empty conference ID passes through
        // unchanged.
        this.confId = confId;
        return this;
    }

    /**
     * 获取会议ID
     *
     * @return 会议ID
     */
    public String getConfId() {
        return confId;
    }

    /**
     * 设置申请演示者身份类型
     *
     * @param requesterIdentity 申请演示者身份类型
     * @return 申请文档演示权限参数实体
     */
    public ApplyDocOperRightParam setRequesterIdentity(ApplyDocIdentityType requesterIdentity) {
        // Left null if never set; the getter does not substitute a default identity.
        this.requesterIdentity = requesterIdentity;
        return this;
    }

    /**
     * 获取申请演示者身份类型
     *
     * @return 申请演示者身份类型
     */
    public ApplyDocIdentityType getRequesterIdentity() {
        return requesterIdentity;
    }
}
