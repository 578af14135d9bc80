/*
 * Adapts the conference UI to a breakout sub-conference. It supplies a
 * BreakoutSubConfBubbleTipMenuLayout, and it builds the leave-menu list from the caller's own role
 * and the allow-return setting read from ConfUIState. It also strips unsupported entries from each
 * menu list it receives. Four filters match items by runtime class against the static sets through
 * filterConfMenus, while the conf-setting filter matches item ids and descends into MenuContainer
 * children. getConfDetailMeetingInfo and getConfDetailSubject replace detail data with
 * main-conference data and append the breakout name. The class holds no instance state and reads
 * ConfUIState and NativeSDK at each call.
 */
package com.huawei.hwmconf.presentation.interactor.strategy.confui;

import android.content.Context;

import com.huawei.hwmconf.presentation.ConfUIState;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.CloudLiveMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.InviteMoreMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.OpenOrCloseRecordMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.ReleaseOrRequestChairManMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.VoteMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.BackToMainConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.BroastAndCacelMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.CallOtherNumberMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.LeaveConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.MoveToWaitingRoomMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.SetAttendeeMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.SetChairmanMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.SetOrCancelCoHostMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.more.ContantMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.more.ParticipantShareMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.toolbar.MoreMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.toolbar.RequestChairmanMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.MenuContainer;
import com.huawei.hwmconf.presentation.view.component.breakout.BreakoutBubbleTipMenuLayout;
import com.huawei.hwmconf.presentation.view.component.breakout.BreakoutSubConfBubbleTipMenuLayout;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.AllowReturnType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.BreakoutMainConfInfo;
import com.huawei.hwmsdk.model.result.ConfInfoInBreakoutConf;
import com.huawei.hwmsdk.model.result.MeetingInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 分组讨论的子会议的策略
 */
public class BreakOutSubConfUiStrategy implements IConfUiStrategy {
    private static final String TAG = BreakOutSubConfUiStrategy.class.getSimpleName();

    //需要隐藏的 “更多”项 按钮set
    private static final HashSet UN_SUPPORT_MORE_MENU_SET = new HashSet() {
        {
            add(InviteMoreMenu.class);
            add(OpenOrCloseRecordMenu.class);
            add(VoteMenu.class);
            add(CloudLiveMenu.class);
        }
    };

    /**
     * Resource ids of conf-setting items removed by filterConfSettingMenuItems. Each is compared
     * with an item's getId() result rather than its class, because setting items are told apart by
     * id.
     */
    private static final HashSet UN_SUPPORT_CONF_SETTING_MENU_SET = new HashSet() {
        {
            add(R.id.hwmconf_confsetting_lock_meeting);
            add(R.id.hwmconf_confsetting_allow_join_conf);
            add(R.id.hwmconf_confsetting_enable_waiting_room);
            add(R.id.hwmconf_confsetting_allow_unmute);
            add(R.id.hwmconf_confsetting_allow_open_camera);
            add(R.id.hwmconf_confsetting_allow_sharing);
            add(R.id.hwmconf_confsetting_chat_permission);
            add(R.id.hwmconf_confsetting_allow_rename);
            add(R.id.hwmconf_confsetting_local_record_permission);
        }
    };

    /**
     * Classes removed from the participant list's "more" menu by filterParticipantMoreMenuItems,
     * matched by exact runtime class.
     */
    private static final HashSet UN_SUPPORT_PARTICIPANT_MORE_MENU_SET = new HashSet() {
        {
            add(ParticipantShareMenu.class);
            add(ContantMenu.class);
        }
    };

    /**
     * Classes removed from the participant list toolbar by filterParticipantToolbarMenuItems,
     * matched by exact runtime class.
     */
    private static final HashSet UN_SUPPORT_PARTICIPANT_TOOL_BAR_MENU_SET = new HashSet() {
        {
            add(MoreMenu.class);
            add(RequestChairmanMenu.class);
        }
    };

