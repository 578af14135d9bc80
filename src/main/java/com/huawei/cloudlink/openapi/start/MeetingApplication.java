package com.huawei.cloudlink.openapi.start;

import android.app.Application;

/**
 * The program's Application: sets the foundation, the meeting SDK, its callbacks, the observers,
 * the router and the open API going when the process starts.
 */
public class MeetingApplication extends Application {
    private static MeetingApplication instance;

    public static MeetingApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
