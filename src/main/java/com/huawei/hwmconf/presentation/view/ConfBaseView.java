/*
 * Declares the UI calls a meeting presenter can make on its screen without knowing which Activity
 * backs it. Other meeting views extend it, directly or through InMeetingBaseView, so each inherits
 * these dialogs, toasts, loading state and share popups.
 */
package com.huawei.hwmconf.presentation.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.popup.dialog.popuplayout.PopupDialogItemCallBack;
import com.huawei.hwmconf.presentation.dependency.share.model.ShareTypeEnum;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;

/**
 * Services every meeting screen offers its presenter: dialogs, toasts, loading, share popups.
 */
public interface ConfBaseView {
    void setScreenOrientation(int orientation);
    void showBaseDialog(String text, String leftTextString, ButtonParams.OnDialogButtonClick leftClickListener);
    /**
     * The two-button form of the dialog above; each label is paired with the listener that follows
     * it.
     */
    void showBaseDialog(String text, String leftTextString, ButtonParams.OnDialogButtonClick leftClickListener, String rightTextString, ButtonParams.OnDialogButtonClick rightClickListener);
    /**
     * Unlike the other dialog methods, this one returns the Dialog, so the caller can keep it and
     * dismiss it later.
     */
    Dialog confirmAlertDialog(String title, String msg, int buttonTextId, ButtonParams.OnDialogButtonClick listener);
    void showAlertDialog(String message, ButtonParams.OnDialogButtonClick clickListener);
    void showToast(String message, int duration, int gravity);
    /**
     * The full toast form; ParticipantActivity calls the short form with 2000 and Gravity.CENTER.
     */
    void showToast(String message, int duration, int gravity, int maxTextWidth, boolean isSingleLine, TextUtils.TruncateAt truncateAt);
    void showLoadingDialog();
    void hideLoadingDialog();
    void showSharePopWindow(ConfInfo confInfo, ShareTypeEnum shareType, boolean isContactsShow, View.OnClickListener onClickListener);
    void showWebinarSharePopWindow(PopupDialogItemCallBack callBack);
    void showSharePopWindow(ConfInfo confInfo, ShareTypeEnum shareType);
    void showCreateEnterpriseDialog(ButtonParams.OnDialogButtonClick listener);
    Activity getActivity();

    void dismissInWaitingRoomDialog();

    /**
     * A Dialog handed here is kept by the view; dismissInWaitingRoomDialog is declared beside it.
     */
    void addDismissInWaitingRoomDialogList(Dialog dialog);

    /**
     * Parameter order: rightTitle comes third and leftTitle fifth, and each title sits next to a
     * listener, so callers must match arguments by position.
     */
    void showInviteShareDialog(String title, String message, String rightTitle, ButtonParams.OnDialogButtonClick leftClickListener, String leftTitle, ButtonParams.OnDialogButtonClick rightClickListener);

    void hideInviteShareDialog();
}

