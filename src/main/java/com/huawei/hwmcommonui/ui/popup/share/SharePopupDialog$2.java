package com.huawei.hwmcommonui.ui.popup.share;

import android.view.View;

import com.huawei.hwmfoundation.hook.uihook.UiHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Forwards a click on a share item cell to that item's own listener.
 */
class SharePopupDialog$2 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0;

    final SharePopupDialog outer;

    final ShareItem shareItem;

    static {
        ajc$preClinit();
    }

    SharePopupDialog$2(SharePopupDialog dialog, ShareItem item) {
        this.outer = dialog;
        this.shareItem = item;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("SharePopupDialog.java", SharePopupDialog$2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hwmcommonui.ui.popup.share.SharePopupDialog$2", "android.view.View", "v", "", "void"), 337);
    }

    /**
     * A null listener makes the click do nothing. Dismissing is left to the item's listener, which
     * addItems provides.
     */
    static final void onClick_aroundBody0(SharePopupDialog$2 self, View view, JoinPoint joinPoint) {
        if (self.shareItem.getListener() != null) {
            self.shareItem.getListener().onClick(view);
        }

    }

    @Override
    public void onClick(View view) {
        // The click is handed to UiHook.aroundJoinClickPoint as a closure over this, the view and
        // the join point, instead of running the body directly.
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            UiHook hook = UiHook.aspectOf();
            Object[] args = new Object[]{this, view, joinPoint};
            hook.aroundJoinClickPoint((new SharePopupDialog$2$AjcClosure1(args)).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // rethrows any throwable without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
