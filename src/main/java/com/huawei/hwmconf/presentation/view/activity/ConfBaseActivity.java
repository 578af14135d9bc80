/*
 * Base activity for conference screens: it gives default logging-only lifecycle hooks, toggles
 * full-screen and the display-cutout mode, and registers an orientation sensor listener. It also
 * offers dialog, toast, loading and share-popup helpers, which mostly hand off to ConfUI's dialog
 * handle or to builder classes and always pass this activity as the context. Several fields hold
 * single dialogs (invite share, invite mic, invite camera, no share permission, no-stream end) so
 * that the matching hide and is-showing methods can reach them. The dismissInWaitingRoomDialogList
 * collects dialogs made through twoButtonAlertDialog, the share popup and the webinar popup so
 * they can be closed together. destroy() closes the tracked dialogs, while onStop and
 * configuration changes drop the share popup.
 */
package com.huawei.hwmconf.presentation.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmchat.view.widget.CameraOrientationEventListener;
import com.huawei.hwmcommonui.ui.dependency.IShareModel;
import com.huawei.hwmcommonui.ui.popup.dialog.base.BaseDialog;
import com.huawei.hwmcommonui.ui.popup.dialog.base.BaseDialogBuilder;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.popup.dialog.edit.EditDialogBuilder;
import com.huawei.hwmcommonui.ui.popup.dialog.popuplayout.PopupDialog;
import com.huawei.hwmcommonui.ui.popup.dialog.popuplayout.PopupDialogItemCallBack;
import com.huawei.hwmcommonui.ui.popup.dialog.popuplayout.PopupLayout;
import com.huawei.hwmcommonui.ui.popup.loading.GlobalLoadingBuilder;
import com.huawei.hwmcommonui.ui.popup.navigation.NavigationMenu;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmcommonui.ui.popup.share.SharePopupBuilder;
import com.huawei.hwmcommonui.ui.popup.share.SharePopupDialog;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmcommonui.ui.view.activity.BaseActivity;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.InviteAudienceMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.InviteGuestMenu;
import com.huawei.hwmconf.presentation.dependency.share.model.ShareTypeEnum;
import com.huawei.hwmconf.presentation.eventbus.GoRouteOtherActivityNotify;
import com.huawei.hwmconf.presentation.util.ConfShareUtils;
import com.huawei.hwmconf.presentation.view.ConfBaseView;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.route.Router;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.SDKERR;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Abstract, so each concrete conference screen extends it and overrides the no-op init hooks it
 * needs while sharing the dialog bookkeeping below.
 */
public abstract class ConfBaseActivity extends BaseActivity implements ConfBaseView {

    private static final String TAG = ConfBaseActivity.class.getSimpleName();

    /**
     * Each of these fields holds the latest dialog of its kind; a second show call overwrites the
     * reference, so hide and is-showing act only on the most recent one.
     */
    private Dialog mNoStreamEndDialog;
    private Dialog mInviteShareDialog;
    private Dialog mInviteOpenMicDialog;
    private Dialog mInviteOpenCameraDialog;
    private Dialog mNoSharePermissionDialog;

    /**
     * Replaced on every showLoadingDialog call, so hideLoadingDialog can reach only the latest
     * loading popup.
     */
    private GlobalLoadingBuilder mGlobalLoadingBuilder;

    /**
     * Non-null only while a share popup made by showSharePopWindow has not yet been dismissed
     * through dismissSharePopWindow.
     */
    private SharePopupBuilder mSharePopupBuilder;

    /**
     * Exists only between registerOrientationEventListener and unregisterOrientationEventListener;
     * onConfigurationChanged checks for null before using it.
     */
    private CameraOrientationEventListener mOrientationEventListener;

    /**
     * Entries are never removed one by one; the list is only cleared after a bulk dismissal, so it
     * can hold dialogs that were already closed, and those are skipped when it is walked.
     */
    private final List<Dialog> dismissInWaitingRoomDialogList = new ArrayList<>();

