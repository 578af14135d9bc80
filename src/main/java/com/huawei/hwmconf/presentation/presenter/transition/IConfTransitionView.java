package com.huawei.hwmconf.presentation.presenter.transition;

/**
 * The screen shown while moving between the main meeting and a breakout room.
 */
public interface IConfTransitionView {

    void onTransitionSuccess();

    void onTransitionFail();

    /**
     * The meeting ended during the move.
     */
    void onConfEnd();
}
