/*
 * Runs the in-meeting chat screen and its chat-permission menu. The constructor registers a
 * conference-state callback and turns unread counting off; onDestroy undoes both, so the two must
 * stay paired. Role changes, from initDataWithIntent or the callback, decide whether the view
 * shows the settings button background or hides the popup. Tapping that button builds four popup
 * items from menu objects, marks the one equal to the current permission, and shows them after a
 * delay. A chosen item comes back through ChatPermissionItemClickListener to setChatPermission,
 * which sends it to the SDK and shows a toast only on timeout.
 */
package com.huawei.hwmchat.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;

import com.huawei.hwmchat.ImChatManager;
import com.huawei.hwmchat.util.PrivateChatManager;
import com.huawei.hwmchat.view.ConfMsgView;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmconf.presentation.dependency.menu.ChatPermissionMenuAbs;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.ChatPermissionForbiddenAllMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.ChatPermissionFreeTalkMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.ChatPermissionPrivateHostMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.ChatPermissionPublicOnlyMenu;
import com.huawei.hwmconf.presentation.presenter.InMeetingBasePresenter;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.ChatPermission;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.SDKERR;

import java.util.ArrayList;
import java.util.List;

public class ConfMsgPresenter extends InMeetingBasePresenter {

    private static final String TAG = ConfMsgPresenter.class.getSimpleName();

    /**
     * May be null; each view call below checks it first, except the delayed popup runnable.
     */
    ConfMsgView mConfMsgView;

    /**
     * Kept in a field so the same instance can be removed in onDestroy; it forwards self-role
     * changes to handleSelfRoleChanged.
     */
    private ConfStateNotifyCallback mConfStateNotifyCallback = new ConfStateNotifyCallback() {
        @Override
        public void onSelfRoleChanged(ConfRole role) {
            handleSelfRoleChanged(role);
        }
    };

    public ConfMsgPresenter(ConfMsgView confMsgView) {
        super(confMsgView);
        HCLog.i(TAG, " ConfMsgPresenter " + this);
        this.mConfMsgView = confMsgView;
        NativeSDK.getConfStateApi().addConfStateNotifyCallback(mConfStateNotifyCallback);
        // Unread counting stays off while this presenter is alive and is turned back on in
        // onDestroy.
        ImChatManager.getInstance().setUnReadCountEnabled(false);
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the callback registered in the constructor so role changes stop reaching this
        // presenter after destruction.
        NativeSDK.getConfStateApi().removeConfStateNotifyCallback(mConfStateNotifyCallback);
        ImChatManager.getInstance().setUnReadCountEnabled(true);
    }

    public void initDataWithIntent(Intent intent) {
        // Applies the current role once at start, since the callback only reports later changes;
        // the intent itself is not read.
        handleSelfRoleChanged(NativeSDK.getConfStateApi().getSelfRole());
    }

    public void onBackPressed() {
        if (mConfMsgView != null) {
            mConfMsgView.finishUi();
        }
    }

    /**
     * Only builds the menu when a view exists; the list order from buildChatMenuItems becomes the
     * on-screen order.
     */
    public void onChatPermissionClicked() {
        if (mConfMsgView != null) {
            List<PopWindowItem> list = new ArrayList<>();
            List<ChatPermissionMenuAbs> items = buildChatMenuItems();
            for (ChatPermissionMenuAbs menuItem : items) {
                PopWindowItem popWindowItem = buildPopWindowItem(menuItem);
                list.add(popWindowItem);
            }
            mConfMsgView.hideSoftBoard();
            // The popup appears later than hideSoftBoard, not in the same pass.
            showPrivateChatPermissionPopWindows(list);
        }

    }

