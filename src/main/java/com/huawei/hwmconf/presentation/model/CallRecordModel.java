package com.huawei.hwmconf.presentation.model;

import com.huawei.hwmsdk.model.result.CallRecordInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The records of the calls ended in this session, newest last.
 */
public class CallRecordModel {

    private final List<CallRecordInfo> records = new ArrayList<>();

    public synchronized List<CallRecordInfo> getRecords() {
        return Collections.unmodifiableList(new ArrayList<>(records));
    }
}
