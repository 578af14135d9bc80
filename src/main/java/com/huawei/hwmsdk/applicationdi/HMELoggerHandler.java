package com.huawei.hwmsdk.applicationdi;

/**
 * Writes the media engines' HME video logs (HMELogger and its MobileMcu, SmartRoomsMcu and Mmr variants) to the log "hme" in the log folder logPath.
 */
public class HMELoggerHandler extends BaseLoggerHandler {
    public HMELoggerHandler(String logPath) {
        super(logPath, "hme");
    }
}
