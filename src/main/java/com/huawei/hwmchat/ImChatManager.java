package com.huawei.hwmchat;

import android.os.Handler;
import android.os.Looper;

import com.huawei.hwmchat.mapper.ChatItemModelMapper;
import com.huawei.hwmchat.model.ChatItemModel;
import com.huawei.hwmchat.model.ItemType;
import com.huawei.hwmchat.model.PrivateChatTarget;
import com.huawei.hwmconf.presentation.eventbus.breakout.BreakoutImMsgEvent;
import com.huawei.hwmconf.sdk.model.conf.entity.VoteState;
import com.huawei.hwmconf.sdk.model.im.VoteStatus;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.imsdk.ChatMessageDataModel;
import com.huawei.imsdk.HwMClient;
import com.huawei.imsdk.HwMCommonUtils;
import com.huawei.imsdk.msg.chat.GroupChatAck;
import com.huawei.imsdk.msg.data.ChatInfo;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the chat of the current meeting: the messages sent and received through the IM client,
 * their send status and the unread count, and tells the {@link ChatListener}s (on the main thread).
 * Sends, results and received messages arrive on the IM message thread; the list is guarded by
 * its own lock so the main thread can read it at any time. The host's notices that come through
 * IM (a vote's stage, a message to all breakout rooms) go on the EventBus instead of into the chat.
 */
public class ImChatManager {
    private static final String TAG = ImChatManager.class.getSimpleName();

    /** A date prompt is put before a message that comes this long after the previous one. */
    private static final long DATE_PROMPT_GAP_MS = 5 * 60 * 1000L;

    private static final String STATUS_SENDING = "0105";

    private static final String STATUS_FAILED = "0101";

    private static final String STATUS_SENT = "0102";

    private static final String STATUS_RECEIVED = "0201";

    private static volatile ImChatManager instance;

    private final List<ChatItemModel> mData = new ArrayList<>();

    private final List<ChatListener> mListeners = new CopyOnWriteArrayList<>();

    /** Send results that arrived before their message was put into the list, by client message id. */
    private final Map<String, Object> mEarlyResults = new HashMap<>();

    /** Server ids of the local user's own messages, so their echo from the group is not added twice. */
    private final Set<Long> mOwnMessageIds = new HashSet<>();

    private final ChatItemModelMapper mMapper = new ChatItemModelMapper();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private long mLastMessageTime = 0L;

    private int mUnReadCount = 0;

    private boolean mUnReadCountEnabled = true;

    private ImChatManager() {
        HwMClient.getInstance().setChatMessageListener(this::onReceiveMessage);
    }

    public static ImChatManager getInstance() {
        if (instance == null) {
            synchronized (ImChatManager.class) {
                if (instance == null) {
                    instance = new ImChatManager();
                }
            }
        }
        return instance;
    }

    public void addListener(ChatListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(ChatListener listener) {
        mListeners.remove(listener);
    }

    /**
     * A copy of the chat list, oldest first.
     */
    public List<ChatItemModel> getData() {
        synchronized (mData) {
            return new ArrayList<>(mData);
        }
    }

    /**
     * Puts a message the local user just sent into the list with the "sending" status.
     */
    public void onSendTextMessage(ChatMessageDataModel dataModel, PrivateChatTarget privateChatTarget) {
        if (dataModel == null || dataModel.getGroupChat() == null) {
            HCLog.e(TAG, " onSendTextMessage dataModel is null ");
            return;
        }
        String myOrgId = getSelfOrgId();
        ChatItemModel model = mMapper.transFromSendMsg(dataModel.getGroupChat(), myOrgId, myOrgId,
                privateChatTarget);
        if (model == null) {
            return;
        }
        synchronized (mData) {
            Object early = mEarlyResults.remove(model.getClientMessageId());
            if (early != null) {
                applyResult(model, early);
            }
            addItem(model, model.getSendTimeStamp());
        }
        notifyListUpdate(true);
    }

    /**
     * A failed message is sent again under the same client message id: it goes back to "sending".
     */
    public void onResendTextMessage(ChatMessageDataModel dataModel, PrivateChatTarget privateChatTarget) {
        if (dataModel == null || dataModel.getGroupChat() == null) {
            HCLog.e(TAG, " onResendTextMessage dataModel is null ");
            return;
        }
        ChatItemModel item;
        synchronized (mData) {
            item = findByClientMessageId(dataModel.getGroupChat().clientMsgId);
            if (item != null) {
                Object early = mEarlyResults.remove(item.getClientMessageId());
                if (early != null) {
                    applyResult(item, early);
                } else {
                    item.setStatus(STATUS_SENDING);
                }
            }
        }
        if (item == null) {
            onSendTextMessage(dataModel, privateChatTarget);
        } else {
            notifyItemUpdate(item);
        }
    }

    public void onSendMsgSuccess(String clientMsgId, GroupChatAck ack) {
        HCLog.i(TAG, " onSendMsgSuccess clientMsgId: " + clientMsgId);
        handleSendResult(clientMsgId, ack == null ? STATUS_SENT : ack);
    }

    public void onSendMsgFailed(String clientMsgId, int errCode, String errInfo) {
        HCLog.e(TAG, " onSendMsgFailed clientMsgId: " + clientMsgId + " errCode: " + errCode + " " + errInfo);
        handleSendResult(clientMsgId, STATUS_FAILED);
    }

    /**
     * Counting of unread messages is off while the chat page is open; turning it off clears the count.
     */
    public void setUnReadCountEnabled(boolean enabled) {
        mUnReadCountEnabled = enabled;
        if (!enabled && mUnReadCount != 0) {
            mUnReadCount = 0;
            notifyUnReadCount(0);
        }
    }

    public int getUnReadCount() {
        return mUnReadCount;
    }

    /**
     * Drops the chat of the meeting that ended.
     */
    public void clearChatDataResources() {
        HCLog.i(TAG, " clearChatDataResources ");
        synchronized (mData) {
            mData.clear();
            mEarlyResults.clear();
            mOwnMessageIds.clear();
            mLastMessageTime = 0L;
        }
        mUnReadCount = 0;
    }

    private void handleSendResult(String clientMsgId, Object result) {
        ChatItemModel item;
        synchronized (mData) {
            if (result instanceof GroupChatAck) {
                mOwnMessageIds.add(((GroupChatAck) result).msgId);
            }
            item = findByClientMessageId(clientMsgId);
            if (item == null) {
                mEarlyResults.put(clientMsgId, result);
                return;
            }
            applyResult(item, result);
        }
        notifyItemUpdate(item);
    }

    private static void applyResult(ChatItemModel item, Object result) {
        if (result instanceof GroupChatAck) {
            GroupChatAck ack = (GroupChatAck) result;
            item.setStatus(STATUS_SENT);
            item.setMessageId(String.valueOf(ack.msgId));
            item.setTimeStamp(new Timestamp(ack.serverSendTime));
        } else {
            item.setStatus((String) result);
        }
    }

    private void onReceiveMessage(ChatInfo chatInfo) {
        if (chatInfo == null) {
            return;
        }
        if (chatInfo.msgType == ChatInfo.TYPE_VOTE_NOTICE) {
            EventBus.getDefault().post(new VoteStatus(VoteState.valueOf(chatInfo.content)));
            return;
        }
        if (chatInfo.msgType == ChatInfo.TYPE_BREAKOUT_BROADCAST) {
            EventBus.getDefault().post(new BreakoutImMsgEvent(chatInfo.senderName,
                    HwMCommonUtils.transChatInfoContentToNormalString(chatInfo.content)));
            return;
        }
        List<AttendeeInfo> attendees = NativeSDK.getConfStateApi().getAttendeeList();
        ChatItemModel model;
        synchronized (mData) {
            if (mOwnMessageIds.contains(chatInfo.msgId)) {
                // The echo of a message already in the list as sent by the local user.
                return;
            }
            model = mMapper.transFromRecvMsg(chatInfo, attendees == null ? new ArrayList<>() : attendees,
                    getSelfOrgId());
            if (model == null) {
                return;
            }
            addItem(model, model.getTimeStamp());
        }
        HCLog.i(TAG, " receive message status: " + model.getStatus());
        if (STATUS_RECEIVED.equals(model.getStatus()) && mUnReadCountEnabled) {
            mUnReadCount++;
            int count = mUnReadCount;
            mMainHandler.post(() -> {
                for (ChatListener listener : mListeners) {
                    listener.onUnreadMessageUpdate(model);
                }
            });
            notifyUnReadCount(count);
        }
        notifyListUpdate(false);
    }

    /**
     * Adds a message, preceded by a date prompt when it is the first one or follows a long pause.
     * Must hold the list lock.
     */
    private void addItem(ChatItemModel model, Timestamp time) {
        long msgTime = time == null ? System.currentTimeMillis() : time.getTime();
        if (mLastMessageTime == 0L || msgTime - mLastMessageTime >= DATE_PROMPT_GAP_MS) {
            ChatItemModel prompt = new ChatItemModel();
            prompt.setItemType(ItemType.PromptDate);
            prompt.setPrompt(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(msgTime)));
            mData.add(prompt);
        }
        mLastMessageTime = Math.max(mLastMessageTime, msgTime);
        mData.add(model);
    }

    private ChatItemModel findByClientMessageId(String clientMsgId) {
        if (clientMsgId == null || clientMsgId.isEmpty()) {
            return null;
        }
        for (ChatItemModel item : mData) {
            if (clientMsgId.equals(item.getClientMessageId())) {
                return item;
            }
        }
        return null;
    }

    private String getSelfOrgId() {
        List<AttendeeInfo> attendees = NativeSDK.getConfStateApi().getAttendeeList();
        if (attendees != null) {
            for (AttendeeInfo attendee : attendees) {
                if (attendee != null && attendee.getIsSelf()) {
                    return attendee.getOrgId() == null ? "" : attendee.getOrgId();
                }
            }
        }
        return "";
    }

    private void notifyListUpdate(boolean selectChat) {
        List<ChatItemModel> snapshot = getData();
        mMainHandler.post(() -> {
            for (ChatListener listener : mListeners) {
                listener.onMsgUpdate(snapshot, selectChat);
            }
        });
    }

    private void notifyItemUpdate(ChatItemModel item) {
        mMainHandler.post(() -> {
            for (ChatListener listener : mListeners) {
                listener.onMsgUpdate(item);
            }
        });
    }

    private void notifyUnReadCount(int count) {
        mMainHandler.post(() -> {
            for (ChatListener listener : mListeners) {
                listener.notifyUnReadCount(count);
            }
        });
    }
}
