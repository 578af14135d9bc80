/* Stand-in for the IM SDK's chat message record (see HwMClient): what the IM service stores and
 * delivers for one text message or notice. */
package com.huawei.imsdk.msg.data;

public class ChatInfo {
    /** A chat text. */
    public static final int TYPE_TEXT = 0;

    /** A notice of a vote's stage: the content is "BEGIN", "PUBLICIZE" (results shared) or "END". */
    public static final int TYPE_VOTE_NOTICE = 1;

    /** A host's message to all breakout rooms. */
    public static final int TYPE_BREAKOUT_BROADCAST = 2;

    /** What the message is: one of the TYPE_ values. */
    public int msgType;

    /** Server id, given when the service accepts the message; 0 before that. */
    public long msgId;

    /** Meeting IM group the message was sent in. */
    public long groupId;

    /** Text in the IM wire form (see HwMCommonUtils). */
    public String content;

    /** 1 for a private message, 0 for one to the whole group. */
    public int isPrivateChat;

    public String userAccount;

    public String senderName;

    public String senderNativeName;

    public long clientSendTime;

    public long serverSendTime;

    /** Sender's device: 0 desktop, 1 mobile, 2 other, 3 pad, 4 a client too old to say. */
    private int senderDeviceType;

    public int getSenderDeviceType() {
        return senderDeviceType;
    }

    public void setSenderDeviceType(int senderDeviceType) {
        this.senderDeviceType = senderDeviceType;
    }
}
