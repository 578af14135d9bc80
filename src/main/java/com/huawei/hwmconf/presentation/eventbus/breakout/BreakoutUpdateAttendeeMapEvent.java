package com.huawei.hwmconf.presentation.eventbus.breakout;

/**
 * The attendee lists of the breakout rooms changed; the room list reloads them.
 */
public class BreakoutUpdateAttendeeMapEvent {
}
