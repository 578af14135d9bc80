package com.huawei.hwmchat.view.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * View holder of a sent or received text message.
 */
public class TextMessageHolder extends MessageHolder {
    public View root; // 整行布局

    public TextView contentTv; // 消息文本
}
