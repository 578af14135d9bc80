/*
 * Hosts the in-meeting chat screen, which shows either the chat fragment or a private-chat target
 * selector in one fragment container, with a ChatInputProvider input overlay over the chat layout.
 * The presenter is created in setPresenter and given the intent in initData. restoreView reuses or
 * creates the chat fragment, and initView attaches it only if restoreView has already set it.
 * Fragment and overlay callbacks come back here and are forwarded to the presenter, the provider
 * or the chat fragment. The current orientation decides the layout background, the window
 * fullscreen flags and where popups appear.
 */
package com.huawei.hwmchat.view.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import com.huawei.cloudlink.annotation.CloudlinkRouter;
import com.huawei.hwmchat.presenter.ConfMsgPresenter;
import com.huawei.hwmchat.util.ActivityOrientationUtil;
import com.huawei.hwmchat.view.ConfMsgView;
import com.huawei.hwmchat.view.fragment.ChatFragment;
import com.huawei.hwmchat.view.fragment.PrivateChatSelectFragment;
import com.huawei.hwmchat.view.widget.ChatInputAndSendView;
import com.huawei.hwmcommonui.ui.popup.dialog.popuplayout.PopupDialogItemCallBack;
import com.huawei.hwmcommonui.ui.popup.dialog.popuplayout.PopupLayout;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.ChatInputProvider;
import com.huawei.hwmconf.presentation.util.KeyboardUtil;
import com.huawei.hwmconf.presentation.view.activity.InMeetingBaseActivity;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;

import java.util.List;

/**
 * 会议消息页面
 *
 */
