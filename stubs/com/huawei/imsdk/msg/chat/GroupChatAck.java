/* Stand-in for the IM service's acknowledgement of a sent message (see HwMClient). */
package com.huawei.imsdk.msg.chat;

public class GroupChatAck {
    public String clientMsgId;

    /** Server id of the accepted message. */
    public long msgId;

    public long serverSendTime;
}
