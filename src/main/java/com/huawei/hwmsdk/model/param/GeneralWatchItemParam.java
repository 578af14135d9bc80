package com.huawei.hwmsdk.model.param;

import com.huawei.hwmsdk.enums.GeneralWatchResolutionLevel;

/**
 * One watched attendee video: the attendee's user id, the render window showing it and the
 * resolution level to watch it at (null leaves it to the SDK).
 */
public class GeneralWatchItemParam {
    private int userId;

    private int render;

    private GeneralWatchResolutionLevel resolutionLevel;

    public GeneralWatchItemParam setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public int getUserId() {
        return userId;
    }

    public GeneralWatchItemParam setRender(int render) {
        this.render = render;
        return this;
    }

    public int getRender() {
        return render;
    }

    public GeneralWatchItemParam setResolutionLevel(GeneralWatchResolutionLevel resolutionLevel) {
        this.resolutionLevel = resolutionLevel;
        return this;
    }

    public GeneralWatchResolutionLevel getResolutionLevel() {
        return resolutionLevel;
    }
}
