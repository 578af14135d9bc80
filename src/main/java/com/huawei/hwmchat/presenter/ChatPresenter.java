/*
 * Drives an in-meeting chat screen: it pushes the message list from ImChatManager into ChatView,
 * sends and resends text messages through HwMClient, and keeps the input box and private-chat
 * label in step with the chat permission and the chosen recipient. onCreate registers a chat
 * listener and a conference-state callback that both feed changes back into the view, and
 * onDestroy removes them, so the two calls must come in pairs. The recipient is shared state held
 * in PrivateChatManager.INSTANCE. handlePrivateChatPermission re-checks it after each attendee or
 * permission change, resets it when it is no longer valid, and then redraws the input area. mDraft
 * holds typed text while input is disabled so it can be put back later.
 */
package com.huawei.hwmchat.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.huawei.hwmbiz.im.SensitiveWordFilter;
import com.huawei.hwmchat.ChatListener;
import com.huawei.hwmchat.ImChatManager;
import com.huawei.hwmchat.model.ChatItemModel;
import com.huawei.hwmchat.model.PrivateChatTarget;
import com.huawei.hwmchat.util.PrivateChatManager;
import com.huawei.hwmchat.util.SoftInputUtil;
import com.huawei.hwmchat.view.ChatView;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.ConfRoleUtil;
import com.huawei.hwmconf.sdk.util.ConfTypeUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.enums.ChatPermission;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.AttendeeList;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.imsdk.ChatMessageDataModel;
import com.huawei.imsdk.HwMClient;
import com.huawei.imsdk.HwMResultCallback;
import com.huawei.imsdk.concurrent.ThreadManager;
import com.huawei.imsdk.msg.chat.GroupChatAck;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatPresenter {
    private static final String TAG = ChatPresenter.class.getSimpleName();

    /**
     * Minimum gap in milliseconds between two accepted sends. A send inside the window is dropped
     * and logged, not queued.
     */
    private static final int SEND_MESSAGE_INTERVAL = 250;
    /**
     * Text saved while the input box is disabled. It is restored into the box and then cleared
     * once input is enabled again.
     */
    private String mDraft = "";
    private long mLastSendMessageTime = 0;
    /**
     * IM group that every send and resend targets. It is read once in the constructor and stays 0
     * when there is no meeting info.
     */
    private long mGroupId;
    ChatView mChatView; //移动会议聊天界面的抽象

    public ChatPresenter(ChatView chatUI) {
        HCLog.i(TAG, " ChatPresenter " + this);
        this.mChatView = chatUI;
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        if (meetingInfo != null) {
            // A missing or unparsable group id falls back to 0.
            mGroupId = StringUtil.string2Long(meetingInfo.getImGroupId(), 0);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        ImChatManager.getInstance().addListener(mChatListener);
        NativeSDK.getConfStateApi().addConfStateNotifyCallback(mConfStateNotifyCallback);
    }

    public void onCreateView() {
        if (mChatView == null) {
            return;
        }
        List<ChatItemModel> data = ImChatManager.getInstance().getData();
        mChatView.setMessageData(data);
        if (mChatView.getListView() != null) {
            // Selecting Integer.MAX_VALUE aims the list at its last item, so the screen opens on
            // the newest messages.
            mChatView.getListView().setSelection(Integer.MAX_VALUE);
            // The navigation colour is chosen 100 ms later, from whether the list then sits at its
            // top. The lambda re-checks mChatView because the view may be gone by then.
            mChatView.getListView().postDelayed(() -> {
                if (mChatView != null) {
                    mChatView.setNavigationBackgroundColor(mChatView.isLocatedAtTop() ? R.color.hwmconf_chat_bg
                            : R.color.hwmconf_chat_fragment_input_bg);
                }
            }, 100);
        }
        mChatView.setChatPermissionTv();
        // Applies the current permission and recipient to the input area as soon as the view
        // exists.
        handlePrivateChatPermission();
    }

    public void onDestroy() {
        ImChatManager.getInstance().removeListener(mChatListener);
        NativeSDK.getConfStateApi().removeConfStateNotifyCallback(mConfStateNotifyCallback);
    }

    /**
     * 发送消息
     *
     * @param inputContent 输入框内容
     */
    public void processMessageToSend(String inputContent) {
        if (TextUtils.isEmpty(inputContent)) {
            return;
        }
        // 限制消息发送频率
        long currentTime = System.currentTimeMillis();
        // Example: last send at 1000 and now 1200 gives a gap of 200, which is below 250, so the
        // send is dropped; at 1250 it passes. If the clock reads earlier than the last send, the
        // first test fails and the send is allowed.
        if (currentTime > mLastSendMessageTime && currentTime - mLastSendMessageTime < SEND_MESSAGE_INTERVAL) {
            HCLog.w(TAG, " processMessageToSend send msg too frequently ");
            return;
        }
        // The timestamp is stored before the recipient checks, so an attempt rejected below still
        // starts a new 250 ms window.
        mLastSendMessageTime = currentTime;
        PrivateChatTarget privateChatTarget = PrivateChatManager.INSTANCE.getPrivateChatTarget();
        if (!PrivateChatManager.INSTANCE.isValidityTargetInPermission(privateChatTarget)) {
            HCLog.e(TAG, "private chat is not validity ");
            return;
        }

        String recipientId = privateChatTarget.getUserUuid();
        // Any target other than "everyone" makes this a private message, and a private message
        // needs a non-empty recipient uuid.
        boolean isPrivate = !PrivateChatManager.INSTANCE.isEveryone(privateChatTarget);

        if (isPrivate && TextUtils.isEmpty(recipientId)) {
            HCLog.e(TAG, "private chat uuid is empty!");
            return;
        }
        List<String> recipientIds = new ArrayList<>();
        Map<String, String> extendParams = new HashMap<>();
        if (isPrivate) {
            recipientIds.add(privateChatTarget.getUserUuid());
            // A private send carries the recipient's device type, as a decimal string, in
            // extendParams.
            extendParams.put("recipientDeviceType", String.valueOf(privateChatTarget.getClientDeviceType().getValue()));
        }

        // The text goes through SensitiveWordFilter before it is sent. The returned model is added
        // to the list by handleSendMsg. The ack or failure later reaches ImChatManager keyed by
        // clientMsgId, and ImChatManager updates the item's status through mChatListener.
        ChatMessageDataModel dataModel = HwMClient.getInstance().hwMSendTxtMessage(mGroupId,
                SensitiveWordFilter.ins().doFilter(inputContent), 30000L, isPrivate,
                recipientIds, extendParams, new HwMResultCallback<GroupChatAck>() {
                    @Override
                    public void onSuccess(String clientMsgId, GroupChatAck ext) {
                        ImChatManager.getInstance().onSendMsgSuccess(clientMsgId, ext);
                    }

                    @Override
                    public void onFailure(String clientMsgId, int errCode, String errInfo) {
                        ImChatManager.getInstance().onSendMsgFailed(clientMsgId, errCode, errInfo);
                    }
                });

        handleSendMsg(dataModel, privateChatTarget);
    }

    /**
     * 消息重新发
     *
     * @param chatItemModel 消息model
     */
    public void onFailTipClick(View view, final ChatItemModel chatItemModel) {
        // A resend runs on the message thread. It skips the rate limit and target checks of
        // processMessageToSend and uses the recipient stored on the item.
        ThreadManager.getInstance().addMessageThread(new Runnable() {
            @Override
            public void run() {
                if (chatItemModel == null) {
                    HCLog.e(TAG, "reSend msg failed, chatItemModel is null");
                    return;
                }
                boolean isPrivate = chatItemModel.isPrivateChat();
                List<String> recipientIds = new ArrayList<>();
                Map<String, String> extendParams = new HashMap<>();
                PrivateChatTarget privateChatTarget = chatItemModel.getPrivateChatTarget();
                // If the item is private but has no stored target, recipientIds stays empty and no
                // device type is added.
                if (isPrivate && privateChatTarget != null) {
                    recipientIds.add(privateChatTarget.getUserUuid());
                    extendParams.put("recipientDeviceType",
                            String.valueOf(privateChatTarget.getClientDeviceType().getValue()));
                }
                String msgContent = chatItemModel.getContent().toString();
                // Passes the item's existing client message id together with its stored content.
                ChatMessageDataModel dataModel = HwMClient.getInstance().hwMReSendTxtMessageWithP2PParam(mGroupId,
                        msgContent, chatItemModel.getClientMessageId(), isPrivate, recipientIds,
                        30000L, extendParams,
                        new HwMResultCallback<GroupChatAck>() {
                            @Override
                            public void onSuccess(String clientMsgId, GroupChatAck ext) {
                                ImChatManager.getInstance().onSendMsgSuccess(clientMsgId, ext);
                            }

                            @Override
                            public void onFailure(String clientMsgId, int errCode, String errInfo) {
                                ImChatManager.getInstance().onSendMsgFailed(clientMsgId, errCode,
                                        errInfo);
                            }
                        });

                // ImChatManager receives the new model along with the item's original target.
                ImChatManager.getInstance().onResendTextMessage(dataModel , chatItemModel.getPrivateChatTarget());
            }
        });
    }

    /**
     * 消息长按弹出复制
     *
     * @param item 消息的model
     */
    public void onLongClick(final View view, ChatItemModel item) {
        if (mChatView == null) {
            return;
        }
        List<String> items = new ArrayList<>();
        // The popup offers a single "copy" entry.
        items.add(Utils.getResContext().getText(com.huawei.cloudlink.permission.R.string.hwmconf_im_copy).toString());
        // CopyItemClickListener copies this item's content and closes the popup.
        mChatView.showPopupWindow(view, items, new CopyItemClickListener(this, item));
    }

    /**
     * 点击消息人名
     */
    public void onNameClick(View view, ChatItemModel chatItemModel) {
        // The sender is looked up again in the live attendee list by user id. If the sender is
        // gone, the "none" target is used instead, and its capability flag decides what happens
        // next.
        PrivateChatTarget privateChatTarget = chatItemModel.getPrivateChatTarget();
        if (privateChatTarget == null) {
            HCLog.e(TAG, "get privateChatTarget from send msg is null");
            return;
        }
        AttendeeInfo attendee = NativeSDK.getConfStateApi().getAttendeeByUserId(privateChatTarget.getUserId());
        PrivateChatTarget target;
        if (attendee == null) {
            target = PrivateChatManager.INSTANCE.getNone();
        } else {
            target = PrivateChatManager.INSTANCE.getPrivateChatTargetFromAttendeeInfo(attendee);
        }

        // A target without private-chat capability is ignored without a toast.
        if (!target.getHasPrivateChatCapability()) {
            HCLog.i(TAG, "privateChatTarget getHasPrivateChatCapability is false ");
            return;
        }
        // A valid target becomes the recipient. The input area is then refreshed and the soft
        // keyboard opened.
        if (PrivateChatManager.INSTANCE.isValidityTargetInPermission(target)) {
            PrivateChatManager.INSTANCE.setPrivateChatTarget(target);
            handlePrivateChatPermission();
            SoftInputUtil.showSoftInput(Utils.getResContext());
        } else {
            // In a webinar, an audience member clicking anyone other than a host or co-host, or a
            // guest clicking an audience member, gets no feedback. All other invalid targets get a
            // toast explaining why.
            if (ConfTypeUtil.isWebinar()) {
                //自己是观众，不能点击其他观众和非主持人的人名
                if (ConfRoleUtil.isAudienceSelf() && !ConfRoleUtil.isHostOrCoHost(target)) {
                    return;
                }
                //自己是嘉宾，不能点击其他观众
                if (ConfRoleUtil.isGuestSelf() && ConfRoleUtil.isAudience(target)) {
                    return;
                }
            }
            String desc = PrivateChatManager.INSTANCE.getNoPermissionPrivateChatDesc(target);
            if (mChatView != null && !TextUtils.isEmpty(desc)) {
                mChatView.showToast(desc);
            }
        }
    }

    /**
     * Connects ImChatManager events to the view. Only whole-list updates, single-item status
     * updates and RTM query state are acted on.
     */
    private ChatListener mChatListener = new ChatListener() {
        @Override
        public void onMsgUpdate(List<ChatItemModel> list, boolean selectChat) {
            if (mChatView != null) {
                // The bottom position is read before the data is replaced, so the list only jumps
                // to the newest message if the user was already at the bottom or selectChat asks
                // for it. This leaves someone reading older messages where they are.
                boolean isOnBottom = mChatView.isLocatedAtBottom();
                mChatView.setMessageData(list);
                if (selectChat || isOnBottom) {
                    //list位置定位到最底
                    mChatView.select(Integer.MAX_VALUE, -1);
                }
            }
        }

        @Override
        public void onMsgUpdate(ChatItemModel chatItemModel) {
            if (mChatView != null) {
                //更新消息发送状态
                mChatView.updateMessageStatus(chatItemModel);
            }
        }

        // Unread updates and counts are not used by this screen.
        @Override
        public void onUnreadMessageUpdate(ChatItemModel chatItemModel) {

        }

        @Override
        public void notifyUnReadCount(int allUnReadCount) {

        }

        @Override
        public void onQueryRtmMessageState(boolean isHide, String queryRtmMsgText) {
            handleQueryRtmMessageState(isHide, queryRtmMsgText);
        }
    };

    /**
     * Input is editable only when self is not muted and the host-only check did not find a missing
     * host. Example: the user types "hi" and is then muted, so mDraft becomes "hi" and the box is
     * cleared. After unmuting, the box is empty, so "hi" is restored, the cursor goes to position
     * 2, and mDraft goes back to "".
     */
    private void setEditTextStatus(boolean isNoHostInHostOnlyPermission) {
        if (mChatView == null) {
            HCLog.e(TAG, " setEditTextStatus mChatView is null ");
            return;
        }
        boolean isEditable = (!PrivateChatManager.isSelfInMute()) && !isNoHostInHostOnlyPermission;
        String defaultTip = Utils.getResContext()
                .getString(com.huawei.cloudlink.permission.R.string.hwmconf_chat_only_chairman_can_send_msg);
        String chatTip = defaultTip;
        // The hint names the missing host when that is the reason; otherwise it shows the default
        // only-chairman text.
        if(isNoHostInHostOnlyPermission) {
            chatTip = Utils.getResContext().getString(R.string.hwmconf_private_chat_no_host);
        }
        if (isEditable) {
            // Text still in the box takes priority over the saved draft.
            mDraft = TextUtils.isEmpty(mChatView.getEditViewInput()) ? mDraft : mChatView.getEditViewInput();
            mChatView.setInputText(mDraft);
            mChatView.requestEditTextFocus();
            mChatView.setEditTextSelection(mDraft == null ? 0 : mDraft.length());
            mChatView.setEditTextHint(Utils.getResContext()
                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_chat_input_msg));
            mChatView.setEditTextEnabled(true);
            mChatView.setSendBtnVisibility(View.VISIBLE);
            mDraft = "";
        } else {
            // An existing draft is kept rather than overwritten by whatever is in the box.
            mDraft = TextUtils.isEmpty(mDraft) ? mChatView.getEditViewInput() : mDraft;
            mChatView.setEditTextInput("");
            mChatView.setEditTextHint(chatTip);
            mChatView.setEditTextEnabled(false);
            mChatView.setSendBtnEnabled(false);
            mChatView.setSendBtnVisibility(View.GONE);
            mChatView.hideSoftBoard();
        }
    }

    /**
     * 处理私聊权限的接口
     */
    public void handlePrivateChatPermission() {
        // The order matters here. The leave toast and the landscape check both read the old
        // target, and resetChatTarget may replace it with "none", which would suppress the toast
        // if it ran first.
        if (mChatView == null) {
            return;
        }

        // 判断仅允许私聊主持人时会议中是否已无主持人
        boolean isNoHostInHostOnlyPermission = isNoHostInHostOnlyPermission();

        // 私聊对象离开toast显示
        handleChatTargetLeaveToast();

        // 若私聊对象无效关闭横屏输入框
        handleLandscapeInput();

        // 设置输入框内容
        setEditTextStatus(isNoHostInHostOnlyPermission);

        // 若自身禁言或私聊对象无效时重置私聊对象
        resetChatTarget();

        // 聊天私聊处理
        PrivateChatTarget currentChatTarget = PrivateChatManager.INSTANCE.getPrivateChatTarget();
        // With no target set, the label shows the "select" prompt text.
        String privateName = currentChatTarget != null ? currentChatTarget.getName()
                : Utils.getResContext().getString(R.string.hwmconf_private_chat_select);
        // The recipient name is hidden under the same conditions that disable input.
        int privateNameVisibility = (PrivateChatManager.isSelfInMute() || isNoHostInHostOnlyPermission) ? View.GONE : View.VISIBLE;
        mChatView.setPrivateChatName(privateName, privateNameVisibility);
        // The private label appears only for a valid target other than "everyone".
        boolean isPrivateLabelVisibility = PrivateChatManager.INSTANCE.isValidityTargetInPermission(currentChatTarget) && !PrivateChatManager.INSTANCE.isEveryone(currentChatTarget);
        mChatView.setPrivateLabelVisibility(isPrivateLabelVisibility);
    }

    /**
     * 查询rtm通道状态
     */
    public void handleQueryRtmMessageState(boolean isHide, String queryRtmMsgText) {
        if (mChatView != null) {
            mChatView.setQueryRtmMessageText(queryRtmMsgText);
            // isHide true hides the RTM query text; false shows it.
            mChatView.setQueryRtmMessageVisibility(isHide ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Each attendee or permission change recomputes the input state. Audience changes matter only
     * in a webinar where self is host or co-host.
     */
    private final ConfStateNotifyCallback mConfStateNotifyCallback = new ConfStateNotifyCallback() {
        @Override
        public void onAttendeeListChanged(AttendeeList attendeeList) {
            handlePrivateChatPermission();
        }

        @Override
        public void onChatPermissionChanged(ChatPermission permission) {
            if (mChatView != null) {
                // The permission text is refreshed before the input state is recomputed.
                mChatView.setChatPermissionTv();
            }
            handlePrivateChatPermission();
        }

        @Override
        public void onAudienceListChanged(AttendeeList audienceList) {
            if (ConfTypeUtil.isWebinar() && ConfRoleUtil.isHostOrCoHostSelf()) {
                handlePrivateChatPermission();
            }
        }
    };

    /**
     * 当自身禁言或当前私聊对象无效时,重置新的私聊对象
     */
    private void resetChatTarget() {
        //自身禁言
        if (PrivateChatManager.isSelfInMute()) {
            // While self is muted, PrivateChatManager resets the target itself. Otherwise an
            // invalid target is replaced by the "none" target.
            PrivateChatManager.INSTANCE.resetChatTarget();
        } else {
            PrivateChatTarget currentChatTarget = PrivateChatManager.INSTANCE.getPrivateChatTarget();
            if (!PrivateChatManager.INSTANCE.isValidityTargetInPermission(currentChatTarget)) {
                PrivateChatTarget target = PrivateChatManager.INSTANCE.getNone();
                PrivateChatManager.INSTANCE.setPrivateChatTarget(target);
            }
        }
    }

    /**
     * Shows a toast naming the target only when the current target is invalid and invalidState
     * reports it. A null target or an empty message shows nothing.
     */
    private void handleChatTargetLeaveToast() {
        if (mChatView == null) {
            return;
        }
        PrivateChatTarget chatTarget = PrivateChatManager.INSTANCE.getPrivateChatTarget();
        if (chatTarget == null) {
            return;
        }
        if (!PrivateChatManager.INSTANCE.isValidityTargetInPermission(chatTarget)) {
            String leaveDesc = "";
            if (PrivateChatManager.invalidState(chatTarget)) {
                leaveDesc = Utils.getResContext().getString(R.string.hwmconf_private_chat_no_x_host, chatTarget.getName());
            }
            if (mChatView != null && !TextUtils.isEmpty(leaveDesc)) {
                mChatView.showToast(leaveDesc);
            }
        }
    }

    /**
     * Returns true only when the permission is PRIVATE_ONLY, the conference reports no host, self
     * is not host or co-host, the attendee list is non-null, and the loop counts no host. A null
     * list returns false.
     */
    private boolean isNoHostInHostOnlyPermission() {
        //自身仅允许私聊主持人且会议中已无主持人时不可发送消息
        if (NativeSDK.getConfStateApi().getChatPermission() != ChatPermission.CHAT_PERMISSION_PRIVATE_ONLY) {
            return false;
        }
        if (NativeSDK.getConfStateApi().getConfHasHost()) {
            return false;
        }

        if (ConfRoleUtil.isHostOrCoHostSelf()) {
            return false;
        }

        List<AttendeeInfo> attendeeList = NativeSDK.getConfStateApi().getAttendeeList();
        if (attendeeList == null) {
            return false;
        }
        int hostCount = 0;
        //此处排除自己不为主持人但参会人列表中有其他participantRole为主持人的状态
        for (AttendeeInfo selfAttendee : attendeeList) {
            boolean isHostOrCoHost = ConfRoleUtil.isHostOrCoHost(selfAttendee);
            if (isHostOrCoHost) {
                hostCount++;
            } else if (!selfAttendee.getIsSelf()) {
                break;
            }
        }
        return hostCount == 0;
    }

    /**
     * There is no null check on mChatView here, so callers must have checked it first, as
     * handlePrivateChatPermission does.
     */
    private void handleLandscapeInput() {
        PrivateChatTarget privateChatTarget = PrivateChatManager.INSTANCE.getPrivateChatTarget();
        if (!PrivateChatManager.INSTANCE.isValidityTargetInPermission(privateChatTarget)) {
            mChatView.closeLandscapeInput();
        }
    }

    /**
     * 发送消息(点击发送按钮后先在消息列表中加入item)
     *
     * @param dataModel 消息model
     */
    private void handleSendMsg(ChatMessageDataModel dataModel, PrivateChatTarget privateChatTarget) {
        // The new item is added on the message thread, while clearing the input box is posted
        // separately to the main thread.
        ThreadManager.getInstance().addMessageThread(new Runnable() {
            @Override
            public void run() {
                ImChatManager.getInstance().onSendTextMessage(dataModel, privateChatTarget);
            }
        });
        ConfMsgHandler.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mChatView != null) {
                    mChatView.setInputText("");
                }
            }
        });
    }
}
