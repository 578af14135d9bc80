/*
 * Turns chat messages from the IM layer into ChatItemModel objects for the chat list.
 * transFromSendMsg handles messages the local user sends, and transFromRecvMsg handles messages
 * that arrive. Both set chairman, co-host, guest and external flags on the model, reading the
 * conference type from ConfUIConfig. Sent group messages take the local user's role from NativeSDK
 * conference state. Received messages are matched against the attendee list by account plus a
 * device type mapped from the sender's raw code. The class holds no fields, so each call builds a
 * fresh model from its arguments and global conference state.
 */
package com.huawei.hwmchat.mapper;

import android.text.TextUtils;

import com.huawei.hwmchat.model.ChatItemModel;
import com.huawei.hwmchat.model.ItemType;
import com.huawei.hwmchat.model.PrivateChatTarget;
import com.huawei.hwmchat.util.PrivateChatManager;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfType;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ClientDeviceType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.imsdk.HwMCommonUtils;
import com.huawei.imsdk.msg.chat.GroupChat;
import com.huawei.imsdk.msg.data.ChatInfo;

import java.sql.Timestamp;
import java.util.List;

/**
 * <p>消息转换类</p>
 */
public class ChatItemModelMapper {
    /**
     * Maps the raw sender device type of a chat message to a ClientDeviceType.
     *
     * @param deviceType int
     * @return ClientDeviceType
     */
    public static ClientDeviceType mapClientDeviceTypeFrom(int deviceType) {
        // Codes 0, 1 and 3 map to desktop, mobile and pad, and every other code falls to
        // CLIENT_DEVICE_OTHER, including 2 and the early-version code 4. This method never returns
        // CLIENT_DEVICE_UNKNOWN, which isSelf relies on.
        switch (deviceType) {
            case 0:
                return ClientDeviceType.CLIENT_DEVICE_DESKTOP;
            case 1:
                return ClientDeviceType.CLIENT_DEVICE_MOBILE;
            case 3:
                return ClientDeviceType.CLIENT_DEVICE_PAD;
            default:
                return ClientDeviceType.CLIENT_DEVICE_OTHER;
        }
    }

    /**
     * Builds the chat item model for a message sent by the local user.
     *
     * @param chatInfo GroupChat
     * @param chatOrgID String
     * @param myOrgID String
     * @param privateChatTarget PrivateChatTarget
     * @return ChatItemModel
     */
    public ChatItemModel transFromSendMsg(GroupChat chatInfo, String chatOrgID, String myOrgID,
                                          PrivateChatTarget privateChatTarget) {
        // Returns null when the wrapper or its inner chat info is missing, so callers must handle
        // a null model.
        if (chatInfo == null || chatInfo.chatInfo == null) {
            return null;
        }
        ChatItemModel model = new ChatItemModel();
        // Sent messages record only the client send time, through setSendTimeStamp, while received
        // messages set the server time through setTimeStamp.
        model.setSendTimeStamp(new java.sql.Timestamp(chatInfo.chatInfo.clientSendTime));
        String content = HwMCommonUtils.transChatInfoContentToNormalString(chatInfo.chatInfo.content);
        model.setContent(content);
        model.setItemType(ItemType.MsgSendText);
        // Sent messages get status "0105", while transFromRecvMsg uses "0102" or "0201" depending
        // on isSelf.
        model.setStatus("0105");
        // Both ids take clientMsgId here, whereas received messages use the numeric msgId and an
        // empty client id.
        model.setMessageId(chatInfo.clientMsgId);
        model.setClientMessageId(chatInfo.clientMsgId);
        boolean isPrivateChat = (chatInfo.chatInfo.isPrivateChat == 1);
        if (isPrivateChat) {
            // In a private chat the name comes from the target and is left unset when the target
            // is null or its name is empty.
            if (privateChatTarget != null && !TextUtils.isEmpty(privateChatTarget.getName())) {
                model.setName(privateChatTarget.getName());
            }
        } else {
            model.setName(chatInfo.chatInfo.senderNativeName);
        }
        model.setMsgSenderAccount(chatInfo.chatInfo.userAccount);
        model.setPrivateChat(isPrivateChat);
        model.setPrivateChatTarget(privateChatTarget);
        // In a private chat the flags describe the target's role, while group messages describe
        // the local user's own role.
        if (isPrivateChat) {
            handlePrivateChatInfoForSendMsg(privateChatTarget, myOrgID, model);
        } else {
            boolean isChairman = NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST;
            model.setChairman(isChairman);
            model.setCoHost(NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_COHOST);
            // Guest is true only in a webinar when the own role is attendee, and a host is never a
            // guest.
            model.setGuest(!isChairman
                && isWebinar() && NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_ATTENDEE);
            // External is true only outside webinars when myOrgID is non-null and differs from
            // chatOrgID. For example, "a" against "b" gives true, while a null myOrgID or any
            // webinar gives false.
            model.setExternal(!(isWebinar()
                || myOrgID == null
                || myOrgID.equals(chatOrgID)));
        }
        return model;
    }

