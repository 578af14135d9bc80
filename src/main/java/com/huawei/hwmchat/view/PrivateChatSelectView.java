package com.huawei.hwmchat.view;

import com.huawei.hwmsdk.model.result.AttendeeInfo;

import java.util.List;

/**
 * Screen for choosing a private chat target. Unlike ChatView, showToast here also takes a vertical
 * offset and a gravity.
 */
public interface PrivateChatSelectView {
    /**
     * 更新可查看参会者列表列表
     *
     * @param list 参会者列表
     */
    void updateAudienceList(List<AttendeeInfo> list);

    /**
     * 关闭页面
     *
     */
    void closePage();

    /**
     * 执行搜索
     *
     * @param name 姓名 code 号码
     */
    void searchParticipant(String name);

    /**
     * 设置搜索无结果提示
     *
     * @param hintName hint名字
     */
    void setEmptyResultHint(String hintName);

    /**
     * 设置导航栏颜色
     * @param id 颜色色值
     */
    void setNavigationBackgroundColor(int id);

    /**
     * Toast 方法
     *
     * @param text 文本信息
     * @param offsetY 第二个参数
     * @param gravity 第三个参数
     */
    void showToast(String text, int offsetY, int gravity);
}
