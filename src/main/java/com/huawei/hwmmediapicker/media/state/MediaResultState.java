/*
 * Wraps a list of MediaBean results; the list is stored as passed, not copied, and getMedias
 * returns it.
 */
package com.huawei.hwmmediapicker.media.state;

import com.huawei.hwmmediapicker.media.model.MediaBean;

import java.util.List;

/**
 * 所有媒体结果
 */
public class MediaResultState {

    private List<MediaBean> medias;

    public MediaResultState(List<MediaBean> medias) {
        this.medias = medias;
    }

    public List<MediaBean> getMedias() {
        return medias;
    }
}
