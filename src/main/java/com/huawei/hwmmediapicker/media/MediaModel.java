/*
 * Serializable holder of one media file's path, thumbnail path, orientation value and video flag;
 * each field stays null, 0 or false until its setter runs.
 */
package com.huawei.hwmmediapicker.media;

import java.io.Serializable;

/**
 * A picked or captured media file: its path, thumbnail, orientation and whether it is a video.
 */
public class MediaModel implements Serializable {
    /**
     * A fixed id, so deserialization does not depend on the default id computed from the class
     * shape.
     */
    private static final long serialVersionUID = 1L;

    private String path;

    private String thumbnailPath;

    private int ori;

    private boolean video;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public void setOri(int ori) {
        this.ori = ori;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }
}
