/*
 * Callbacks that a toolbar view raises on its presenter, one per button or gesture; the toolbar
 * keeps the implementation and calls it on taps. Besides onToolbarVisibilityChanged, only
 * onClickCopy and showMoreMenu take arguments, and isMorePopupWindowShow alone returns state.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.view.View;

/**
 * What the in-meeting toolbar (and the audio-call page, which has the same buttons) asks of its
 * presenter.
 */
public interface ConfToolbarListener {
    void onClickMic();

    void onClickCamera();

    void onClickShare();

    void onClickParticipant();

    void onClickInvite();

    void onClickCopy(String number);

    void onClickChat();

    void onClickHands();

    void onClickShareConfLink();

    void onClickAudienceJoin();

    void onClickInviteBubbleTips();

    void onClickBubbleTips();

    void onClickQrShare();

    void onClickVoteBtn();

    void onClickVideoToAudio();

    void onClickConfSettingBtn();

    /**
     * The toolbar passes the more button itself, found again by id, as the anchor view.
     */
    void showMoreMenu(View view);

    void onClickTransVideo();

    void onClickSpeaker();

    void onClickLeave();

    void onClickSwitchCamera();

    void onClickExit();

    void onToolbarVisibilityChanged(boolean isVisible);

    void onClickQos();

    void onClickConfDetail();

    boolean isMorePopupWindowShow();
}
