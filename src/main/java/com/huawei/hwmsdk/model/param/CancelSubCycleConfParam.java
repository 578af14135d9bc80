package com.huawei.hwmsdk.model.param;

/**
 * 取消周期会议的子会议参数实体
 */
public class CancelSubCycleConfParam {
    /**
     * 会议ID
     */
    private String confId;
    /**
     * 子会议ID
     */
    private String subConfID;
    /**
     * 是否结束在线会议
     */
    private boolean endOnlineConf;

    /**
     * 设置会议ID
     *
     * @param confId 会议ID
     * @return 取消周期会议的子会议参数实体
     */
    public CancelSubCycleConfParam setConfId(String confId) {
        // confId and subConfID are not checked against each other; both are stored as given and
        // may be null.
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
     * 设置子会议ID
     *
     * @param subConfID 子会议ID
     * @return 取消周期会议的子会议参数实体
     */
    public CancelSubCycleConfParam setSubConfID(String subConfID) {
        this.subConfID = subConfID;
        return this;
    }

    /**
     * 获取子会议ID
     *
     * @return 子会议ID
     */
    public String getSubConfID() {
        return subConfID;
    }

    /**
     * 设置是否结束在线会议
     *
     * @param endOnlineConf 是否结束在线会议
     * @return 取消周期会议的子会议参数实体
     */
    public CancelSubCycleConfParam setEndOnlineConf(boolean endOnlineConf) {
        // Reads false until set; the boolean default, not a chosen value, applies when this setter
        // is skipped.
        this.endOnlineConf = endOnlineConf;
        return this;
    }

    /**
     * 获取是否结束在线会议
     *
     * @return 是否结束在线会议
     */
    public boolean getEndOnlineConf() {
        return endOnlineConf;
    }
}
