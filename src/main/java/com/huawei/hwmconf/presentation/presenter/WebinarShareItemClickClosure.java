package com.huawei.hwmconf.presentation.presenter;

import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class WebinarShareItemClickClosure extends AroundClosure {
    public WebinarShareItemClickClosure(Object[] args) {
        super(args);
    }
    @Override
    public Object run(Object[] args) {
        // The state order is listener, item, boxed position, join point. Conversions.intValue
        // unboxes the position that onItemClicked boxed with intObject.
        // 调用被aop注解修饰的方法
        WebinarShareItemClickListener.onItemClickedBody((WebinarShareItemClickListener) state[0], (PopWindowItem) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
