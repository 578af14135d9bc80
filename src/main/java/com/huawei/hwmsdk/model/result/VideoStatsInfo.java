package com.huawei.hwmsdk.model.result;

/**
 * Video quality statistics of one stream.
 */
public class VideoStatsInfo {
}
