/*
 * Holds the subject of an incoming meeting invitation; the setter stores it and returns this
 * object for chaining.
 */
package com.huawei.hwmsdk.model.result;

/**
 * An incoming meeting invitation.
 */
public class ConfIncomingInfo {
    private String subject;

    public ConfIncomingInfo setSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public String getSubject() {
        return subject;
    }
}
