/*
 * Provides the chat text input bar, made of an edit field and a send button inflated from a
 * layout. On send it reads the field, checks the target and permission, limits how often sends go
 * out, sends the filtered text through the IM client and then resets the UI on the main thread. A
 * text watcher enables the send button only for non-blank text and copies every edit into mDraft,
 * which setEditTextStatus uses to restore the text when input is re-enabled after a mute. While
 * the view is attached to a window, a conference-state callback re-checks the mute state on role
 * or chat-permission changes, and that mute handling is skipped when fromChatFragment is set.
 * Owners react to hiding and sending through two listener interfaces.
 */
package com.huawei.hwmchat.view.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hwmbiz.im.SensitiveWordFilter;
import com.huawei.hwmbiz.setting.api.impl.UsgConfigImpl;
import com.huawei.hwmchat.ImChatManager;
import com.huawei.hwmchat.model.PrivateChatTarget;
import com.huawei.hwmchat.util.PrivateChatManager;
import com.huawei.hwmchat.util.SoftInputUtil;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.enums.ChatPermission;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.imsdk.ChatMessageDataModel;
import com.huawei.imsdk.HwMClient;
import com.huawei.imsdk.HwMResultCallback;
import com.huawei.imsdk.concurrent.ThreadManager;
import com.huawei.imsdk.msg.chat.GroupChatAck;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatInputAndSendView extends LinearLayout
    implements View.OnClickListener {

    private static final String TAG = ChatInputAndSendView.class.getSimpleName();

    /**
     * Minimum gap in milliseconds between two accepted sends; processMessageToSend drops a send
     * that comes sooner.
     */
    private static final int SEND_MESSAGE_INTERVAL = 250;

    private SpanPasteEditText mInputEt;
    private LinearLayout mInputAndSendViewContainer;
    private TextView mSendTxtBtn;

    /**
     * When true, sends go to the target selected in PrivateChatManager instead of everyone, the
     * everyone-mute check is skipped and the private chat info layout is hidden.
     */
    private boolean fromChatFragment;

    /**
     * Copy of the field's text, written by the text watcher on every change; setEditTextStatus
     * keeps it across a disable and puts it back on enable.
     */
    private String mDraft = "";

    // 隐藏输入框时回调，参数为当前输入内容
    private ChatInputAndSendViewListener mChatInputAndSendViewListener;

    // 消息发送后回调
    private ChatInputAndSendViewStateListener mChatInputAndSendViewStateListener;

    /**
     * IM group the message is sent to; refreshed from the meeting info on each send, and left at
     * its last value (initially 0) when no meeting info is available.
     */
    private long mGroupId;

    /**
     * Registered in onAttachedToWindow and removed in onDetachedFromWindow, so mute updates reach
     * the view only while it is attached; both events end in handleMessageMuteStatusChanged.
     */
    private final ConfStateNotifyCallback mConfStateNotifyCallback = new ConfStateNotifyCallback() {
        @Override
        public void onSelfRoleChanged(ConfRole confRole) {
            handleSelfRoleChanged(confRole);
        }

        @Override
        public void onChatPermissionChanged(ChatPermission chatPermission) {
            HCLog.i(TAG, " onChatPermissionChanged chatPermission: " + chatPermission.getDescription());
            handleMessageMuteStatusChanged();
        }
    };
    private View privateChatInfoLayout;
    // 默认最大输入字数
    private int maxWordCount = 3000;
    // 上一次发送消息的时间
    private long mLastSendMessageTime = 0L;
    /**
     * When false, a send only clears the field and leaves the keyboard and the input container
     * shown.
     */
    private boolean hideInputSendViewOnSend = true;

    public ChatInputAndSendView(Context context) {
        super(context);
        init(context);
    }

    public ChatInputAndSendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatInputAndSendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All constructors come here; the layout must be inflated and added before findViewById can
     * find the container, the private info layout and, in initBottomLayout, the field and the
     * button.
     */
    private void init(Context context) {
        addView(LayoutInflater.from(context).inflate(R.layout.hwmconf_chat_input_layout, this, false));
        mInputAndSendViewContainer = findViewById(R.id.chat_input_container);
        privateChatInfoLayout = findViewById(R.id.chat_bottom_private_layout);
        mInputAndSendViewContainer.setOnClickListener(this);
        initBottomLayout();
    }

    private void initBottomLayout() {
        mSendTxtBtn = findViewById(R.id.hwmconf_confmsg_message_send);
        mSendTxtBtn.setOnClickListener(this);
        mInputEt = findViewById(R.id.et_txt_input);
        mInputEt.setOnClickListener(this);
        //设置EditText的监听
        mInputEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isSend = false;
                // The next action is treated as finishing input: the keyboard is hidden, focus is
                // dropped and the event is consumed by returning true; any other action returns
                // false and gets default handling.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    //隐藏软键盘
                    InputMethodManager inputMethodManager = (InputMethodManager)getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(mInputEt.getWindowToken(), 0);
                    mInputEt.clearFocus();
                    isSend = true;
                }
                return isSend;
            }
        });
        //给输入框设置文本输入字数限制
        UsgConfigImpl.getInstance(Utils.getApp())
            .getImTextLimit()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer integer) throws Exception {
                    if (mInputEt != null) {
                        HCLog.i(TAG, " maxWordCount is " + integer);
                        // A limit of 0 from the configuration keeps the current value, which
                        // starts at 3000; the same limit is given to the field's own message
                        // length and to a LengthFilter that caps typed or pasted input at that
                        // many characters.
                        maxWordCount = integer != 0 ? integer : maxWordCount;
                        mInputEt.setMaxMessageLength(maxWordCount);
                        mInputEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxWordCount)});
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    HCLog.e(TAG, " ChatPresenter on error ");
                }
            });

        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String edMessage = s.toString();
                // Whitespace-only text counts as length 0, so "   " disables the send button while
                // " a " enables it.
                int length =
                    TextUtils.isEmpty(edMessage.trim()) ? 0 : edMessage.length();
                switchSendMsgBtn(length <= 0);
                // This also runs for setText calls made in code, so clearing the field after a
                // send or in setEditTextStatus resets the draft to empty.
                mDraft = s.toString();
            }
        });
        mInputEt.setCustomSelectionActionModeCallback(new ForbidShareActionMode());

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 监听sdk自身角色以及聊天权限变化
        NativeSDK.getConfStateApi().addConfStateNotifyCallback(mConfStateNotifyCallback);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 取消监听sdk自身角色以及聊天权限变化
        NativeSDK.getConfStateApi().removeConfStateNotifyCallback(mConfStateNotifyCallback);
    }

    /**
     * On any configuration change the keyboard is hidden and the container collapsed, so the user
     * must reopen it through showInputAndSendView.
     */
    @Override
    protected void onConfigurationChanged(Configuration configuration) {
        // 1、隐藏软键盘
        SoftInputUtil.hideSoftInput(mInputEt);

        // 2、关闭输入框
        setInputAndSendViewContainerVisibility(View.GONE);
    }

    private void handleMessageMuteStatusChanged() {
        if (fromChatFragment) {
            // 聊天室不受是否开启全体聊天控制
            return;
        }
        // Enabling goes through setEditTextStatus(true), which writes mDraft back into the field
        // and requests focus, so any permission event that leaves sending allowed also resets the
        // field to the draft.
        if (PrivateChatManager.isNoChatPermissionToEveryone()) {
            setEditTextStatus(false);
        } else {
            setEditTextStatus(true);
        }
    }

    /**
     * Public entry that runs the same mute check as the permission callback and, like it, does
     * nothing when fromChatFragment is true.
     */
    public void unMute() {
        HCLog.i(TAG, "unMute");
        handleMessageMuteStatusChanged();
    }

    private void handleSelfRoleChanged(ConfRole confRole) {
        HCLog.i(TAG, " handleSelfRoleChanged confRole: " + confRole);
        handleMessageMuteStatusChanged();
    }

    private void switchSendMsgBtn(boolean msgNull) {
        if (mSendTxtBtn != null) {
            mSendTxtBtn.setEnabled(!msgNull);
        }
    }

    private void setEditTextStatus(boolean isEnable) {
        if (null == mInputEt || null == mSendTxtBtn) {
            HCLog.e(TAG, " setEditTextStatus mInputEt or mSendTxtBtn is null ");
            return;
        }
        if (isEnable) {
            // setText fires the watcher, which writes the same value back to mDraft and sets the
            // send button from the restored text; the caret is then placed at the end.
            mInputEt.setText(mDraft);
            mInputEt.requestFocus();
            LayoutUtil.setEditTextSelectionSafe(
                mInputEt,
                mDraft != null ? mDraft.length() : 0);
            mInputEt.setHint(Utils.getResContext()
                .getString(com.huawei.cloudlink.permission.R.string.hwmconf_chat_input_msg));
            mInputEt.setEnabled(true);
        } else {
            // Disabled again, the field is already cleared and the saved draft stays.
            String draft = mInputEt.isEnabled() ? mInputEt.getText().toString() : mDraft;
            // The draft has to be read before this call, because setText fires the text watcher
            // and sets mDraft to empty; the next assignment puts the saved value back.
            mInputEt.setText("");
            mDraft = draft;
            mInputEt.setHint(Utils.getResContext()
                .getString(com.huawei.cloudlink.permission.R.string.hwmconf_chat_only_chairman_can_send_msg));
            mInputEt.setEnabled(false);
            // 无发言权限时，发送按钮不可点击
            mSendTxtBtn.setEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            HCLog.e(TAG, "view is null");
            return;
        }
        int id = view.getId();
        // Only the send button is acted on; clicks on the container and the field are registered
        // but end here with no effect.
        if (id == R.id.hwmconf_confmsg_message_send) {
            onSendBtnClick();
        }
    }

    /*
     * 发送按钮的点击事件
     */
    private void onSendBtnClick() {
        HCLog.i(TAG, "userClick send btn");
        if (null == mInputEt) {
            HCLog.e(TAG, " onSendBtnClick inputEt is null ");
            return;
        }
        String inputString = mInputEt.getText().toString();
        processMessageToSend(inputString);
    }

    public void processMessageToSend(String inputString) {
        // Only null or empty input is rejected here, so whitespace-only text passed in by a caller
        // is still sent, while the button path is disabled for it.
        if (TextUtils.isEmpty(inputString)) {
            return;
        }
        // 获取会议的IM群组ID
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        if (null != meetingInfo) {
            mGroupId = StringUtil.string2Long(meetingInfo.getImGroupId(), 0);
        }

        long currentTime = System.currentTimeMillis();
        // Rejects a send that comes within 250 ms of the last accepted one: with the last send at
        // 10000 and now 10100, the gap of 100 is below the interval and the send is dropped, while
        // at 10300 it goes through. If the clock reads at or before the last time, the first test
        // fails and the send is allowed.
        if (currentTime > mLastSendMessageTime && currentTime - mLastSendMessageTime < SEND_MESSAGE_INTERVAL) {
            HCLog.w(TAG, " processMessageToSend send msg too frequently ");
            return;
        }

        // Outside the chat fragment the target is always everyone; inside it, the target is the
        // one currently selected in PrivateChatManager.
        PrivateChatTarget chatTarget = PrivateChatManager.INSTANCE.getEveryone();
        if (fromChatFragment) {
            chatTarget = PrivateChatManager.INSTANCE.getPrivateChatTarget();
        }

        if (!PrivateChatManager.INSTANCE.isValidityTargetInPermission(chatTarget)) {
            HCLog.e(TAG, "private chat is not validity ");
            return;
        }

        String callId = chatTarget.getUserUuid();
        // A message is private only inside the chat fragment and only to a target other than
        // everyone, and a private send needs the target's user uuid.
        boolean isPrivateChat = !PrivateChatManager.INSTANCE.isEveryone(chatTarget) && fromChatFragment;

        if (isPrivateChat && TextUtils.isEmpty(callId)) {
            HCLog.e(TAG, "private chat uuid is empty!");
            return;
        }

        List<String> privateMembers = new ArrayList<>();
        Map<String, String> privateMemberDeviceTypes = new HashMap<>();
        // For a private send the only recipient is the target's uuid, and its client device type
        // goes in as a numeric string under the recipientDeviceType key; a public send passes an
        // empty list and an empty map.
        if (isPrivateChat) {
            privateMembers.add(chatTarget.getUserUuid());


            String clientDeviceType = String.valueOf(chatTarget.getClientDeviceType().getValue());
            privateMemberDeviceTypes.put("recipientDeviceType", clientDeviceType);
        }
        // The timestamp is stored only after every check has passed, so rejected attempts do not
        // restart the interval.
        mLastSendMessageTime = currentTime;
        // 发送过滤后的文本消息，超时时间30秒
        ChatMessageDataModel model = HwMClient.getInstance().hwMSendTxtMessage(mGroupId,
            SensitiveWordFilter.ins().doFilter(inputString), 30 * 1000,
            isPrivateChat, privateMembers, privateMemberDeviceTypes, new HwMResultCallback<GroupChatAck>() {
                // Acknowledgement results are forwarded to ImChatManager with the ack message id;
                // this view does not react to them itself.
                @Override
                public void onSuccess(String ackMsgId, GroupChatAck data) {
                    ImChatManager.getInstance().onSendMsgSuccess(ackMsgId, data);
                }

                @Override
                public void onFailure(String ackMsgId, int errCode, String errMsg) {
                    ImChatManager.getInstance().onSendMsgFailed(ackMsgId, errCode, errMsg);
                }
            });
        // The returned model is passed to handleSendMsg straight away, without waiting for either
        // callback.
        handleSendMsg(model, chatTarget);
    }

    /**
     * Splits the work after a send: the message is recorded through ImChatManager on the IM
     * message thread, while the UI reset and listener calls run on the main thread. The two
     * runnables are queued separately, so this method does not fix which one runs first.
     */
    private void handleSendMsg(ChatMessageDataModel chatMessageDataModel, PrivateChatTarget chatTarget) {
        ThreadManager.getInstance().addMessageThread(new Runnable() {
            @Override
            public void run() {
                ImChatManager.getInstance().onSendTextMessage(chatMessageDataModel, chatTarget);
            }
        });
        ConfMsgHandler.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mInputEt != null) {
                    mInputEt.setText("");
                    if (hideInputSendViewOnSend) {
                        SoftInputUtil.hideSoftInput(mInputEt);
                        setInputAndSendViewContainerVisibility(View.GONE);
                    }
                }
                if (null != mChatInputAndSendViewListener) {
                    // Reports an empty string because the field has just been cleared; this call
                    // happens even when hideInputSendViewOnSend is false.
                    mChatInputAndSendViewListener.onInputSendViewHide("");
                }

                if (mChatInputAndSendViewStateListener != null) {
                    mChatInputAndSendViewStateListener.onSent();
                }
            }
        });
    }

    /**
     * Focus and the keyboard are requested before the container is made visible; if the field is
     * missing, the container is still shown.
     */
    public void showInputAndSendView() {
        if (mInputEt != null) {
            mInputEt.requestFocus();
            mInputEt.setCursorVisible(true);
            SoftInputUtil.showSoftInput(getContext());
        }
        setInputAndSendViewContainerVisibility(View.VISIBLE);
    }

    /**
     * The text replaces the field content and the caret moves to its end, so "hello" puts the
     * caret at 5; null text skips the selection.
     */
    public void showAndSetText(String text) {
        showInputAndSendView();
        if (mInputEt != null) {
            mInputEt.setText(text);
            if (text != null) {
                LayoutUtil.setEditTextSelectionSafe(mInputEt, text.length());
            }
        }
    }

    /**
     * 设置输入&发送布局可见性
     *
     * @param visible 可见性
     */
    public void setInputAndSendViewContainerVisibility(int visible) {
        if (mInputAndSendViewContainer != null) {
            mInputAndSendViewContainer.setVisibility(visible);
        }
    }

    /**
     * Read only in the main-thread step of handleSendMsg.
     */
    public void setHideInputSendViewOnSend(boolean hideInputSendViewOnSend) {
        this.hideInputSendViewOnSend = hideInputSendViewOnSend;
    }

    /**
     * 设置事件监听器，用于处理隐藏输入发送布局后的业务
     *
     * @param listener 隐藏输入发送监听器
     */
    public void setChatInputAndSendViewListener(ChatInputAndSendViewListener listener) {
        mChatInputAndSendViewListener = listener;
    }

    /**
     * 将当前输入内容通知隐藏输入发送监听器
     */
    public void hideInputSendView() {
        // Unlike the send path, this passes the field's current text and does not hide the
        // container or the keyboard itself; that is left to the listener.
        if (mInputEt != null) {
            String newEditString = mInputEt.getText().toString();
            if (mChatInputAndSendViewListener != null) {
                mChatInputAndSendViewListener.onInputSendViewHide(newEditString);
            }
        }
    }

    public void setChatInputAndSendViewStateListener(ChatInputAndSendViewStateListener stateListener) {
        mChatInputAndSendViewStateListener = stateListener;
    }

    /**
     * 隐藏输入发送监听器，用于处理隐藏输入发送布局后的业务
     */
    public interface ChatInputAndSendViewListener {
        /**
         * 隐藏输入发送处理
         */
        void onInputSendViewHide(String newEditText);
    }

    /**
     * 用于处理发送消息动作完成后的业务
     */
    public interface ChatInputAndSendViewStateListener {
        /**
         * 消息发送完成处理
         */
        void onSent();
    }

    /**
     * processMessageToSend and handleMessageMuteStatusChanged read the flag each time they run, so
     * a change applies from the next send or permission update; the private chat info layout is
     * shown only when the flag is false.
     */
    public void setFromChatFragment(boolean isFromChatFragment) {
        fromChatFragment = isFromChatFragment;
        if (privateChatInfoLayout != null) {
            privateChatInfoLayout.setVisibility(isFromChatFragment ? View.GONE : View.VISIBLE);
        }
    }
}
