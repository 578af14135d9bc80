/*
 * Mutable bean for one chat row, filled through setters that check nothing. It overrides neither
 * equals nor hashCode, so ChatAdapter finds a row by reference first and then by its ids. The row
 * kind in itemType also picks the adapter's view type through its ordinal.
 */
package com.huawei.hwmchat.model;

import java.sql.Timestamp;

/**
 * One row of the meeting chat list: a text message (sent or received) or a date prompt.
 * Status codes: "0105" sending, "0101" send failed, "0102" sent by the local user, "0201" received.
 */
public class ChatItemModel {
    /**
     * A CharSequence rather than a String, so styled text with spans can be kept.
     */
    private CharSequence content;

    /**
     * Must be set before the row is shown, because the adapter reads its ordinal as the view type.
     */
    private ItemType itemType;

    /**
     * Holds one of the status codes in the class comment. A status update replaces the whole item
     * in the adapter rather than changing only this field.
     */
    private String status;

    /**
     * Used to match a status update only when that update carries no client message id.
     */
    private String messageId;

    /**
     * When set on an update, this id alone decides which row the update replaces. If two rows
     * share it, only the first one changes.
     */
    private String clientMessageId;

    private String name;

    private String msgSenderAccount;

    private boolean privateChat;

    /**
     * Kept beside the privateChat flag, and nothing in this class ties the two together.
     */
    private PrivateChatTarget privateChatTarget;

    private boolean chairman;

    private boolean coHost;

    private boolean guest;

    private boolean external;

    private String prompt;

    /**
     * java.sql.Timestamp, which extends java.util.Date with nanoseconds.
     */
    private Timestamp timeStamp;

    private Timestamp sendTimeStamp;

    public CharSequence getContent() {
        return content;
    }

    public void setContent(CharSequence content) {
        this.content = content;
    }

    public ItemType getItemType() {
        return itemType;
    }

    public void setItemType(ItemType itemType) {
        this.itemType = itemType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getClientMessageId() {
        return clientMessageId;
    }

    public void setClientMessageId(String clientMessageId) {
        this.clientMessageId = clientMessageId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMsgSenderAccount() {
        return msgSenderAccount;
    }

    public void setMsgSenderAccount(String msgSenderAccount) {
        this.msgSenderAccount = msgSenderAccount;
    }

    public boolean isPrivateChat() {
        return privateChat;
    }

    public void setPrivateChat(boolean privateChat) {
        this.privateChat = privateChat;
    }

    public PrivateChatTarget getPrivateChatTarget() {
        return privateChatTarget;
    }

    public void setPrivateChatTarget(PrivateChatTarget privateChatTarget) {
        this.privateChatTarget = privateChatTarget;
    }

    public boolean isChairman() {
        return chairman;
    }

    public void setChairman(boolean chairman) {
        this.chairman = chairman;
    }

    public boolean isCoHost() {
        return coHost;
    }

    public void setCoHost(boolean coHost) {
        this.coHost = coHost;
    }

    public boolean isGuest() {
        return guest;
    }

    public void setGuest(boolean guest) {
        this.guest = guest;
    }

    public boolean isExternal() {
        return external;
    }

    public void setExternal(boolean external) {
        this.external = external;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public Timestamp getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Timestamp timeStamp) {
        this.timeStamp = timeStamp;
    }

    public Timestamp getSendTimeStamp() {
        return sendTimeStamp;
    }

    public void setSendTimeStamp(Timestamp sendTimeStamp) {
        this.sendTimeStamp = sendTimeStamp;
    }
}
