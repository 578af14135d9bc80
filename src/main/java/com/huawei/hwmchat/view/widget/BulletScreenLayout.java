/*
 * Hosts the in-meeting bullet-screen strip: it inflates the strip and its toolbar, shows incoming
 * chat messages as bullets, and lets the user hide or re-show them. Conference-state events (role
 * or chat-permission changes) swap the chat icon between the lock and text drawables. Chat-manager
 * updates pass the newest message to BulletScreenItemContainer. The show/hide choice is stored in
 * ConfUIConfig and is read again by init and updateBulletScreenLayout. The area's margins follow
 * screen orientation and toolbar visibility. The host supplies a click callback that opens the
 * input box and calls updateBulletScreenLayout when its own toolbar shows or hides.
 */
package com.huawei.hwmchat.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.huawei.hwmchat.ChatListener;
import com.huawei.hwmchat.ImChatManager;
import com.huawei.hwmchat.model.ChatItemModel;
import com.huawei.hwmchat.model.ItemType;
import com.huawei.hwmchat.util.PrivateChatManager;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.route.Router;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.enums.ChatPermission;
import com.huawei.hwmsdk.enums.ConfRole;

import java.util.List;

/**
 * Bullet-screen strip with its toolbar. The conf-state callback is registered in init and again on
 * each attach, and removed on detach. The chat listener is added on attach and removed on detach.
 */
public class BulletScreenLayout extends LinearLayout implements View.OnClickListener {
    private static final String TAG = BulletScreenLayout.class.getSimpleName();

    /**
     * Its layout params are cast to FrameLayout.LayoutParams in both margin methods, so its parent
     * in the inflated layout must be a FrameLayout or the cast throws ClassCastException.
     */
    private LinearLayout mBulletScreenArea;

    private BulletScreenItemContainer mBulletScreenItemContainer;

    private LinearLayout mChatText;

    private LinearLayout mChatPick;

    private ImageView mChatImage;

    private TextView chatForbiddenBubble;

    private ImageView mChatExpandLayout;

    private RelativeLayout mChatToolbarContainer;

    private PopupWindowList mPopupWindowList = null;

    /**
     * Optional; while null, a chat-text click that passes the permission check does nothing.
     */
    private BulletScreenLayoutClickCallback mBulletScreenLayoutClickCallback;

    public BulletScreenLayout(Context context) {
        super(context);
        init(context);
    }

    public BulletScreenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BulletScreenLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BulletScreenLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // init has already registered this callback, so removing it first keeps a single
        // registration without relying on the add call to ignore duplicates.
        NativeSDK.getConfStateApi().removeConfStateNotifyCallback(mConfStateNotifyCallback);
        NativeSDK.getConfStateApi().addConfStateNotifyCallback(mConfStateNotifyCallback);
        // The conf-state callback is removed while detached, so permission changes in that time
        // are missed; the icon is recomputed here.
        setChatTextImg();
        ImChatManager.getInstance().addListener(mChatListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        NativeSDK.getConfStateApi().removeConfStateNotifyCallback(mConfStateNotifyCallback);
        ImChatManager.getInstance().removeListener(mChatListener);
    }

    private void init(Context context) {
        HCLog.i(TAG, "init bullet screen layout");

        LayoutInflater layoutInflater = LayoutInflater.from(context);

        // Inflated with attachToRoot false and then added explicitly, so the layout root becomes
        // this view's only child.
        View rootView = layoutInflater.inflate(R.layout.hwmconf_bullet_screen_layout, this, false);
        addView(rootView);
        NativeSDK.getConfStateApi().addConfStateNotifyCallback(mConfStateNotifyCallback);

        mBulletScreenItemContainer = findViewById(R.id.bullet_screen_item_container);
        mBulletScreenArea = findViewById(R.id.bullet_screen_area);
        // Must run after mBulletScreenArea is found, because the toolbar setup positions the area
        // and the null guard there would otherwise skip the margin.
        initBulletScreenToolbar();
        setChatTextImg();
    }

