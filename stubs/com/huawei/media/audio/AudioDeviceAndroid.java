/* Stand-in for the Java side of the native audio device of the media engine: it holds the
 * application context and which engine (0 RTC, 1 the meeting engine) drives the audio device. */
package com.huawei.media.audio;

import android.content.Context;

public final class AudioDeviceAndroid {
    private static volatile int jniType = -1;

    private static volatile Context context;

    private AudioDeviceAndroid() {
    }

    public static void setJniType(int type) {
        jniType = type;
    }

    public static void setContext(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }
}
