package com.huawei.hwmconf.presentation.view.component;

import com.huawei.hwmsdk.callback.simple.VideoInfoNotifyCallback;

/**
 * One video window of a layout (id of the attendee, index of the render window, id of its
 * view). It listens to the SDK's video-info notifications while attached and keeps the name and
 * loading state of its video; subclasses say which notifications are theirs.
 */
public abstract class VideoEntity {
    private final int id;

    private final int index;

    private final int viewId;

    private String name;

    private boolean isLoading;

    private final VideoInfoNotifyCallback defaultVideoInfoNotify = new VideoInfoNotifyCallback() {
        @Override
        public void onVideoIsLoadingChanged(int videoSource, boolean loading) {
            if (isNeedProcess(videoSource)) {
                isLoading = loading;
            }
        }

        @Override
        public void onVideoNameChanged(int videoSource, String videoName) {
            if (isNeedProcess(videoSource)) {
                name = videoName;
            }
        }
    };

    protected VideoEntity(int id, int index) {
        this(id, index, 0);
    }

    protected VideoEntity(int id, int index, int viewId) {
        this.id = id;
        this.index = index;
        this.viewId = viewId;
    }

    protected VideoInfoNotifyCallback getDefaultVideoInfoNotify() {
        return defaultVideoInfoNotify;
    }

    public int getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    protected abstract void addVideoInfoNotifyCallback();

    protected abstract void removeVideoInfoNotifyCallback();

    protected abstract boolean isLocalVideo();

    protected abstract boolean isNeedProcess(int memberId);
}