    @Override
    public void finish() {
        // The soft keyboard is hidden before finishing so it does not stay open over the screen
        // that comes back into view.
        hideSoftInput();
        super.finish();
        // Called after super.finish() so the close enter and exit animations replace the default
        // transition for this finish.
        overridePendingTransition(R.anim.hwmconf_close_enter_anim, R.anim.hwmconf_close_exit_anim);
    }

    /**
     * With visible=true the full-screen flag is cleared and, on API 28 or later, content may draw
     * into a short-edge cutout; with false the flag is set and, on 28 or later, the cutout area is
     * never used.
     */
    public void setStatusBarVisibility(boolean visible) {
        HCLog.i(TAG, "setStatusBarVisibility: " + visible);
        Window window = getWindow();
        // Returns early with no window, since every branch below works on the window's flags and
        // attributes.
        if (window == null) {
            return;
        }
        if (visible) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
            }
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            }
            // Attributes are written back even below API 28, where lp is unchanged, so the flag
            // change and the attribute write happen together in both paths.
            getWindow().setAttributes(lp);
        }
    }

    /**
     * 设置屏幕方向,默认如无特殊需求 不要设置屏幕方向
     *
     * @param orientation 屏幕方向
     */
    @Override
    public void setScreenOrientation(int orientation) {
        HCLog.i(TAG, "setScreenOrientation orientation: " + orientation);
        // The value is passed straight to setRequestedOrientation, so it must be one of the
        // ActivityInfo screen orientation constants.
        setRequestedOrientation(orientation);
    }

    /**
     * This hook and the ones that follow only log; a subclass overrides those it needs.
     */
    @Override
    public void initParamsFromIntent(Bundle savedInstanceState) {
        HCLog.i(TAG, " initParamsFromIntent ");
    }

    @Override
    public int bindLayout() {
        HCLog.i(TAG, " bindLayout ");
        // Returns 0 as its default layout id; a subclass with a real layout returns its own
        // resource id.
        return 0;
    }

    @Override
    public void initView() {
        HCLog.i(TAG, " initView ");
    }

    @Override
    public void initNavigation() {
        HCLog.i(TAG, " initNavigation ");
    }

    @Override
    public void initData() {
        HCLog.i(TAG, " initData ");
    }

    @Override
    public void setPresenter() {
        HCLog.i(TAG, " setPresenter ");
    }

    /**
     * Final so subclasses cannot change how the listener is created, with UI-rate sensor updates.
     */
    @Override
    protected final void registerOrientationEventListener() {
        // 注册屏幕方向监听器
        mOrientationEventListener = new CameraOrientationEventListener(this, SensorManager.SENSOR_DELAY_UI);
        // The listener is enabled only when the device can report orientation; otherwise it is
        // disabled but kept, so onConfigurationChanged still calls checkRotation on it.
        if (mOrientationEventListener.canDetectOrientation()) {
            mOrientationEventListener.enable();
        } else {
            mOrientationEventListener.disable();
        }
    }

    /**
     * Disables and drops the listener, so a later configuration change skips checkRotation; a
     * second call finds null and does nothing.
     */
    @Override
    protected final void unregisterOrientationEventListener() {
        // 解绑屏幕方向监听器
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
            mOrientationEventListener = null;
        }
    }

    /**
     * base dialog
     *
     * @param text             dialog 内容
     * @param leftTextString   左按钮文案
     * @param leftClickListener dialog 左按钮点击监听 {@see {@link ButtonParams.OnDialogButtonClick}}
     */
    @Override
    public void showBaseDialog(String text, String leftTextString,
                               ButtonParams.OnDialogButtonClick leftClickListener) {
        // The one-button form passes an empty string and a null listener for the first button, so
        // the caller's text and listener fill the second button slot of twoButtonAlertDialog.
        twoButtonAlertDialog(text, "", null, leftTextString, leftClickListener);
    }

    /**
     * base dialog
     *
     * @param text             dialog 内容
     * @param leftTextString   左按钮文案
     * @param leftClickListener dialog 左按钮点击监听 {@see {@link ButtonParams.OnDialogButtonClick}}
     * @param rightTextString  右按钮文案
     * @param rightClickListener dialog 右按钮点击监听 {@see {@link ButtonParams.OnDialogButtonClick}}
     */
    @Override
    public void showBaseDialog(String text, String leftTextString,
                               ButtonParams.OnDialogButtonClick leftClickListener,
                               String rightTextString,
                               ButtonParams.OnDialogButtonClick rightClickListener) {
        twoButtonAlertDialog(text, leftTextString, leftClickListener, rightTextString,
                rightClickListener);
    }

    /**
     * Both showBaseDialog overloads route here. The dialog is built by ConfUI's handle with a null
     * title and this activity, then recorded so dismissInWaitingRoomDialog can close it later.
     */
    public Dialog twoButtonAlertDialog(String text, String leftTextString,
                                   ButtonParams.OnDialogButtonClick leftClickListener,
                                   String rightTextString,
                                   ButtonParams.OnDialogButtonClick rightClickListener) {
        Dialog dialog = ConfUI.getiBaseDailogHandle().twoButtonAlertDialog(null, text, leftTextString, leftClickListener,
                rightTextString, rightClickListener, this);
        dismissInWaitingRoomDialogList.add(dialog);
        return dialog;
    }

    /**
     * Closes each recorded dialog that is non-null and still showing, then clears the list so no
     * references stay held; destroy() also calls this.
     */
    public void dismissInWaitingRoomDialog() {
        for (Dialog dialog : dismissInWaitingRoomDialogList) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        dismissInWaitingRoomDialogList.clear();
    }

    /**
     * Lets dialogs built elsewhere join the same bulk dismissal that dismissInWaitingRoomDialog
     * performs.
     */
    public void addDismissInWaitingRoomDialogList(Dialog dialog) {
        dismissInWaitingRoomDialogList.add(dialog);
    }

    /**
     * 单按钮确认弹窗
     *
     * @param msg      消息体
     * @param listener 按钮点击事件监听器
     * @return dialog
     */
    public Dialog confirmAlertDialog(String msg, ButtonParams.OnDialogButtonClick listener) {
        // The confirmAlertDialog overloads pass their arguments to ConfUI's handle with this
        // activity; unlike twoButtonAlertDialog, none of them adds the dialog to the waiting-room
        // list.
        return ConfUI.getiBaseDailogHandle().confirmAlertDialog(msg, listener, this);
    }

    /**
     * 单按钮确认弹窗
     *
     * @param msg       消息体
     * @param cancelable 是否模态
     * @param listener  按钮点击事件监听器
     */
    public void confirmAlertDialog(String msg, boolean cancelable, ButtonParams.OnDialogButtonClick listener) {
        // Same single-button form with a cancelable flag; the built dialog is not returned, so
        // callers cannot dismiss it directly.
        ConfUI.getiBaseDailogHandle().confirmAlertDialog(msg, cancelable, listener, this);
    }

    /**
     * 单按钮确认弹窗
     *
     * @param msg        消息体
     * @param buttonTextId 按钮文字
     * @param listener   按钮点击事件监听器
     */
    public void confirmAlertDialog(String msg, int buttonTextId, ButtonParams.OnDialogButtonClick listener) {
        // Button text is given as a string resource id here rather than as a string.
        ConfUI.getiBaseDailogHandle().confirmAlertDialog(msg, buttonTextId, listener, this);
    }

    /**
     * 单按钮确认弹窗
     *
     * @param title      标题
     * @param msg        消息体
     * @param buttonTextId 按钮文字
     * @param listener   按钮点击事件监听器
     * @return dialog
     */
    @Override
    public Dialog confirmAlertDialog(String title, String msg, int buttonTextId,
            ButtonParams.OnDialogButtonClick listener) {
        return ConfUI.getiBaseDailogHandle().confirmAlertDialog(title, msg, buttonTextId, listener, this);
    }

    /**
     * 单按钮确认弹窗
     *
     * @param title    标题
     * @param msg      消息体
     * @param cancelable 是否模态
     * @param btnId    按钮文字
     * @param listener 按钮点击事件监听器
     * @return dialog
     */
    public Dialog confirmAlertDialog(String title, String msg, boolean cancelable, int btnId,
                                        ButtonParams.OnDialogButtonClick listener) {
        // The fullest form: it takes a title, a cancelable flag and a button resource id and
        // returns the dialog.
        return ConfUI.getiBaseDailogHandle().confirmAlertDialog(title, msg, cancelable, btnId, listener, this);
    }

    /**
     * 显示会议结束dialog
     *
     * @param sdkerr 结束原因错误码
     */
    public void showNoStreamEndDialog(SDKERR sdkerr) {
        // While mNoStreamEndDialog is non-null, further calls show nothing; the field is cleared
        // only in the button callback, so just one end dialog appears until the user taps it.
        if (mNoStreamEndDialog == null) {
            int msgId = com.huawei.cloudlink.permission.R.string.hwmconf_sep_31;
            // The message defaults to hwmconf_sep_31; only SDK_CONFCTRL_TIMEOUT switches it, so
            // that error shows hwmconf_verification_code_error_server and every other code shows
            // the default.
            if (sdkerr == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                msgId = com.huawei.cloudlink.permission.R.string.hwmconf_verification_code_error_server;
            }
            // The fixed false and 3 arguments are passed through unchanged to the handle along
            // with the message and the acknowledge text.
            mNoStreamEndDialog = ConfUI.getiBaseDailogHandle().confirmAlertDialog(
                    Utils.getResContext().getString(msgId),
                    Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_conflict_i_know),
                    false, 3,
                    (dialog, view, resultCode) -> {
                        GoRouteOtherActivityNotify goRouteOtherActivityNotify =
                                new GoRouteOtherActivityNotify(sdkerr.getValue());
                        // Posted as a sticky event, so a subscriber that registers after this post
                        // still receives the error code.
                        EventBus.getDefault().postSticky(goRouteOtherActivityNotify);
                        // Clearing the field lets the next showNoStreamEndDialog call build a new
                        // dialog.
                        mNoStreamEndDialog = null;
                    }, this);
        }
    }

    /**
     * Shows a titled two-button dialog but neither stores nor tracks it; only the returned
     * reference can dismiss it.
     */
    public Dialog showBaseTitleDialog(String title, String message, String leftString,
                                  ButtonParams.OnDialogButtonClick listener, String rightString,
                                  ButtonParams.OnDialogButtonClick listener1) {
        return ConfUI.getiBaseDailogHandle().twoButtonAlertDialog(title, message, leftString, listener, rightString,
                listener1, this);
    }

    public void showInviteShareDialog(String title, String message, String rightTitle,
                                      ButtonParams.OnDialogButtonClick leftClickListener, String leftTitle,
                                      ButtonParams.OnDialogButtonClick rightClickListener) {
        // Arguments are passed on in the order received, and the result is kept for
        // hideInviteShareDialog.
        mInviteShareDialog = ConfUI.getiBaseDailogHandle().twoButtonAlertDialog(title, message, rightTitle,
                leftClickListener, leftTitle, rightClickListener, this);
    }

    public void showInviteOpenMic(String title, String message, String leftTitle,
                                  ButtonParams.OnDialogButtonClick leftListener, String rightTitle,
                                  ButtonParams.OnDialogButtonClick rightListener) {
        // Kept so isInviteOpenMicDialogShowing and hideInviteOpenMicDialog can find it later.
        mInviteOpenMicDialog = ConfUI.getiBaseDailogHandle().twoButtonAlertDialog(title, message, leftTitle,
                leftListener, rightTitle, rightListener, this);
    }

    /**
     * 显示邀请打开摄像头
     *
     * @param title dialog 标题
     * @param message dialog 消息体
     * @param positiveLeftText 左按钮文字
     * @param leftListener 左按钮点击监听器
     * @param negativeRightText 右按钮文字
     * @param rightListener 右按钮点击监听器
     */
    public void showInviteOpenCamera(String title, String message, String positiveLeftText,
                                     ButtonParams.OnDialogButtonClick leftListener, String negativeRightText,
                                     ButtonParams.OnDialogButtonClick rightListener) {
        // Kept so isInviteOpenCameraDialogShowing and hideInviteOpenCameraDialog can find it
        // later.
        mInviteOpenCameraDialog = ConfUI.getiBaseDailogHandle().twoButtonAlertDialog(title, message, positiveLeftText,
                leftListener, negativeRightText, rightListener, this);
    }

    public void showNoSharePermissionDialog(String msg, ButtonParams.OnDialogButtonClick listener) {
        // Single-button dialog stored for isNoSharePermissionDialogShowing and
        // hideNoSharePermissionDialog.
        mNoSharePermissionDialog = ConfUI.getiBaseDailogHandle().confirmAlertDialog(msg, listener, this);
    }

    /**
     * Each hide method goes through dismissDialog and then nulls the field, so its is-showing
     * check returns false afterwards and calling hide again does nothing.
     */
    public void hideInviteShareDialog() {
        dismissDialog(mInviteShareDialog);
        mInviteShareDialog = null;
    }

    public void hideInviteOpenMicDialog() {
        dismissDialog(mInviteOpenMicDialog);
        mInviteOpenMicDialog = null;
    }

    public boolean isInviteOpenMicDialogShowing() {
        // isDialogShowing returns false for null, so this also answers false after a hide.
        return isDialogShowing(mInviteOpenMicDialog);
    }

    public boolean isInviteOpenCameraDialogShowing() {
        return isDialogShowing(mInviteOpenCameraDialog);
    }

    public void hideInviteOpenCameraDialog() {
        dismissDialog(mInviteOpenCameraDialog);
        mInviteOpenCameraDialog = null;
    }

    public boolean isNoSharePermissionDialogShowing() {
        return isDialogShowing(mNoSharePermissionDialog);
    }

    public void hideNoSharePermissionDialog() {
        dismissDialog(mNoSharePermissionDialog);
        mNoSharePermissionDialog = null;
    }

    /**
     * @param message        dialog 消息体
     * @param clickListener dialog ok 按钮点击监听器
     */
    @Override
    public void showAlertDialog(String message, ButtonParams.OnDialogButtonClick clickListener) {
        // Uses the single-button confirm form, so this alert is not added to the waiting-room
        // list.
        confirmAlertDialog(message, clickListener);
    }

    /**
     * toast
     *
     * @param message  toast 消息体
     * @param duration 显示时长
     */
    @Override
    public void showToast(String message, int duration, int gravity) {
        // Posted with runOnUiThread so it can be called from any thread. The app context is used
        // instead of this activity, and each option is set explicitly (multi-line, no truncation,
        // zero max width), so the result does not depend on the builder's earlier state.
        runOnUiThread(() -> ToastBuilder.getInstance()
                .setmContextReference(Utils.getApp())
                .setmText(message)
                .setSingleLine(false)
                .setTruncateAt(null)
                .setMaxTextWidth(0)
                .setmDuration(duration)
                .setmGravity(gravity).showToast());
    }

    @Override
    public void showToast(String message, int duration, int gravity, int maxTextWidth,
                          boolean isSingleLine, TextUtils.TruncateAt truncateAt) {
        // Same as the simpler overload, but the width, single-line mode and truncation come from
        // the caller.
        runOnUiThread(() -> ToastBuilder.getInstance()
                .setmContextReference(Utils.getApp())
                .setMaxTextWidth(maxTextWidth)
                .setSingleLine(isSingleLine)
                .setTruncateAt(truncateAt)
                .setmText(message)
                .setmDuration(duration)
                .setmGravity(gravity).showToast());
    }

    /**
     * 显示 loading 弹窗
     */
    @Override
    public void showLoadingDialog() {
        // A new builder is made on every call and the old reference is dropped; touches outside do
        // not close it.
        mGlobalLoadingBuilder = new GlobalLoadingBuilder(this);
        mGlobalLoadingBuilder.setCanceledOnTouchOutside(false).show();
    }

    /**
     * 隐藏 loading 弹窗
     */
    @Override
    public void hideLoadingDialog() {
        // The null check covers a hide before any show. IllegalArgumentException is logged instead
        // of rethrown, which covers a dismiss after the dialog's window is no longer attached.
        if (mGlobalLoadingBuilder != null) {
            try {
                mGlobalLoadingBuilder.dismiss();
            } catch (IllegalArgumentException e) {
                HCLog.i(TAG, " hideLoadingDialog " + e.toString());
            }
        }
    }

    /**
     * Numeric-only input of 4 to 16 characters, prefilled with mPassword, with copying disabled.
     * detailCloseClick is bound to the cancel action and leftListener to the confirm action, and
     * the actions are added in that order.
     */
    public void showGuestPwdSettingDialog(String title, String hint, String info,
                                          String mPassword, ButtonParams.OnDialogButtonClick detailCloseClick,
                                          ButtonParams.OnDialogButtonClick leftListener) {
        new EditDialogBuilder(this).setTitle(title)
                .setTitlePosition(Gravity.CENTER)
                .setTitleColor(R.color.hwmconf_dialog_title_gray)
                .setTitleSize(R.dimen.hwmconf_sp_20)
                .setTitleMargin(0, 0, 0, 20)
                .setHint(hint)
                .setMaxLength(16)
                .setMinLength(4)
                .setInputType(InputType.TYPE_CLASS_NUMBER)
                .addAction(Utils.getResContext()
                        .getString(com.huawei.cloudlink.permission.R.string.hwmconf_dialog_cancle_btn_str),
                        detailCloseClick)
                .addAction(Utils.getResContext()
                        .getString(com.huawei.cloudlink.permission.R.string.hwmconf_dialog_confirm_btn_str),
                        leftListener)
                .setAlert(info)
                .setAlertColor(R.color.hwmconf_color_gray_999999)
                .setAlertSize(R.dimen.hwmconf_sp_14)
                .setDefaultValue(mPassword)
                .setAlertImageVisibility(View.GONE)
                .setAlertRelativeLayoutVisibility(View.VISIBLE)
                .setForbidCopy()
                .show();
    }

    @Override
    public void showSharePopWindow(ConfInfo confInfo, ShareTypeEnum shareType, boolean isContactsShow,
                                   View.OnClickListener onClickListener) {
        // When the biz config supplies a link handle, the guest URI on confInfo is rebuilt first,
        // so the share items built next use that link; this changes the caller's confInfo.
        if (HWMBizSdk.getBizSdkConfig() != null && HWMBizSdk.getBizSdkConfig().getConfLinkHandle() != null) {
            confInfo.setConfGuestUri(HWMBizSdk.getBizSdkConfig().getConfLinkHandle().buildConfLink(confInfo));
        }
        List<IShareModel> shareItems = ConfUI.getShareHandle().buildShareItems(this, confInfo, shareType);
        // With no share items the method returns before dismissing anything, so an existing popup
        // stays open.
        if (shareItems == null || shareItems.isEmpty()) {
            return;
        }
        // Any earlier popup is closed first so only one share popup is held in mSharePopupBuilder.
        dismissSharePopWindow();
        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        mSharePopupBuilder = new SharePopupBuilder(this);
        mSharePopupBuilder.addShareItems(shareItems);
        mSharePopupBuilder.setContactsShow(isContactsShow);
        // Landscape layout is used only when the device is in landscape and share invite is
        // supported; for example, landscape without support gives the portrait layout.
        mSharePopupBuilder.setLandscape(isLandscape && ConfUI.isSupportShareInvite());
        mSharePopupBuilder.setContactsOnClickListener(onClickListener);
        mSharePopupBuilder.setSharePopupItemClickHook(new SharePopupDialog.SharePopupItemClickHook() {
            @Override
            public void beforeItemClick(IShareModel shareModel) {
                // Runs before each item's own action and records the item, the conference, the
                // concrete activity class name and the current self role.
                ConfShareUtils.confShareTrack(shareModel, confInfo, ConfBaseActivity.this.getClass().getName(),
                    NativeSDK.getConfStateApi().getSelfRole());
            }
        });
        SharePopupDialog dialog = mSharePopupBuilder.show();
        // Tracked so a waiting-room dismissal also closes the share popup.
        dismissInWaitingRoomDialogList.add(dialog);
    }

    /**
     * 构建popupWindow的item选项
     *
     * @param conFMenu item选项
     * @return popupWindow的item选项
     */
    private PopWindowItem buildPopWindowItem(IConfMenu conFMenu) {
        // Builds an icon-less item whose text, checked name and unchecked name come from the
        // menu's string resources. The menu itself is stored as the tag so the click callback can
        // recover it.
        PopWindowItem popWindowItem = new PopWindowItem(Utils.getApp(),
                Utils.getResContext().getString(conFMenu.getTextRes()));
        popWindowItem.setId(conFMenu.getId());
        popWindowItem.setHasItemIcon(false);
        popWindowItem.setItemCheckedName(Utils.getResContext().getString(conFMenu.getCheckedText()));
        popWindowItem.setItemUnCheckedName(Utils.getResContext().getString(conFMenu.getUnCheckedText()));
        popWindowItem.setTextColor(R.color.hwmconf_color_gray_333333);
        popWindowItem.setTag(conFMenu);
        return popWindowItem;
    }

    @Override
    public void showWebinarSharePopWindow(PopupDialogItemCallBack callBack) {
        // The list always has exactly two items, guest invite first and audience invite second.
        List<PopWindowItem> popWindowItemList = new ArrayList<>();
        popWindowItemList.add(buildPopWindowItem(new InviteGuestMenu()));
        popWindowItemList.add(buildPopWindowItem(new InviteAudienceMenu()));
        PopupLayout popupDialogBuilder = new PopupLayout(ConfBaseActivity.this,
                R.style.hwmconf_popupLayout_dialog, popWindowItemList);
        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        popupDialogBuilder.setPopupDialogItemCallBack(callBack)
                .setShowMask(true)
                .setBackgroundRes(R.color.hwmconf_white).setmWidth(-1)
                .setItemList(popWindowItemList)
                .setTitleText(Utils.getResContext()
                        .getString(com.huawei.cloudlink.permission.R.string.hwmconf_invite_attedene))
                .setFootText(Utils.getResContext()
                        .getString(com.huawei.cloudlink.permission.R.string.hwmconf_cancel_text))
                .setHasHeadLayout(false).setHasTitleLayout(true).setHasFootLayout(true).setHasBottomLayout(false);
        popupDialogBuilder.setmHeight(-1);
        // In landscape, touch events are disabled and the popup is anchored to the right edge; in
        // portrait it opens from the bottom.
        if (isLandscape) {
            popupDialogBuilder.setEnableTouchEvent(false);
        }
        int gravity =  isLandscape ? Gravity.RIGHT : Gravity.BOTTOM;
        PopupDialog dialog = popupDialogBuilder.show(gravity);
        // Tracked so a waiting-room dismissal also closes this popup.
        dismissInWaitingRoomDialogList.add(dialog);
    }

    @Override
    public void showSharePopWindow(ConfInfo confInfo, ShareTypeEnum shareType) {
        // Short form: no contacts entry and no contacts click listener.
        showSharePopWindow(confInfo, shareType, false, null);
    }

    @Override
    public void showCreateEnterpriseDialog(ButtonParams.OnDialogButtonClick listener) {
        // With no listener given, the create button opens the home page's contact tab through
        // Router with clear-top and then dismisses the dialog.
        ButtonParams.OnDialogButtonClick gotoClick = listener != null ? listener : (dialog, view, resultCode) -> {
            Router.openUrlClearTop("cloudlink://hwmeeting/homePage?action=goContactTab");
            dialog.dismiss();
        };

        // The cancel button only dismisses, and the dialog can also be closed by tapping outside
        // or pressing back.
        new BaseDialogBuilder(this)
            .setMessage(Utils.getResContext()
                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_create_enterprise_tip))
            .setMessageColor(R.color.hwmconf_color_gray_333333)
            .setCanceledOnTouchOutside(true)
            .setCancelable(true)
            .addAction(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_mine_cancel),
                    R.style.hwmconf_ClBtnTransBgGrayTxt, (dialog, view, resultCode) -> dialog.dismiss())
            .addAction(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_create),
                    gotoClick)
            .show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The share popup is dropped once the activity is no longer visible, so it does not
        // reappear when the activity returns.
        dismissSharePopWindow();
    }

    /**
     * Each IConfMenu becomes a NavigationMenu that keeps its id, image and the shared click
     * listener, with the source item stored as its tag.
     */
    protected void setMenuList(List<IConfMenu> menuList, NavigationMenu.MenuClickListener menuClickListener) {
        List<NavigationMenu> menus = new ArrayList<>();
        if (ConfUI.getConfMenuHandle() != null && menuList != null && !menuList.isEmpty()) {
            for (IConfMenu item : menuList) {
                NavigationMenu navigationMenu = new NavigationMenu(item.getId(), item.getImage(), menuClickListener);
                navigationMenu.setTag(item);
                menus.add(navigationMenu);
            }
        }
        // Called even when the menu handle is absent or the list is null or empty, in which case
        // an empty list is passed on.
        setMenuList(menus);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The share popup's landscape flag is fixed when it is built, so a rotated configuration
        // closes it rather than leaving the old layout shown.
        dismissSharePopWindow();
        if (mOrientationEventListener != null) {
            // The listener is asked to re-evaluate rotation after each configuration change, but
            // only while it is registered.
            mOrientationEventListener.checkRotation();
        }
    }

    /**
     * Dismisses the popup and nulls the builder, so a later call or onStop does nothing.
     */
    private void dismissSharePopWindow() {
        if (mSharePopupBuilder != null) {
            mSharePopupBuilder.dismiss();
            mSharePopupBuilder = null;
        }
    }

    @Override
    public void destroy() {
        // Tear-down order: the invite dialogs are hidden and nulled, then the no-stream dialog is
        // dismissed (its field is left as is), then the waiting-room list is closed and cleared.
        dismissAllInviteDialog();
        dismissDialog(mNoStreamEndDialog);
        dismissInWaitingRoomDialog();
    }

    /**
     * A BaseDialog is dismissed directly. For any other non-null dialog, the base context behind
     * its ContextWrapper is checked, and the dismiss is skipped with an error log when that
     * context is null or is an activity that is finishing or destroyed. A null dialog does
     * nothing.
     */
    private void dismissDialog(Dialog dialog) {
        if (dialog instanceof BaseDialog) {
            dialog.dismiss();
        } else if (dialog != null) {
            Context baseContext = ((ContextWrapper) dialog.getContext()).getBaseContext();
            if (baseContext == null) {
                HCLog.e(TAG, "base context is null while dismiss.");
                return;
            }
            if (baseContext instanceof Activity) {
                Activity activity = (Activity) baseContext;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    HCLog.e(TAG, "activity not exists while dismiss. activity:"
                            + activity.getLocalClassName());
                    return;
                }
            }
            dialog.dismiss();
        }
    }

    private boolean isDialogShowing(Dialog dialog) {
        if (dialog != null) {
            // BaseDialog has its own showing check, which is used here instead of
            // Dialog.isShowing.
            return dialog instanceof BaseDialog ? ((BaseDialog) dialog).isBaseDialogShowing() : dialog.isShowing();
        }
        return false;
    }

    /**
     * Each hide call dismisses and nulls its field, so afterwards all four is-showing style checks
     * return false.
     */
    public void dismissAllInviteDialog() {
        hideInviteShareDialog();
        hideInviteOpenMicDialog();
        hideInviteOpenCameraDialog();
        hideNoSharePermissionDialog();
    }

    /**
     * 获取当前对象activity
     *
     * @return activity
     */
    @Override
    public Activity getActivity() {
        // Returns this activity itself, so users of ConfBaseView can reach the Activity without
        // casting.
        return this;
    }
}
