package com.huawei.hwmbiz.eventbus;

/**
 * Kinds of quick feedback the app offers after a failure.
 */
public enum FeedbackType {
    QUICK_FEEDBACK_JOIN_CONF_FAIL
}
