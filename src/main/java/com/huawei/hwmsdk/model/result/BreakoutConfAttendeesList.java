package com.huawei.hwmsdk.model.result;

/**
 * Attendees currently online in the breakout rooms; the notice only says the list changed.
 */
public class BreakoutConfAttendeesList {
}