    private void initBulletScreenToolbar() {
        mChatText = findViewById(R.id.chat_text);
        mChatText.setOnClickListener(this);

        mChatPick = findViewById(R.id.chat_pick);
        mChatPick.setOnClickListener(this);

        mChatImage = findViewById(R.id.chat_image);
        chatForbiddenBubble = findViewById(R.id.chat_forbidden_bubble);
        mChatToolbarContainer = findViewById(R.id.chat_toolbar_container);
        mChatExpandLayout = findViewById(R.id.bullet_screen_expand);
        //根据弹幕是否显示控制弹幕toolbar、
        if (ConfUIConfig.getInstance().isShowBulletScreen()) {
            mChatToolbarContainer.setVisibility(VISIBLE);
            mChatExpandLayout.setVisibility(INVISIBLE);
        } else {
            mChatToolbarContainer.setVisibility(INVISIBLE);
            mChatExpandLayout.setVisibility(VISIBLE);
        }
        //弹幕区域定位
        setBulletScreenAreaLocation(ConfUIConfig.getInstance().isShowBulletScreen());
        mChatExpandLayout.setOnClickListener(this);
    }

    private void setChatTextImg() {
        // The conf-state callback is registered in init before mChatImage is looked up, so an
        // event in that window reaches this point with a null view.
        if (null == mChatImage) {
            HCLog.e(TAG, "mChatImage is null");
            return;
        }
        boolean noChatPermissionToEveryone = PrivateChatManager.isNoChatPermissionToEveryone();
        // The lock drawable is shown when chat to everyone is not permitted; otherwise the text
        // drawable is shown.
        mChatImage.setImageDrawable(AppCompatResources
            .getDrawable(Utils.getResContext(),
                noChatPermissionToEveryone ? R.drawable.hwmconf_chat_lock : R.drawable.hwmconf_chat_text));
    }

    private void handleChatPermissionChanged() {
        setChatTextImg();
    }

    /**
     * Both events run the same icon refresh; neither one touches the forbidden bubble.
     */
    private final ConfStateNotifyCallback mConfStateNotifyCallback = new ConfStateNotifyCallback() {
        @Override
        public void onSelfRoleChanged(ConfRole role) {
            handleChatPermissionChanged();
        }

        @Override
        public void onChatPermissionChanged(ChatPermission chatPermission) {
            handleChatPermissionChanged();
        }
    };

    private ChatListener mChatListener = new ChatListener() {
        @Override
        public void onMsgUpdate(List<ChatItemModel> historyList, boolean isChangeExistMessage) {
            // Only the last element of the history list is used, so a batch update produces at
            // most one bullet.
            if (mBulletScreenItemContainer == null || historyList == null || historyList.isEmpty()) {
                return;
            }
            ChatItemModel model = historyList.get(historyList.size() - 1);
            // Sent-text items marked private are never shown as bullets.
            if (model.getItemType() == ItemType.MsgSendText && model.isPrivateChat()) {
                return;
            }
            // Only these two status values produce a bullet; any other status is ignored and the
            // message is not recorded as unread.
            if (model.getStatus().equals("0102") || model.getStatus()
                .equals("0201")) {
                // The message is recorded as unread before its view is created, which keeps the
                // container's unread list in step with what is displayed.
                mBulletScreenItemContainer.setUnReadMessageList(model);
                mBulletScreenItemContainer.createBulletScreenView(model);
            }
        }

        @Override
        public void onQueryRtmMessageState(boolean isQuerySuccess, String guid) {
        }

        @Override
        public void onMsgUpdate(ChatItemModel chatItem) {
            // Unlike the list overload, this path applies no status filter and does not record the
            // message as unread.
            if (chatItem.getItemType() == ItemType.MsgSendText && chatItem.isPrivateChat()) {
                return;
            }
            if (null != mBulletScreenItemContainer) {
                mBulletScreenItemContainer.createBulletScreenView(chatItem);
            }
        }

        @Override
        public void onUnreadMessageUpdate(ChatItemModel model) {

        }

        @Override
        public void notifyUnReadCount(int count) {
            // The count is ignored, so any notification, including a count of zero, starts the
            // flash animation.
            setButtonFlash();
        }
    };

    @Override
    public void onClick(View v) {
        if (v == null) {
            HCLog.e(TAG, "mListener or view is null");
            return;
        }
        int id = v.getId();
        if (id == R.id.chat_text) {
            onClickChatText();
        } else if (id == R.id.chat_pick) {
            onClickChatPick();
        } else if (id == R.id.bullet_screen_expand) {
            onClickChatExpand();
        }
    }

