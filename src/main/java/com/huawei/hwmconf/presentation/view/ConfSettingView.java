/*
 * Declares what the meeting settings screen must do for its presenter: show or hide option areas,
 * set switch states, change text and open other pages. By extending InMeetingBaseView it also gets
 * finishUi and every ConfBaseView service.
 */
package com.huawei.hwmconf.presentation.view;

import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowItemCallBack;
import java.util.List;

/**
 * The meeting settings screen as ConfSettingPresenter drives it.
 */
public interface ConfSettingView extends InMeetingBaseView {
    void leaveConfSettingActivity();
    void setEnableWaitingRoomAreaVisibility(int vis);
    void setChatPermissionVisibility(int vis);
    void setAllowJoinConfAreaVisibility(int visibility);
    /**
     * Each goRoute method takes the route text from the presenter, so the presenter decides where
     * it leads.
     */
    void goRouteNetworkDetectionActivity(String url);
    void goRouteCameraDirectionActivity(String path);
    void goRouteFeedBackActivity(String url);
    void setSelfRoleChanged();
    void showBottomSheet(List<PopWindowItem> topListMenu, String headText, PopupWindowItemCallBack cb);
    void setConfLocked(boolean locked);
    /**
     * index chooses which text menu row receives the new right-hand text.
     */
    void setTextMenuRightText(int index, String text);
    void setEnableWaitingRoomSwitchChecked(boolean checked);
    void setAllowUnMuteSwitchChecked(boolean checked);
    void setShareLockedSwitchChecked(boolean checked);
    void setAllowRenameSwitchChecked(boolean checked);
    void setClientRecMode();
    void setAllowOpenCameraSwitchChecked(boolean checked);
}

