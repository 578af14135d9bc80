/*
 * Describes the conference camera toggle as a menu item with a fixed view id, icon and labels,
 * plus answers that depend on an AttendeeInfo. isChecked decides whether that attendee's camera is
 * on, and isVisible and getItemType both derive their results from it, so the three stay
 * consistent for the same attendee.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenuWithState;
import com.huawei.hwmconf.sdk.util.MenuVisibleUtil;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.DeviceStatus;
import com.huawei.hwmsdk.enums.ParticipantCameraState;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

@OpenSdkClass(name = "CameraMenu")
public class CameraMenu implements IConfMenuWithState {
    @Override
    public int getId() {
        return R.id.hwmconf_inmeeting_video_btn;
    }

    @Override
    public int getImage() {
        return R.drawable.hwmconf_participant_state_camera_on;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_camera_str;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_open_video;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_close_video;
    }

    @Override
    public boolean isVisible(AttendeeInfo attendeeInfo) {
        return MenuVisibleUtil.isStartCameraMenuVisible(attendeeInfo, isChecked(attendeeInfo));
    }

    /**
     * For the local user the state is read live from the native device manager and is on only when
     * it equals DEVICE_ON. For anyone else it comes from the camera state carried in the attendee
     * record, on only for PARTICIPANT_CAMERA_STATE_OPEN.
     */
    @Override
    public boolean isChecked(AttendeeInfo attendeeInfo) {
        return attendeeInfo.getIsSelf()
                ? NativeSDK.getDeviceMgrApi().getCameraState() == DeviceStatus.DEVICE_ON
                : attendeeInfo.getCameraState() == ParticipantCameraState.PARTICIPANT_CAMERA_STATE_OPEN;
    }

    /**
     * A checked (camera on) attendee maps to the close action. For example, a remote attendee
     * reporting an open camera gives CONF_CONTROL_CLOSE_CAMERA; any other state gives
     * CONF_CONTROL_OPEN_CAMERA.
     */
    @Override
    public String getItemType(AttendeeInfo attendeeInfo) {
        return isChecked(attendeeInfo) ? "CONF_CONTROL_CLOSE_CAMERA" : "CONF_CONTROL_OPEN_CAMERA";
    }
}
