package com.huawei.hwrouter.audiorouter;

/**
 * Log output of the audio router, supplied by the application (see {@link HWAudioManager#setLogger}).
 */
public interface IAudioRouterLogger {
    void d(String tag, String msg);

    void i(String tag, String msg);

    void v(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);
}
