/*
 * INVALID comes first at ordinal 0, then NO at 1 and YES at 2.
 */
package com.huawei.hwmsdk.enums;

public enum IncludeOriginalVoiceType {
    INCLUDE_ORIGINAL_VOICE_INVALID,
    INCLUDE_ORIGINAL_VOICE_NO,
    INCLUDE_ORIGINAL_VOICE_YES;
}
