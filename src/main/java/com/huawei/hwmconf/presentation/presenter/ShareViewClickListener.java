/*
 * Forwards taps on the share view to DataPresenter.showOrHideToolbar. Each tap first passes
 * through UiHook's around handling: onClick builds an AspectJ join point from the static part,
 * wraps it with this listener in a closure, and the closure's run calls onClickAroundBody, which
 * does the toggle.
 */
package com.huawei.hwmconf.presentation.presenter;

import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmsdk.common.ShareView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ShareViewClickListener implements ShareView.OnClickListener {
    /**
     * Method signature for onClick, built once in the static initializer and reused for every tap.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    ShareViewClickListener(DataPresenter presenter) {
        this.presenter = presenter;
    }

    final DataPresenter presenter;

    private static void initStaticParts() {
        Factory factory = new Factory("DataPresenter.java", ShareViewClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hwmconf.presentation.presenter.ShareViewClickListener", "", "", "", "void"), 293);
    }

    static {
        initStaticParts();
    }

    /**
     * Runs only when the closure proceeds, so UiHook decides whether the toolbar toggle happens.
     */
    static final void onClickAroundBody(ShareViewClickListener shareViewClickListener, JoinPoint joinPoint) {
        shareViewClickListener.presenter.showOrHideToolbar();
    }

    @Override
    public void onClick() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this);
            UiHook.aspectOf().aroundJoinClickPoint(new ShareViewClickListenerClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the hook reaches the caller unchanged, even though onClick
            // declares no exceptions.
            throw sneakyRethrow(throwable);
        }
    }

    // rethrows any throwable unchecked, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
