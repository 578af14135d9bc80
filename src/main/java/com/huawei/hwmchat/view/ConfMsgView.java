package com.huawei.hwmchat.view;

import com.huawei.hwmcommonui.ui.popup.dialog.popuplayout.PopupDialogItemCallBack;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmconf.presentation.view.InMeetingBaseView;
import com.huawei.hwmconf.sdk.util.Utils;

import java.util.List;

/**
 * The meeting chat page (ConfMsgActivity) as its presenter sees it.
 */
public interface ConfMsgView extends InMeetingBaseView {
    /**
     * Shows a popup list with a title, e.g. the chat-permission choices.
     */
    void showPopWindow(List<PopWindowItem> popWindowItems, String desc, PopupDialogItemCallBack callBack);

    /**
     * The presenter's form of {@link #showPopWindow}, for the chat-permission choices: titled "Chat
     * settings"; the view places the popup itself (bottom sheet in portrait, side panel in landscape),
     * so the gravity only names the usual place.
     */
    default void showPopWindows(List<PopWindowItem> popWindowItems, PopupDialogItemCallBack callBack, int gravity) {
        showPopWindow(popWindowItems,
                Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_chat_settings),
                callBack);
    }

    void hidePopWindow();

    void hideSoftBoard();

    /**
     * Background of the title's right button; 0 hides the button.
     */
    void setSureTextBgImg(int resId);
}
