/*
 * Declares the calls the share page makes available to its presenter. The presenter gets the
 * containers to fill through the getters and drives the rest through setters that take a flag, a
 * visibility value or text. It does not extend ConfBaseView, so a share page need not offer
 * dialogs or toasts.
 */
package com.huawei.hwmconf.presentation.view;

import android.view.ViewGroup;

import com.huawei.hwmconf.presentation.view.fragment.BaseFragment;

/**
 * The share (data) page as DataPresenter drives it: the shared content, the small remote video,
 * the sharer's name, the annotation entry and a loading overlay.
 */
public interface DataView {
    /**
     * Returns the layout the presenter fills with shared content; dataLayoutRemoveView clears it.
     */
    ViewGroup getDataLayout();

    ViewGroup getLocalVideoContainer();

    BaseFragment getCurrentFragment();

    void dataLayoutRemoveView();

    void showLoadingOverlay();

    void hideLoadingOverlay();

    void hideToolBar();

    boolean isSmallWindowDragged();

    void onRemoteNameChanged(String name);

    void onSwitchWindow();

    void resetAnnoToolBar(boolean isNeedReset);

    void resetAnnotBtnPosition();

    void resetLocalViewLayoutPosition();

    void resetToolbarPosition();

    void setAnnoToolBarForbidden(boolean isForbidden);

    void setAnnoToolBarVisibility(int visibility);

    void setAnnotbtnForbidden(boolean isForbidden);

    void setAnnotbtnVisibility(int visibility);

    /**
     * The avatar is identified by three values together: uuid, third-party account and number.
     */
    void setRemoteAvatar(String uuid, String thirdAccount, String number);

    void setRemoteAvatarLayoutVisibility(int visibility);

    void setShareName(String name);

    void setShareRemindName(String name);

    void setShareRemindVisibility(int visibility);

    void setSmallViewLayoutVisibility(int visibility);

    void updateNamePosition(boolean isShow);

    void updateProcessCircleLayout(boolean isProcessing);
}
