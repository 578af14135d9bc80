package com.huawei.hwmconf.presentation.interactor.strategy.confui;

import android.content.Context;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.view.component.breakout.BreakoutBubbleTipMenuLayout;
import com.huawei.hwmsdk.model.result.MeetingInfo;

import java.util.List;

/**
 * 会议UI策略接口，根据 类型/模式/数据 等进行显示界面/菜单等的改变。
 */
public interface IConfUiStrategy {

    /**
     * 构建分组气泡菜单view
     *
     * @param context 上下文
     * @return 分组气泡菜单view
     */
    BreakoutBubbleTipMenuLayout buildBreakoutBubbleTipMenuLayout(Context context);


    /**
     * 获取结束离开会议需要展示的菜单项
     *
     * @return 菜单列表
     */
    List<IConfMenu> getLeaveConfMenuList();

    /**
     * 过滤更多菜单
     *
     * @param originMenus 初始菜单列表
     * @return 过滤后的菜单列表
     */
    List<IConfMenu> filterMoreMenuItems(List<IConfMenu> originMenus);


    /**
     * 过滤会议设置菜单
     *
     * @param originMenus 初始菜单列表
     * @return 过滤后的菜单列表
     */
    List<IConfMenu> filterConfSettingMenuItems(List<IConfMenu> originMenus);

    /**
     * 过滤会议事件--参会人员列表的更多菜单
     *
     * @param originMenus 初始菜单列表
     * @return 过滤后的菜单列表
     */
    List<IConfMenu> filterParticipantMoreMenuItems(List<IConfMenu> originMenus);

    /**
     * 过滤会议事件--参会人员列表的工具栏菜单
     *
     * @param originMenus 初始菜单列表
     * @return 过滤后的菜单列表
     */
    List<IConfMenu> filterParticipantToolbarMenuItems(List<IConfMenu> originMenus);

    /**
     * 过滤会议事件--参会人员列表的item菜单
     *
     * @param originMenus 初始菜单列表
     * @return 过滤后的菜单列表
     */
    List<IConfMenu> filterParticipantItemMenuItems(List<IConfMenu> originMenus);

    /**
     * 获取详细会议信息
     *
     * @param meetingInfo 原始会议信息
     * @return 会议信息
     */
    MeetingInfo getConfDetailMeetingInfo(MeetingInfo meetingInfo);

    /**
     * 获取会议主题
     *
     * @param confDetailSubject 会议主题
     * @return 会议主题
     */
    String getConfDetailSubject(String confDetailSubject);
}
