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

/**
 * Share-menu callback choosing between guest and audience invitations.
 */
class InMeetingPresenter$8 implements PopupDialogItemCallBack {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final InMeetingPresenter this$0;
    final ConfInfo val$confInfo;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("InMeetingPresenter.java", InMeetingPresenter$8.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClicked", "com.huawei.hwmconf.presentation.presenter.InMeetingPresenter$8", "com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem:int", "popWindowItem:position", "", "void"), 1405);
    }

    InMeetingPresenter$8(InMeetingPresenter this$0, ConfInfo confInfo) {
        this.this$0 = this$0;
        this.val$confInfo = confInfo;
    }
 
    /**
     * Only the invite-guest item id selects the guest share. Every other item is treated as
     * audience.
     */
    static final void onItemClickedBody(InMeetingPresenter$8 inMeetingPresenter$8, PopWindowItem popWindowItem, int i, JoinPoint joinPoint) {
        ShareTypeEnum shareType;
        //跳转弹窗
        boolean isInviteGuest = popWindowItem.getId() == R.id.hwmconf_inmeeting_invite_guest_btn;

        // The other role's link and password are blanked on the shared ConfInfo, so the popup
        // carries only the chosen role's credentials. The object is changed in place, so later
        // readers of val$confInfo see the blank fields.
        if (isInviteGuest) {
            shareType = ShareTypeEnum.SHARE_IN_WEBINAR_GUEST;
            inMeetingPresenter$8.val$confInfo.setAudienceJoinUri("");
            inMeetingPresenter$8.val$confInfo.setAudienceJoinPwd("");
        } else {
            shareType = ShareTypeEnum.SHARE_IN_WEBINAR_AUDIENCE;
            inMeetingPresenter$8.val$confInfo.setConfGuestUri("");
            inMeetingPresenter$8.val$confInfo.setConfPwd("");
        }

        // The invite action runs only for a host or co-host. For anyone else the click does
        // nothing.
        inMeetingPresenter$8.this$0.mInMeetingView.showSharePopWindow(inMeetingPresenter$8.val$confInfo, shareType, isInviteGuest, view -> {
            if (ConfRoleUtil.isHostOrCoHostSelf()) {
                inMeetingPresenter$8.this$0.handleInviteAttendee();
            }
        });
    }
    
    @Override
    public void onItemClicked(PopWindowItem popWindowItem, int position) {
        try {
            // The position is boxed for both the closure state and the join point. The array order
            // must match the closure's indexes.
            UiHook.aspectOf().aroundJoinClickPoint(new InMeetingPresenter$8$AjcClosure1(new Object[]{this, popWindowItem, Conversions.intObject(position), Factory.makeJP(clickJoinPoint, this, this, popWindowItem, Conversions.intObject(position))}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            // Anything the aspect throws, checked exceptions included, is rethrown unchanged.
            throw rethrow(th);
        }
    }

    // 不受检地重新抛出任意异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
