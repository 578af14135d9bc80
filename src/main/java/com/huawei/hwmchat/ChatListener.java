package com.huawei.hwmchat;

import com.huawei.hwmchat.model.ChatItemModel;

import java.util.List;

/**
 * Receives the changes of the meeting chat held by {@link ImChatManager}. Calls arrive on the main thread.
 */
public interface ChatListener {
    /**
     * The message list changed (a message was added).
     *
     * @param list       the whole list, oldest first
     * @param selectChat true when the local user added the message, so the list should jump to it
     */
    void onMsgUpdate(List<ChatItemModel> list, boolean selectChat);

    /**
     * The status of one existing message changed (sent, failed, resending).
     */
    void onMsgUpdate(ChatItemModel chatItemModel);

    /**
     * A message arrived while unread counting is on.
     */
    void onUnreadMessageUpdate(ChatItemModel chatItemModel);

    /**
     * The number of unread messages changed.
     */
    void notifyUnReadCount(int allUnReadCount);

    /**
     * The state of the real-time message channel changed.
     *
     * @param isHide          true when the channel works and the notice should be hidden
     * @param queryRtmMsgText the notice text
     */
    void onQueryRtmMessageState(boolean isHide, String queryRtmMsgText);
}
