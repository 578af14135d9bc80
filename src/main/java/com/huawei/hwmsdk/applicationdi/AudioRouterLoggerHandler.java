package com.huawei.hwmsdk.applicationdi;

/**
 * Writes the audio router's logs (AudioRouterLogger) to the log "audio_router" in the log folder logPath.
 */
public class AudioRouterLoggerHandler extends BaseLoggerHandler {
    public AudioRouterLoggerHandler(String logPath) {
        super(logPath, "audio_router");
    }
}
