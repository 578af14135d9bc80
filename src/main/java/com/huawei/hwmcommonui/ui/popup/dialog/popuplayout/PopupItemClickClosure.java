package com.huawei.hwmcommonui.ui.popup.dialog.popuplayout;

import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Runs PopupDialog's item click body when UiHook proceeds. State is {dialog, item, index,
 * joinPoint}, as PopupDialog.onItemClicked builds it.
 */
public class PopupItemClickClosure extends AroundClosure {
    public PopupItemClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        PopupDialog.onItemClickedBody((PopupDialog) state[0], (PopWindowItem) state[1], Conversions.intValue(state[2]),
                (JoinPoint) state[3]);
        return null;
    }
}
