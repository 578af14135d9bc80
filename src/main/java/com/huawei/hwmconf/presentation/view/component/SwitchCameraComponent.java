package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.huawei.hwmsdk.NativeSDK;

/**
 * The switch-camera button of the tips bar: a tap turns to the other camera.
 */
public class SwitchCameraComponent extends TextView {
    public SwitchCameraComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("\u21BB");
        setTextColor(Color.WHITE);
        setOnClickListener(v -> NativeSDK.getDeviceMgrApi().switchCamera());
    }
}
