/*
 * Specializes VideoEntity for the local video. It registers and removes the default video-info
 * notify callback through the native SDK's local-video API, reports itself as local, and accepts
 * every member id for processing.
 */
package com.huawei.hwmconf.presentation.view.component;

import com.huawei.hwmsdk.NativeSDK;

public class LocalVideoEntity extends VideoEntity {

    public LocalVideoEntity (int id, int index) {
        super(id, index);
    }

    public LocalVideoEntity (int id, int index, int viewId) {
        super(id, index, viewId);
    }

    @Override
    protected void addVideoInfoNotifyCallback() {
        NativeSDK.getConfStateApi().addLocalVideoInfoNotifyCallback(getDefaultVideoInfoNotify());
    }

    @Override
    protected void removeVideoInfoNotifyCallback() {
        NativeSDK.getConfStateApi().removeLocalVideoInfoNotifyCallback(getDefaultVideoInfoNotify());
    }

    @Override
    protected boolean isLocalVideo() {
        return true;
    }

    @Override
    protected boolean isNeedProcess(int memberId) {
        // Any member id is accepted, so no member filtering applies to local video.
        return true;
    }
}
