/*
 * Click handler for the copy popup: whichever row is clicked, it copies the held message's content
 * text to the clipboard and then hides the presenter's popup if the view still exists.
 */
package com.huawei.hwmchat.presenter;

import android.view.View;
import android.widget.AdapterView;

import com.huawei.hwmchat.model.ChatItemModel;
import com.huawei.hwmcommonui.utils.ClipboardUtil;
import com.huawei.hwmconf.sdk.util.Utils;

class CopyItemClickListener implements AdapterView.OnItemClickListener {
    final ChatPresenter presenter;

    final ChatItemModel chatItemModel;

    CopyItemClickListener(ChatPresenter presenter, ChatItemModel chatItemModel) {
        this.presenter = presenter;
        this.chatItemModel = chatItemModel;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ClipboardUtil.doCopy(chatItemModel.getContent().toString(), Utils.getApp());
        if (presenter.mChatView != null) {
            presenter.mChatView.hidePopupWindow();
        }
    }
}