    /**
     * Classes removed from each participant item's menu by filterParticipantItemMenuItems, matched
     * by exact runtime class.
     */
    private static final HashSet UN_SUPPORT_PARTICIPANT_ITEM_MENU_SET = new HashSet() {
        {
            add(BroastAndCacelMenu.class);
            add(SetChairmanMenu.class);
            add(ReleaseOrRequestChairManMenu.class);
            add(CallOtherNumberMenu.class);
            add(SetOrCancelCoHostMenu.class);
            add(SetAttendeeMenu.class);
            add(MoveToWaitingRoomMenu.class);
        }
    };

    /**
     * 构建分组气泡菜单view
     *
     * @param context 上下文
     * @return 分组气泡菜单view
     */
    @Override
    public BreakoutBubbleTipMenuLayout buildBreakoutBubbleTipMenuLayout(Context context) {
        return new BreakoutSubConfBubbleTipMenuLayout(context);
    }

    /**
     * 获取结束离开会议需要展示的菜单项
     *
     * @return 菜单列表
     */
    @Override
    public List<IConfMenu> getLeaveConfMenuList() {
        // LeaveConfMenu is always last, and BackToMainConfMenu may come before it. For example, a
        // cohost gets [BackToMainConfMenu, LeaveConfMenu], and a plain attendee whose breakout
        // info is null or not ALLOW_RETURN gets [LeaveConfMenu] only.
        List<IConfMenu> menuList = new ArrayList<>();
        // 主持人、联席主持人，或允许与会者返回主会议时，显示“返回主会议”菜单
        ConfInfoInBreakoutConf breakoutConfInfo = ConfUIState.getInstance().getBreakoutConfInfo();
        if (hasHostPermission() || (breakoutConfInfo != null && breakoutConfInfo.getAllowReturn()
            == AllowReturnType.ALLOW_RETURN)) {
            menuList.add(new BackToMainConfMenu());
        }
        menuList.add(new LeaveConfMenu());
        return menuList;
    }

    /**
     * True only for ROLE_HOST or ROLE_COHOST. The role is read from NativeSDK on every call, so it
     * reflects the current state, not a cached one.
     */
    private boolean hasHostPermission() {
        return (NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST
            || NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_COHOST);
    }

    /**
     * 过滤更多菜单
     *
     * @param moreMenuItems 菜单列表
     * @return 过滤后的菜单列表
     */
    @Override
    public List<IConfMenu> filterMoreMenuItems(List<IConfMenu> moreMenuItems) {
        return filterConfMenus(moreMenuItems, UN_SUPPORT_MORE_MENU_SET);
    }

    /**
     * Builds a new list that keeps the input order and drops items whose class is in the set. The
     * input list is left unchanged, and a null input gives an empty list, never null.
     */
    private List<IConfMenu> filterConfMenus(List<IConfMenu> originMenus, HashSet confMenuClassSet) {
        List<IConfMenu> filterMenus = new ArrayList<>();
        if (originMenus != null) {
            for (IConfMenu confMenuItem : originMenus) {
                if (!confMenuClassSet.contains(confMenuItem.getClass())) {
                    filterMenus.add(confMenuItem);
                }
            }
        }
        return filterMenus;
    }

