package com.huawei.cloudlink.tup.model;

import org.json.JSONObject;

/**
 * A notification of the engine: its code and its JSON parameters.
 */
public class TupResult {

    private final int notify;

    private final JSONObject param;

    public TupResult(int notify, JSONObject param) {
        this.notify = notify;
        this.param = param == null ? new JSONObject() : param;
    }

    public int getNotify() {
        return notify;
    }

    public JSONObject getParam() {
        return param;
    }
}
