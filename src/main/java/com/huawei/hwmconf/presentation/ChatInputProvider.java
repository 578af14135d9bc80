/*
 * A full-width popup holding the chat input view, shown at the bottom of a parent view. The
 * constructor inflates the layout and makes the window focusable and keyboard-aware with
 * adjust-resize; tapping the popup's root dismisses it. start shows it and fills the input, while
 * dismiss hides the input view and keyboard before closing. The listener setters forward to the
 * inner input view.
 */
package com.huawei.hwmconf.presentation;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.huawei.hwmchat.util.SoftInputUtil;
import com.huawei.hwmchat.view.widget.ChatInputAndSendView;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;

/**
 * 聊天输入界面
 *
 */
public class ChatInputProvider extends PopupWindow {

    private static final String TAG = ChatInputProvider.class.getSimpleName();

    private View parentView;
    private ChatInputAndSendView chatInputAndSendView;

    private Activity activity;

    public ChatInputProvider(Activity context, View parent) {
        super(context);

        this.activity = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the root's XML layout params aren't applied; the size
        // comes from setWidth and setHeight below.
        View view = inflater.inflate(R.layout.hwmconf_keyboard_provider_layout, null, false);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setContentView(view);
        // The popup has to be focusable for its input field to take keyboard input.
        this.setFocusable(true);
        this.setBackgroundDrawable(null);

        // Only taps the child views don't consume reach the root, and they go through the
        // overridden dismiss below.
        view.setOnClickListener(v -> ChatInputProvider.this.dismiss());

        parentView = parent;

        // The setters below check this for null before forwarding.
        chatInputAndSendView = (ChatInputAndSendView) view.findViewById(R.id.hwmconf_keyboard_popup_input);

        this.setClippingEnabled(true);
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * 显示软键盘
     * @param text 输入框本来就带有的内容
     * @param fromChatFragment 是否从聊天界面打开
     */
    public void start(String text, boolean fromChatFragment) {

        // Showing a window for a finishing or destroyed activity can fail, so it logs and returns.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            HCLog.e(TAG, "activity not exists while showing.");
            return;
        }

        // A repeated start while open is ignored, leaving the current text in place.
        if (this.isShowing()) {
            return;
        }

        showAtLocation(parentView, Gravity.BOTTOM, 0, 0);

        // 设置  发文字消息
        chatInputAndSendView.setFromChatFragment(fromChatFragment);
        chatInputAndSendView.unMute();
        // Empty text opens a blank input; otherwise the input is prefilled with it.
        if (TextUtils.isEmpty(text)) {
            chatInputAndSendView.showInputAndSendView();
        } else {
            chatInputAndSendView.showAndSetText(text);
        }
    }

    public void setChatInputAndSendViewListener(ChatInputAndSendView.ChatInputAndSendViewListener listener) {
        if (chatInputAndSendView != null) {
            chatInputAndSendView.setChatInputAndSendViewListener(listener);
        }
    }

    public void setChatInputAndSendViewStateListener(ChatInputAndSendView.ChatInputAndSendViewStateListener listener) {
        if (chatInputAndSendView != null) {
            chatInputAndSendView.setChatInputAndSendViewStateListener(listener);
        }
    }

    public void setHideSoftBoardOnSend(boolean isHide) {
        if (chatInputAndSendView != null) {
            chatInputAndSendView.setHideInputSendViewOnSend(isHide);
        }
    }

    @Override
    public void dismiss() {
        if (chatInputAndSendView != null) {
            chatInputAndSendView.hideInputSendView();
            SoftInputUtil.hideSoftInput(chatInputAndSendView);
        }

        super.dismiss();
    }
}