    /**
     * 过滤会议设置菜单
     *
     * @param originList 原会议设置菜单
     * @return 过滤后的会议设置列表
     */
    @Override
    public List<IConfMenu> filterConfSettingMenuItems(List<IConfMenu> originList) {
        // Containers are filtered recursively, and their child list is replaced in place, so the
        // input container objects are changed. For example, children [lock_meeting, X] become [X]
        // and the container is kept. With only [lock_meeting] the filtered list is empty and the
        // container is dropped. A null child list also yields an empty result and drops the
        // container.
        List<IConfMenu> filterMenus = new ArrayList<>();
        if (originList != null) {
            for (IConfMenu confMenuItem : originList) {
                if (confMenuItem instanceof MenuContainer) {
                    MenuContainer menuContainer = (MenuContainer) confMenuItem;
                    List<IConfMenu> filtered = this
                            .filterConfSettingMenuItems(menuContainer.getChildMenus());
                    if(filtered != null && filtered.size() > 0) {
                        menuContainer.setChildMenus(filtered);
                        filterMenus.add(menuContainer);
                    }
                    continue;
                }
                // Plain items are kept unless their id is in UN_SUPPORT_CONF_SETTING_MENU_SET.
                if (!UN_SUPPORT_CONF_SETTING_MENU_SET.contains(confMenuItem.getId())) {
                    filterMenus.add(confMenuItem);
                }
            }
        }
        return filterMenus;
    }

    /**
     * 过滤参会人员列表--更多菜单。
     *
     * @param originList 包含原更多菜单
     * @return 过滤后的菜单
     */
    @Override
    public List<IConfMenu> filterParticipantMoreMenuItems(List<IConfMenu> originList) {
        return filterConfMenus(originList, UN_SUPPORT_PARTICIPANT_MORE_MENU_SET);
    }

    /**
     * 过滤参会人员列表--工具栏菜单。
     *
     * @param originList 包含原工具栏菜单
     * @return 过滤后的工具栏菜单
     */
    @Override
    public List<IConfMenu> filterParticipantToolbarMenuItems(List<IConfMenu> originList) {
        return filterConfMenus(originList, UN_SUPPORT_PARTICIPANT_TOOL_BAR_MENU_SET);
    }

    /**
     * 过滤参会人员列表--item菜单。
     *
     * @param originList 包含原item菜单
     * @return 过滤后的item菜单
     */
    @Override
    public List<IConfMenu> filterParticipantItemMenuItems(List<IConfMenu> originList) {
        return filterConfMenus(originList, UN_SUPPORT_PARTICIPANT_ITEM_MENU_SET);
    }

    /**
     * Changes and returns the same MeetingInfo object. It returns null when the input, the
     * breakout info or its main-conference info is null, so a non-null input can still give a null
     * result.
     */
    @Override
    public MeetingInfo getConfDetailMeetingInfo(MeetingInfo meetingInfo) {
        if (meetingInfo == null) {
            return null;
        }
        ConfInfoInBreakoutConf breakoutConf = ConfUIState.getInstance().getBreakoutConfInfo();
        if (breakoutConf == null) {
            HCLog.i(TAG, "breakoutConfInfo null");
            return null;
        }
        BreakoutMainConfInfo mainConfInfo = breakoutConf.getMainConfInfo();
        if (mainConfInfo == null) {
            HCLog.i(TAG, "mainConfInfo in breakoutConfInfo null");
            return null;
        }
        // Id, subject and both passwords are taken from the main conference. The VMR conf id and
        // guest join URI are set to empty strings.
        meetingInfo.setConfId(mainConfInfo.getConfID());
        meetingInfo.setVmrConfId("");
        meetingInfo.setConfSubject(mainConfInfo.getTitle());
        meetingInfo.setGuestPwd(mainConfInfo.getGeneralPwd());
        meetingInfo.setHostPwd(mainConfInfo.getChairPwd());
        meetingInfo.setGuestJoinUri("");
        return meetingInfo;
    }

    /**
     * 获取会议详情的主题
     *
     * @param subject 会议主题
     * @return 带分组名称的会议主题
     */
    @Override
    public String getConfDetailSubject(String subject) {
        // Joins subject and breakout name with a hyphen: "Weekly" and "Group 1" give "Weekly-Group
        // 1". A null subject returns the breakout name alone.
        if (subject != null) {
            return subject + "-" + ConfUIState.getInstance().getBreakoutName();
        }
        return ConfUIState.getInstance().getBreakoutName();
    }
}
