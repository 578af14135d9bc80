/* Stand-in for the remote IM service of meeting chat. Each meeting's IM group (MeetingInfo's IM group
 * id) holds the meeting's attendees, as the meeting engine lists them. A message sent to the group
 * or to some members is checked against the meeting's chat permission and the sender's role, then
 * stored under a server id and delivered to its receivers (every member, or the named ones) and back
 * to the sender. What each member has received can be read back; a message typed by another
 * attendee (by user id) enters through sendFromMember, as do the host's notices that the meeting
 * engine hands on (a vote's stage, a message to the breakout rooms), marked by their ChatInfo type.
 * The local user's client (HwMClient) is the member marked as self. */
package com.huawei.imsdk;

import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ChatPermission;
import com.huawei.hwmsdk.enums.ClientDeviceType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.jni.MeetingEngine;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.imsdk.msg.chat.GroupChatAck;
import com.huawei.imsdk.msg.data.ChatInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ImService {
    /** The sender is not a member of the group (no such meeting, or not in it). */
    public static final int ERR_NOT_IN_GROUP = 0x2001;

    /** The meeting's chat permission forbids this message for the sender. */
    public static final int ERR_NO_PERMISSION = 0x2002;

    /** A private message names no receiver, or a receiver not in the meeting. */
    public static final int ERR_BAD_RECEIVER = 0x2003;

    private static final ImService INSTANCE = new ImService();

    private final Map<Integer, List<ChatInfo>> inboxes = new HashMap<>();

    private long nextMsgId = 1;

    private ImService() {
    }

    public static ImService getInstance() {
        return INSTANCE;
    }

    /** Result of a submit: an acknowledgement, or an error code with its text. */
    public static final class Result {
        public final GroupChatAck ack;

        public final int errCode;

        public final String errInfo;

        Result(GroupChatAck ack, int errCode, String errInfo) {
            this.ack = ack;
            this.errCode = errCode;
            this.errInfo = errInfo;
        }
    }

    /**
     * A message sent by the local user's client.
     */
    synchronized Result submitFromSelf(String clientMsgId, ChatInfo info, List<String> recipientIds) {
        AttendeeInfo self = findSelf();
        if (self == null) {
            return new Result(null, ERR_NOT_IN_GROUP, "not in a meeting");
        }
        return submit(self, clientMsgId, info, recipientIds);
    }

    /**
     * A message typed by another attendee of the meeting (by user id), to the group (no
     * recipients) or privately to the given attendees. Returns the acknowledgement or the refusal.
     */
    public synchronized Result sendFromMember(int senderUserId, String text, int... recipientUserIds) {
        return sendFromMember(senderUserId, ChatInfo.TYPE_TEXT, text, recipientUserIds);
    }

    /**
     * The same for a message of the given ChatInfo type (a text, or one of the host's notices).
     */
    public synchronized Result sendFromMember(int senderUserId, int msgType, String text, int... recipientUserIds) {
        AttendeeInfo sender = findByUserId(senderUserId);
        if (sender == null) {
            return new Result(null, ERR_NOT_IN_GROUP, "sender not in the meeting");
        }
        List<AttendeeInfo> receivers = new ArrayList<>();
        for (int userId : recipientUserIds) {
            AttendeeInfo receiver = findByUserId(userId);
            if (receiver == null) {
                return new Result(null, ERR_BAD_RECEIVER, "receiver not in the meeting");
            }
            receivers.add(receiver);
        }
        ChatInfo info = new ChatInfo();
        info.msgType = msgType;
        info.groupId = currentGroupId();
        info.content = HwMCommonUtils.transNormalStringToChatInfoContent(text);
        info.isPrivateChat = receivers.isEmpty() ? 0 : 1;
        info.clientSendTime = System.currentTimeMillis();
        return deliver(sender, "", info, receivers);
    }

    /**
     * Messages delivered so far to the attendee with the given user id, oldest first.
     */
    public synchronized List<ChatInfo> getReceived(int userId) {
        List<ChatInfo> inbox = inboxes.get(userId);
        return inbox == null ? new ArrayList<>() : new ArrayList<>(inbox);
    }

    private Result submit(AttendeeInfo sender, String clientMsgId, ChatInfo info, List<String> recipientIds) {
        List<AttendeeInfo> receivers = new ArrayList<>();
        if (info.isPrivateChat == 1) {
            if (recipientIds == null || recipientIds.isEmpty()) {
                return new Result(null, ERR_BAD_RECEIVER, "private message without receiver");
            }
            for (String uuid : recipientIds) {
                AttendeeInfo receiver = findByUuid(uuid);
                if (receiver == null) {
                    return new Result(null, ERR_BAD_RECEIVER, "receiver not in the meeting");
                }
                receivers.add(receiver);
            }
        }
        return deliver(sender, clientMsgId, info, receivers);
    }

    /**
     * Checks and stores the message, then delivers it to the receivers (everyone when the list is
     * empty) and back to the sender.
     */
    private Result deliver(AttendeeInfo sender, String clientMsgId, ChatInfo info, List<AttendeeInfo> privateReceivers) {
        if (info.groupId != currentGroupId()) {
            return new Result(null, ERR_NOT_IN_GROUP, "not a member of group " + info.groupId);
        }
        boolean isPrivate = info.isPrivateChat == 1;
        List<AttendeeInfo> receivers = isPrivate ? privateReceivers : attendees();
        String refusal = checkPermission(sender, isPrivate, receivers);
        if (refusal != null) {
            return new Result(null, ERR_NO_PERMISSION, refusal);
        }
        info.msgId = nextMsgId++;
        info.serverSendTime = System.currentTimeMillis();
        fillSender(info, sender);
        GroupChatAck ack = new GroupChatAck();
        ack.clientMsgId = clientMsgId;
        ack.msgId = info.msgId;
        ack.serverSendTime = info.serverSendTime;
        List<AttendeeInfo> deliverTo = new ArrayList<>(receivers);
        if (!containsUserId(deliverTo, sender.getUserId())) {
            // The sender gets its own message back, as every member of the exchange does.
            deliverTo.add(sender);
        }
        for (AttendeeInfo receiver : deliverTo) {
            inboxes.computeIfAbsent(receiver.getUserId(), k -> new ArrayList<>()).add(info);
            if (receiver.getIsSelf()) {
                HwMClient.getInstance().push(info);
            }
        }
        return new Result(ack, 0, "");
    }

    /**
     * Puts the local user's identity into an outgoing message, as the client does before sending.
     */
    synchronized void fillSelfSender(ChatInfo info) {
        AttendeeInfo self = findSelf();
        if (self != null) {
            fillSender(info, self);
        }
    }

    private static void fillSender(ChatInfo info, AttendeeInfo sender) {
        info.userAccount = accountOf(sender);
        info.senderName = sender.getName();
        info.senderNativeName = sender.getName();
        info.setSenderDeviceType(deviceCode(sender.getClientDeviceType()));
    }

    /**
     * The meeting's chat permission as the service applies it; host and co-host may always chat.
     */
    private static String checkPermission(AttendeeInfo sender, boolean isPrivate, List<AttendeeInfo> receivers) {
        if (isHostOrCoHost(sender)) {
            return null;
        }
        ChatPermission permission = NativeSDK.getConfStateApi().getChatPermission();
        if (permission == null || permission == ChatPermission.CHAT_PERMISSION_FORBIDDEN_ALL) {
            return "chat is forbidden in this meeting";
        }
        if (permission == ChatPermission.CHAT_PERMISSION_PUBLIC_ONLY && isPrivate) {
            return "private chat is not allowed";
        }
        if (permission == ChatPermission.CHAT_PERMISSION_PRIVATE_ONLY) {
            if (!isPrivate) {
                return "only private chat with the host is allowed";
            }
            for (AttendeeInfo receiver : receivers) {
                if (!isHostOrCoHost(receiver)) {
                    return "only private chat with the host is allowed";
                }
            }
        }
        return null;
    }

    private static boolean isHostOrCoHost(AttendeeInfo attendee) {
        return attendee.getRole() == ConfRole.ROLE_HOST || attendee.getRole() == ConfRole.ROLE_COHOST;
    }

    /** Device code of the IM protocol (see ChatInfo). */
    private static int deviceCode(ClientDeviceType type) {
        if (type == ClientDeviceType.CLIENT_DEVICE_DESKTOP) {
            return 0;
        }
        if (type == ClientDeviceType.CLIENT_DEVICE_MOBILE) {
            return 1;
        }
        if (type == ClientDeviceType.CLIENT_DEVICE_PAD) {
            return 3;
        }
        return 2;
    }

    private static String accountOf(AttendeeInfo attendee) {
        String account = attendee.getAccountId();
        return account == null || account.isEmpty() ? attendee.getUserUuid() : account;
    }

    /** The meeting's IM group id read as the client reads it (0 when it is not a number). */
    private static long currentGroupId() {
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        if (meetingInfo == null || meetingInfo.getImGroupId() == null) {
            return -1;
        }
        try {
            return Long.parseLong(meetingInfo.getImGroupId().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static List<AttendeeInfo> attendees() {
        return MeetingEngine.imGroupMembers();
    }

    private static AttendeeInfo findSelf() {
        for (AttendeeInfo attendee : attendees()) {
            if (attendee != null && attendee.getIsSelf()) {
                return attendee;
            }
        }
        return null;
    }

    private static AttendeeInfo findByUuid(String uuid) {
        for (AttendeeInfo attendee : attendees()) {
            if (attendee != null && uuid != null && !uuid.isEmpty() && uuid.equals(attendee.getUserUuid())) {
                return attendee;
            }
        }
        return null;
    }

    private static AttendeeInfo findByUserId(int userId) {
        for (AttendeeInfo attendee : attendees()) {
            if (attendee != null && attendee.getUserId() == userId) {
                return attendee;
            }
        }
        return null;
    }

    private static boolean containsUserId(List<AttendeeInfo> list, int userId) {
        for (AttendeeInfo attendee : list) {
            if (attendee.getUserId() == userId) {
                return true;
            }
        }
        return false;
    }
}
