package com.huawei.hwmchat.view.fragment;

import android.view.View;

import com.huawei.hwmfoundation.hook.uihook.UiHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Empty-area listener, active in landscape. Clicks pass through UiHook's around advice before
 * onEmptyViewClicked is called.
 */
class PrivateChatSelectFragment$3 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0;
    
    /**
     * The outer fragment's listener is read at click time, so the most recently set listener is
     * notified.
     */
    final PrivateChatSelectFragment this$0;
    
    static {
        ajc$preClinit();
    }
    
    PrivateChatSelectFragment$3(PrivateChatSelectFragment privatechatselectfragment) {
        this.this$0 = privatechatselectfragment;
    }
    
    private static void ajc$preClinit() {
        Factory factory = new Factory("PrivateChatSelectFragment.java",
            PrivateChatSelectFragment$3.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onClick",
                "com.huawei.hwmchat.view.fragment.PrivateChatSelectFragment$3",
                    "android.view.View", "v", "", "void"), 129);
    }
    
    /**
     * The view and join point are unused. It only notifies the fragment's listener, if one is set.
     */
    static final void onClick_aroundBody0(PrivateChatSelectFragment$3 privatechatselectfragment$3,
        View v, JoinPoint joinPoint) {
        if (privatechatselectfragment$3.this$0.fragmentListener != null) {
            privatechatselectfragment$3.this$0.fragmentListener.onEmptyViewClicked();
        }
    }
    
    @Override
    public void onClick(View view) {
        try {
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
            UiHook aspectOf = UiHook.aspectOf();
            // The order {listener, view, joinPoint} must match the indexes its closure class
            // reads.
            Object[] objArr = {this, view, makeJP};
            aspectOf.aroundJoinClickPoint(
                new PrivateChatSelectFragment$3$AjcClosure1(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked Throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
