package com.huawei.hwmchat.view;

import android.view.View;
import android.widget.AdapterView;

import com.huawei.hwmchat.model.ChatItemModel;
import com.huawei.hwmchat.view.widget.pulltorefresh.SoftDownListView;

import java.util.List;

/**
 * Chat screen operations. Each call replaces or toggles one piece of widget state, so callers need
 * no reference to the widgets themselves.
 */
public interface ChatView {
    /**
     * 关闭软键盘
     */
    void hideSoftBoard();

    /**
     * 关闭弹框
     */
    void hidePopupWindow();

    /**
     * 显示弹框
     *
     * @param anchor      弹框要显示位置
     * @param list        弹框数据
     * @param onItemClick 弹框点击监听
     */
    void showPopupWindow(View anchor, List<String> list, AdapterView.OnItemClickListener onItemClick);

    /**
     * 更新消息列表
     *
     * @param data        消息列表
     */
    void setMessageData(List<ChatItemModel> data);

    /**
     * 获取消息列表ListView
     *
     * @return 消息列表
     */
    SoftDownListView getListView();

    /**
     * 是否滚动到最底部
     *
     * @return 是否滚动到最底部
     */
    boolean isLocatedAtBottom();

    /**
     * 是否滚动到最顶部
     *
     * @return 是否滚动到最顶部
     */
    boolean isLocatedAtTop();

    /**
     * Toast 方法
     *
     * @param text 文本信息
     */
    void showToast(String text);

    /**
     * 设置编辑框输入
     *
     * @param text 文本信息
     */
    void setInputText(String text);

    void setEditTextInput(String text);

    /**
     * 设置编辑框hint信息
     *
     * @param text 文本信息
     */
    void setEditTextHint(String text);

    /**
     * 切换至私有聊天 隐私标签
     * @param visibility 是否可见
     */
    void setPrivateLabelVisibility(boolean visibility);

    /**
     * 隐藏聊天权限文字
     */
    void setChatPermissionTv();

    // 设置私有聊天类型
    void setPrivateChatName(String name, int type);

    /**
     * Takes an int visibility, unlike the boolean of setPrivateLabelVisibility, so callers pass a
     * view visibility value rather than true or false.
     */
    void setQueryRtmMessageVisibility(int visibility);

    /**
     * Sets only the text. Showing the text is controlled separately by
     * setQueryRtmMessageVisibility.
     */
    void setQueryRtmMessageText(String text);

    /**
     * 设置发按钮是否可以点击
     *
     * @param enabled 是否可点击
     */
    void setSendBtnEnabled(boolean enabled);

    /**
     * 设置发送按钮可见性
     * @param visibility 可见性 {@link View#setVisibility(int)}
     */
    void setSendBtnVisibility(int visibility);

    /**
     * 设置编辑框全选方法
     *
     * @param index 角标
     */
    void setEditTextSelection(int index);

    /**
     * 更新消息状态
     */
    void updateMessageStatus(Object data);

    /**
     * EditText 请求焦点
     */
    void requestEditTextFocus();

    /**
     * 设置editText使能
     *
     * @param enabled 使能
     */
    void setEditTextEnabled(boolean enabled);

    /**
     * 关闭排版横屏聊天
     */
    void closeLandscapeInput();

    /**
     * 获取聊天编辑框输入内容
     *
     * @return 输入内容
     */
    String getEditViewInput();

    /**
     * 设置聊天长按强制选中
     *
     * @param selectionStart 起始位置
     * @param selectionEnd 结束位置
     */
    void select(int selectionStart, int selectionEnd);

    /**
     * 设置导航栏颜色
     * @param id 颜色色值
     */
    void setNavigationBackgroundColor(int id);
}
