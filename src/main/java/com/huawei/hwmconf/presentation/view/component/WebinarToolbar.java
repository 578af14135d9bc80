package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ConfRole;

/**
 * The toolbar of a webinar. Hosts and panelists get the webinar's menu (the toolbar handle's
 * buttons) with hand and leave; the audience gets mic, chat, hand, leave and "join as attendee",
 * enabled through updateAudienceJoinBtn. The menu follows the own role on each reload.
 */
public class WebinarToolbar extends ConfToolbar {
    private static final int[] MENU_IDS = {
        R.id.hwmconf_inmeeting_mic_btn, R.id.hwmconf_inmeeting_video_btn, R.id.hwmconf_inmeeting_speaker_btn,
        R.id.hwmconf_inmeeting_share_screen, R.id.hwmconf_inmeeting_participants_btn, R.id.hwmconf_inmeeting_chat_btn,
        R.id.hwmconf_toolbar_hands, R.id.hwmconf_inmeeting_more_btn, R.id.hwmconf_toolbar_leave,
        R.id.hwmconf_toolbar_audience_join
    };

    private static final int[] AUDIENCE_MENU_IDS = {
        R.id.hwmconf_inmeeting_mic_btn, R.id.hwmconf_inmeeting_chat_btn, R.id.hwmconf_toolbar_hands,
        R.id.hwmconf_toolbar_leave, R.id.hwmconf_toolbar_audience_join
    };

    public WebinarToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void reloadMenu() {
        for (int id : MENU_IDS) {
            setToolbarMenuVisibility(id, isInMenu(id) ? VISIBLE : GONE);
        }
        super.reloadMenu();
    }

    /**
     * Whether the button belongs to the webinar menu of the own role.
     */
    private boolean isInMenu(int id) {
        if (NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_AUDIENCE) {
            return contains(AUDIENCE_MENU_IDS, id);
        }
        return contains(ConfUI.getToolBarMenuProxy().getConfWebinarToolbarHandle().getToolbarMenuIds(), id)
            || id == R.id.hwmconf_toolbar_hands || id == R.id.hwmconf_toolbar_leave;
    }

    /**
     * The meeting's camera, share and participant buttons are shown only where the role's menu
     * has them.
     */
    @Override
    public void setCameraBtnVisibility(int visibility) {
        super.setCameraBtnVisibility(isInMenu(R.id.hwmconf_inmeeting_video_btn) ? visibility : GONE);
    }

    @Override
    public void setShareBtnVisibility(int visibility) {
        super.setShareBtnVisibility(isInMenu(R.id.hwmconf_inmeeting_share_screen) ? visibility : GONE);
    }

    @Override
    public void setParticipantBtnVisibility(int visibility) {
        super.setParticipantBtnVisibility(isInMenu(R.id.hwmconf_inmeeting_participants_btn) ? visibility : GONE);
    }

    /**
     * Out of the waiting room, the webinar's menu of the own role comes back.
     */
    @Override
    public void switchAttendeeWaitingRoomToolbar(boolean isWaiting) {
        super.switchAttendeeWaitingRoomToolbar(isWaiting);
        if (!isWaiting) {
            reloadMenu();
        }
    }

    private static boolean contains(int[] ids, int id) {
        for (int each : ids) {
            if (each == id) {
                return true;
            }
        }
        return false;
    }
}
