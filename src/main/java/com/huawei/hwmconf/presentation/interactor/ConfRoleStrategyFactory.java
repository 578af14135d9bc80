package com.huawei.hwmconf.presentation.interactor;

/**
 * Hands out the role strategy of the in-meeting screen. The slice has one role strategy, the
 * attendee's, shared by every caller.
 */
public final class ConfRoleStrategyFactory {
    private static final ConfRoleStrategy ATTENDEE_STRATEGY = new AttendeeStrategy();

    private ConfRoleStrategyFactory() {
    }

    public static ConfRoleStrategy getStrategy() {
        return ATTENDEE_STRATEGY;
    }
}
