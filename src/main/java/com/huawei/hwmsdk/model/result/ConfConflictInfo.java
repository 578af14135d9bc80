package com.huawei.hwmsdk.model.result;

/**
 * A meeting that conflicts with the one being joined.
 */
public class ConfConflictInfo {
    private String conflictConfId;

    private String conflictConfSubject;

    private String conflictConfOwnerName;

    private boolean isConflictConfOwner;

    public ConfConflictInfo setConflictConfId(String conflictConfId) {
        this.conflictConfId = conflictConfId;
        return this;
    }

    public String getConflictConfId() {
        return conflictConfId;
    }

    public ConfConflictInfo setConflictConfSubject(String conflictConfSubject) {
        this.conflictConfSubject = conflictConfSubject;
        return this;
    }

    public String getConflictConfSubject() {
        return conflictConfSubject;
    }

    public ConfConflictInfo setConflictConfOwnerName(String conflictConfOwnerName) {
        this.conflictConfOwnerName = conflictConfOwnerName;
        return this;
    }

    public String getConflictConfOwnerName() {
        return conflictConfOwnerName;
    }

    public ConfConflictInfo setIsConflictConfOwner(boolean isConflictConfOwner) {
        this.isConflictConfOwner = isConflictConfOwner;
        return this;
    }

    public boolean getIsConflictConfOwner() {
        return isConflictConfOwner;
    }
}
