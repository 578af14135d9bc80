/*
 * Pairs a remote video's render value with its window orientation; both setters return this object
 * so they can chain.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.VideoWndOrientation;

/**
 * Render window of a remote video.
 */
public class RemoteVideoRenderInfo {
    /**
     * Plain int stored without checks; reads 0 on a new object.
     */
    private int render;

    private VideoWndOrientation orientation;

    public RemoteVideoRenderInfo setRender(int render) {
        this.render = render;
        return this;
    }

    public int getRender() {
        return render;
    }

    public RemoteVideoRenderInfo setOrientation(VideoWndOrientation orientation) {
        this.orientation = orientation;
        return this;
    }

    public VideoWndOrientation getOrientation() {
        return orientation;
    }
}
