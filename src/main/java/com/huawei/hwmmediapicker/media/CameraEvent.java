/*
 * Holds a list of MediaModel objects as given, without copying; setModels swaps the whole list.
 */
package com.huawei.hwmmediapicker.media;

import java.util.List;

public class CameraEvent {

    private List<MediaModel> models;

    public CameraEvent(List<MediaModel> models) {
        this.models = models;
    }

    public List<MediaModel> getModels() {
        return models;
    }

    public void setModels(List<MediaModel> models) {
        this.models = models;
    }
}
