/*
 * Holds one child, the breakout bubble tip menu built by the current ConfUiStrategy at
 * construction, so the strategy in force at that moment decides which bubble layout appears.
 */
package com.huawei.hwmconf.presentation.view.component.breakout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.huawei.hwmconf.presentation.interactor.strategy.confui.ConfUiStrategyFactory;

public class BreakoutTipMenuContainer extends LinearLayout {


    public BreakoutTipMenuContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        addSubView(context);
    }

    public BreakoutTipMenuContainer(Context context) {
        super(context);
        addSubView(context);
    }

    private void addSubView(Context context) {
        addView(ConfUiStrategyFactory.getConfUiStrategy().buildBreakoutBubbleTipMenuLayout(context));
    }
}