@CloudlinkRouter("cloudlink://hwmeeting/conf?action=confmsg")
public class ConfMsgActivity extends InMeetingBaseActivity
        implements ConfMsgView, ChatFragment.ChatFragmentClickListener, PrivateChatSelectFragment.FragmentListener,
        ChatInputAndSendView.ChatInputAndSendViewListener {
    private static final String TAG = ConfMsgActivity.class.getSimpleName();

    /**
     * Created in setPresenter and set to null in destroy, so every use checks it for null first.
     */
    private ConfMsgPresenter mConfMsgPresenter;

    /**
     * Created on demand in showPopWindow and set back to null when it is dismissed or when
     * hidePopWindow runs, so a later call builds a fresh one.
     */
    private PopupLayout mSettingPopupLayout;

    /**
     * Built in initView over mChatLayout; when it hides, onInputSendViewHide passes the typed text
     * back to the chat fragment.
     */
    private ChatInputProvider mProvider;

    /**
     * Kept while the selector replaces it; isAdded() then returns false, and onBackPressed,
     * onSelectItemClicked and dispatchTouchEvent use that to tell which page is showing.
     */
    private ChatFragment mChatFragment;

    private FrameLayout mChatLayout;

    @Override
    public void initParamsFromIntent(Bundle savedInstanceState) {}

    @Override
    protected void callOnCreate(Bundle savedInstanceState) {
        // Runs only on API level 26; other versions skip the reset.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            ActivityOrientationUtil.resetOrientationByReflect(this);
        }
    }

    @Override
    protected void setTabletScreenOrientation() {
        int sdk = Build.VERSION.SDK_INT;
        // On API 26 tablets the orientation is left unspecified, and on API 26 phones nothing is
        // requested; every other version uses the base rule.
        if (sdk == Build.VERSION_CODES.O) {
            if (LayoutUtil.isTablet(getApplication())) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        } else {
            super.setTabletScreenOrientation();
        }
    }

    @Override
    protected int getScreenOrientation() {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk == Build.VERSION_CODES.O) {
            // API 26 gets no forced orientation, and every other version follows the sensor.
            return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        } else {
            return ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        }
    }

    @Override
    public int bindLayout() {
        // The window pans rather than resizes for the keyboard, and the keyboard stays hidden when
        // the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        return R.layout.hwmconf_activity_confmsg_layout;
    }

    @Override
    public void initNavigation() {

    }

    @Override
    public void initView() {
        // Paired with releaseScreenOn in destroy.
        LayoutUtil.setKeepScreenOn(this);
        mChatLayout = findViewById(R.id.hwmconf_chat_layout);
        // Skipped when restoreView has not run or the FragmentManager already re-attached the
        // restored fragment, so the fragment is never added twice.
        if (mChatFragment != null && !mChatFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_layout, mChatFragment).commit();
        }
        mProvider = new ChatInputProvider(this, mChatLayout);
        mProvider.setChatInputAndSendViewListener(this);
        // The keyboard stays up after a send, so more messages can be typed straight away.
        mProvider.setHideSoftBoardOnSend(false);
    }

    @Override
    public void onBackPressed() {
        if (mChatFragment == null) {
            super.onBackPressed();
            return;
        }

        if (!mChatFragment.isAdded()) {
            // 私聊对象选择页面按返回按钮，回到聊天界面
            onSelectBackClicked();
            return;
        }

        // The presenter is told first, and then the fragment hides itself.
        if (mConfMsgPresenter != null) {
            mConfMsgPresenter.onBackPressed();
        }
        mChatFragment.hideChatFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Orientation values other than landscape and portrait leave the background and flags
        // untouched.
        int rotation = getResources().getConfiguration().orientation;
        if (rotation == Configuration.ORIENTATION_LANDSCAPE) {
            mChatLayout.setBackgroundColor(getResources().getColor(R.color.hwmconf_transparent));
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (rotation == Configuration.ORIENTATION_PORTRAIT) {
            mChatLayout.setBackgroundColor(getResources().getColor(R.color.hwmconf_white));
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void restoreView(Bundle savedInstanceState) {
        HCLog.i(TAG, " restoreView ");
        // If the conference has already ended, the screen closes without restoring anything.
        if (!NativeSDK.getConfMgrApi().isInConf()) {
            HCLog.i(TAG, " restoreView not is not in conf finish ");
            finishUi();
            return;
        }
        restoreFragments(savedInstanceState);
    }

    private void restoreFragments(Bundle savedInstanceState) {
        FragmentManager fm = getSupportFragmentManager();
        // On a first launch savedInstanceState is null, so a new fragment is created; the
        // "ChatFragment" key must match the one used in onSaveInstanceState.
        if (savedInstanceState != null) {
            mChatFragment = (ChatFragment) fm.getFragment(savedInstanceState, "ChatFragment");
        }
        if (mChatFragment == null) {
            HCLog.i(TAG, " restoreFragments mChatFragment is null ");
            mChatFragment = ChatFragment.newInstance();
        }
        // Set on both a restored instance and a new one.
        mChatFragment.setChatFragmentClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only while attached; if the selector is showing at save time, restoreFragments
        // later falls back to a new chat fragment.
        if (mChatFragment != null && mChatFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, "ChatFragment", mChatFragment);
        }
    }

    @Override
    public void initData() {
        if (mConfMsgPresenter != null) {
            mConfMsgPresenter.initDataWithIntent(getIntent());
        }
    }

    @Override
    public void setPresenter() {
        mConfMsgPresenter = new ConfMsgPresenter(this);
    }

    /**
     * The base class's confirm action opens the chat-permission handling in the presenter, and
     * onSettingImageClicked reuses this path.
     */
    @Override
    protected void onSureClicked() {
        if (mConfMsgPresenter != null) {
            mConfMsgPresenter.onChatPermissionClicked();
        }
    }

    @Override
    public void finishUi() {
        // The keyboard is hidden before the activity finishes, and the close animation replaces
        // the default transition.
        if (mChatFragment != null) {
            mChatFragment.hideSoftBoard();
        }
        super.finish();
        overridePendingTransition(R.anim.hwmconf_close_enter_anim, R.anim.hwmconf_exit_alpha);
    }

    @Override
    public void showPopWindow(List<PopWindowItem> popWindowItems, String desc, PopupDialogItemCallBack popupDialogItemCallBack) {
        if (isFinishing()) {
            return;
        }

        // An existing layout is reused, and setItemList below still applies the new items to it.
        if (mSettingPopupLayout == null) {
            mSettingPopupLayout = new PopupLayout(Utils.getResContext(), R.style.hwmconf_popupLayout_dialog, popWindowItems);
        }

        // Read on the calling thread and captured by the lambda; for an undefined orientation
        // nothing is shown, although a newly created layout stays in the field.
        int rotation = getResources().getConfiguration().orientation;
        runOnUiThread(() -> {
            if (rotation != Configuration.ORIENTATION_PORTRAIT && rotation != Configuration.ORIENTATION_LANDSCAPE) {
                return;
            }

            HCLog.i(TAG, "showPopWindow rotation : " + rotation);
            boolean isVertical = rotation == Configuration.ORIENTATION_PORTRAIT;
            // The dismiss listener clears the field, so a dismissed layout is never reused.
            mSettingPopupLayout.setPopupDialogItemCallBack(popupDialogItemCallBack)
                    .setDismissListener(() -> mSettingPopupLayout = null)
                    .setShowMask(true)
                    .setBackgroundRes(R.color.hwmconf_white)
                    .setmWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setItemList(popWindowItems)
                    .setTitleText(desc)
                    .setFootText(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_cancel_text))
                    .setHasHeadLayout(false)
                    .setHasTitleLayout(true)
                    .setHasFootLayout(true)
                    .setHasBottomLayout(false);

            mSettingPopupLayout.setmHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            // 横屏时允许触摸事件
            mSettingPopupLayout.setEnableTouchEvent(!isVertical);

            // Example: in portrait the popup slides up from the bottom, and in landscape it is
            // anchored to the right edge with touches enabled.
            int gravity = isVertical ? Gravity.BOTTOM : Gravity.RIGHT;
            mSettingPopupLayout.show(gravity);

        });
    }

    @Override
    public void showToast(String tips, int duration, int yOffset) {
        // Built with the application context rather than this activity; the yOffset argument is
        // passed to setmGravity as it stands.
        ToastBuilder.getInstance()
                .setmContextReference(Utils.getApp())
                .setmText(tips)
                .setmDuration(duration)
                .setmGravity(yOffset)
                .showToast();
    }

    @Override
    public void hidePopWindow() {
        // Closes both the settings popup and the input overlay, and runs on every configuration
        // change.
        if (mSettingPopupLayout != null) {
            mSettingPopupLayout.dismiss();
            mSettingPopupLayout = null;
        }

        if (mProvider != null && mProvider.isShowing()) {
            mProvider.dismiss();
        }
    }

    @Override
    public void hideSoftBoard() {
        if (mChatFragment != null) {
            mChatFragment.hideSoftBoard();
        }
    }

    @Override
    public void destroy() {
        // Undoes the keep-screen-on from initView and tears down the presenter once.
        HCLog.i(TAG, " start onDestroy  task no: " + getTaskId());
        LayoutUtil.releaseScreenOn(this);
        if (mConfMsgPresenter != null) {
            mConfMsgPresenter.onDestroy();
            mConfMsgPresenter = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Unlike onResume, landscape here also adds a translucent status bar and hides the
        // keyboard, and portrait clears both flags.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mChatLayout.setBackgroundColor(getResources().getColor(R.color.hwmconf_transparent));
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            hideSoftInput();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mChatLayout.setBackgroundColor(getResources().getColor(R.color.hwmconf_white));
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Any open popup or overlay is closed on rotation, so the next request lays it out for the
        // new orientation.
        hidePopWindow();
    }

    @Override
    public void onBackClicked() {
        onBackPressed();
    }

    @Override
    public void onSettingImageClicked() {
        this.onSureClicked();
    }

    @Override
    public void onClickEdit(String inputText) {
        if (mProvider != null) {
            // Opens the input overlay filled with the current text, which comes back through
            // onInputSendViewHide when the overlay closes.
            mProvider.start(inputText, true);
        }
    }

    @Override
    public void onPrivateNameClick() {
        // A new selector is created on each tap; replacing the container detaches the chat
        // fragment until onSelectItemClicked puts it back.
        PrivateChatSelectFragment privateChatSelectFragment = PrivateChatSelectFragment.newInstance();
        privateChatSelectFragment.setChatFragmentClickListener(this);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_layout, privateChatSelectFragment).commit();
    }

    @Override
    public void onNavigationColorChange(int id) {
        // The status bar colour is applied only when not in landscape, where the window is
        // fullscreen.
        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (!isLandscape) {
            getWindow().setStatusBarColor(getResources().getColor(id));
        }
    }

    @Override
    public void onInputSendViewHide(String text) {
        if (mChatFragment != null) {
            mChatFragment.onInputSendViewHide(text);
        }
    }

    @Override
    public void setSureTextBgImg(int type) {
        if (mChatFragment != null) {
            mChatFragment.setSureBgImg(type);
        }
    }

    @Override
    public void onSelectItemClicked() {
        // Puts the chat fragment back without its enter animation; this does nothing if it is
        // already attached or was never created.
        if (mChatFragment != null && !mChatFragment.isAdded()) {
            mChatFragment.setShowEnterAnimation(false);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_layout, mChatFragment).commit();
        }
    }

    @Override
    public void onSelectBackClicked() {
        // Going back from the selector works the same as picking an item, returning to the chat
        // page.
        onSelectItemClicked();
    }

    @Override
    public void onEmptyViewClicked() {
        finishUi();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While the chat page is showing, touches pass through unchanged. On the selector page, an
        // ACTION_DOWN that KeyboardUtil judges to be outside the focused input hides the keyboard
        // and clears focus. In every case the event is still dispatched normally.
        if (mChatFragment != null && mChatFragment.isAdded()) {
            return super.dispatchTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (KeyboardUtil.isShouldHideKeyboard(view, event)) {
                hideSoftInput();
                clearEditTextFocus();
            }
            return super.dispatchTouchEvent(event);
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public void closeLandscapeInput() {
        // Does the same as the second half of hidePopWindow, but leaves the settings popup open.
        if (mProvider != null && mProvider.isShowing()) {
            mProvider.dismiss();
        }
    }
}