    private void onClickChatText() {
        HCLog.i(TAG, "userClick chat img");
        // Permission is checked against the everyone target. On failure the bubble explains why
        // and the host callback is not invoked.
        if (!PrivateChatManager.INSTANCE.isValidityTargetInPermission(PrivateChatManager.INSTANCE.getEveryone())) {
            showNoChatPermissionBubble();
            return;
        }

        if (null != mBulletScreenLayoutClickCallback) {
            mBulletScreenLayoutClickCallback.onClickChatTextShowInputAndSendView();
        }
    }

    private void onClickChatPick() {
        HCLog.i(TAG, "userClick chat pick");
        if (null == mChatToolbarContainer
            || null == mChatExpandLayout
            || null == mBulletScreenItemContainer) {
            return;
        }
        //点击隐藏弹幕
        mChatToolbarContainer.setVisibility(INVISIBLE);
        mChatExpandLayout.setVisibility(VISIBLE);
        mBulletScreenItemContainer.setBulletScreenContainerShow(false);
        ConfUIConfig.getInstance().setShowBulletScreen(false);
        // With the toolbar hidden, a permission bubble attached to it would otherwise stay on
        // screen.
        hideChatForbiddenBubble();
        setBulletScreenAreaLocation(false);
    }

    private void onClickChatExpand() {
        HCLog.i(TAG, "userClick chat expand");
        if (null == mChatToolbarContainer
            || null == mChatExpandLayout
            || null == mBulletScreenItemContainer) {
            return;
        }
        // 点击显示弹幕
        mChatToolbarContainer.setVisibility(VISIBLE);
        mChatExpandLayout.setVisibility(GONE);
        mBulletScreenItemContainer.setBulletScreenContainerShow(true);
        // The container is marked shown before showBulletScreenView, so the show call runs with
        // the visible state already set.
        mBulletScreenItemContainer.showBulletScreenView();
        ConfUIConfig.getInstance().setShowBulletScreen(true);
        setBulletScreenAreaLocation(true);
    }

    public interface BulletScreenLayoutClickCallback {
        /**
         * 点击文字弹幕图标，调起发送输入框
         */
        void onClickChatTextShowInputAndSendView();
    }

