package com.huawei.hwmchat.view.fragment;

import android.view.View;

import com.huawei.hwmfoundation.hook.uihook.UiHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Back-button listener. Clicks pass through UiHook's around advice before onSelectBackClicked is
 * called.
 */
class PrivateChatSelectFragment$2 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0;
    
    /**
     * The outer fragment's listener is read at click time, so the most recently set listener is
     * notified.
     */
    final PrivateChatSelectFragment this$0;
    
    static {
        ajc$preClinit();
    }
    
    PrivateChatSelectFragment$2(PrivateChatSelectFragment privatechatselectfragment) {
        this.this$0 = privatechatselectfragment;
    }
    
    private static void ajc$preClinit() {
        Factory factory = new Factory("PrivateChatSelectFragment.java",
            PrivateChatSelectFragment$2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onClick",
                "com.huawei.hwmchat.view.fragment.PrivateChatSelectFragment$2",
                    "android.view.View", "v", "", "void"), 120);
    }
    
    /**
     * The view and join point are unused. It only notifies the fragment's listener, if one is set.
     */
    static final void onClick_aroundBody0(PrivateChatSelectFragment$2 privatechatselectfragment$2,
        View v, JoinPoint joinPoint) {
        if (null != privatechatselectfragment$2.this$0.fragmentListener) {
            privatechatselectfragment$2.this$0.fragmentListener.onSelectBackClicked();
        }
    }
    
    @Override
    public void onClick(View view) {
        try {
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
            UiHook aspectOf = UiHook.aspectOf();
            // The order {listener, view, joinPoint} must match the indexes that
            // PrivateChatSelectFragment$2$AjcClosure1 reads.
            Object[] objArr = {this, view, makeJP};
            aspectOf.aroundJoinClickPoint(
                new PrivateChatSelectFragment$2$AjcClosure1(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked Throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
