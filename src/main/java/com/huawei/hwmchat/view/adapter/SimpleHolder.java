package com.huawei.hwmchat.view.adapter;

import android.widget.TextView;

/**
 * View holder of a chat row; date prompts use only the text view.
 */
public class SimpleHolder {
    public TextView chatNameTv; // 发送者名字，日期提示行为提示文本
}
