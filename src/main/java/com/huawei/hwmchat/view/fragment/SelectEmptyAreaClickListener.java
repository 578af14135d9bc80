/*
 * Handles taps on the empty side area of PrivateChatSelectFragment, which is visible in landscape.
 * Each tap goes through the UiHook click advice before onEmptyViewClicked is sent to the
 * fragment's FragmentListener. onClick packs {listener, view, joinPoint} into a closure, and
 * onClickBody runs only when the advice proceeds through it. A tap with no listener set does
 * nothing.
 */
package com.huawei.hwmchat.view.fragment;

import android.view.View;

import com.huawei.hwmfoundation.hook.uihook.UiHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SelectEmptyAreaClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint;
    
    /**
     * The fragment whose listener is told about the tap. It is set once in the constructor.
     */
    final PrivateChatSelectFragment fragment;
    
    static {
        initJoinPoints();
    }
    
    SelectEmptyAreaClickListener(PrivateChatSelectFragment fragment) {
        this.fragment = fragment;
    }
    
    private static void initJoinPoints() {
        Factory factory = new Factory("PrivateChatSelectFragment.java",
            SelectEmptyAreaClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onClick",
                "com.huawei.hwmchat.view.fragment.SelectEmptyAreaClickListener",
                    "android.view.View", "v", "", "void"), 129);
    }
    
    /**
     * Reads the listener at click time. The view and join point are not used.
     */
    static final void onClickBody(SelectEmptyAreaClickListener listener,
        View v, JoinPoint joinPoint) {
        if (listener.fragment.fragmentListener != null) {
            listener.fragment.fragmentListener.onEmptyViewClicked();
        }
    }
    
    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            // The order {listener, view, joinPoint} must match the slots that
            // SelectEmptyAreaClickClosure reads.
            Object[] closureState = {this, view, joinPoint};
            UiHook.aspectOf().aroundJoinClickPoint(
                new SelectEmptyAreaClickClosure(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows the advice's Throwable unchanged, because onClick cannot declare checked
            // exceptions.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked Throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
