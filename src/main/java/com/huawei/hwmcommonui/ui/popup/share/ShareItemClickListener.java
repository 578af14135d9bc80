/*
 * Forwards a click on one share item to that item's own listener, wrapped the same way as the
 * contacts listener. onClick builds an AspectJ join point and passes UiHook's around-click advice
 * a closure of this listener, the view and the join point. onClickBody holds the handling and
 * takes those same three values.
 */
package com.huawei.hwmcommonui.ui.popup.share;

import android.view.View;

import com.huawei.hwmfoundation.hook.uihook.UiHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ShareItemClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint;

    final SharePopupDialog dialog;

    final ShareItem shareItem;

    static {
        initJoinPoints();
    }

    ShareItemClickListener(SharePopupDialog dialog, ShareItem item) {
        this.dialog = dialog;
        this.shareItem = item;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("SharePopupDialog.java", ShareItemClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hwmcommonui.ui.popup.share.ShareItemClickListener", "android.view.View", "v", "", "void"), 337);
    }

    static final void onClickBody(ShareItemClickListener self, View view, JoinPoint joinPoint) {
        // Unlike the contacts listener, this never dismisses the dialog itself. For items built by
        // SharePopupDialog.addItems, the item listener runs the hook, then the share action, then
        // dismiss. A null item listener makes the click do nothing.
        if (self.shareItem.getListener() != null) {
            self.shareItem.getListener().onClick(view);
        }

    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            UiHook.aspectOf().aroundJoinClickPoint(new ShareItemClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // rethrows any throwable without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
