package com.huawei.hwmconf.presentation.interactor;

import com.huawei.hwmconf.presentation.ConfUIConfig;

/**
 * Hands out the role strategy of the in-meeting screen: the webinar audience's while the own
 * role is audience, else the attendee's.
 */
public final class ConfRoleStrategyFactory {
    private static final ConfRoleStrategy ATTENDEE_STRATEGY = new AttendeeStrategy();

    private static final ConfRoleStrategy AUDIENCE_STRATEGY = new AudienceStrategy();

    private ConfRoleStrategyFactory() {
    }

    public static ConfRoleStrategy getStrategy() {
        return ConfUIConfig.getInstance().isAudience() ? AUDIENCE_STRATEGY : ATTENDEE_STRATEGY;
    }
}
