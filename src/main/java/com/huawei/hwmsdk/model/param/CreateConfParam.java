package com.huawei.hwmsdk.model.param;

import com.huawei.hwmsdk.model.result.ConfDeviceConfig;

/**
 * 创建会议参数实体
 */
public class CreateConfParam {
    /**
     * 应用信息
     */
    private String applicationsAttribute;
    /**
     * 会议关联参数
     */
    private ConfCommonParam confCommonParam;
    /**
     * 会议时长
     */
    private int confLen;
    /**
     * 设备配置
     */
    private ConfDeviceConfig device;

    /**
     * 设置应用信息
     *
     * @param applicationsAttribute 应用信息
     * @return 创建会议参数实体
     */
    public CreateConfParam setApplicationsAttribute(String applicationsAttribute) {
        this.applicationsAttribute = applicationsAttribute;
        return this;
    }

    /**
     * 获取应用信息
     *
     * @return 应用信息
     */
    public String getApplicationsAttribute() {
        return applicationsAttribute;
    }

    /**
     * 设置会议时长
     *
     * @param confLen 会议时长
     * @return 创建会议参数实体
     */
    public CreateConfParam setConfLen(int confLen) {
        // confLen has no bounds check and reads 0 until set.
        this.confLen = confLen;
        return this;
    }

    /**
     * 获取会议时长
     *
     * @return 会议时长
     */
    public int getConfLen() {
        return confLen;
    }

    /**
     * 设置会议关联参数
     *
     * @param confCommonParam 会议关联参数
     * @return 创建会议参数实体
     */
    public CreateConfParam setConfCommonParam(ConfCommonParam confCommonParam) {
        // Only the reference is kept; the same ConfCommonParam may also be set on a BookConfParam,
        // and changes to it show up in both.
        this.confCommonParam = confCommonParam;
        return this;
    }

    /**
     * 获取会议关联参数
     *
     * @return 会议关联参数
     */
    public ConfCommonParam getConfCommonParam() {
        return confCommonParam;
    }

    /**
     * 设置设备配置
     *
     * @param device 设备配置
     * @return 创建会议参数实体
     */
    public CreateConfParam setDevice(ConfDeviceConfig device) {
        // device stays null until set; the getter returns the same ConfDeviceConfig instance that
        // was passed in.
        this.device = device;
        return this;
    }

    /**
     * 获取设备配置
     *
     * @return 设备配置
     */
    public ConfDeviceConfig getDevice() {
        return device;
    }
}
