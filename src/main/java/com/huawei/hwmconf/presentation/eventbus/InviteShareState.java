package com.huawei.hwmconf.presentation.eventbus;

/**
 * The host invited this attendee to share; isShowInviteShareDialog asks the user first.
 */
public class InviteShareState {

    private final boolean isInviteShare;

    private final boolean isShowInviteShareDialog;

    public InviteShareState(boolean isInviteShare, boolean isShowInviteShareDialog) {
        this.isInviteShare = isInviteShare;
        this.isShowInviteShareDialog = isShowInviteShareDialog;
    }

    public boolean isInviteShare() {
        return isInviteShare;
    }

    public boolean isShowInviteShareDialog() {
        return isShowInviteShareDialog;
    }
}
