/*
 * Default strategy for an ordinary conference. Every filter and both detail methods return their
 * argument as is, including null, and hand back the same list object rather than a copy. It
 * differs from BreakOutSubConfUiStrategy, whose filters build new lists. Only the bubble layout
 * and the leave-menu list are built here.
 */
package com.huawei.hwmconf.presentation.interactor.strategy.confui;

import android.content.Context;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.EndConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.LeaveConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.TransferChairAndLeaveMenu;
import com.huawei.hwmconf.presentation.view.component.breakout.BreakoutBubbleTipMenuLayout;
import com.huawei.hwmconf.presentation.view.component.breakout.BreakoutMainConfBubbleTipMenuLayout;
import com.huawei.hwmsdk.model.result.MeetingInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 普通会议的UI策略
 */
public class MainConfUiStrategy implements IConfUiStrategy {

    /**
     * 构建分组气泡菜单view
     *
     * @param context 上下文
     * @return 分组气泡菜单view
     */
    @Override
    public BreakoutBubbleTipMenuLayout buildBreakoutBubbleTipMenuLayout(Context context) {
        // A new BreakoutMainConfBubbleTipMenuLayout is created on each call, so callers own the
        // view they receive.
        return new BreakoutMainConfBubbleTipMenuLayout(context);
    }

    /**
     * 获取结束离开会议需要展示的菜单项
     *
     * @return 菜单列表
     */
    @Override
    public List<IConfMenu> getLeaveConfMenuList() {
        // Returns a fixed list of three entries in the order TransferChairAndLeaveMenu,
        // LeaveConfMenu, EndConfMenu. No role check is made here, unlike the breakout strategy.
        List<IConfMenu> menuList = new ArrayList<>();
        TransferChairAndLeaveMenu transferChairAndLeaveMenu = new TransferChairAndLeaveMenu();
        LeaveConfMenu leaveConfMenu = new LeaveConfMenu();
        EndConfMenu endConfMenu = new EndConfMenu();
        menuList.add(transferChairAndLeaveMenu);
        menuList.add(leaveConfMenu);
        menuList.add(endConfMenu);
        return menuList;
    }

    /**
     * 过滤更多菜单
     *
     * @param originMenus 初始菜单列表
     * @return 过滤后的菜单列表
     */
    @Override
    public List<IConfMenu> filterMoreMenuItems(List<IConfMenu> originMenus) {
        // Returns the same reference, so a caller that edits the result also edits the list it
        // passed in.
        return originMenus;
    }

    /**
     * 过滤会议设置菜单
     *
     * @param originMenus 初始菜单列表
     * @return 过滤后的菜单列表
     */
    @Override
    public List<IConfMenu> filterConfSettingMenuItems(List<IConfMenu> originMenus) {
        // Setting containers and their children are left untouched here, while the breakout
        // strategy rewrites their child lists.
        return originMenus;
    }

    /**
     * 过滤会议事件--参会人员列表的更多菜单
     *
     * @param originMenus 初始菜单列表
     * @return 过滤后的菜单列表
     */
    @Override
    public List<IConfMenu> filterParticipantMoreMenuItems(List<IConfMenu> originMenus) {
        // Passes the participant "more" menu through with nothing removed.
        return originMenus;
    }

    /**
     * 过滤会议事件--参会人员列表的工具栏菜单
     *
     * @param originMenus 初始菜单列表
     * @return 过滤后的菜单列表
     */
    @Override
    public List<IConfMenu> filterParticipantToolbarMenuItems(List<IConfMenu> originMenus) {
        // Passes the participant toolbar menu through with nothing removed.
        return originMenus;
    }

    /**
     * 过滤会议事件--参会人员列表的item菜单
     *
     * @param originMenus 初始菜单列表
     * @return 过滤后的菜单列表
     */
    @Override
    public List<IConfMenu> filterParticipantItemMenuItems(List<IConfMenu> originMenus) {
        // Passes the participant item menu through with nothing removed.
        return originMenus;
    }

    /**
     * 获取详细会议信息
     *
     * @param confDetailMeetingInfo 原始会议信息
     * @return 会议信息
     */
    @Override
    public MeetingInfo getConfDetailMeetingInfo(MeetingInfo confDetailMeetingInfo) {
        // Returns the input unchanged, including null. The breakout strategy overwrites fields
        // with main-conference data instead.
        return confDetailMeetingInfo;
    }

    /**
     * 获取会议主题
     *
     * @param confDetailSubject 会议主题
     * @return 会议主题
     */
    @Override
    public String getConfDetailSubject(String confDetailSubject) {
        // Returns the subject with no breakout-name suffix, and a null subject stays null.
        return confDetailSubject;
    }
}
