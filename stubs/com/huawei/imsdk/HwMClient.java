/* Stand-in for the IM SDK client of meeting chat: sends text messages to the IM service stand-in
 * (ImService) and hands the acknowledgement or refusal, and the messages delivered to the local user,
 * back on the IM message thread (ThreadManager). */
package com.huawei.imsdk;

import android.content.Context;
import android.util.Log;

import com.huawei.imsdk.concurrent.ThreadManager;
import com.huawei.imsdk.msg.chat.GroupChat;
import com.huawei.imsdk.msg.chat.GroupChatAck;
import com.huawei.imsdk.msg.data.ChatInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class HwMClient {
    private static final String TAG = "HwMClient";

    /** The client was not initialised. */
    public static final int ERR_NOT_INIT = 0x1001;

    private static final HwMClient INSTANCE = new HwMClient();

    private volatile boolean initialised;

    private volatile ChatMessageListener chatMessageListener;

    /** Messages delivered to the local user. */
    public interface ChatMessageListener {
        void onReceiveChatMessage(ChatInfo chatInfo);
    }

    private HwMClient() {
    }

    public static HwMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the client; the log goes to the given file path.
     */
    public boolean hwMInit(Context context, int logLevel, String logPath, boolean isEncrypt, int maxCacheCount) {
        Log.i(TAG, "hwMInit logLevel " + logLevel + " log " + logPath);
        initialised = context != null;
        return initialised;
    }

    public void setChatMessageListener(ChatMessageListener listener) {
        chatMessageListener = listener;
    }

    /**
     * Sends a text to the group, or privately to the given members. The returned record carries the
     * new client message id; the result comes to the callback on the message thread.
     */
    public ChatMessageDataModel hwMSendTxtMessage(long groupId, String content, long timeoutMs, boolean isPrivate,
            List<String> recipientIds, Map<String, String> extendParams, HwMResultCallback<GroupChatAck> callback) {
        return send(groupId, content, UUID.randomUUID().toString(), isPrivate, recipientIds, callback);
    }

    /**
     * Sends a failed message again under its client message id.
     */
    public ChatMessageDataModel hwMReSendTxtMessageWithP2PParam(long groupId, String content, String clientMsgId,
            boolean isPrivate, List<String> recipientIds, long timeoutMs, Map<String, String> extendParams,
            HwMResultCallback<GroupChatAck> callback) {
        return send(groupId, content, clientMsgId, isPrivate, recipientIds, callback);
    }

    private ChatMessageDataModel send(long groupId, String content, String clientMsgId, boolean isPrivate,
            List<String> recipientIds, HwMResultCallback<GroupChatAck> callback) {
        ChatInfo info = new ChatInfo();
        info.groupId = groupId;
        info.content = HwMCommonUtils.transNormalStringToChatInfoContent(content);
        info.isPrivateChat = isPrivate ? 1 : 0;
        info.clientSendTime = System.currentTimeMillis();
        ImService.getInstance().fillSelfSender(info);
        GroupChat groupChat = new GroupChat();
        groupChat.clientMsgId = clientMsgId;
        groupChat.chatInfo = info;
        List<String> recipients = recipientIds == null ? new ArrayList<>() : new ArrayList<>(recipientIds);
        ThreadManager.getInstance().addMessageThread(() -> {
            if (!initialised) {
                callback.onFailure(clientMsgId, ERR_NOT_INIT, "IM client not initialised");
                return;
            }
            // The service's copy, so the sender's record keeps the client-side fields.
            ChatInfo sent = copy(info);
            ImService.Result result = ImService.getInstance().submitFromSelf(clientMsgId, sent, recipients);
            if (result.ack != null) {
                callback.onSuccess(clientMsgId, result.ack);
            } else {
                callback.onFailure(clientMsgId, result.errCode, result.errInfo);
            }
        });
        return new ChatMessageDataModel(groupChat);
    }

    /**
     * Called by the service for a message delivered to the local user.
     */
    void push(ChatInfo info) {
        ChatInfo copy = copy(info);
        ThreadManager.getInstance().addMessageThread(() -> {
            ChatMessageListener listener = chatMessageListener;
            if (initialised && listener != null) {
                listener.onReceiveChatMessage(copy);
            }
        });
    }

    private static ChatInfo copy(ChatInfo info) {
        ChatInfo copy = new ChatInfo();
        copy.msgId = info.msgId;
        copy.msgType = info.msgType;
        copy.groupId = info.groupId;
        copy.content = info.content;
        copy.isPrivateChat = info.isPrivateChat;
        copy.userAccount = info.userAccount;
        copy.senderName = info.senderName;
        copy.senderNativeName = info.senderNativeName;
        copy.clientSendTime = info.clientSendTime;
        copy.serverSendTime = info.serverSendTime;
        copy.setSenderDeviceType(info.getSenderDeviceType());
        return copy;
    }
}
