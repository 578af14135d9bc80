package com.huawei.hwmconf.presentation.interactor;

import com.huawei.hwmchat.ChatListener;
import com.huawei.hwmchat.ImChatManager;
import com.huawei.hwmchat.model.ChatItemModel;
import com.huawei.hwmconf.presentation.view.InMeetingView;

import java.util.List;

/**
 * Keeps the toolbar's unread-message count and the more button's red dot in step with the
 * meeting chat.
 */
public class ChatHelper implements ChatListener {
    private InMeetingView mInMeetingView;

    public ChatHelper(InMeetingView inMeetingView) {
        mInMeetingView = inMeetingView;
    }

    public void addListener() {
        ImChatManager.getInstance().addListener(this);
    }

    public void removeListener() {
        ImChatManager.getInstance().removeListener(this);
    }

    public void destroy() {
        mInMeetingView = null;
    }

    @Override
    public void onMsgUpdate(List<ChatItemModel> list, boolean selectChat) {
        // The list itself is shown by the chat page; the toolbar only counts unread messages.
    }

    @Override
    public void onMsgUpdate(ChatItemModel chatItemModel) {
        // Message status changes do not change the unread count.
    }

    @Override
    public void onUnreadMessageUpdate(ChatItemModel chatItemModel) {
        notifyUnReadCount(ImChatManager.getInstance().getUnReadCount());
    }

    @Override
    public void notifyUnReadCount(int allUnReadCount) {
        if (mInMeetingView != null) {
            mInMeetingView.setMessageNum(allUnReadCount);
            mInMeetingView.showMoreRedPoint(allUnReadCount > 0);
        }
    }

    @Override
    public void onQueryRtmMessageState(boolean isHide, String queryRtmMsgText) {
        // The real-time channel notice is shown by the chat page.
    }
}
