package com.huawei.hwmsdk.model.param;

import com.huawei.hwmsdk.enums.BreakoutType;

/**
 * 创建分组讨论参数实体
 */
public class CreateBreakoutConfParam {
    /**
     * 分组数量
     */
    private int groupNumber;
    /**
     * 分组类型
     */
    private BreakoutType breakoutType;
    /**
     * 小会议室名字前缀
     */
    private String defaultBreakoutName;

    /**
     * 设置分组数量
     *
     * @param groupNumber 分组数量
     * @return 创建分组讨论参数实体
     */
    public CreateBreakoutConfParam setGroupNumber(int groupNumber) {
        // groupNumber is stored as any int, including zero or negative; it reads 0 until set and
        // no count is checked here.
        this.groupNumber = groupNumber;
        return this;
    }

    /**
     * 获取分组数量
     *
     * @return 分组数量
     */
    public int getGroupNumber() {
        return groupNumber;
    }

    /**
     * 设置分组类型
     *
     * @param breakoutType 分组类型
     * @return 创建分组讨论参数实体
     */
    public CreateBreakoutConfParam setBreakoutType(BreakoutType breakoutType) {
        this.breakoutType = breakoutType;
        return this;
    }

    /**
     * 获取分组类型
     *
     * @return 分组类型
     */
    public BreakoutType getBreakoutType() {
        return breakoutType;
    }

    /**
     * 设置小会议室名字前缀
     *
     * @param defaultBreakoutName 小会议室名字前缀
     * @return 创建分组讨论参数实体
     */
    public CreateBreakoutConfParam setDefaultBreakoutName(String defaultBreakoutName) {
        // The prefix is stored as given; this class builds no room names from it, and a null
        // prefix stays null.
        this.defaultBreakoutName = defaultBreakoutName;
        return this;
    }

    /**
     * 获取小会议室名字前缀
     *
     * @return 小会议室名字前缀
     */
    public String getDefaultBreakoutName() {
        return defaultBreakoutName;
    }
}