    private void showPrivateChatPermissionPopWindows(List<PopWindowItem> list) {
        // The runnable reads mConfMsgView when it runs 200 ms later, not when posted, and passes a
        // new listener bound to this presenter.
        ConfMsgHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                mConfMsgView.showPopWindows(list, new ChatPermissionItemClickListener(ConfMsgPresenter.this),
                    Gravity.BOTTOM);
            }
        }, 200);
    }


    /**
     * Builds one right-marked, icon-less popup row; texts are resolved through the resource
     * context while the item is built with the app context.
     */
    private static PopWindowItem buildPopWindowItem(ChatPermissionMenuAbs menuItem) {
        PopWindowItem popWindowItem =
            new PopWindowItem(Utils.getApp(), Utils.getResContext().getString(menuItem.getTextRes()));
        popWindowItem.setId(menuItem.getId());
        popWindowItem.setItemImageRes(menuItem.getImage());
        popWindowItem.setItemCheckedName(Utils.getResContext().getString(menuItem.getCheckedText()));
        popWindowItem.setItemUnCheckedName(Utils.getResContext().getString(menuItem.getUnCheckedText()));
        popWindowItem.setHasItemIcon(false);
        popWindowItem.setHasRightMark(true);
        popWindowItem.setItemLayoutRes(R.drawable.hwmconf_popupdialog_item_bg);
        ChatPermission chatPermission = menuItem.chatPermissionType();
        // Exactly one item is selected when the current permission matches one of the four menu
        // permissions; e.g. with public-only active, only that row is checked and blue.
        boolean isSelected = chatPermission == PrivateChatManager.getCurrentChatPermission();
        popWindowItem.setPopWindowItemType(chatPermission.getDescription());
        popWindowItem.setTextColor(isSelected ? R.color.hwmconf_color_blue : R.color.hwmconf_color_gray_333333);
        popWindowItem.setChecked(isSelected);
        // The tag is what ChatPermissionItemClickListener casts back, so it must be a
        // ChatPermission.
        popWindowItem.setTag(chatPermission);
        return popWindowItem;
    }


    /**
     * Fixed order: free talk, public only, private with host, forbidden all; a new permission
     * needs an entry here.
     */
    private List<ChatPermissionMenuAbs> buildChatMenuItems() {
        List<ChatPermissionMenuAbs> list = new ArrayList<>();
        ChatPermissionFreeTalkMenu freeTalkMenu = new ChatPermissionFreeTalkMenu();
        ChatPermissionPublicOnlyMenu publicOnlyMenu = new ChatPermissionPublicOnlyMenu();
        ChatPermissionPrivateHostMenu privateHostMenu = new ChatPermissionPrivateHostMenu();
        ChatPermissionForbiddenAllMenu forbiddenAllMenu = new ChatPermissionForbiddenAllMenu();
        list.add(freeTalkMenu);
        list.add(publicOnlyMenu);
        list.add(privateHostMenu);
        list.add(forbiddenAllMenu);
        return list;
    }

    /**
     * Package-private so the click listener can call it; the result arrives asynchronously through
     * the SDK callback.
     */
    final void setChatPermission(ChatPermission newChatPermission) {
        PrivateNativeSDK.getPrivateConfCtrlApi().setChatPermission(newChatPermission, new SdkCallback<ChatPermission>() {
            @Override
            public void onSuccess(ChatPermission chatPermission) {
                HCLog.i(TAG, " set new ChatPermission success" + newChatPermission.getDescription());
            }

            @Override
            public void onFailed(SDKERR sdkerr) {
                HCLog.i(TAG, " set new ChatPermission onFailed retCode: " + sdkerr);
                // An empty message means no toast: every error other than SDK_CONFCTRL_TIMEOUT is
                // only logged.
                String msg = "";
                if (sdkerr == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                    msg = Utils.getResContext()
                        .getString(com.huawei.cloudlink.permission.R.string.hwmconf_general_errors_tips);
                }

                if (mConfMsgView == null || TextUtils.isEmpty(msg)) {
                    return;
                }

                // Shown for 2000 ms in the centre of the screen.
                mConfMsgView.showToast(msg, 2000, Gravity.CENTER);
            }
        });
    }

    /**
     * Host and co-host get the settings button background; any other role, including null, clears
     * it with 0 and closes an open popup, so a demoted user loses the menu.
     */
    private void handleSelfRoleChanged(ConfRole confRole) {
        if (mConfMsgView == null) {
            HCLog.e(TAG, " handleSelfRoleChanged mConfMsgView is null ");
            return;
        }
        if (confRole == ConfRole.ROLE_HOST || confRole == ConfRole.ROLE_COHOST) {
            mConfMsgView.setSureTextBgImg(R.drawable.hwmconf_chat_setting_selector);
        } else {
            mConfMsgView.setSureTextBgImg(0);
            mConfMsgView.hidePopWindow();
        }
    }
}
