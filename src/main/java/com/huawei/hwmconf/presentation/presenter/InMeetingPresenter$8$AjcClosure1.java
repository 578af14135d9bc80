package com.huawei.hwmconf.presentation.presenter;

import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class InMeetingPresenter$8$AjcClosure1 extends AroundClosure {
    public InMeetingPresenter$8$AjcClosure1(Object[] args) {
        super(args);
    }
    @Override
    public Object run(Object[] args) {
        // The state order is listener, item, boxed position, join point. Conversions.intValue
        // unboxes the position that onItemClicked boxed with intObject.
        Object[] state = this.state;
        // 调用被aop注解修饰的方法
        InMeetingPresenter$8.onItemClickedBody((InMeetingPresenter$8) state[0], (PopWindowItem) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
