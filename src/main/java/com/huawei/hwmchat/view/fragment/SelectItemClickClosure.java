/*
 * Adapts PrivateChatSelectFragment.onItemClickedBody to an AspectJ AroundClosure, so the UiHook
 * click advice runs the item-click body when it proceeds.
 */
package com.huawei.hwmchat.view.fragment;

import com.huawei.hwmsdk.model.result.AttendeeInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SelectItemClickClosure extends AroundClosure {
    @Override
    public Object run(Object[] args) {
        // The run arguments are ignored. Slots 0, 1 and 2 of the state must hold the fragment, the
        // AttendeeInfo and the join point, in the order onItemClicked packs them.
        PrivateChatSelectFragment.onItemClickedBody((PrivateChatSelectFragment) this.state[0], (AttendeeInfo) this.state[1], (JoinPoint) this.state[2]);
        // Returns null because the wrapped click method is void.
        return null;
    }

    public SelectItemClickClosure(Object[] args) {
        super(args);
    }
}
