/*
 * Pairs a render window's type with its display mode; both setters return this object, so new
 * VideoRenderDisplayModeInfo().setRenderType(t).setDisplayType(m) fills it in one expression.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.VideoWndDisplayMode;
import com.huawei.hwmsdk.enums.VideoWndType;

/**
 * Display mode of a render window.
 */
public class VideoRenderDisplayModeInfo {
    /**
     * Both fields read null until their setters are called.
     */
    private VideoWndType renderType;

    private VideoWndDisplayMode displayType;

    public VideoRenderDisplayModeInfo setRenderType(VideoWndType renderType) {
        this.renderType = renderType;
        return this;
    }

    public VideoWndType getRenderType() {
        return renderType;
    }

    public VideoRenderDisplayModeInfo setDisplayType(VideoWndDisplayMode displayType) {
        this.displayType = displayType;
        return this;
    }

    public VideoWndDisplayMode getDisplayType() {
        return displayType;
    }
}