    /**
     * Changes only leftMargin and leaves bottomMargin as it is. Orientation comes from the current
     * resource configuration rather than a parameter. In landscape with bullets shown, the margin
     * is the status-bar height; in every other case it is the hwmconf_dp_0 dimension.
     */
    private void setBulletScreenAreaLocation(boolean isShow) {
        if (null == mBulletScreenArea) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mBulletScreenArea.getLayoutParams();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.leftMargin = isShow ? LayoutUtil.getStatusBarHeight(getContext()) : getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_0);
        } else {
            layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_0);
        }
        mBulletScreenArea.setLayoutParams(layoutParams);
    }

    /**
     * Example: with the toolbar shown in landscape, the bottom margin is hwmconf_dp_76 and in
     * portrait hwmconf_dp_101; with it hidden, these are hwmconf_dp_30 and hwmconf_dp_74. The
     * toolbar is visible only when both this flag and the stored show-bullets flag are true. The
     * expand button is not changed here.
     */
    public void updateBulletScreenLayout(boolean isShowToolbar, int orientation) {
        if (mBulletScreenArea == null || mChatToolbarContainer == null) {
            return;
        }

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mBulletScreenArea.getLayoutParams();
        if (isShowToolbar) {
            layoutAboutShowToolbar(orientation, layoutParams, R.dimen.hwmconf_dp_76, R.dimen.hwmconf_dp_101);
        } else {
            layoutAboutShowToolbar(orientation, layoutParams, R.dimen.hwmconf_dp_30, R.dimen.hwmconf_dp_74);
        }
        mChatToolbarContainer.setVisibility(ConfUIConfig.getInstance().isShowBulletScreen() && isShowToolbar ? VISIBLE : INVISIBLE);
        // A hidden toolbar takes its permission bubble with it.
        if(!isShowToolbar){
            hideChatForbiddenBubble();
        }
        mBulletScreenArea.setLayoutParams(layoutParams);
    }

    /**
     * 按横竖屏设置弹幕区域底部边距；横屏且弹幕显示时，左边距为状态栏高度。
     * @param orientation 屏幕方向
     * @param layoutParams 弹幕区域布局参数
     * @param landDp 横屏底部边距资源
     * @param portDp 竖屏底部边距资源
     */
    private void layoutAboutShowToolbar(int orientation, FrameLayout.LayoutParams layoutParams, int landDp,
                                        int portDp) {
        // Uses the caller's orientation value, so a layout pass during rotation can use the
        // incoming orientation rather than the current configuration.
        boolean isLayoutLeft = (orientation == Configuration.ORIENTATION_LANDSCAPE);
        boolean isShowArea = ConfUIConfig.getInstance().isShowBulletScreen();
        layoutParams.bottomMargin = getResources().getDimensionPixelSize(isLayoutLeft ? landDp : portDp);
        layoutParams.leftMargin = isLayoutLeft ? (isShowArea ? LayoutUtil.getStatusBarHeight(getContext())
            : getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_0))
            : getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_0);
    }
    /**
     * 设置按钮闪烁动画
     */
    public void setButtonFlash() {
        // The expand button's image is replaced by the flash drawable, and the animation starts
        // only if that drawable is an AnimationDrawable.
        if (null != mChatExpandLayout) {
            mChatExpandLayout.setImageResource(R.drawable.hwmconf_flash);
            Drawable drawable = mChatExpandLayout.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).start();
            }
        }
    }

    public void clearSource() {
        if (null != mBulletScreenItemContainer) {
            mBulletScreenItemContainer.clearSource();
        }
    }

    private void showToast(String content, int length, int type) {
        ToastBuilder.getInstance()
            .setmContextReference(Utils.getApp())
            .setmText(content)
            .setSingleLine(false)
            .setTruncateAt(null)
            .setMaxTextWidth(0)
            .setmDuration(length)
            .setmGravity(type)
            .showToast();
    }

    /**
     * Changes visibility only. ConfUIConfig's show flag and the toolbar state stay as they are.
     */
    public void setBulletScreenAreaShow(boolean isShow) {
        if (mBulletScreenArea != null) {
            mBulletScreenArea.setVisibility(isShow ? VISIBLE : INVISIBLE);
        }
    }

    public void setmBulletScreenLayoutClickCallback(BulletScreenLayoutClickCallback bulletScreenLayoutClickCallback) {
        mBulletScreenLayoutClickCallback = bulletScreenLayoutClickCallback;
    }

    private void showNoChatPermissionBubble() {
        // PRIVATE_ONLY shows a clickable bubble that leads to the conference message screen.
        // FORBIDDEN_ALL shows plain tips. Any other permission hides the bubble.
        ChatPermission permission = PrivateChatManager.getCurrentChatPermission();
        switch (permission) {
            case CHAT_PERMISSION_PRIVATE_ONLY:
                chatForbiddenBubble.setText(getHostOnlyDesc());
                chatForbiddenBubble.setVisibility(View.VISIBLE);
                chatForbiddenBubble.setOnClickListener(getGoConfMsgActivityListener());
                break;
            case CHAT_PERMISSION_FORBIDDEN_ALL:
                String tips = Utils.getResContext().getString(R.string.hwmconf_no_private_chat_tips);
                chatForbiddenBubble.setText(tips);
                chatForbiddenBubble.setVisibility(View.VISIBLE);
                // Clears the listener left by an earlier PRIVATE_ONLY bubble, so the tips bubble
                // does not navigate.
                chatForbiddenBubble.setOnClickListener(null);
                break;
            default:
                chatForbiddenBubble.setVisibility(GONE);
                break;
        }
    }

    private SpannableString getHostOnlyDesc() {
        String text = Utils.getResContext().getString(R.string.hwmconf_dm_host_tips_total);
        String keyWord = getResources().getString(R.string.hwmconf_leads_to_chat);
        SpannableString ss = new SpannableString(text);

        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.hwmconf_color_normal_six));
        // Colours from the first occurrence of the keyword to the end of the text. For example, a
        // keyword starting at index 10 of a 30-character text colours characters 10 to 29.
        ss.setSpan(span, text.indexOf(keyWord), text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public void hideChatForbiddenBubble() {
        if (chatForbiddenBubble != null) {
            chatForbiddenBubble.setVisibility(GONE);
        }
    }

    /**
     * A new listener is built each time. It routes to the conference message screen, hides the
     * bubble, and applies the fade-in enter animation only when the resource context is an
     * Activity.
     */
    private View.OnClickListener getGoConfMsgActivityListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Router.openUrl("cloudlink://hwmeeting/conf?action=confmsg");
                hideChatForbiddenBubble();
                Context context = Utils.getResContext();
                if (context instanceof Activity) {
                    ((Activity) context).overridePendingTransition(R.anim.hwmconf_enter_alpha, 0);
                }
            }
        };
    }
}