    /**
     * Builds the chat item model for a message received from the conference.
     *
     * @param chatInfo ChatInfo
     * @param attendeeInfos List<AttendeeInfo>
     * @param myOrgID String
     * @return ChatItemModel
     */
    public ChatItemModel transFromRecvMsg(ChatInfo chatInfo, List<AttendeeInfo> attendeeInfos, String myOrgID) {
        if (chatInfo == null) {
            return null;
        }
        ChatItemModel model = new ChatItemModel();
        model.setTimeStamp(new java.sql.Timestamp(chatInfo.serverSendTime));
        String content = HwMCommonUtils.transChatInfoContentToNormalString(chatInfo.content);
        model.setContent(content);
        boolean isPrivateChat = (chatInfo.isPrivateChat == 1);
        // Falls back to senderName when the native name is null or empty.
        if (!TextUtils.isEmpty(chatInfo.senderNativeName)) {
            model.setName(chatInfo.senderNativeName);
        } else {
            model.setName(chatInfo.senderName);
        }
        // This may be null when no attendee matches both account and mapped device type.
        AttendeeInfo previousSenderInfo = getAttendeeInfoFromSendMsg(chatInfo, attendeeInfos);
        PrivateChatTarget privateChatTarget = PrivateChatManager.INSTANCE.getPrivateChatTargetFromAttendeeInfo(
            previousSenderInfo);
        model.setPrivateChatTarget(privateChatTarget);
        // The message counts as the local user's own only when its account and mapped device type
        // both match the attendee marked as self, and it is then shown as a sent item.
        boolean isSelf = isSelf(chatInfo, attendeeInfos);
        model.setItemType(isSelf ? ItemType.MsgSendText : ItemType.MsgRecvText);
        model.setStatus(isSelf ? "0102" : "0201");
        model.setMessageId(String.valueOf(chatInfo.msgId));
        model.setClientMessageId("");
        model.setMsgSenderAccount(chatInfo.userAccount);
        model.setPrivateChat(isPrivateChat);
        // sender device type 4 marks messages from early client versions
        if (chatInfo.getSenderDeviceType() == 4) {
            handleEarlyVersionChatInfo(chatInfo, attendeeInfos, myOrgID, model);
        } else {
            handleNewVersionChatInfo(chatInfo, attendeeInfos, myOrgID, model);
        }
        return model;
    }

    private void handleEarlyVersionChatInfo(ChatInfo chatInfo, List<AttendeeInfo> attendeeInfos,
                                            String myOrgID, ChatItemModel model) {
        // These flags scan the whole list rather than the sender. rChairman becomes true if any
        // non-null attendee is host, and rCoHost if any is co-host. A null list leaves both false.
        boolean rChairman = false;
        boolean rCoHost = false;
        if (attendeeInfos != null) {
            for (AttendeeInfo attendeeInfo : attendeeInfos) {
                rChairman = rChairman || (attendeeInfo != null && attendeeInfo.getRole() == ConfRole.ROLE_HOST);
                rCoHost = rCoHost || (attendeeInfo != null && attendeeInfo.getRole() == ConfRole.ROLE_COHOST);
            }
        }
        model.setChairman(rChairman);
        model.setCoHost(rCoHost);
        if (!model.isChairman()) {
            // Guest is true in a webinar when any attendee's account equals the sender's account.
            model.setGuest(isWebinar() && isGuest(chatInfo.userAccount, attendeeInfos));
        } else {
            model.setGuest(false);
        }
        // External is true outside webinars when any non-null attendee's org differs from myOrgID.
        model.setExternal(
            !isWebinar() && isExternal(attendeeInfos, myOrgID));
    }

    private void handlePrivateChatInfoForSendMsg(PrivateChatTarget privateChatTarget,
                                                 String myOrgID, ChatItemModel model) {
        // A null target leaves every role flag at the model's defaults.
        if (privateChatTarget == null) {
            return;
        }
        switch (privateChatTarget.getRole()) {
            case ROLE_HOST:
                model.setChairman(true);
                break;
            case ROLE_COHOST:
                model.setCoHost(true);
                break;
            case ROLE_ATTENDEE:
                // An attendee target counts as a guest only in a webinar. Roles other than host,
                // co-host and attendee set no flag.
                model.setGuest(isWebinar());
                break;
            default:
                break;
        }
        // A null target org counts as different from a non-null myOrgID, so it marks the message
        // external.
        if (!isWebinar() && myOrgID != null && !myOrgID.equals(privateChatTarget.getOrgId())) {
            model.setExternal(true);
        }
    }

