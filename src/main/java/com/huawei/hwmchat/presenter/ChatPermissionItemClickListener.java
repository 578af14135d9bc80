/*
 * Turns a tap in the chat-permission popup into a permission change by reading the tapped item's
 * ChatPermission tag and passing it to ConfMsgPresenter.
 */
package com.huawei.hwmchat.presenter;

import com.huawei.hwmcommonui.ui.popup.dialog.popuplayout.PopupDialogItemCallBack;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmsdk.enums.ChatPermission;

class ChatPermissionItemClickListener implements PopupDialogItemCallBack {

    final ConfMsgPresenter parent;

    ChatPermissionItemClickListener(ConfMsgPresenter presenter) {
        this.parent = presenter;
    }


    @Override
    public void onItemClicked(PopWindowItem clickedItem, int position) {
        // The cast holds because buildPopWindowItem tags every item with its ChatPermission.
        ChatPermission tag = (ChatPermission) clickedItem.getTag();
        parent.setChatPermission(tag);
    }
}
