/*
 * Maps each in-meeting toolbar menu to the Android view ID of the button it belongs to and a short
 * description text; both values are set once by the constructor and read through the two getters.
 */
package com.huawei.cloudlink.openapi.api.param;

import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

@OpenSdkClass(name = "ToolbarMenuType")
public enum ToolbarMenuType {

    MIC_MENU(R.id.hwmconf_inmeeting_mic_btn, "麦克风菜单"),

    CAMERA_MENU(R.id.hwmconf_inmeeting_video_btn, "摄像头菜单"),

    AR_CAMERA_MENU(R.id.hwmconf_inmeeting_ar_camera_menu, "AR摄像头菜单"),

    SCREEN_SHARE_MENU(R.id.hwmconf_inmeeting_share_screen, "共享菜单"),

    PARTICIPANT_MENU(R.id.hwmconf_inmeeting_participants_btn, "与会者菜单"),

    MORE_MENU(R.id.hwmconf_inmeeting_more_btn, "更多菜单"),

    CHAT_MENU(R.id.hwmconf_inmeeting_ar_chat_btn, "聊天菜单"),

    HANDS_MENU(R.id.hwmconf_ar_menu_hands, "举手菜单"),

    CONF_SETTING_MENU(R.id.hwmconf_ar_conf_setting_btn, "会议设置菜单");

    /**
     * 功能描述
     */
    private String desc;

    /**
     * 所属按钮ID
     */
    private int menuId;

    /**
     * Arguments come ID first, then description, matching the order used by every constant above.
     */
    ToolbarMenuType(int menuId, String desc) {
        this.desc = desc;
        this.menuId = menuId;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * The value is an R.id resource ID, so it identifies a view in the conference UI layouts
     * rather than a position or index.
     */
    public int getMenuId() {
        return menuId;
    }
}
