package com.huawei.hwmchat.model;

/**
 * How incoming chat messages are announced in the meeting. The ids are the positions of the
 * choices in the settings list, which is how the chosen mode is saved in the preferences.
 */
public enum ChatMessageRemindType {
    BULLET_SCREEN(0),
    CHAT_BUBBLE(1),
    NOT_REMIND(2);

    private final int id;

    ChatMessageRemindType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
