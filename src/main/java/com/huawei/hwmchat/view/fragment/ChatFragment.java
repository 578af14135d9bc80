/*
 * Chat screen of a meeting: it inflates the chat layout once, wires the message list, input box,
 * send button, title bar and private-chat selector, and acts as the ChatView that ChatPresenter
 * drives. User actions go out two ways: message actions go to the presenter, while
 * navigation-style actions (back, settings, editing in landscape, private-name taps) go to the
 * ChatFragmentClickListener set by the host. Orientation sets most of the layout: in landscape the
 * back arrow is hidden, the empty area acts as back and the input box cannot take focus. The
 * isConfigureChanged flag links configuration changes to the list's next size change, so that one
 * resize does not scroll to the bottom.
 */
package com.huawei.hwmchat.view.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.hwmbiz.setting.api.impl.UsgConfigImpl;
import com.huawei.hwmchat.model.ChatItemModel;
import com.huawei.hwmchat.model.ItemType;
import com.huawei.hwmchat.model.PrivateChatTarget;
import com.huawei.hwmchat.presenter.ChatPresenter;
import com.huawei.hwmchat.util.PrivateChatManager;
import com.huawei.hwmchat.util.SoftBoardModeC;
import com.huawei.hwmchat.util.SoftBoardUtil;
import com.huawei.hwmchat.util.SoftInputUtil;
import com.huawei.hwmchat.view.ChatView;
import com.huawei.hwmchat.view.adapter.ChatAdapter;
import com.huawei.hwmchat.view.adapter.ChatAdapterListener;
import com.huawei.hwmchat.view.widget.ForbidShareActionMode;
import com.huawei.hwmchat.view.widget.PopupWindowList;
import com.huawei.hwmchat.view.widget.SpanPasteEditText;
import com.huawei.hwmchat.view.widget.pulltorefresh.SoftDownListView;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ConfRole;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.List;

public class ChatFragment extends Fragment implements ChatView, View.OnClickListener {
    private static final String TAG = ChatFragment.class.getSimpleName();

    /**
     * Created in onCreate before any view exists and nulled in onDestroy, so every use checks it
     * for null.
     */
    private ChatPresenter mChatPresenter;

    protected SoftDownListView mChatContentLv;

    private TextView mSendTxtBtn;

    private SpanPasteEditText mInputEt;

    protected ChatAdapter mChatAdapter;

    /**
     * Character limit for a message; it stays 3000 unless the configured IM text limit arrives as
     * a non-zero value.
     */
    private int maxWordCount = 3000;

    /**
     * Created lazily by showPopupWindow and reused until hidePopupWindow drops it.
     */
    private PopupWindowList mPopupWindowList = null;

    /**
     * Set by onConfigurationChanged and cleared by the next list size change, so the resize caused
     * by rotation does not jump the list to the bottom.
     */
    protected boolean isConfigureChanged;

    /**
     * Visible only in landscape, where tapping it acts like the back button.
     */
    private View mChatFragmentEmptyLayout;

    private View backImage;

    private View backLayout;

    private View rightBtn;

    private TextView backText;

    private View mQueryRtmMessageLayout;

    private View mChatFragmentLayout;

    ChatFragmentClickListener chatFragmentClickListener;

    /**
     * Root view cached across onCreateView calls; while it is non-null the layout is reused, not
     * inflated again.
     */
    private View mParentView;

    private RelativeLayout titleLayout;

    private ViewGroup underArea;
    private TextView privateChatNameView;
    private ImageView privateChatSelectIv;
    private TextView chatPermissionView;
    private TextView privateLabelView;

    private SoftBoardModeC softBoardModeC;

    /**
     * Callbacks to the host screen; each call site checks for null, so the fragment works with no
     * listener set.
     */
    public interface ChatFragmentClickListener {
        void onBackClicked();

        void onClickEdit(String input);

        void onSettingImageClicked();

        void onNavigationColorChange(int color);

        void onPrivateNameClick();

