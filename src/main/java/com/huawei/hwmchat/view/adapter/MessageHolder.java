/*
 * Holds the views shared by every chat message row, plus the ChatItemModel currently bound to that
 * row, read and written through getItem and setItem.
 */
package com.huawei.hwmchat.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.hwmchat.model.ChatItemModel;

/**
 * ViewHolder 公共数据部分
 *
 */
public class MessageHolder extends SimpleHolder {
    public ProgressBar sendProgressbar; // 发送进度条
    public TextView tvDesc; // 内容中的描述部分
    public View clickArea; // 消息内容的点击区域
    public ImageView failTipIv; // 发送失败提示
    public View privateChatLayout; // 是否为私聊文本标识
    public TextView sendToText; // 私聊对象
    public TextView sendToAllSubConf; // 主会场消息同步到分会场时，消息上增加分会场文本
    public TextView externalLabel; // 用户外部标识
    public View chatNameArea; // 会场名和外部标识区域
    /**
     * Null until setItem is called for this row.
     */
    private ChatItemModel item;

    public ChatItemModel getItem() {
        return item;
    }

    public void setItem(ChatItemModel item) {
        this.item = item;
    }
}
