package com.huawei.hwmconf.presentation.model;

import java.io.Serializable;

/**
 * One tile of a gallery page: the attendee's user ID and whether it is this attendee.
 */
public class ConfAttendeeEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private int userId;

    private boolean isSelf;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }
}