        void closeLandscapeInput();
    }

    public ChatFragment() {
        HCLog.i(TAG, " new ChatFragment ");
    }

    /**
     * create Instance of Fragment
     *
     * @return chat fragment
     */
    public static ChatFragment newInstance() {
        ChatFragment chatFragment = new ChatFragment();
        HCLog.i(TAG, " newInstance chatFragment " + chatFragment);
        return chatFragment;
    }

    private boolean isSoftBoardShow = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        HCLog.i(TAG, " enter onCreate " + this);
        super.onCreate(savedInstanceState);
        setPresenter();
        if (null != mChatPresenter) {
            mChatPresenter.onCreate(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        HCLog.i(TAG, " onCreateView " + this);
        if (null == mParentView) {
            mParentView = inflater.inflate(R.layout.hwmconf_fragment_chat_layout, container, false);

            mQueryRtmMessageLayout = mParentView.findViewById(R.id.hwmeeting_query_rtm_message);
            titleLayout = mParentView.findViewById(R.id.hwmeeting_chat_fragment);
            backLayout = mParentView.findViewById(R.id.conf_title_back_view);
            backLayout.setVisibility(View.VISIBLE);
            backLayout.setOnClickListener(this);
            backText = mParentView.findViewById(R.id.conf_title_text);
            backText.setText(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_chat));

            backImage = mParentView.findViewById(R.id.conf_title_back);

            mChatFragmentEmptyLayout = mParentView.findViewById(R.id.hwmconf_chat_fragment_empty);
            mChatFragmentEmptyLayout.setOnClickListener(this);

            mChatFragmentLayout = mParentView.findViewById(R.id.hwmconf_chat_fragment_layout);

            // Landscape starts with the same visibility that onConfigurationChanged applies later:
            // no back arrow and a tappable empty area.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                backImage.setVisibility(View.GONE);
                mChatFragmentEmptyLayout.setVisibility(View.VISIBLE);
            }

            rightBtn = mParentView.findViewById(R.id.conf_title_right_btn);
            // The settings button shows only when the local user is host or co-host at inflation
            // time; setSureBgImg can change this later.
            boolean rightBtnVisibility = NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST
                    || NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_COHOST;
            rightBtn.setVisibility(rightBtnVisibility ? View.VISIBLE : View.GONE);
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != chatFragmentClickListener) {
                        chatFragmentClickListener.onSettingImageClicked();
                    }
                }
            });

            // Layout setup must come before the presenter's onCreateView, because the presenter
            // pushes data into the list and input views this sets up.
            setLayoutParams();
            initChatContentLayout();
            initBottomLayout();
            initUnderLayout();
            initPrivateChatLayout();
            if (null != mChatPresenter) {
                mChatPresenter.onCreateView();
            }

            // Runs inside the inflate branch, so the enter animation plays only when the layout is
            // first built, not when a cached view is returned.
            showChatFragmentAnimation();
        }
        return mParentView;
    }

    private void setPresenter() {
        HCLog.i(TAG, " setPresenter ");
        mChatPresenter = new ChatPresenter(this);
    }

    /**
     * In portrait the title bar is pushed down by the status bar height; in landscape the margin
     * is reset to 0, so calling this again after rotation is required.
     */
    private void setLayoutParams() {
        if (null != titleLayout) {
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
            relativeLayoutParams.topMargin = 0;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                relativeLayoutParams.topMargin = LayoutUtil.getStatusBarHeight(getContext());
            }
            titleLayout.setLayoutParams(relativeLayoutParams);
        }
    }

    @Override
    public void onDestroy() {
        HCLog.i(TAG, " start onDestroy " + this);
        super.onDestroy();
        if (null != mChatPresenter) {
            mChatPresenter.onDestroy();
            mChatPresenter = null;
        }
        // Dropping the cached root makes the next onCreateView inflate a new layout.
        mParentView = null;
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        // In portrait the input box edits in place; only in landscape is a tap forwarded so the
        // host can open its own input with the current text.
        if (i == R.id.et_txt_input) {
            if (null != mInputEt
                    && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (null != chatFragmentClickListener) {
                    chatFragmentClickListener.onClickEdit(mInputEt.getText().toString());
                }
            }

        } else if (i == R.id.hwmconf_confmsg_message_send) {
            onSendBtnClick();
        } else if (i == R.id.conf_title_back_view
                || i == R.id.hwmconf_chat_fragment_empty) {
            if (null != chatFragmentClickListener) {
                chatFragmentClickListener.onBackClicked();
            }

        } else if (i == R.id.conf_title_right_btn) {
            if (null != chatFragmentClickListener) {
                chatFragmentClickListener.onSettingImageClicked();
            }
        } else {
            HCLog.i(TAG, "onClick run else");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Fixes up the layout in place for the new orientation, with the fragment view kept.
        super.onConfigurationChanged(newConfig);
        // 更新软键盘区域
        isConfigureChanged = true;
        if (underArea != null) {
            ViewGroup.LayoutParams params = underArea.getLayoutParams();
            // The area under the input is sized to the soft keyboard height, which can differ by
            // orientation.
            params.height = SoftBoardUtil.getSoftBoardHeight(getActivity());
            underArea.setLayoutParams(params);
        }

        if (null != backImage) {
            backImage.setVisibility(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                    ? View.GONE : View.VISIBLE);
        }

        if (null != mChatFragmentEmptyLayout) {
            mChatFragmentEmptyLayout.setVisibility(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                    ? View.VISIBLE : View.GONE);
        }

        if (null != mInputEt) {
            // The input takes focus only outside landscape; clearing focus drops any focus it held
            // before the rotation.
            mInputEt.setFocusable(newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE);
            mInputEt.setFocusableInTouchMode(newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE);
            mInputEt.clearFocus();
        }
        setLayoutParams();
        // The title colour follows scroll position: the chat background at the top, the input
        // background once scrolled down.
        setNavigationBackgroundColor(isLocatedAtTop() ? R.color.hwmconf_chat_bg : R.color.hwmconf_chat_fragment_input_bg);
    }

    private void initChatContentLayout() {
        if (null != mParentView) {
            mChatContentLv = mParentView.findViewById(R.id.lvChatHistory);
            // Pull loading is turned on before the adapter is attached.
            mChatContentLv.savePullLoadEnable(true);
            initChatAdapter();
        }
    }

    private void initChatAdapter() {
        mChatAdapter = new ChatAdapter(getActivity());
        mChatAdapter.setListView(mChatContentLv);
        mChatAdapter.setChatListener(new ChatAdapterListener() {
            @Override
            public void onLongClick(View view, ChatItemModel chatMessage) {
                if (null != mChatPresenter) {
                    mChatPresenter.onLongClick(view, chatMessage);
                }
            }

            @Override
            public void onFailTipClick(View view, ChatItemModel chatMessage) {
                if (null != mChatPresenter) {
                    mChatPresenter.onFailTipClick(view, chatMessage);
                }
            }

            @Override
            public void onNameClick(View view, ChatItemModel chatItemModel) {
                // Only names on received text messages react; taps on any other item type are
                // ignored.
                if (chatItemModel.getItemType() != ItemType.MsgRecvText) {
                    return;
                }
                if (null != mChatPresenter) {
                    mChatPresenter.onNameClick(view, chatItemModel);
                }
            }
        });
        mChatContentLv.setAdapter(mChatAdapter);
        mChatContentLv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the list still scroll and click; the touch-up only closes
                // the keyboard.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    hideSoftBoard();
                }
                return false;
            }
        });
        mChatContentLv.setOnSizeChangeListener(new SoftDownListView.OnSizeChangeListener() {
            @Override
            public void onSizeChange() {
                handleOnSizeChange();
            }
        });
        mChatContentLv.setOnXScrollListener(new SoftDownListView.OnXScrollListener() {
            @Override
            public void onXScrollStateChanged(AbsListView view, int scrollState) {
            }

            // First visible position from the previous scroll callback, so the colour changes only
            // when the list crosses the top, not on every scroll event.
            private int mOldFirstVisibleItem = 0;

            @Override
            public void onXScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, final int totalItemCount) {
                // Example: first visible item goes from 0 to 3, the list has left the top, so the
                // title takes the input background; going back from 3 to 0 restores the chat
                // background.
                if (mOldFirstVisibleItem == 0 && firstVisibleItem > 0) {
                    setNavigationBackgroundColor(R.color.hwmconf_chat_fragment_input_bg);
                }
                if (mOldFirstVisibleItem > 0 && firstVisibleItem == 0) {
                    setNavigationBackgroundColor(R.color.hwmconf_chat_bg);
                }
                mOldFirstVisibleItem = firstVisibleItem;
            }
        });
        mChatAdapter.setTouchListener(new ChatAdapter.TouchListener() {
            @Override
            public void onTouch(MotionEvent ev) {
                if (ev.getAction() == MotionEvent.ACTION_UP) {
                    hideSoftBoard();
                }
            }
        });
    }

    /**
     * A size change just after a configuration change only resets the flag; any other size change,
     * such as the keyboard opening, scrolls to the last row.
     */
    private void handleOnSizeChange() {
        if (isConfigureChanged) {
            isConfigureChanged = false;
        } else {
            if (null != mChatContentLv) {
                // Integer.MAX_VALUE is beyond any row, so ListView clamps it to the last item.
                mChatContentLv.setSelection(Integer.MAX_VALUE);
                // The 100 ms delay lets the list lay out after the jump before isLocatedAtTop is
                // checked.
                mChatContentLv.postDelayed(() -> setNavigationBackgroundColor(isLocatedAtTop() ? R.color.hwmconf_chat_bg : R.color.hwmconf_chat_fragment_input_bg), 100);
            }
        }
    }

    private void initBottomLayout() {
        if (null != mParentView) {

            mSendTxtBtn = mParentView.findViewById(R.id.hwmconf_confmsg_message_send);
            mSendTxtBtn.setOnClickListener(this);

            mInputEt = mParentView.findViewById(R.id.et_txt_input);
            // Only setFocusable is set here; setFocusableInTouchMode is set only on a later
            // configuration change.
            mInputEt.setFocusable(getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE);
            mInputEt.setOnClickListener(this);
            mInputEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The IME's next action is consumed to close the keyboard and drop focus, not
                    // to move to another field.
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(mInputEt.getWindowToken(), 0);
                        mInputEt.clearFocus();
                        return true;
                    }
                    return false;
                }
            });
            // The limit arrives asynchronously and is applied on the main thread; the null check
            // covers a view that is no longer set up.
            UsgConfigImpl.getInstance(Utils.getApp())
                    .getImTextLimit()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(integer -> {
                        if (mInputEt == null) {
                            return;
                        }
                        HCLog.i(TAG, " maxWordCount is " + integer);
                        // A 0 from the configuration keeps the current limit; e.g. 500 sets both
                        // the widget's maximum and a LengthFilter that truncates typed or pasted
                        // text beyond 500 characters.
                        maxWordCount = (integer == 0) ? maxWordCount : integer;
                        mInputEt.setMaxMessageLength(maxWordCount);
                        mInputEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxWordCount)});
                    }, error -> HCLog.e(TAG, " ChatPresenter on error "));

            mInputEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    //do nothing
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String msg = editable.toString();
                    // Length is measured after trimming, so text of only spaces counts as empty
                    // and keeps sending disabled.
                    int msgLength = (msg == null) ? 0 : msg.trim().length();
                    switchSendMsgBtn(msgLength <= 0);
                }
            });
            // Text selection uses ForbidShareActionMode for its selection menu.
            mInputEt.setCustomSelectionActionModeCallback(new ForbidShareActionMode());
        }
    }

    private void initUnderLayout() {
        if (null != mParentView) {
            underArea = mParentView.findViewById(R.id.more_layout);
            ViewGroup.LayoutParams param = underArea.getLayoutParams();
            // The under-input area gets the same height as the soft keyboard.
            param.height = SoftBoardUtil.getSoftBoardHeight(getActivity());
            underArea.setLayoutParams(param);
            underArea.setBackgroundColor(getResources().getColor(R.color.hwmconf_w3_widget_button_text_xf04b3d));
            softBoardModeC = new SoftBoardModeC(getActivity());
            softBoardModeC.setResizeHidden();

            // Ends by showing the input box and giving it focus.
            clearUnderFocus();
        }
    }

    private void initPrivateChatLayout() {
        if (null != mParentView) {
            privateChatNameView = mParentView.findViewById(R.id.private_chat_name);
            privateChatSelectIv = mParentView.findViewById(R.id.iv_select);
            chatPermissionView = mParentView.findViewById(R.id.tv_chat_permission);
            privateLabelView = mParentView.findViewById(R.id.private_label);
            View llSelect = mParentView.findViewById(R.id.ll_select);
            // The private-chat selector's clicks go through PrivateNameClickListener, which
            // reaches the host's onPrivateNameClick.
            llSelect.setOnClickListener(new PrivateNameClickListener(this));
        }

    }

    private void showInputEt() {
        if (null != mInputEt) {
            mInputEt.setVisibility(View.VISIBLE);
            mInputEt.requestFocus();
        }
    }

    private void clearUnderFocus() {
        showInputEt();
    }

    @Override
    public void hideSoftBoard() {
        SoftInputUtil.hideSoftInput(getActivity(), mInputEt);
    }

    /**
     * The button is enabled only when the caller allows it and the current private chat target
     * passes the permission check, so a target without permission keeps it disabled whatever the
     * text.
     */
    @Override
    public void setSendBtnEnabled(boolean enabled) {
        if (mSendTxtBtn != null) {
            PrivateChatTarget privateChatTarget = PrivateChatManager.INSTANCE.getPrivateChatTarget();
            boolean permission = PrivateChatManager.INSTANCE.isValidityTargetInPermission(privateChatTarget);
            mSendTxtBtn.setEnabled(enabled && permission);
        }
    }

    @Override
    public void setSendBtnVisibility(int visibility) {
        if (null != mSendTxtBtn) {
            mSendTxtBtn.setVisibility(visibility);
        }
    }

    @Override
    public String getEditViewInput() {
        return null != mInputEt ? mInputEt.getText().toString() : "";
    }

    @Override
    public void setEditTextSelection(int position) {
        if (null != mInputEt) {
            LayoutUtil.setEditTextSelectionSafe(mInputEt, position);
        }
    }

    @Override
    public void requestEditTextFocus() {
        if (null != mInputEt) {
            mInputEt.requestFocus();
        }
    }

    @Override
    public boolean isLocatedAtBottom() {
        // With no adapter this reports not at the bottom.
        return null != mChatAdapter && mChatAdapter.isLocatedAtBottom();
    }

    @Override
    public boolean isLocatedAtTop() {
        // With no adapter this reports being at the top, so the title keeps the chat background.
        return null == mChatAdapter || mChatAdapter.isLocatedAtTop();
    }

    @Override
    public void showPopupWindow(View anchorView, List<String> data, AdapterView.OnItemClickListener onItemClickListener) {
        // Without a live activity there is no window to attach the popup to, so the request is
        // dropped.
        if (null == getActivity() || getActivity().isFinishing()) {
            HCLog.e(TAG, " showPopupWindow activity is null or activity is finishing ");
            return;
        }
        if (null == mPopupWindowList) {
            mPopupWindowList = new PopupWindowList(getActivity());
        }
        View decorView = getActivity().getWindow().getDecorView();
        // If the host has a navigation container, its height is passed to the popup; otherwise no
        // height is set.
        View navigationView = decorView.findViewById(R.id.navigation_back_container);
        if (null != navigationView) {
            mPopupWindowList.setNativeBarHeight(navigationView.getHeight());
        }
        mPopupWindowList.setAnchorView(anchorView);
        mPopupWindowList.setPopupWindowWidth(
            LayoutUtil.dip2px(Utils.getApp(), 80.0F));

        mPopupWindowList.setItemData(data);
        mPopupWindowList.setModal(false);
        mPopupWindowList.show();
        mPopupWindowList.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void hidePopupWindow() {
        if (null != mPopupWindowList) {
            mPopupWindowList.hide();
            mPopupWindowList = null;
        }
    }

    @Override
    public void setNavigationBackgroundColor(int color) {
        HCLog.i(TAG, " setNavigationBackgroundColor: " + color);
        // Fragment.getResources throws when the fragment is not attached, so nothing changes and
        // the host gets no callback while detached.
        if (isAdded()) {
            if (null != titleLayout) {
                titleLayout.setBackgroundColor(getResources().getColor(color));
            }
            // The listener is read once into a local so the null check and the call use the same
            // reference.
            ChatFragmentClickListener listener = chatFragmentClickListener;
            if (null != listener) {
                listener.onNavigationColorChange(color);
            }
        }
    }

    @Override
    public void setQueryRtmMessageVisibility(int visibility) {
        mQueryRtmMessageLayout.setVisibility(visibility);
    }

    @Override
    public void setQueryRtmMessageText(String msg) {
        TextView textView = mQueryRtmMessageLayout.findViewById(R.id.hwmeeting_query_rtm_message_note);
        textView.setText(msg);
    }

    /**
     * A true argument disables the button; false asks to enable it, which setSendBtnEnabled still
     * gates on private-chat permission.
     */
    private void switchSendMsgBtn(boolean disable) {
        if (disable) {
            setSendBtnEnabled(false);
        } else {
            setSendBtnEnabled(true);
        }
    }

    /**
     * Sending stops with a toast when no private chat target is chosen, stops with only a log when
     * the target lacks permission, and otherwise hands the raw text to the presenter.
     */
    private void onSendBtnClick() {
        if (null == mInputEt) {
            HCLog.e(TAG, " onSendBtnClick inputEt is null ");
            return;
        }
        PrivateChatTarget privateChatTarget = PrivateChatManager.INSTANCE.getPrivateChatTarget();
        if (PrivateChatManager.INSTANCE.isNone(privateChatTarget)) {
            showToast(getString(R.string.hwmconf_private_chat_fail_toast));
            return;
        }
        if (!PrivateChatManager.INSTANCE.isValidityTargetInPermission(privateChatTarget)) {
            HCLog.e(TAG, "msg send failed!");
            return;
        }
        String msgContent = mInputEt.getText().toString();
        if (null != mChatPresenter) {
            mChatPresenter.processMessageToSend(msgContent);
        }
    }

    @Override
    public void setInputText(String input) {
        if (null != mInputEt && null != input) {
            mInputEt.setText(input);
        }
    }

    @Override
    public void setMessageData(List<ChatItemModel> data) {
        if (null != mChatAdapter) {
            mChatAdapter.setMessageData(data);
        }
    }

    /**
     * The selection is applied now, again after the next layout pass, and followed by a smooth
     * scroll, so it still lands when rows change in between.
     */
    @Override
    public void select(final int position, final int offset) {
        setListSelection(position, offset);

        if (null != mChatContentLv) {
            mChatContentLv.post(() -> setListSelection(position, offset));
            mChatContentLv.smoothScrollToPosition(position);
        }
    }

    @Override
    public SoftDownListView getListView() {
        return mChatContentLv;
    }

    @Override
    public void updateMessageStatus(Object record) {
        if (mChatAdapter != null) {
            mChatAdapter.updateMessageStatus(record);
        }
    }

    @Override
    public void setEditTextHint(String msg) {
        if (null != mInputEt) {
            mInputEt.setHint(msg);
        }
    }

    @Override
    public void setEditTextEnabled(boolean enabled) {
        if (null != mInputEt) {
            mInputEt.setEnabled(enabled);
        }
    }

    @Override
    public void setEditTextInput(String msg) {
        if (null != mInputEt) {
            mInputEt.setText(msg);
        }
    }

    /**
     * A resource id of 0 hides the settings button; any other id sets its background and shows it.
     */
    public void setSureBgImg(int resId) {
        if (rightBtn != null) {
            if (resId == 0) {
                rightBtn.setVisibility(View.GONE);
            } else {
                rightBtn.setBackgroundResource(resId);
                rightBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A zero or negative offset only selects the row, posted to run after layout; a positive
     * offset places the row that many pixels below the top, at once.
     */
    private void setListSelection(final int position, final int offset) {
        if (offset <= 0) {
            mChatContentLv.post(() -> mChatContentLv.setSelection(position));
        } else {
            setSelectionFromTop(position, offset);
        }
    }

    final void setSelectionFromTop(int position, int offset) {
        if (null != mChatContentLv) {
            mChatContentLv.setSelectionFromTop(position, offset);
        }
    }

    /**
     * The animation runs 250 ms and keeps its end state; the layout is made visible and the status
     * bar shown even when showEnterAnimation is false.
     */
    private void showChatFragmentAnimation() {
        Animation animation = AnimationUtils.loadAnimation(Utils.getResContext(),
                com.mapp.hccommonui.R.anim.hwmconf_enter_right);
        animation.setDuration(250);
        animation.setFillAfter(true);
        if (null != mChatFragmentLayout) {
            if (showEnterAnimation) {
                mChatFragmentLayout.startAnimation(animation);
            }
            mChatFragmentLayout.setVisibility(View.VISIBLE);
            LayoutUtil.setStatusBarVisibility(getActivity(), true);
        }
    }

    /**
     * Does nothing unless the layout is visible; the layout goes GONE only when the exit animation
     * ends, not at the start.
     */
    public void hideChatFragment() {
        if (null != mChatFragmentLayout && mChatFragmentLayout.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(Utils.getResContext(),
                    com.mapp.hccommonui.R.anim.hwmconf_exit_right);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (null != mChatFragmentLayout) {
                        mChatFragmentLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mChatFragmentLayout.startAnimation(animation);
        }
    }

    /**
     * Restores text coming back from the landscape input, with focus and a visible cursor.
     */
    public void onInputSendViewHide(String msg) {
        if (null != mInputEt) {
            mInputEt.requestFocus();
            mInputEt.setCursorVisible(true);
            mInputEt.setText(msg);
        }
    }

    public void setChatFragmentClickListener(ChatFragmentClickListener listener) {
        chatFragmentClickListener = listener;
    }

    @Override
    public void showToast(String msg) {
        ToastBuilder.getInstance().setmContextReference(getActivity()).setmText(msg).showToast();
    }

    @Override
    public void setPrivateChatName(String privateName, int visibility) {
        if (privateChatNameView != null) {
            privateChatNameView.setVisibility(visibility);
            privateChatNameView.setText(privateName);
        }
        if (privateChatSelectIv != null) {
            privateChatSelectIv.setVisibility(visibility);
        }

    }

    @Override
    public void setChatPermissionTv() {

        // Assumes initPrivateChatLayout has already found chatPermissionView.
        chatPermissionView.setText(PrivateChatManager.getChatPermissionDesc());
    }

    @Override
    public void setPrivateLabelVisibility(boolean visible) {
        privateLabelView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Read only while onCreateView first builds the layout, so it must be set before then to take
     * effect.
     */
    private boolean showEnterAnimation = true;

    public void setShowEnterAnimation(boolean enable) {
        showEnterAnimation = enable;
    }

    @Override
    public void closeLandscapeInput() {
        if (chatFragmentClickListener == null) {
            return;
        }
        chatFragmentClickListener.closeLandscapeInput();
    }
}
