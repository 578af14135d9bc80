package com.huawei.hwmconf.presentation.view;


/**
 * A screen shown while in a meeting; it can close itself when the meeting ends.
 */
public interface InMeetingBaseView extends ConfBaseView {
    void finishUi();
}

