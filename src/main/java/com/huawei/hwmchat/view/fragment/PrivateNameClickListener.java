/*
 * Handles taps on the chat's private-chat selector by routing each click through the UiHook
 * aspect's around advice as an AspectJ join point. The static part of the join point is built once
 * when the class loads; each click wraps the listener, view and a new join point in a
 * PrivateNameClickClosure. When the advice proceeds, the closure calls handleClick, which tells
 * the fragment's host listener, if one is set, that the private name was tapped.
 */
package com.huawei.hwmchat.view.fragment;

import android.view.View;

import com.huawei.hwmfoundation.hook.uihook.UiHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PrivateNameClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint;

    final ChatFragment fragment;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ChatFragment.java", PrivateNameClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.huawei.hwmchat.view.fragment.PrivateNameClickListener",
                        "android.view.View", "v", "", "void"), 459);
    }

    PrivateNameClickListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Does the click's work after the aspect's advice; a null host listener makes the click a
     * no-op.
     */
    static final void handleClick(PrivateNameClickListener listener, View view, JoinPoint joinPoint) {
        if (listener.fragment.chatFragmentClickListener != null) {
            listener.fragment.chatFragmentClickListener.onPrivateNameClick();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // Whether and when handleClick runs is up to the UiHook advice that receives the
            // linked closure.
            PrivateNameClickClosure closure = new PrivateNameClickClosure(new Object[]{this, view, Factory.makeJP(clickJoinPoint, this, this, view)});
            UiHook.aspectOf().aroundJoinClickPoint(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Throwables from the advice leave onClick unchanged, checked ones included, with no
            // wrapping.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
