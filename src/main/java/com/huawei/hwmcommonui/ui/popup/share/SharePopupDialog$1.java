package com.huawei.hwmcommonui.ui.popup.share;

import android.view.View;

import com.huawei.hwmfoundation.hook.uihook.UiHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Wraps a contacts click listener so the dialog closes after it runs.
 */
class SharePopupDialog$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0;

    final SharePopupDialog outer;

    final View.OnClickListener listener;

    static {
        ajc$preClinit();
    }

    SharePopupDialog$1(SharePopupDialog dialog, View.OnClickListener clickListener) {
        this.outer = dialog;
        this.listener = clickListener;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("SharePopupDialog.java", SharePopupDialog$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hwmcommonui.ui.popup.share.SharePopupDialog$1", "android.view.View", "v", "", "void"), 134);
    }

    /**
     * This holds the click body: run the wrapped listener if there is one, then always dismiss.
     */
    static final void onClick_aroundBody0(SharePopupDialog$1 self, View view, JoinPoint joinPoint) {
        if (self.listener != null) {
            self.listener.onClick(view);
        }

        self.outer.dismiss();
    }

    @Override
    public void onClick(View view) {
        // The click is not run directly. It is handed to UiHook.aroundJoinClickPoint as a closure
        // over this, the view and the join point.
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            UiHook hook = UiHook.aspectOf();
            Object[] args = new Object[]{this, view, joinPoint};
            hook.aroundJoinClickPoint((new SharePopupDialog$1$AjcClosure1(args)).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // rethrows any throwable without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
