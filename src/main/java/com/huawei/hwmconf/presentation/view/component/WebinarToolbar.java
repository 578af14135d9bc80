package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The toolbar of a webinar. Attendees of a webinar see the meeting toolbar; the audience's
 * "join as attendee" entry is part of it and shown through setAudienceJoinBtnEnable.
 */
public class WebinarToolbar extends ConfToolbar {
    public WebinarToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
