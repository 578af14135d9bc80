/*
 * Forwards a click on the contacts entry of the share dialog to a caller-supplied listener and
 * then dismisses that dialog. onClick builds an AspectJ join point for itself and hands UiHook's
 * around-click advice a closure carrying this listener, the view and that join point. onClickBody
 * holds the actual handling and takes those same three values.
 */
package com.huawei.hwmcommonui.ui.popup.share;

import android.view.View;

import com.huawei.hwmfoundation.hook.uihook.UiHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ContactsClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint;

    final SharePopupDialog dialog;

    final View.OnClickListener listener;

    static {
        initJoinPoints();
    }

    ContactsClickListener(SharePopupDialog dialog, View.OnClickListener clickListener) {
        this.dialog = dialog;
        this.listener = clickListener;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("SharePopupDialog.java", ContactsClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hwmcommonui.ui.popup.share.ContactsClickListener", "android.view.View", "v", "", "void"), 134);
    }

    static final void onClickBody(ContactsClickListener self, View view, JoinPoint joinPoint) {
        // A null listener is allowed, and the click then only dismisses the dialog.
        if (self.listener != null) {
            self.listener.onClick(view);
        }

        // This runs after the listener, so the listener sees the dialog still open. The dialog's
        // dismiss then plays its exit animation before the window closes.
        self.dialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            UiHook.aspectOf().aroundJoinClickPoint(new ContactsClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // rethrows any throwable without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
