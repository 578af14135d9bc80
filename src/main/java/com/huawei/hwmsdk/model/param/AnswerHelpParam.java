package com.huawei.hwmsdk.model.param;

import com.huawei.hwmsdk.enums.AnswerHelpType;

/**
 * 回应主持人互助请求参数实体
 */
public class AnswerHelpParam {
    /**
     * 回应主持人互助请求处理类型
     */
    private AnswerHelpType answerHelpType;
    /**
     * 互助请求方小会议室ID
     */
    private String askerBreakoutId;

    /**
     * 设置回应主持人互助请求处理类型
     *
     * @param answerHelpType 回应主持人互助请求处理类型
     * @return 回应主持人互助请求参数实体
     */
    public AnswerHelpParam setAnswerHelpType(AnswerHelpType answerHelpType) {
        // No check ties the handling type to askerBreakoutId; either may be set alone or left
        // null.
        this.answerHelpType = answerHelpType;
        return this;
    }

    /**
     * 获取回应主持人互助请求处理类型
     *
     * @return 回应主持人互助请求处理类型
     */
    public AnswerHelpType getAnswerHelpType() {
        return answerHelpType;
    }

    /**
     * 设置互助请求方小会议室ID
     *
     * @param askerBreakoutId 互助请求方小会议室ID
     * @return 回应主持人互助请求参数实体
     */
    public AnswerHelpParam setAskerBreakoutId(String askerBreakoutId) {
        this.askerBreakoutId = askerBreakoutId;
        return this;
    }

    /**
     * 获取互助请求方小会议室ID
     *
     * @return 互助请求方小会议室ID
     */
    public String getAskerBreakoutId() {
        // Returns null until setAskerBreakoutId has been called.
        return askerBreakoutId;
    }
}
