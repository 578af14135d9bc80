package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * Switch of one conference setting row. Its id is the setting's menu id; the row's text resource
 * is kept as the switch's spoken description.
 */
public class ConfSettingSwitch extends Switch {
    public ConfSettingSwitch(Context context) {
        super(context);
    }

    public ConfSettingSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextRes(int textRes) {
        setContentDescription(getContext().getString(textRes));
    }
}
