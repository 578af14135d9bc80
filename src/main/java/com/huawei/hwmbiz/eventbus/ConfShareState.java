package com.huawei.hwmbiz.eventbus;

/**
 * Event posted when the share state of the meeting changed; subscribers read the current state
 * from the share managers.
 */
public class ConfShareState {
}
