package com.huawei.hwmconf.presentation.dependency.menu.v2.buildin.toolbar;

import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmmobileconfui.R;

/**
 * The built-in toolbar of a webinar: mic, camera, participants, chat, share and more.
 */
public class ConfWebinarToolbarHandle implements ConfUI.ToolbarHandle {

    @Override
    public int[] getToolbarMenuIds() {
        return new int[] {
            R.id.hwmconf_inmeeting_mic_btn,
            R.id.hwmconf_inmeeting_video_btn,
            R.id.hwmconf_inmeeting_participants_btn,
            R.id.hwmconf_inmeeting_chat_btn,
            R.id.hwmconf_inmeeting_share_screen,
            R.id.hwmconf_inmeeting_more_btn
        };
    }
}
