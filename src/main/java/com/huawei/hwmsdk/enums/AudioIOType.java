/*
 * Only AUDIO_IO_TYPE_INPUT exists, so values() has length one.
 */
package com.huawei.hwmsdk.enums;

public enum AudioIOType {
    AUDIO_IO_TYPE_INPUT;
}
