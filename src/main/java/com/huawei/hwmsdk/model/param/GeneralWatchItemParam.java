package com.huawei.hwmsdk.model.param;

/**
 * One watched attendee video: the attendee's user id and the render window showing it.
 */
public class GeneralWatchItemParam {
    private int userId;

    private int render;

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
}
