/*
 * Gives IHwmVideoInfoNotifyCallback an empty body for every method. Each method receives the
 * videoSource the report is for as the first element of the native JSON array.
 */
package com.huawei.hwmsdk.callback.simple;

import com.huawei.hwmsdk.enums.StreamType;
import com.huawei.hwmsdk.jni.callback.IHwmVideoInfoNotifyCallback;

/**
 * IHwmVideoInfoNotifyCallback with every method empty, so a listener overrides only what it needs.
 */
public class VideoInfoNotifyCallback implements IHwmVideoInfoNotifyCallback {
    @Override
    public void onVideoIsLoadingChanged(int videoSource, boolean isLoading) {
    }

    /**
     * name arrives as plain text, or null.
     */
    @Override
    public void onVideoNameChanged(int videoSource, String name) {
    }

    @Override
    public void onVideoNetQualityChanged(int videoSource, int quality) {
    }

    @Override
    public void onVideoStreamTypeChanged(int videoSource, StreamType streamType) {
    }
}
