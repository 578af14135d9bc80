package com.huawei.hwmsdk.model.result;

/**
 * Audio quality statistics of one stream.
 */
public class AudioStatsInfo {
}
