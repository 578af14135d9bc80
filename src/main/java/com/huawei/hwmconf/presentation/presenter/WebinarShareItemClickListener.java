/*
 * Handles clicks in the webinar share popup. onItemClicked packs its arguments into a
 * WebinarShareItemClickClosure and passes it to UiHook's around advice, which decides whether
 * onItemClickedBody runs. The body picks the guest or audience share type from the clicked item's
 * id and blanks the other role's credentials on the shared ConfInfo. It then opens the share popup
 * with a callback that invites attendees.
 */
package com.huawei.hwmconf.presentation.presenter;

import com.huawei.hwmcommonui.ui.popup.dialog.popuplayout.PopupDialogItemCallBack;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmconf.presentation.dependency.share.model.ShareTypeEnum;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmconf.sdk.util.ConfRoleUtil;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmmobileconfui.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class WebinarShareItemClickListener implements PopupDialogItemCallBack {
    /**
     * Built once, in the static initialiser, and reused for every click's join point.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final InMeetingPresenter presenter;
    final ConfInfo confInfo;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("InMeetingPresenter.java", WebinarShareItemClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClicked", "com.huawei.hwmconf.presentation.presenter.WebinarShareItemClickListener", "com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem:int", "popWindowItem:position", "", "void"), 1405);
    }

    WebinarShareItemClickListener(InMeetingPresenter presenter, ConfInfo confInfo) {
        this.presenter = presenter;
        this.confInfo = confInfo;
    }
 
    /**
     * Every non-guest item id, not just an audience one, leads to the audience branch.
     */
    static final void onItemClickedBody(WebinarShareItemClickListener listener, PopWindowItem popWindowItem, int position, JoinPoint joinPoint) {
        ShareTypeEnum shareType;
        //跳转弹窗
        boolean isInviteGuest = popWindowItem.getId() == R.id.hwmconf_inmeeting_invite_guest_btn;

        // The other role's link and password are blanked on the shared ConfInfo, so the popup
        // carries only the chosen role's credentials. The object is changed in place, so later
        // readers of confInfo see the blank fields.
        if (isInviteGuest) {
            shareType = ShareTypeEnum.SHARE_IN_WEBINAR_GUEST;
            listener.confInfo.setAudienceJoinUri("");
            listener.confInfo.setAudienceJoinPwd("");
        } else {
            shareType = ShareTypeEnum.SHARE_IN_WEBINAR_AUDIENCE;
            listener.confInfo.setConfGuestUri("");
            listener.confInfo.setConfPwd("");
        }

        // The role is checked when the popup's callback fires, not when it opens, so a host role
        // lost in between blocks the invite.
        listener.presenter.mInMeetingView.showSharePopWindow(listener.confInfo, shareType, isInviteGuest, view -> {
            if (ConfRoleUtil.isHostOrCoHostSelf()) {
                listener.presenter.handleInviteAttendee();
            }
        });
    }
    
    @Override
    public void onItemClicked(PopWindowItem popWindowItem, int position) {
        try {
            // The position is boxed twice, once as closure state and once as a join point
            // argument. The state array order must match the indexes WebinarShareItemClickClosure
            // reads.
            UiHook.aspectOf().aroundJoinClickPoint(new WebinarShareItemClickClosure(new Object[]{this, popWindowItem, Conversions.intObject(position), Factory.makeJP(clickJoinPoint, this, this, popWindowItem, Conversions.intObject(position))}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // 不受检地重新抛出任意异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes this unchecked cast a no-op, so any Throwable, checked ones included,
        // propagates unchanged without a throws clause on onItemClicked.
        throw (T) thrown;
    }
}
