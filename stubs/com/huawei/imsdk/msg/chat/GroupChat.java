/* Stand-in for the IM SDK's outgoing group-chat request (see HwMClient). */
package com.huawei.imsdk.msg.chat;

import com.huawei.imsdk.msg.data.ChatInfo;

public class GroupChat {
    /** Id the client gives the message, kept when it is sent again. */
    public String clientMsgId;

    public ChatInfo chatInfo;
}