    private void handleNewVersionChatInfo(ChatInfo chatInfo, List<AttendeeInfo> attendeeInfos,
                                          String myOrgID, ChatItemModel model) {
        ClientDeviceType chatDeviceType = mapClientDeviceTypeFrom(chatInfo.getSenderDeviceType());
        // Only the first non-null attendee with the sender's account and mapped device type (the
        // sender, as getAttendeeInfoByClientType matches) is used, and the break below ends the
        // loop after it. Flags are only ever set to true here.
        for (AttendeeInfo attendeeInfo : attendeeInfos) {
            if (attendeeInfo == null || !TextUtils.equals(chatInfo.userAccount, attendeeInfo.getAccountId())
                || attendeeInfo.getClientDeviceType() != chatDeviceType) {
                continue;
            }
            switch (attendeeInfo.getRole()) {
                case ROLE_HOST:
                    model.setChairman(true);
                    break;
                case ROLE_COHOST:
                    model.setCoHost(true);
                    break;
                case ROLE_ATTENDEE:
                    model.setGuest(isWebinar());
                    break;
                default:
                    break;
            }
            // This follows the same external rule as handlePrivateChatInfoForSendMsg, applied to
            // the matched sender.
            if (!isWebinar() && myOrgID != null && !myOrgID.equals(attendeeInfo.getOrgId())) {
                model.setExternal(true);
            }
            break;
        }
    }

    private boolean isWebinar() {
        // The global conference type is read on each call, so the result follows the current
        // conference.
        return ConfUIConfig.getInstance().getConfType() == ConfType.WEBINAR;
    }

    private boolean isGuest(String userAccount, List<AttendeeInfo> attendeeInfos) {
        // Returns true if any non-null attendee's account equals userAccount. A null list or a
        // null userAccount gives false.
        boolean isGuest = false;
        if (attendeeInfos != null) {
            for (AttendeeInfo attendeeInfo : attendeeInfos) {
                isGuest = isGuest || (attendeeInfo != null && attendeeInfo.getAccountId() != null
                    && attendeeInfo.getAccountId().equals(userAccount));
            }
        }
        return isGuest;
    }

    private boolean isSelf(ChatInfo chatInfo, List<AttendeeInfo> attendeeInfos) {
        // If no attendee is marked self, myUuid stays "" and self stays UNKNOWN. Because
        // mapClientDeviceTypeFrom never yields UNKNOWN, the result is then false. If several are
        // marked self, the last one wins.
        String myUuid = "";
        ClientDeviceType self = ClientDeviceType.CLIENT_DEVICE_UNKNOWN;
        for (AttendeeInfo attendeeInfo : attendeeInfos) {
            if (attendeeInfo != null && attendeeInfo.getIsSelf()) {
                myUuid = attendeeInfo.getAccountId();
                self = attendeeInfo.getClientDeviceType();
            }
        }
        ClientDeviceType sender = mapClientDeviceTypeFrom(chatInfo.getSenderDeviceType());
        return myUuid.equals(chatInfo.userAccount) && sender == self;
    }

    private boolean isExternal(List<AttendeeInfo> attendeeInfos, String myOrgID) {
        // Returns false for a null list. It is also false whenever myOrgID is null, and otherwise
        // true if any non-null attendee has a different or null org.
        if (attendeeInfos == null) {
            return false;
        }
        boolean isExternal = false;
        for (AttendeeInfo attendeeInfo : attendeeInfos) {
            isExternal = isExternal || (myOrgID != null && attendeeInfo != null
                && !myOrgID.equals(attendeeInfo.getOrgId()));
        }
        return isExternal;
    }

    private AttendeeInfo getAttendeeInfoFromSendMsg(ChatInfo chatInfo, List<AttendeeInfo> attendeeInfos) {
        // Guards null input so that the lookup is never reached without a message.
        if (chatInfo == null) {
            return null;
        }

        ClientDeviceType chatDeviceType = mapClientDeviceTypeFrom(chatInfo.getSenderDeviceType());
        return getAttendeeInfoByClientType(chatInfo.userAccount, chatDeviceType, attendeeInfos);
    }

    private AttendeeInfo getAttendeeInfoByClientType(String userUuid, ClientDeviceType clientType,
                                                     List<AttendeeInfo> attendeeInfos) {
        // Returns the first entry matching both account and device type. The message's userAccount
        // is the sender's account id, as isSelf and isGuest read it. TextUtils.equals treats two
        // nulls as equal.
        for (AttendeeInfo attendeeInfo : attendeeInfos) {
            if (attendeeInfo != null && TextUtils.equals(userUuid, attendeeInfo.getAccountId()) &&
                clientType == attendeeInfo.getClientDeviceType()) {
                return attendeeInfo;
            }
        }
        return null;
    }
}
