/*
 * Describes a meeting that clashes with a join: its id, subject, owner name and whether the user
 * owns it. All four fields have getters only and stay null or false until filled.
 */
package com.huawei.hwmsdk.model.result;

/**
 * A meeting that conflicts with the one being joined.
 */
public class ConfConflictInfo {
    private String conflictConfId;

    private String conflictConfSubject;

    private String conflictConfOwnerName;

    private boolean isConflictConfOwner;

    public String getConflictConfId() {
        return conflictConfId;
    }

    public String getConflictConfSubject() {
        return conflictConfSubject;
    }

    public String getConflictConfOwnerName() {
        return conflictConfOwnerName;
    }

    public boolean getIsConflictConfOwner() {
        return isConflictConfOwner;
    }
}
