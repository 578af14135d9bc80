/*
 * Holds a video window's render value, size type and display mode, set through chainable setters.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.VideoWndDisplayMode;

/**
 * Basic settings of a video window.
 */
public class VideoWndBasicInfo {
    /**
     * render and wndSizeType are raw ints stored without range checks; both read 0 on a new
     * object.
     */
    private int render;

    private int wndSizeType;

    private VideoWndDisplayMode displayType;

    public VideoWndBasicInfo setRender(int render) {
        this.render = render;
        return this;
    }

    public int getRender() {
        return render;
    }

    public VideoWndBasicInfo setWndSizeType(int wndSizeType) {
        this.wndSizeType = wndSizeType;
        return this;
    }

    public VideoWndBasicInfo setDisplayType(VideoWndDisplayMode displayType) {
        this.displayType = displayType;
        return this;
    }

    public VideoWndDisplayMode getDisplayType() {
        return displayType;
    }
}
