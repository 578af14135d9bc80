package com.huawei.hwmconf.presentation.dependency.share.model;

/**
 * Where the share sheet is opened from; it decides which join details are shared.
 */
public enum ShareTypeEnum {
    /** Sharing a normal meeting from inside it. */
    SHARE_IN_CONF,
    /** Inviting from the invite bubble / address book. */
    SHARE_IN_ADDRESS_INVITE,
    /** Sharing the audience join details of a webinar. */
    SHARE_IN_WEBINAR_AUDIENCE,
    /** Sharing the guest (panelist) join details of a webinar. */
    SHARE_IN_WEBINAR_GUEST
}
