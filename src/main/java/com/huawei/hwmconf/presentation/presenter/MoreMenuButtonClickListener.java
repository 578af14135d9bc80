package com.huawei.hwmconf.presentation.presenter;

import android.view.View;

import com.huawei.hwmcommonui.ui.popup.dialog.popuplayout.PopupLayout;
import com.huawei.hwmfoundation.hook.uihook.UiHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MoreMenuButtonClickListener implements View.OnClickListener {
    /**
     * Built once in the static initializer and shared by every click.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final InMeetingPresenter presenter;
    final PopupLayout popupLayout;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("InMeetingPresenter.java", MoreMenuButtonClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hwmconf.presentation.presenter.MoreMenuButtonClickListener", "android.view.View", "v", "", "void"), 2187);
    }

    MoreMenuButtonClickListener(InMeetingPresenter presenter, PopupLayout popupLayout) {
        this.presenter = presenter;
        this.popupLayout = popupLayout;
    }

    /**
     * The actual click work is to dismiss the popup, then open the more menu. It is reached only
     * through MoreMenuButtonClickClosure.
     */
    static final void onClickBody(MoreMenuButtonClickListener listener, View v, JoinPoint joinPoint) {
        listener.popupLayout.dismiss();
        listener.presenter.showMoreMenu(v);
    }

    @Override
    public void onClick(View v) {
        try {
            // The click goes through UiHook's around advice, which decides whether the closure
            // runs onClickBody. The array order must match MoreMenuButtonClickClosure's indexes.
            UiHook.aspectOf().aroundJoinClickPoint(new MoreMenuButtonClickClosure(new Object[]{this, v, Factory.makeJP(clickJoinPoint, this, this, v)}).linkClosureAndJoinPoint(69648));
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
