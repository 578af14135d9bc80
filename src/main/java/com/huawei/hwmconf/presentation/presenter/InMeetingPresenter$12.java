package com.huawei.hwmconf.presentation.presenter;

import android.view.View;

import com.huawei.hwmcommonui.ui.popup.dialog.popuplayout.PopupLayout;
import com.huawei.hwmfoundation.hook.uihook.UiHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class InMeetingPresenter$12 implements View.OnClickListener {
    /**
     * Built once in the static initializer and shared by every click.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final InMeetingPresenter this$0;
    final PopupLayout val$popupLayout;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("InMeetingPresenter.java", InMeetingPresenter$12.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hwmconf.presentation.presenter.InMeetingPresenter$12", "android.view.View", "v", "", "void"), 2187);
    }

    InMeetingPresenter$12(InMeetingPresenter this$0, PopupLayout popupLayout) {
        this.this$0 = this$0;
        this.val$popupLayout = popupLayout;
    }

    /**
     * The actual click work is to dismiss the popup, then open the more menu. It is reached only
     * through AjcClosure1.
     */
    static final void onClickBody(InMeetingPresenter$12 inMeetingPresenter$12, View v, JoinPoint joinPoint) {
        inMeetingPresenter$12.val$popupLayout.dismiss();
        inMeetingPresenter$12.this$0.showMoreMenu(v);
    }

    @Override
    public void onClick(View v) {
        try {
            // The click goes through UiHook's around advice, which decides whether the closure
            // runs onClickBody. The array order must match AjcClosure1's indexes.
            UiHook.aspectOf().aroundJoinClickPoint(new InMeetingPresenter$12$AjcClosure1(new Object[]{this, v, Factory.makeJP(clickJoinPoint, this, this, v)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            // Anything the aspect throws, checked exceptions included, is rethrown unchanged.
            throw rethrow(th);
        }
    }

    // 不受检地重新抛出任意异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
