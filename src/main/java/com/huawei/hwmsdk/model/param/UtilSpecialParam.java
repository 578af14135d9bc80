/*
 * Carries an event id and three string arguments, each with a chaining setter and a getter. Every
 * field is null until set.
 */
package com.huawei.hwmsdk.model.param;

/**
 * A usage-tracking event reported through the SDK.
 */
public class UtilSpecialParam {
    private String eventId;

    private String arg1;

    private String arg2;

    /**
     * args is a single string held apart from arg1 and arg2; nothing here splits it or merges it
     * with them.
     */
    private String args;

    public UtilSpecialParam setEventId(String eventId) {
        this.eventId = eventId;
        return this;
    }

    public String getEventId() {
        return eventId;
    }

    public UtilSpecialParam setArg1(String arg1) {
        this.arg1 = arg1;
        return this;
    }

    public String getArg1() {
        return arg1;
    }

    public UtilSpecialParam setArg2(String arg2) {
        this.arg2 = arg2;
        return this;
    }

    public String getArg2() {
        return arg2;
    }

    public UtilSpecialParam setArgs(String args) {
        this.args = args;
        return this;
    }

    public String getArgs() {
        return args;
    }
}
