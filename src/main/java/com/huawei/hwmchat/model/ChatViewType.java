package com.huawei.hwmchat.model;

/**
 * View family of a chat row; send and receive text rows share the text holder.
 */
public enum ChatViewType {
    DatePrompt,
    TextMsg
}
