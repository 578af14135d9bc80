/*
 * Pairs each permission with a number and a readable text; the numbers run 0 to 3 in declaration
 * order, so each equals the ordinal.
 */
package com.huawei.hwmsdk.enums;

/**
 * Chat permission of the attendees of a meeting.
 */
public enum ChatPermission {
    CHAT_PERMISSION_FREE_TALK(0, "free talk"),
    CHAT_PERMISSION_PUBLIC_ONLY(1, "public chat only"),
    CHAT_PERMISSION_PRIVATE_ONLY(2, "private chat with the host only"),
    CHAT_PERMISSION_FORBIDDEN_ALL(3, "chat forbidden");

    private final int value;

    private final String description;

    ChatPermission(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * The number of the constant, for example 2 for CHAT_PERMISSION_PRIVATE_ONLY.
     */
    public int getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }
}
