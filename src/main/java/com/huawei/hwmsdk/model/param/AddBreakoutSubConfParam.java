package com.huawei.hwmsdk.model.param;

/**
 * 新增小会议室参数实体
 */
public class AddBreakoutSubConfParam {
    /**
     * 小会议室名称
     */
    private String breakoutName;

    /**
     * 设置小会议室名称
     *
     * @param breakoutName 小会议室名称
     * @return 新增小会议室参数实体
     */
    public AddBreakoutSubConfParam setBreakoutName(String breakoutName) {
        // Stored as given with no length or null check; a null name stays null until set again.
        this.breakoutName = breakoutName;
        return this;
    }

    /**
     * 获取小会议室名称
     *
     * @return 小会议室名称
     */
    public String getBreakoutName() {
        return breakoutName;
    }
}
