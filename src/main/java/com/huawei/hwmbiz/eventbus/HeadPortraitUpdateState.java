package com.huawei.hwmbiz.eventbus;

/**
 * Event: the avatar of a user was downloaded to a local file.
 */
public class HeadPortraitUpdateState {
    private final String uuid;

    private final String path;

    public HeadPortraitUpdateState(String uuid, String path) {
        this.uuid = uuid;
        this.path = path;
    }

    public String getUuid() {
        return uuid;
    }

    public String getPath() {
        return path;
    }
}
