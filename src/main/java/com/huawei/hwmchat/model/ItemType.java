package com.huawei.hwmchat.model;

/**
 * Kind of a row in the chat list: a date prompt, a message sent by the local user, or a received one.
 */
public enum ItemType {
    PromptDate,
    MsgSendText,
    MsgRecvText
}
