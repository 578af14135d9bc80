package com.huawei.hwmbiz.eventbus;

/**
 * Sticky event posted after a new USG configuration has been applied.
 */
public class ConfigChangeState {
}
