package com.huawei.hwmconf.presentation.model;

/**
 * What an in-meeting bubble tip is about; a newer tip replaces a shown one of the same kind.
 */
public enum BubbleUsageType {
    LANGUAGE_INTERPRETATION,
    VOTE_ATTENDEE
}
