/*
 * Reports local recording: the recording state, the client record mode and whether client
 * recording is supported.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ClientRecordMode;
import com.huawei.hwmsdk.enums.LocalRecordState;

/**
 * Local recording state of the meeting.
 */
public class LocalRecordInfo {
    /**
     * Only clientRecMode has a setter here; localRecordState reads null and isSupportClientRecord
     * reads false on a new object.
     */
    private LocalRecordState localRecordState;

    private ClientRecordMode clientRecMode;

    private boolean isSupportClientRecord;

    public LocalRecordState getLocalRecordState() {
        return localRecordState;
    }

    public LocalRecordInfo setClientRecMode(ClientRecordMode clientRecMode) {
        this.clientRecMode = clientRecMode;
        return this;
    }

    public ClientRecordMode getClientRecMode() {
        return clientRecMode;
    }

    public boolean getIsSupportClientRecord() {
        return isSupportClientRecord;
    }
}
