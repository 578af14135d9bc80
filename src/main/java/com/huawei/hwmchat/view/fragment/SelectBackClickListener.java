/*
 * Handles taps on the back view in PrivateChatSelectFragment's title. Each tap goes through the
 * UiHook click advice, and the fragment's FragmentListener is then told that back was pressed.
 * onClick builds a join point and a closure state array, and onClickBody runs when the advice
 * proceeds through the closure. The listener is read at click time, so a tap with no listener set
 * does nothing.
 */
package com.huawei.hwmchat.view.fragment;

import android.view.View;

import com.huawei.hwmfoundation.hook.uihook.UiHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SelectBackClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint;
    
    /**
     * The fragment whose fragmentListener receives the back click. It is set once in the
     * constructor.
     */
    final PrivateChatSelectFragment fragment;
    
    static {
        // Builds the static join point once, when the class loads.
        initJoinPoints();
    }
    
    SelectBackClickListener(PrivateChatSelectFragment fragment) {
        this.fragment = fragment;
    }
    
    private static void initJoinPoints() {
        Factory factory = new Factory("PrivateChatSelectFragment.java",
            SelectBackClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onClick",
                "com.huawei.hwmchat.view.fragment.SelectBackClickListener",
                    "android.view.View", "v", "", "void"), 120);
    }
    
    /**
     * Ignores v and joinPoint. Its effect is the same as PrivateChatSelectFragment.closePage.
     */
    static final void onClickBody(SelectBackClickListener listener,
        View v, JoinPoint joinPoint) {
        if (null != listener.fragment.fragmentListener) {
            listener.fragment.fragmentListener.onSelectBackClicked();
        }
    }
    
    @Override
    public void onClick(View view) {
        try {
            // Records this listener as caller and target and the tapped view as the argument.
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            // The order {listener, view, joinPoint} must match the indexes that
            // SelectBackClickClosure reads.
            Object[] closureState = {this, view, joinPoint};
            UiHook.aspectOf().aroundJoinClickPoint(
                new SelectBackClickClosure(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows anything the advice throws unchanged, because onClick cannot declare
            // checked exceptions.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked Throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
