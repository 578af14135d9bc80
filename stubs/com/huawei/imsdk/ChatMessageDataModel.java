/* Stand-in for the IM SDK's record of a message being sent (see HwMClient). */
package com.huawei.imsdk;

import com.huawei.imsdk.msg.chat.GroupChat;

public class ChatMessageDataModel {
    private final GroupChat groupChat;

    public ChatMessageDataModel(GroupChat groupChat) {
        this.groupChat = groupChat;
    }

    public GroupChat getGroupChat() {
        return groupChat;
    }
}
