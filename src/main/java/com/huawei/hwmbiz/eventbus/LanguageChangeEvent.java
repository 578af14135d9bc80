package com.huawei.hwmbiz.eventbus;

/**
 * Event posted when the app language changed; subscribers reload their texts.
 */
public class LanguageChangeEvent {
}
