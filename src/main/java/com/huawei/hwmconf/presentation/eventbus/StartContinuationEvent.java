package com.huawei.hwmconf.presentation.eventbus;

import android.content.Context;

/**
 * Asks to hand the meeting over to another device; carries the context of the clicked view.
 */
public class StartContinuationEvent {

    private final Context context;

    public StartContinuationEvent(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
