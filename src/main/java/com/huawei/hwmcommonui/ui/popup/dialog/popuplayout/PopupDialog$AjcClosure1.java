package com.huawei.hwmcommonui.ui.popup.dialog.popuplayout;

import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Runs PopupDialog's item click body when UiHook proceeds. State is {dialog, item, index,
 * joinPoint}, as PopupDialog.onItemClicked builds it.
 */
public class PopupDialog$AjcClosure1 extends AroundClosure {
    public PopupDialog$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] st = this.state;
        PopupDialog.onItemClickedBody((PopupDialog) st[0], (PopWindowItem) st[1], Conversions.intValue(st[2]),
                (JoinPoint) st[3]);
        return null;
    }
}
