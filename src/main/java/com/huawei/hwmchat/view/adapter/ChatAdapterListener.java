package com.huawei.hwmchat.view.adapter;

import android.view.View;

import com.huawei.hwmchat.model.ChatItemModel;

/**
 * Taps on the parts of a chat row.
 */
public interface ChatAdapterListener {
    /**
     * Long press (or tap) on a message bubble.
     */
    void onLongClick(View view, ChatItemModel chatMessage);

    /**
     * Tap on the "send failed" mark.
     */
    void onFailTipClick(View view, ChatItemModel chatMessage);

    /**
     * Tap on the sender's name.
     */
    void onNameClick(View view, ChatItemModel chatItemModel);
}
